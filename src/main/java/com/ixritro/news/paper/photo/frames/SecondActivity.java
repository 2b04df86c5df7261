/*
 * Puts the decoded cacheDir/photo.jpg and a frame drawable into layout_saving, a square sized from
 * PhotoStore.screenWidth. The strip's adapter calls frameListener with a drawable id, which
 * replaces the frame view's background. Next renders layout_saving through EditorActions.saveJpeg
 * into cacheDir/framed.jpg and passes that file's absolute path to ThirdActivity.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.ErrorReportTask;
import app.frames.Frame2Adapter;
import app.frames.PhotoStore;
import common.EditorActions;

import java.io.File;
import java.io.FileInputStream;

/**
 * Shows the cropped cacheDir/photo.jpg inside the frame given as "id" (frame_09 when none). A tile
 * of the strip below swaps the frame; Next saves the framed picture to the cache and opens
 * ThirdActivity with its "path".
 */
public final class SecondActivity extends AppCompatActivity {
    private FrameLayout savingLayout;
    private ImageView frameView;

    /**
     * Kept as a field so the adapter calls back into this activity; a failing resource lookup is
     * reported and the screen stays open.
     */
    public final OnFrameSelectedListener frameListener = new OnFrameSelectedListener() {
        @Override
        public void onFrameSelected(int resId) {
            try {
                frameView.setBackgroundResource(resId);
            } catch (Exception e) {
                new ErrorReportTask().execute("SecondActivity-frameSelected", e.getLocalizedMessage());
            }
        }
    };

    public interface OnFrameSelectedListener {
        void onFrameSelected(int resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_second);
            savingLayout = findViewById(R.id.layout_saving);
            // The photo is cropped square, so the framed picture is a square as wide as the screen.
            savingLayout.getLayoutParams().width = PhotoStore.screenWidth;
            savingLayout.getLayoutParams().height = PhotoStore.screenWidth;
            frameView = findViewById(R.id.frame);
            // The "id" extra is a drawable resource id.
            frameView.setBackgroundResource(getIntent().getIntExtra("id", R.drawable.frame_09));
            RecyclerView recyclerView = findViewById(R.id.frameRecyclerView);
            // A one-row horizontal grid gives a single scrolling strip of frames.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(new Frame2Adapter(this, frameListener));
            findViewById(R.id.next_btn).setOnClickListener(view -> next());
            // Read last, so a missing file still leaves the frame, the strip and Next set up; the
            // exception then goes to the report below.
            try (FileInputStream in = new FileInputStream(new File(getCacheDir(), "photo.jpg"))) {
                ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("SecondActivity-onCreate", e.getLocalizedMessage());
        }
    }

    private void next() {
        try {
            // The same file name is used every time, so each Next overwrites the last framed
            // picture and ThirdActivity gets the latest one.
            File file = new File(getCacheDir(), "framed.jpg");
            EditorActions.saveJpeg(savingLayout, file);
            startActivity(new Intent(this, ThirdActivity.class).putExtra("path", file.getAbsolutePath()));
        } catch (Exception e) {
            new ErrorReportTask().execute("SecondActivity-next", e.getLocalizedMessage());
        }
    }
}
