/*
 * Holds the static helpers that the tool listeners and pick callbacks call: panel toggles,
 * rendering a view to a JPEG, decoding a picked uri, and keeping one PNG copy in the cache. The
 * blur-aware saveAndShow swaps the view's live RenderEffect for a precomputed blurred bitmap
 * around the plain save. It restores the view in a finally block, so the screen is put back
 * whether the save succeeds or throws.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ixritro.news.paper.photo.frames.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the editors' tool buttons share: their panels and the save of the finished picture. */
public final class EditorActions {
    /** Shows the panel, or hides it when it shows already, and hides the others. */
    public static void showPanel(View panel, View... others) {
        // The panel's own state decides: a GONE or INVISIBLE panel becomes VISIBLE, and the other
        // panels are always hidden. Afterwards at most one of the listed panels shows.
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        for (View other : others) {
            other.setVisibility(View.GONE);
        }
    }

    /**
     * Saves what the view shows as a JPEG in the app's Pictures folder, where AlbumActivity lists
     * it, and opens PhotoActivity with its path.
     */
    public static String saveAndShow(Activity activity, View view) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs creates the folder on first use, before any picture has been saved there.
        dir.mkdirs();
        // The millisecond timestamp gives each save a new name, so earlier pictures stay in the
        // folder.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        saveJpeg(view, file);
        // PhotoActivity gets the absolute path under the extra key "path", and the same path is
        // returned to the caller.
        activity.startActivity(new Intent(activity, PhotoActivity.class).putExtra("path", file.getAbsolutePath()));
        return file.getAbsolutePath();
    }

    /**
     * saveAndShow for an editor whose background view is blurred live by a RenderEffect (API 31
     * and up), which a software Canvas leaves out: for the save, the view shows a blurred copy of
     * its background, as strong as the effect, and then gets its live blur back.
     */
    public static String saveAndShow(Activity activity, View view, ImageView blurred, int radius) throws IOException {
        Drawable shown = blurred.getBackground();
        // Before API 31 there is no live RenderEffect to lose, and with no background drawable
        // there is nothing to blur, so in both cases the plain save runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || shown == null) {
            return saveAndShow(activity, view);
        }
        // The background drawable is first drawn unblurred into a bitmap the size of the view.
        Bitmap sharp = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, sharp.getWidth(), sharp.getHeight());
        shown.draw(new Canvas(sharp));
        // The effect is a Gaussian blur of sigma 0.57735 * radius + 0.5, which three box passes
        // of width sigma * 3 * sqrt(2 pi) / 4 match (as in SVG's feGaussianBlur).
        double sigma = 0.57735 * radius + 0.5;
        // The box width is rounded to whole pixels, then halved into a radius by integer division.
        // Radius 25 gives sigma 14.93375 and width 28.075, which rounds to 28, so the box radius
        // is 14. Radius 0 gives sigma 0.5 and width 0.94, which rounds to 1, so the box radius is
        // 0 and there is no blur.
        int boxRadius = (int) (sigma * 3 * Math.sqrt(2 * Math.PI) / 4 + 0.5) / 2;
        // Clearing the effect keeps the pre-blurred bitmap from being blurred a second time on
        // screen during the save.
        blurred.setRenderEffect(null);
        blurred.setBackground(new BitmapDrawable(blurred.getResources(), ScreenSize.blurBitmap(activity, sharp, boxRadius)));
        try {
            return saveAndShow(activity, view);
        } finally {
            // The original drawable and a new effect at the same radius come back even when the
            // save throws, so the editor keeps its live blur.
            blurred.setBackground(shown);
            blurred.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
        }
    }

    /** Writes what the view shows into the file as a JPEG. */
    public static void saveJpeg(View view, File file) throws IOException {
        // The bitmap takes the view's laid-out size, so a view not yet measured, with width or
        // height 0, makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** The picked photo at the uri, decoded. */
    public static Bitmap readPhoto(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null rather than throwing when the bytes are not an image.
            // openInputStream throws FileNotFoundException for a uri it cannot open.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Keeps the photo as cacheDir/photo.png, where the editors read it again. */
    public static File savePhotoPng(Context context, Bitmap bitmap) throws IOException {
        // The name is fixed, so each call overwrites the previous copy. PNG ignores the quality
        // value, so the copy is lossless.
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
