/*
 * Keeps stickers in a list whose order is the drawing order, last on top, each placed by its own
 * matrix. Hit-testing walks the list backwards, so a touch takes the sticker drawn uppermost.
 * selected is set by addSticker, ACTION_DOWN and resetSelection, and onDraw outlines it only while
 * editing is true. A drag changes only the translation of the selected sticker's matrix.
 */
package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds bitmaps as stickers over what lies under it: a touch selects the topmost sticker under
 * the finger and drags it; while {@link #editing} is on, the selected one has a border.
 */
public class StickerView extends View {
    /** One sticker: its bitmap and where it stands (the matrix maps bitmap to view). */
    public static final class Sticker {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        public Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Where the sticker stands in the view. */
        RectF bounds() {
            // The bitmap's own rectangle is mapped, so any scale or rotation in the matrix yields
            // the axis-aligned box around the result.
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            return rect;
        }
    }

    public final List<Sticker> stickers = new ArrayList<>();
    public boolean editing = true;
    /** The sticker the last touch or add took, or null. */
    public Sticker selected;
    private final Paint borderPaint = new Paint();
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFC107);
        // The border is 2 dp converted to pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void resetSelection() {
        selected = null;
        invalidate();
    }

    /** Adds the bitmap centred in the view (at 0,0 while the view has no size) and selects it. */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        // Before the first layout the size is 0, and the sticker stays at the origin.
        if (getWidth() > 0 && getHeight() > 0) {
            // For example, a 300×100 bitmap in a 1080×1080 view is placed at (390, 490).
            sticker.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        }
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        if (editing && selected != null) {
            canvas.drawRect(selected.bounds(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first, so a touch on empty space deselects and the moves that follow do
                // nothing.
                selected = null;
                // The selected == null condition stops the loop at the first hit from the top.
                for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                    if (stickers.get(i).bounds().contains(x, y)) {
                        selected = stickers.get(i);
                        // Touching a sticker starts editing again, e.g. after a save ended it.
                        editing = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    // Post-translating adds the finger's movement after the existing transform, so
                    // the sticker moves in view pixels.
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                }
                break;
        }
        // Recorded on every event, so each move is measured from the previous event, starting at
        // the DOWN.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the whole gesture even when no sticker is hit.
        return true;
    }
}
