package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// SKELETON: issue 5 fills in drawing, touch, selection and the border; keep this API.
public class StickerView extends View {
    /** One sticker: its bitmap and where it stands (the matrix maps bitmap to view). */
    public static final class Sticker {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        public Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public final List<Sticker> stickers = new ArrayList<>();
    public boolean editing;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetSelection() {
    }

    public void addSticker(Bitmap bitmap) {
        stickers.add(new Sticker(bitmap));
        invalidate();
    }
}
