/*
 * Tests StickerView's touch handling on a 400×400 view holding two 100×100 stickers made from the
 * same bitmap.
 */
package com.ixritro.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private static void touch(StickerView view, int action, float x, float y) {
        // Passes a single-pointer event straight to onTouchEvent, bypassing any touch listener.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchSelectsTheTopmostStickerUnderTheFingerDragsItAndResetClears() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
        // layout gives the view its size without a parent.
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.addSticker(bitmap);
        view.addSticker(bitmap);
        StickerView.Sticker bottom = view.stickers.get(0);
        StickerView.Sticker top = view.stickers.get(1);
        // The sticker added last is the selected one.
        assertEquals(top, view.selected);
        view.resetSelection();
        assertNull(view.selected);

        // (200, 200) lies under both stickers, and the topmost one wins.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        assertEquals(top, view.selected);
        touch(view, MotionEvent.ACTION_MOVE, 300, 260);
        float[] corner = {0, 0};
        top.matrix.mapPoints(corner);
        // The move was (100, 60), so the corner went from (150, 150) to (250, 210); (150, 150)
        // places the 100 px sticker centered in the 400 px view.
        assertEquals(250, corner[0], 0.01);
        assertEquals(210, corner[1], 0.01);
        // (180, 180) is now outside the moved top sticker (250–350 by 210–310) but still on the
        // bottom one.
        touch(view, MotionEvent.ACTION_DOWN, 180, 180);
        assertEquals(bottom, view.selected);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // Touching empty space clears the selection.
        assertNull(view.selected);
    }
}
