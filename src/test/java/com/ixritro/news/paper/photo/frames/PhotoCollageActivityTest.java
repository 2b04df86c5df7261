/*
 * Tests PhotoCollageActivity. Picked photos, given as a ClipData or as a single Uri, must become
 * rounded stickers scaled to the screen. A background tile must replace the background, and the
 * blur bar must set a render effect. Next must write a JPEG into the Pictures folder and open
 * PhotoActivity with it. Each test uses a fresh activity built and idled in start. pick stands in
 * for the system picker by taking the picker intent the activity started and returning chosen
 * data; it also checks that the intent asks for content with multiple selection allowed.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.frames.PhotoStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageActivityTest {
    private PhotoCollageActivity collage;

    /** An ImageView that keeps the blur set on it (View has no getter for it). */
    static class BlurView extends ImageView {
        RenderEffect effect;

        BlurView(Context context) {
            super(context);
        }

        @Override
        public void setRenderEffect(RenderEffect effect) {
            // Records the effect without calling super, so the test only sees what was set.
            this.effect = effect;
        }
    }

    @Before
    public void start() {
        PhotoStore.screenWidth = 1080;
        // setup() already starts the picker, as nextWritesAJpegAndOpensPhotoActivity shows by
        // consuming that intent first.
        collage = Robolectric.buildActivity(PhotoCollageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A red PNG of the size in the cache, as a picker gives it. */
    static Uri png(Activity activity, String name, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri, read back the way a picker's content would be.
        return Uri.fromFile(file);
    }

    private void pick(Intent data) {
        Intent picker = shadowOf(collage).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(collage).receiveResult(picker, Activity.RESULT_OK, data);
    }

    @Test
    public void eachPickedPhotoBecomesARoundedStickerScaledToTheScreen() throws Exception {
        // Two items in one ClipData with an empty label, which is how several picked photos arrive
        // together.
        ClipData clip = ClipData.newRawUri("", png(collage, "a.png", 2160, 1080));
        clip.addItem(new ClipData.Item(png(collage, "b.png", 1000, 500)));
        Intent data = new Intent();
        data.setClipData(clip);
        pick(data);
        assertEquals(2, collage.stickerView.stickers.size());
        Bitmap first = collage.stickerView.stickers.get(0).bitmap;
        // 2160x1080 is expected at 720 wide, 1000x500 stays 1000, and 1080x100 drops to 540. Since
        // the 1000-wide picture stays wider than the 1080-wide one, the scale cannot depend on
        // width alone.
        assertEquals(720, first.getWidth());
        // A transparent top-left corner shows that the corners were rounded off.
        assertEquals(0, Color.alpha(first.getPixel(0, 0)));
        // (360, 180) is the centre of the 2:1 shape kept at 720 wide, and it must still be pure
        // red.
        assertEquals(Color.RED, first.getPixel(360, 180));
        assertEquals(1000, collage.stickerView.stickers.get(1).bitmap.getWidth());

        // The photo button opens the picker again; a single photo comes back in getData instead of
        // ClipData.
        collage.findViewById(R.id.photo_btn).performClick();
        pick(new Intent().setData(png(collage, "c.png", 1080, 100)));
        assertEquals(540, collage.stickerView.stickers.get(2).bitmap.getWidth());
    }

    @Test
    public void aBackgroundTapChangesTheBackground() {
        Bitmap before = collage.backgroundBitmap;
        Drawable shown = collage.backgroundView.getBackground();
        collage.findViewById(R.id.bg_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tile 1 is tapped after idling, so the opened background strip has a holder at that
        // position.
        collage.bgRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotSame(before, collage.backgroundBitmap);
        // assertNotSame checks for new bitmap and drawable objects, not for different pixels.
        assertNotSame(shown, collage.backgroundView.getBackground());
    }

    @Test
    public void theBlurBarChangesTheBlur() {
        BlurView bg = new BlurView(collage);
        // The field is swapped for a BlurView, so the blur-bar listener's setRenderEffect call is
        // recorded. This works only because the listener is expected to use the field's value at
        // the time of the change.
        collage.backgroundView = bg;
        collage.blurSeekbar.setProgress(5);
        assertNotNull(bg.effect);
    }

    @Test
    public void nextWritesAJpegAndOpensPhotoActivity() throws Exception {
        // Discards the picker intent started at setup, so the next started intent read afterwards
        // is the one from next.
        shadowOf(collage).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        collage.findViewById(R.id.next_btn).performClick();
        assertShowsSavedJpeg(collage);
    }

    /** The activity opened PhotoActivity with a JPEG it wrote in its Pictures folder; that picture. */
    static Bitmap assertShowsSavedJpeg(Activity activity) throws Exception {
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), shown.getComponent().getClassName());
        File jpeg = new File(shown.getStringExtra("path"));
        // The file must sit directly in the app's external Pictures folder.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), jpeg.getParentFile());
        byte[] start = Files.readAllBytes(jpeg.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the content must be a JPEG and not just
        // carry the name.
        assertTrue(jpeg.getName().endsWith(".jpg") && start[0] == (byte) 0xFF && start[1] == (byte) 0xD8);
        // Decodes the bytes already read instead of opening the file a second time.
        return BitmapFactory.decodeByteArray(start, 0, start.length);
    }
}
