package com.ixritro.news.paper.photo.frames;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: issue 4 fills this in.
public final class SecondActivity extends AppCompatActivity {
    public interface OnFrameSelectedListener {
        void onFrameSelected(int resId);
    }
}
