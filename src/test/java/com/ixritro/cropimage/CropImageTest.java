/*
 * Drives CropImage through Robolectric with native graphics, on a 300x100 image striped red, green
 * and blue, and checks what its save and cancel buttons hand back. The crop helper writes the
 * image and opens the activity with a 1:1 aspect. It then lets the main looper run. The save
 * helper clicks save, checks the result code, reads the written file back from the returned path
 * and samples its centre pixel. Each stripe is a pure colour, so the centre colour shows which
 * 100-pixel square was kept.
 */
package com.ixritro.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ixritro.news.paper.photo.frames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    /** The crop of a 300x100 image in red, green and blue thirds, opened as PhotoSelActivity does. */
    private CropImage crop() throws Exception {
        int[] colors = new int[300 * 100];
        for (int i = 0; i < colors.length; i++) {
            // i % 300 is the column, and dividing by 100 gives 0, 1 or 2. So columns 0-99 are red,
            // 100-199 green and 200-299 blue; for example i = 450 is column 150, which is green.
            colors[i] = new int[]{Color.RED, Color.GREEN, Color.BLUE}[i % 300 / 100];
        }
        Bitmap stripes = Bitmap.createBitmap(colors, 300, 100, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the stripe colours reach CropImage exactly, even though the file
            // is named photo.jpg.
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image-path", file.getAbsolutePath()).putExtra("aspectX", 1).putExtra("aspectY", 1);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // Idling the main looper runs whatever CropImage posted during setup before the test
        // touches the box.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** Saves; gives the centre pixel of the written square. */
    private int save(CropImage crop) throws Exception {
        crop.findViewById(R.id.crop_save).performClick();
        // Save must finish with RESULT_OK before the result intent's "image-path" is read.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(shadowOf(crop).getResultIntent().getStringExtra("image-path"))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // A 1:1 aspect on a 100-pixel-high image is expected to give a 100 by 100 square.
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        return saved.getPixel(50, 50);
    }

    @Test
    public void saveWritesTheCentredSquareBackToItsPath() throws Exception {
        // Left untouched, the box is centred: a 100-wide square in a 300-wide image starts at x =
        // 100, inside the green third. The delta of 8 allows for encoding loss.
        assertEquals(255, Color.green(save(crop())), 8);
    }

    @Test
    public void aDragMovesTheBoxButNotPastTheImage() throws Exception {
        CropImage crop = crop();
        ViewGroup area = crop.findViewById(R.id.crop_area);
        area.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A move of 5000 right and 5000 up is far larger than the image. The box should stop at
        // the right edge, in the blue third, and at the top, which is the only row it can occupy
        // in a 100-high image.
        area.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5000, -5000, 0));
        assertEquals(255, Color.blue(save(crop)), 8);
    }

    @Test
    public void cancelReturnsCanceledWithoutData() throws Exception {
        CropImage crop = crop();
        crop.findViewById(R.id.crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Cancel must leave no result intent at all, not merely an empty one.
        assertNull(shadowOf(crop).getResultIntent());
    }
}
