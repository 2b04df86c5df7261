package com.ixritro.news.paper.photo.frames;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: issue 5 fills this in.
public final class DrawActivity extends AppCompatActivity {
    public interface OnStyleSelectedListener {
        void onStyleSelected(int index);
    }
}
