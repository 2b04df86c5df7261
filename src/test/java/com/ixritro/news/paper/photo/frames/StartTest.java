/*
 * Checks the app's start: the splash screen's setup and its hand-off to MainActivity, and the exit
 * dialog that Back opens on MainActivity.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.frames.PhotoStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashKeepsTheScreenAndOpensMainWhenTheAdFails() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs posted work, such as the failure the stub InterstitialAd posts after loadAd, before
        // the splash's results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PhotoStore.screenWidth > 0);
        // The empty default makes a missing version key fail the comparison.
        assertEquals("1.0", PhotoStore.getPreferences().getString("version", ""));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOpensTheExitDialogWhoseNoDismissesAndYesFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog has its own layout, so its buttons are found by id rather than as dialog
        // buttons.
        dialog.findViewById(R.id.noBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The dialog is fetched again, since Back may build a new one each time.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.yesBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }
}
