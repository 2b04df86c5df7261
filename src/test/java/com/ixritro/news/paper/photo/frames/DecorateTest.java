/*
 * Exercises the decorating screens on a white 300x400 JPEG that is written to the cache before
 * each test: ThirdActivity adding stickers and saving, TextActivity returning a font, colour and
 * text, and DrawActivity drawing onto the picture file. Each activity starts with that file in its
 * "path" extra and an idled main looper. Screens are chained by reading the intent one activity
 * started, then either building the next activity from it or passing a made-up result back with
 * receiveResult. Pixel checks go through near, because JPEG encoding shifts colours slightly.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.frames.PhotoStore;

/** ThirdActivity's stickers, text, drawing and save, TextActivity and DrawActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateTest {
    /**
     * The picture file every activity gets; the save test replaces it before starting
     * ThirdActivity.
     */
    private String path;

    @Before
    public void setUp() throws Exception {
        // Static screen size shared with the activities, set before any of them lays out.
        PhotoStore.screenWidth = 320;
        PhotoStore.screenHeight = 480;
        path = writeJpeg("framed.jpg", Color.WHITE, 300, 400);
    }

    /**
     * Writes one solid colour as a quality-95 JPEG into the cache and returns its absolute path;
     * the same name overwrites the earlier file.
     */
    private static String writeJpeg(String name, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    /** BitmapFactory.decodeFile fails under native graphics without --add-opens java.base/java.io. */
    private static Bitmap decode(String file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * The intent carries only "path"; idling afterwards lets strips and images posted during setup
     * appear.
     */
    private <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("path", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Uses the child at that index, so the tile must already be laid out on screen.
     */
    private static void click(Activity activity, int stripId, int child) {
        ((ViewGroup) activity.findViewById(stripId)).getChildAt(child).performClick();
    }

    /**
     * Sums the absolute differences of red, green and blue, ignoring alpha. For example, (250,
     * 250, 250) against white sums to 15 and counts as near, while pure blue against white sums to
     * 510.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) + Math.abs(Color.green(color) - Color.green(expected))
                + Math.abs(Color.blue(color) - Color.blue(expected)) < 60;
    }

    @Test
    public void stickerTapAddsAndSelectsASticker() {
        ThirdActivity third = start(ThirdActivity.class);
        click(third, R.id.stickerRecyclerView, 0);
        // One tap adds exactly one sticker and also makes it the selected one.
        assertEquals(1, third.stickerView.stickers.size());
        assertEquals(third.stickerView.stickers.get(0), third.stickerView.selected);
    }

    @Test
    public void textRefusesEmptyAndReturnsChosenFontColourAndText() {
        TextActivity text = start(TextActivity.class);
        // Before any pick, the text shows in the palette's first colour.
        assertEquals(text.getColor(R.color.red10), text.textEditor.getCurrentTextColor());
        // Done with an empty editor must show the toast and keep the activity open.
        text.findViewById(R.id.done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        text.findViewById(R.id.fonts).performClick();
        // Opening the fonts panel and idling lets its strip lay out, so tile 7 exists to be
        // tapped; the colours panel is handled the same way.
        shadowOf(Looper.getMainLooper()).idle();
        click(text, R.id.fontsRecyclerview, 7);
        text.findViewById(R.id.colors).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(text, R.id.colorsRecyclerview, 5);
        text.textEditor.setText("Hello");
        text.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Pacifico-Regular.ttf", result.getStringExtra("TYPEFACE_NAME"));
        // Colour tile 5 is expected to match toHsvColor(100, 1, 1), which ties the test to how
        // TextActivity builds its palette.
        assertEquals(TextActivity.toHsvColor(100, 1, 1), result.getIntExtra("COLOR_CODE", 0));
        assertEquals("Hello", result.getStringExtra("TEXT"));
    }

    @Test
    public void returnedTextBecomesAStickerInItsColour() {
        ThirdActivity third = start(ThirdActivity.class);
        third.findViewById(R.id.text_btn).performClick();
        Intent started = shadowOf(third).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), started.getComponent().getClassName());
        // The text has two lines. The check below only needs more than 50 pixels of exact red
        // somewhere in the sticker bitmap.
        shadowOf(third).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("TYPEFACE_NAME", "Pacifico-Regular.ttf")
                .putExtra("COLOR_CODE", Color.RED).putExtra("TEXT", "Hi\nyou"));
        Bitmap sticker = third.stickerView.stickers.get(0).bitmap;
        int red = 0;
        for (int x = 0; x < sticker.getWidth(); x++) {
            for (int y = 0; y < sticker.getHeight(); y++) {
                // Exact equality works here because the sticker is an in-memory bitmap that never
                // went through JPEG.
                red += sticker.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        assertTrue(red > 50);
    }

    @Test
    public void styleTapSetsTheBrushOfAStrokeThatDrawActivityReturnsAndThirdShows() throws Exception {
        ThirdActivity third = start(ThirdActivity.class);
        third.findViewById(R.id.draw_btn).performClick();
        Intent started = shadowOf(third).getNextStartedActivity();
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(draw, R.id.styleRecyclerView, 2);
        // The brush colour must follow the COLORS entry at the tapped position.
        assertEquals(DrawActivity.COLORS[2], draw.drawingView.brush.getColor());
        View view = draw.drawingView;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // An 80-pixel horizontal stroke through the centre of the view, so it should land in the
        // middle of the picture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 40, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 40, y, 0));
        draw.findViewById(R.id.done_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        // DrawActivity writes into the file at path. The centre (150, 200) of the 300x400 picture
        // takes the brush colour, while (150, 20) near the top stays white, which shows that only
        // the stroke was drawn.
        assertTrue(near(decode(path).getPixel(150, 200), DrawActivity.COLORS[2]));
        assertTrue(near(decode(path).getPixel(150, 20), Color.WHITE));

        // The result comes with null data, so the stroke ThirdActivity then shows must come from
        // it reloading the picture file.
        shadowOf(third).receiveResult(started, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) third.photoView.getDrawable()).getBitmap();
        assertTrue(near(shown.getPixel(150, 200), DrawActivity.COLORS[2]));
    }

    @Test
    public void saveWritesAJpegOfJustThePictureTheAlbumListsAndOpensPhotoActivity() throws Exception {
        // SecondActivity's framed picture is square; here the frame is all blue.
        path = writeJpeg("framed.jpg", Color.BLUE, 320, 320);
        ThirdActivity third = start(ThirdActivity.class);
        click(third, R.id.stickerRecyclerView, 0);
        third.findViewById(R.id.save_btn).performClick();
        // Saving clears the selected sticker, as asserted here, before the picture is written.
        assertNull(third.stickerView.selected);
        Intent photo = shadowOf(third).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        String saved = photo.getStringExtra("path");
        Bitmap picture = decode(saved);
        // The saved width must equal savingLayout's width.
        assertEquals(third.savingLayout.getWidth(), picture.getWidth());
        int right = picture.getWidth() - 1;
        int bottom = picture.getHeight() - 1;
        // Corners and edge midpoints must all be the frame's blue, so the saved JPEG holds only
        // the picture and nothing around it.
        for (int[] edge : new int[][]{{0, 0}, {right, bottom}, {0, bottom / 2}, {right, bottom / 2}, {right / 2, 0}, {right / 2, bottom}}) {
            assertTrue(near(picture.getPixel(edge[0], edge[1]), Color.BLUE));
        }
        // A new AlbumActivity reads the folder again, and the fresh save is expected to come first
        // in photoPaths.
        Robolectric.buildActivity(AlbumActivity.class).setup();
        assertEquals(saved, PhotoStore.photoPaths.get(0));
    }
}
