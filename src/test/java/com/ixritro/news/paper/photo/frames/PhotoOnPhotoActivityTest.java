package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.frames.PhotoStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOnPhotoActivityTest {
    private PhotoOnPhotoActivity screen;
    private PhotoCollageActivityTest.BlurView bg;

    @Before
    public void start() throws Exception {
        PhotoStore.screenWidth = 1080;
        screen = Robolectric.buildActivity(PhotoOnPhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        screen.bg = bg = new PhotoCollageActivityTest.BlurView(screen);
        Intent data = new Intent().setData(PhotoCollageActivityTest.png(screen, "a.png", 2160, 1080));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    }

    @Test
    public void showsThePickedPhotoOverItsBlurredCopy() {
        assertTrue(new File(screen.getCacheDir(), "photo.png").length() > 0);
        assertSame(screen.bgBitmap, ((BitmapDrawable) bg.getBackground()).getBitmap());
        assertNotNull(bg.effect);
        Bitmap photo = ((BitmapDrawable) screen.photo.getDrawable()).getBitmap();
        assertEquals(1080, photo.getWidth());
        assertEquals(540, photo.getHeight());
    }

    @Test
    public void theBlurBarBlursAndTheButtonsToggleTheBlurPanelAndSave() throws Exception {
        Object before = bg.effect;
        screen.blurSeekbar.setProgress(5);
        assertNotSame(before, bg.effect);

        screen.findViewById(R.id.blurBtn).performClick();
        assertEquals(View.VISIBLE, screen.blurLayout.getVisibility());
        screen.findViewById(R.id.blurBtn).performClick();
        assertEquals(View.GONE, screen.blurLayout.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.nextBtn).performClick();
        PhotoCollageActivityTest.assertShowsSavedJpeg(screen);
    }
}
