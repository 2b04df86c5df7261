/*
 * Drives the PhotoFrame, PhotoMix and Transparent editors under Robolectric with native graphics,
 * so bitmaps hold real pixels that the tests can compare. Every editor test follows one order.
 * startAndPick launches the screen, pops the picker intent it started and answers it with a 40×40
 * red PNG. The assert helpers then check the panels, the strip, touch and saving. Robolectric
 * keeps started intents in a queue that getNextStartedActivity empties one at a time, so each
 * helper reads the intent its own step caused. PhotoStore's screen size and PhotoTouchListener's
 * matrix are static and shared by every screen in the test JVM.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import app.frames.PhotoStore;
import common.PhotoTouchListener;

/** PhotoFrame, PhotoMix and Transparent, each started on its own: pick, strip, seek bar, touch, next; and every editor's recreation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorsTest {
    @Before
    public void setUp() {
        // These are static fields, so each test sets them before any editor is built, and they
        // outlast a single test.
        PhotoStore.screenWidth = 1080;
        PhotoStore.screenHeight = 1920;
    }

    /** Starts the screen, checks it opens the picker, and delivers a red PNG to it. */
    private static <T extends Activity> T startAndPick(Class<T> type) throws Exception {
        // setup() runs create, start and resume, so an editor that opens its picker on start has
        // already queued the intent read next.
        T activity = Robolectric.buildActivity(type).setup().get();
        // Popping the picker here keeps it from being taken later as the intent that Next starts.
        Intent pick = assertPicks(activity);
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(activity.getFilesDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the photo keeps exactly Color.RED, which the PhotoMix test
            // compares pixel for pixel.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Replies to the picker's own intent, so the activity gets that request's code with
        // RESULT_OK and a file URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return activity;
    }

    /**
     * When nothing was started, this fails with a NullPointerException rather than an assertion.
     */
    private static Intent assertPicks(Activity activity) {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    /** Clicks the panel button: its panel shows, the other hides. */
    private static void assertPanel(Activity activity, int button, View panel, View other) {
        activity.findViewById(button).performClick();
        // Runs the work the click posted to the main looper before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, other.getVisibility());
    }

    /** Taps the strip's second tile (the first is the starting one): the view shows that drawable. */
    private static void assertStripTap(RecyclerView strip, View target) {
        // The strip must have laid out at least two tiles; otherwise the child is null.
        View tile = strip.getChildAt(1);
        tile.performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.frame)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so the target must show the tile's exact
        // pixels, and its background must be a BitmapDrawable.
        assertTrue(shown.sameAs(((BitmapDrawable) target.getBackground()).getBitmap()));
    }

    /** A touch event with a pointer at each (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Makes one pointer per pair; the division drops an odd last value.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids follow the pair order, so each pointer's index and id match.
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event has zero down and event times, no meta or button state, precision 1, and no
        // device, edge flags, source or flags; only the action, pointer count, ids and coordinates
        // matter.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A drag moves the photo; after a pinch, the finger that stays down drags it on at the pinch's scale. */
    private static void assertDragMoves(View photo) {
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        float[] values = new float[9];
        // The matrix is read from PhotoTouchListener's static field, not from the view.
        PhotoTouchListener.matrix.getValues(values);
        // A drag from (10, 10) to (60, 40) moves by (50, 30), so the translation must be exactly
        // that.
        assertEquals(50f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(30f, values[Matrix.MTRANS_Y], 0.01f);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1 goes down; the index sits in the action bits above
        // ACTION_POINTER_INDEX_SHIFT.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
        // The second finger moves from 200 to 250, so the distance between the fingers grows from
        // 100 to 150, a pinch of 1.5.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));
        // The translation after the pinch is the baseline the later drag is measured from.
        PhotoTouchListener.matrix.getValues(values);
        // The first finger lifts; the second, at (250, 100), moves by (7, -5).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 100, 100, 250, 100));
        // Only one pointer is left, with id 0; the test expects the photo to move by just (7, -5)
        // from the baseline, with no jump to the finger.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 257, 95));
        float[] dragged = new float[9];
        PhotoTouchListener.matrix.getValues(dragged);
        // The pinch's 1.5 survives the drag, because a one-finger move changes only the
        // translation.
        assertEquals(1.5f, dragged[Matrix.MSCALE_X], 0.001f);
        assertEquals(values[Matrix.MTRANS_X] + 7, dragged[Matrix.MTRANS_X], 0.01f);
        assertEquals(values[Matrix.MTRANS_Y] - 5, dragged[Matrix.MTRANS_Y], 0.01f);
    }

    /** Next saves a JPEG in the Pictures folder and opens PhotoActivity with its path. */
    private static void assertNextSaves(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        // Only the intent that Next started is left in the queue, since the picker was popped at
        // the start.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), shown.getComponent().getClassName());
        File file = new File(shown.getStringExtra("path"));
        // The file must be in the app's own external Pictures folder.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads the header only: decodeStream returns null but fills outMimeType without decoding
        // any pixels.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
    }

    @Test
    public void photoFrameShowsThePhotoWithItsFrameBrightnessAndTouch() throws Exception {
        PhotoFrameActivity activity = startAndPick(PhotoFrameActivity.class);
        // The picked photo is on the photo view once the result has been delivered.
        assertNotNull(activity.photoView.getDrawable());
        assertPanel(activity, R.id.bright_btn, activity.brightLayout, activity.frameLayout);
        // setProgress calls the seek bar's listener as a change not made by the user; any color
        // filter passes the check.
        activity.brightSeekBar.setProgress(60);
        assertNotNull(activity.photoView.getColorFilter());
        assertPanel(activity, R.id.frame_btn, activity.frameLayout, activity.brightLayout);
        assertStripTap(activity.frameRecyclerView, activity.frameView);
        assertDragMoves(activity.photoView);
        assertNextSaves(activity, R.id.next_btn);
        // Photo reopens the picker; assertPicks pops the new intent and checks it.
        activity.findViewById(R.id.photo_btn).performClick();
        assertPicks(activity);
    }

    @Test
    public void photoMixFadesThePhotoOverTheBackground() throws Exception {
        PhotoMixActivity activity = startAndPick(PhotoMixActivity.class);
        Bitmap photo = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        // The center keeps the picked red exactly, while corner (0, 0) is fully transparent, so
        // the photo is faded rather than shown as picked.
        assertEquals(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        assertEquals(0, Color.alpha(photo.getPixel(0, 0)));
        assertPanel(activity, R.id.bright_btn, activity.brightLayout, activity.bgLayout);
        activity.brightSeekBar.setProgress(60);
        assertNotNull(activity.photoView.getColorFilter());
        assertPanel(activity, R.id.bg_btn, activity.bgLayout, activity.brightLayout);
        assertStripTap(activity.bgRecyclerView, activity.bgView);
        assertDragMoves(activity.photoView);
        assertNextSaves(activity, R.id.next_btn);
        activity.findViewById(R.id.photo_btn).performClick();
        assertPicks(activity);
    }

    @Test
    public void transparentShowsThePhotoAtTheSeekBarsOpacity() throws Exception {
        TransparentPhotoActivity activity = startAndPick(TransparentPhotoActivity.class);
        // The picked photo is copied into the cache as photo.png.
        assertTrue(new File(activity.getCacheDir(), "photo.png").exists());
        // In this editor the photo is the view's background, not its image drawable.
        assertNotNull(((BitmapDrawable) activity.photoView.getBackground()).getBitmap());
        // The view starts half transparent; together with 0.75 at progress 50, these are the two
        // points of the mapping that the test pins.
        assertEquals(0.5f, activity.photoView.getAlpha(), 0.001f);
        activity.opacitySeekBar.setProgress(50);
        assertEquals(0.75f, activity.photoView.getAlpha(), 0.001f);
        assertPanel(activity, R.id.bg_btn, activity.bgLayout, activity.opacityLayout);
        assertStripTap(activity.bgRecyclerView, activity.bgView);
        assertPanel(activity, R.id.opacityBtn, activity.opacityLayout, activity.bgLayout);
        // This editor's buttons use other ids: nextBtn, photoBtn and opacityBtn.
        assertNextSaves(activity, R.id.nextBtn);
        activity.findViewById(R.id.photoBtn).performClick();
        assertPicks(activity);
    }

    /** Recreated, as after a rotation, no editor opens its picker again over what the user has. */
    @Test
    public void noEditorReopensItsPickerWhenRecreated() {
        // The list also covers PhotoOnPhoto and PhotoCollage, which have their own test classes
        // for everything else.
        for (Class<? extends Activity> type : List.of(PhotoFrameActivity.class, PhotoMixActivity.class,
                TransparentPhotoActivity.class, PhotoOnPhotoActivity.class, PhotoCollageActivity.class)) {
            ActivityController<? extends Activity> editor = Robolectric.buildActivity(type).setup();
            // The first launch must open the picker; popping it leaves the queue empty for the
            // check after recreation.
            assertNotNull(shadowOf(editor.get()).getNextStartedActivity());
            // Destroys the activity and builds a new one from its saved state; editor.get() then
            // returns the new instance.
            editor.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // The message is the editor's name, so a failure says which editor picked again.
            assertNull(type.getSimpleName(), shadowOf(editor.get()).getNextStartedActivity());
        }
    }
}
