package com.ixritro.news.paper.photo.frames;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: issue 5 fills this in.
public final class ThirdActivity extends AppCompatActivity {
    public interface OnStickerSelectedListener {
        void onStickerSelected(int resId);
    }
}
