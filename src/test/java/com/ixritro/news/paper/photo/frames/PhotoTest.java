/*
 * Opens PhotoActivity on an empty p.jpg in the app's external Pictures folder, clicks each button
 * and reads the intent it starts from Robolectric's queue. The expected share URI is built from
 * the provider authority and the pictures path, so it matches only when FileProvider maps that
 * folder to that name. An app counts as installed once it is registered with the shadow package
 * manager.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.frames.PhotoStore;

/** PhotoActivity's buttons on a saved photo: share, WhatsApp, Facebook with its hint, home. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    PhotoActivity photo;
    Uri uri;

    @Before
    public void open() throws Exception {
        // FileProvider keeps its roots in a static cache, which would hold the first test's folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is opened by reflection and cleared before each activity
        // starts.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PhotoStore.screenWidth = 1080;
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "p.jpg");
        // An empty file is enough, since the tests check intents, not image content; a file left
        // by an earlier test is kept.
        file.createNewFile();
        photo = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("path", file.getAbsolutePath())).setup().get();
        uri = Uri.parse("content://" + photo.getString(R.string.file_provider_authorities) + "/pictures/p.jpg");
    }

    private Intent click(int id) {
        photo.findViewById(id).performClick();
        // Returns null when the click started nothing, as with the first WhatsApp click.
        return shadowOf(photo).getNextStartedActivity();
    }

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(photo.getPackageManager()).installPackage(info);
    }

    private void assertSends(String app, Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A null app means an intent with no package set.
        assertEquals(app, send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareOpensAChooserWithThePhoto() {
        Intent chooser = click(R.id.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSends(null, chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void whatsappToastsUntilInstalledThenShares() {
        // Without the app installed, the click starts nothing and only shows a toast.
        assertNull(click(R.id.whatsappBtn));
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast());
        install("com.whatsapp");
        Intent send = click(R.id.whatsappBtn);
        assertSends("com.whatsapp", send);
        // The receiving app needs this read grant to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void facebookSharesAndShowsTheHintFourTimes() {
        install("com.facebook.katana");
        assertSends("com.facebook.katana", click(R.id.fbBtn));
        int[] shown = {1, 2, 3, 4, 4};
        for (int count : shown) {
            // Each step moves the main looper's clock on by 3.5 s; the toast count grows by one
            // per step up to four, and the fifth step adds none.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            assertEquals(count, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void homeOpensMainClearingTheTop() {
        Intent home = click(R.id.homeBtn);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // With clear-top, an existing MainActivity in the task is reused, and the activities above
        // it are finished.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
