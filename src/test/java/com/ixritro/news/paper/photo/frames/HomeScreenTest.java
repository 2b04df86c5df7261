/*
 * Checks the home screens. The app list fetched by BackgroundTask must reach MainActivity's grid,
 * and AppsActivity must show the same list read from preferences. Each home button must start its
 * intent, the exit dialog's link must open its page, and MainActivity must show an interstitial at
 * the right time. tapSecondApp is shared by the two list tests and ties tile order, names and the
 * store intent to LIST. The static screen size is set before each test because the activities read
 * it.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import app.frames.BackgroundTask;
import app.frames.PhotoStore;
import server.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Store link prefix; a package name appended to it gives an app's page.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Two entries in the JSON shape the tests store, with "name" and "url" fields; the tiles must
     * follow this order.
     */
    private static final String LIST = "[{\"name\":\"Sunny Weather\",\"url\":\"" + STORE + "com.example.sunny\"},"
            + "{\"name\":\"Pocket Notes\",\"url\":\"" + STORE + "com.example.notes\"}]";

    @Before
    public void setUp() {
        PhotoStore.screenWidth = 1080;
        PhotoStore.screenHeight = 1920;
    }

    /** Checks the grid's tiles against LIST, taps the second one and checks its store intent. */
    private static void tapSecondApp(Activity activity, RecyclerView grid) {
        // A count of 2 relies on both tiles being laid out on the 1080x1920 screen set in setUp.
        assertEquals(2, grid.getChildCount());
        assertEquals("Sunny Weather", ((TextView) grid.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Pocket Notes", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + "com.example.notes", intent.getDataString());
        // The intent is pinned to one package, not left to any handler of the link.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void listServedOnThisMachineReachesTheGridAndATapOpensItsStoreLink() throws Exception {
        Path file = Files.createTempFile("apps", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, LIST);
        // Same port as BackgroundTaskTest. Stopping in finally frees the port even when the
        // assertion fails, so the next test can bind it.
        HttpServer server = AppsServer.start(8765, file);
        try {
            // get() blocks until the fetch finishes, so MainActivity, built only afterwards,
            // should show the fetched list on its first layout.
            assertTrue(new BackgroundTask(RuntimeEnvironment.getApplication()).execute("").get());
        } finally {
            server.stop(0);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapSecondApp(main, main.findViewById(R.id.appsRecyclerView));
    }

    @Test
    public void appsActivityShowsTheKeptListAndBackFinishesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // AppsActivity is given only the stored list, with no server running.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(PhotoStore.APPS, LIST).commit();
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        tapSecondApp(apps, apps.findViewById(R.id.app_recyclerview));
        // Back goes through the dispatcher, which must finish the activity.
        apps.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void eachHomeButtonStartsItsIntent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.likeusBtn).performClick();
        // Each button is checked by the next started intent, so the buttons are clicked one at a
        // time.
        assertEquals("https://facebook.com/sampleapps", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.startBtn).performClick();
        assertEquals(FrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.savedgalleryBtn).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ratingBtn).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        // Rating opens the store page of the app's own package, pinned to the same package as the
        // app tiles.
        assertEquals(STORE + main.getPackageName(), rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        main.findViewById(R.id.shareBtn).performClick();
        // Share starts a chooser wrapping a text/plain intent whose text contains the app's own
        // store link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + main.getPackageName()));
    }

    @Test
    public void exitDialogPageLinkOpensThePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on MainActivity is expected to show the exit dialog, which is read here as the
        // latest AlertDialog.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.fblink).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://facebook.com/sampleapps", page.getDataString());
        // Following the link must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    /** With an ad loaded, two home screens opened within the show's delay show it once, and a screen gone before it shows none. */
    @Test
    public void homeShowsALoadedInterstitialOnceAndNotAfterItsScreenIsDestroyed() {
        // A one-element array lets the anonymous subclass count calls through a captured final
        // reference.
        int[] shown = {0};
        // The shared interstitial is replaced by one that always reports loaded and only counts
        // show() calls, so no ad is ever fetched.
        MyApplication.adManager.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0]++;
            }
        };
        // Zero, so the test starts with no recent show recorded.
        MyApplication.lastAdShownTime = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting 3500 ms covers the show's delay. Two screens opened within it must still give
        // only one show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, shown[0]);
        MyApplication.lastAdShownTime = 0;
        // Destroyed before the delay runs out, this screen must show nothing, so the count stays
        // at 1.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, shown[0]);
    }
}
