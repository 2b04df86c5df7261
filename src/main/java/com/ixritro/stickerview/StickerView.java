package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: issue 5 fills this in.
public class StickerView extends View {
    public boolean editing;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetSelection() {
    }

    public void addSticker(Bitmap bitmap) {
    }
}
