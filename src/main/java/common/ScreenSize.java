/*
 * Holds static bitmap helpers: a software box blur, a background setter, and a scale to
 * PhotoStore.screenWidth. The background setter uses the live RenderEffect from API 31 and the
 * software blur before that. The box blur runs three pairs of horizontal and vertical passes over
 * a pixel array, moving the data between two buffers.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;

import app.frames.PhotoStore;

/** Bitmap work for the editors: blur and scaling to the screen. */
public final class ScreenSize {
    /** A copy of the bitmap, blurred by three box passes of the given radius each way. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pair blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so after three pairs the result is in pixels. Repeated box passes come close to a
        // Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            // getPixels lays the pixels out row by row, so step 1 walks along a row and step width
            // walks down a column.
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * One box pass along lines of `length` pixels, `step` apart within a line and `lineStep` from
     * one line to the next; edge pixels are repeated.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        // size is the window's width in pixels: radius 2 gives a window of 5, each pixel weighted
        // 1/5.
        int size = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                // The first window is filled with clamped indices. For radius 2, pixel 0 counts
                // three times (for i = -2, -1 and 0), plus pixels 1 and 2.
                add(sum, in[base + Math.min(Math.max(i, 0), length - 1) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Each channel's sum is divided by size, rounding down, and packed back as ARGB.
                // Alpha is blurred the same way as the colours.
                out[base + i * step] = (sum[0] / size) << 24 | (sum[1] / size) << 16 | (sum[2] / size) << 8 | sum[3] / size;
                add(sum, in[base + Math.min(i + radius + 1, length - 1) * step], 1);
                // The window slides by adding the pixel that enters on the right and removing the
                // one that leaves on the left, both clamped to the line. Each output pixel
                // therefore costs the same work whatever the radius.
                add(sum, in[base + Math.max(i - radius, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        // Alpha uses the unsigned shift because a colour with alpha above 127 is negative as an
        // int; this keeps alpha in 0 to 255. The other channels are masked.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xFF);
        sum[2] += sign * (color >> 8 & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }

    /** Sets the bitmap, blurred at the radius, as the view's background: live from API 31 (nothing before a photo is there). */
    public static void setBlurredBackground(ImageView view, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return;
        }
        // From API 31 the bitmap stays sharp and the view's RenderEffect blurs it at draw time,
        // which is why the blur-aware save swaps that effect out. Before API 31 the blur is
        // computed here on every call, with the radius used directly as the box radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            view.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), blurBitmap(view.getContext(), bitmap, radius)));
        }
    }

    /** The photo scaled to the screen width, its sides in proportion. */
    public static Bitmap processPhoto(Bitmap bitmap) {
        int width = PhotoStore.screenWidth;
        // The height is scaled in integer arithmetic, multiplying first. For example, a 4000×3000
        // photo at width 1080 becomes 1080×810.
        return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
    }
}
