/*
 * Follows the frame flow from screen to screen. FrameActivity's strip picks a frame.
 * PhotoSelActivity brings a photo from the gallery or the camera into the cache file photo.jpg and
 * has CropImage crop it. SecondActivity shows the photo in the chosen frame and writes the picture
 * for ThirdActivity. Each step is checked through the intent the previous screen started. Results
 * are passed back with receiveResult instead of running the picker, camera or cropper for real;
 * only the gallery test runs CropImage itself on the copied file.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.cropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.frames.PhotoStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameFlowTest {
    @Before
    public void screen() {
        // Static width read by the activities; nextSavesThePictureForThird expects the written
        // picture to match it.
        PhotoStore.screenWidth = 320;
    }

    /**
     * A null intent opens the activity without extras, which is how the default frame is tested.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int width(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /** Taps the strip's tile at the position, bound by its own adapter. */
    private static void tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.frameRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder tile = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(tile, position);
        tile.itemView.performClick();
    }

    @Test
    public void pickingAFrameOpensPhotoSelWithItsId() {
        FrameActivity frames = open(FrameActivity.class, null);
        tap(frames, 1);
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(PhotoSelActivity.class.getName(), next.getComponent().getClassName());
        // Tile 1 is expected to give frame_02, so positions count from zero while frame numbers
        // count from one.
        assertEquals(R.drawable.frame_02, next.getIntExtra("id", 0));
        // Picking a frame also finishes FrameActivity.
        assertTrue(frames.isFinishing());
    }

    @Test
    public void galleryPhotoIsCroppedForSecondWithTheFrame() throws Exception {
        PhotoSelActivity sel = open(PhotoSelActivity.class, new Intent().putExtra("id", R.drawable.frame_05));
        sel.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(sel).getNextStartedActivity();
        File picked = new File(sel.getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A blank 200x100 PNG; the quality argument of 0 has no effect on lossless PNG.
            Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        shadowOf(sel).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File photo = new File(sel.getCacheDir(), "photo.jpg");
        // The picked file is copied byte for byte into cache photo.jpg before any cropping.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(photo.toPath()));
        Intent cropIntent = shadowOf(sel).getNextStartedActivity();

        CropImage crop = open(CropImage.class, cropIntent);
        crop.findViewById(R.id.crop_save).performClick();
        // CropImage's own result intent is passed back unchanged, just as the platform would
        // deliver it.
        shadowOf(sel).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Intent second = shadowOf(sel).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(R.drawable.frame_05, second.getIntExtra("id", 0));
        // After the crop, photo.jpg is expected to be 100 wide, the square of the 100-pixel
        // height.
        assertEquals(100, width(photo.getPath()));
    }

    @Test
    public void cameraFillsPhotoJpgAndFrameDefaultsTo09() {
        // No "id" extra is given, so the later check shows that the frame falls back to frame_09.
        PhotoSelActivity sel = open(PhotoSelActivity.class, null);
        sel.findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(sel).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes through a content Uri built from the file-provider authority string
        // and pointing at cache/photo.jpg.
        assertEquals("content://" + sel.getString(R.string.file_provider_authorities) + "/cache/photo.jpg", output.toString());
        // Null data is enough because a camera result arrives in the output file, not in the
        // intent.
        shadowOf(sel).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(sel).getNextStartedActivity();
        // The crop result only echoes back the "image-path" it was given.
        shadowOf(sel).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.getStringExtra("image-path")));
        assertEquals(R.drawable.frame_09, shadowOf(sel).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aTileTapSwapsTheFrame() {
        SecondActivity second = open(SecondActivity.class, new Intent().putExtra("id", R.drawable.frame_05));
        View frame = second.findViewById(R.id.frame);
        assertEquals(R.drawable.frame_05, shadowOf(frame.getBackground()).getCreatedFromResId());
        tap(second, 2);
        // Tile 2 is expected to swap the background to frame_03.
        assertEquals(R.drawable.frame_03, shadowOf(frame.getBackground()).getCreatedFromResId());
    }

    @Test
    public void nextSavesThePictureForThird() throws Exception {
        SecondActivity second = open(SecondActivity.class, null);
        second.findViewById(R.id.next_btn).performClick();
        Intent third = shadowOf(second).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), third.getComponent().getClassName());
        // Opened with no intent extras, the picture written for ThirdActivity is expected to be
        // 320 wide, the screenWidth set before the test.
        assertEquals(320, width(third.getStringExtra("path")));
    }
}
