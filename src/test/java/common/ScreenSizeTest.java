/*
 * Checks ScreenSize.blurBitmap on a 30×10 image, black on the left half and white on the right.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSizeTest {
    @Test
    public void blurBitmapSmoothsASharpEdgeAndKeepsTheSize() {
        int[] pixels = new int[300];
        for (int i = 0; i < 300; i++) {
            // i % 30 is the column: 0–14 are black and 15–29 white.
            pixels[i] = i % 30 < 15 ? Color.BLACK : Color.WHITE;
        }
        Bitmap edge = Bitmap.createBitmap(pixels, 30, 10, Bitmap.Config.ARGB_8888);
        Bitmap blurred = ScreenSize.blurBitmap(RuntimeEnvironment.getApplication(), edge, 2);
        assertEquals(30, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        int left = Color.red(blurred.getPixel(14, 5));
        int right = Color.red(blurred.getPixel(15, 5));
        // Column 0, 14 columns from the edge, stays pure black; columns 14 and 15 straddle the
        // edge and turn gray, darker on the black side, so the red channel alone is enough.
        assertEquals(0, Color.red(blurred.getPixel(0, 5)));
        assertTrue(left > 0 && left < right && right < 255);
    }
}
