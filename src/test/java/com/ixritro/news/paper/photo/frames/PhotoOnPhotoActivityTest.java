/*
 * Tests the PhotoOnPhoto editor, which shows a picked photo over a blurred copy of itself. start()
 * builds the screen and keeps the picker intent it opened. Each test then answers that intent,
 * either through pickIntoBlurView, which first swaps the activity's bg view for a BlurView, or
 * with its own striped image. The BlurView exposes the effect set on it, so a test can see a blur
 * change without reading pixels.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.frames.PhotoStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOnPhotoActivityTest {
    private PhotoOnPhotoActivity screen;
    /**
     * Set by pickIntoBlurView; it stays null in the stripes test.
     */
    private PhotoCollageActivityTest.BlurView bg;
    private Intent picker;

    @Before
    public void start() throws Exception {
        PhotoStore.screenWidth = 1080;
        screen = Robolectric.buildActivity(PhotoOnPhotoActivity.class).setup().get();
        // Runs posted work before the picker intent is popped.
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
    }

    /** Delivers a red photo to the picker, with the blur kept by a BlurView in place of the background. */
    private void pickIntoBlurView() throws Exception {
        // Swapped in before the result arrives, so the activity's handling of the pick writes to
        // this view.
        screen.bg = bg = new PhotoCollageActivityTest.BlurView(screen);
        // Uses a 2160×1080 image made by the collage test's helper.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PhotoCollageActivityTest.png(screen, "a.png", 2160, 1080)));
    }

    /** The difference between the lightest and the darkest red in the row, from x 40 to 280. */
    private static int contrast(Bitmap bitmap, int y) {
        // Both start at the far ends, so the first pixel sets both.
        int min = 255;
        int max = 0;
        // Covers columns 40 to 279, 240 pixels, away from the bitmap's left edge.
        for (int x = 40; x < 280; x++) {
            min = Math.min(min, Color.red(bitmap.getPixel(x, y)));
            max = Math.max(max, Color.red(bitmap.getPixel(x, y)));
        }
        return max - min;
    }

    @Test
    public void showsThePickedPhotoOverItsBlurredCopy() throws Exception {
        pickIntoBlurView();
        assertTrue(new File(screen.getCacheDir(), "photo.png").length() > 0);
        // assertSame requires the background to hold the activity's bgBitmap object itself, not a
        // copy.
        assertSame(screen.bgBitmap, ((BitmapDrawable) bg.getBackground()).getBitmap());
        assertNotNull(bg.effect);
        Bitmap photo = ((BitmapDrawable) screen.photo.getDrawable()).getBitmap();
        // The 2160×1080 photo is scaled to the 1080 screen width set in start, keeping its 2:1
        // ratio, so it is 540 high.
        assertEquals(1080, photo.getWidth());
        assertEquals(540, photo.getHeight());
    }

    @Test
    public void theBlurBarBlursAndTheBlurButtonTogglesItsPanel() throws Exception {
        pickIntoBlurView();
        Object before = bg.effect;
        screen.blurSeekbar.setProgress(5);
        // A new effect object shows that the blur was set again for the new progress.
        assertNotSame(before, bg.effect);

        screen.findViewById(R.id.blurBtn).performClick();
        assertEquals(View.VISIBLE, screen.blurLayout.getVisibility());
        screen.findViewById(R.id.blurBtn).performClick();
        assertEquals(View.GONE, screen.blurLayout.getVisibility());
    }

    /** Black and white stripes 16 px wide, as wide as the screen: the background copy shows them above the photo. */
    @Test
    public void nextSavesThePhotoOverACopyAsBlurredAsTheScreenShowsIt() throws Exception {
        Bitmap stripes = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 160; y++) {
                // x / 16 % 2 alternates every 16 columns: 0–15 black, 16–31 white, giving 20
                // stripes in 320 columns.
                stripes.setPixel(x, y, x / 16 % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(screen.getCacheDir(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // After the pick, the blur bar stands at 20, the blur the screen shows.
        assertEquals(20, screen.blurSeekbar.getProgress());
        screen.findViewById(R.id.nextBtn).performClick();
        Bitmap saved = PhotoCollageActivityTest.assertShowsSavedJpeg(screen);
        // The photo in the middle stays sharp; the screen shows its blurred copy with a contrast of 13.
        assertTrue(contrast(saved, saved.getHeight() / 2) > 200);
        // Row 5 lies in the blurred background above the photo; the range 5 to 25 brackets the
        // screen's contrast, so a copy left sharp fails, and so does one blurred flat.
        int background = contrast(saved, 5);
        assertTrue(background > 5 && background < 25);
    }
}
