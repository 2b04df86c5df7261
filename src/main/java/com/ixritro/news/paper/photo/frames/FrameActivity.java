/*
 * Shows the available frames in a vertical list under a banner ad. FrameAdapter gets this activity
 * and frameListener. Picking a frame starts PhotoSelActivity with the chosen int as the "id" extra
 * and finishes this screen, so going back from the next screen skips this list. Failures are
 * reported through ErrorReportTask with a tag naming the step.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import app.frames.ErrorReportTask;
import app.frames.FrameAdapter;

import java.util.HashMap;

public final class FrameActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;
    /**
     * Called with the selected frame's int; finishing right after startActivity removes this
     * activity from the back stack.
     */
    public final OnFrameSelectedListener frameListener = new OnFrameSelectedListener() {
        @Override
        public void onFrameSelected(int i2) {
            try {
                FrameActivity.this.startActivity(new Intent(FrameActivity.this, PhotoSelActivity.class).putExtra("id", i2));
                FrameActivity.this.finish();
            } catch (Exception e2) {
                new ErrorReportTask().execute("FrameActivity - frameSelectedClick", e2.getLocalizedMessage());
            }
        }
    };

    public interface OnFrameSelectedListener {
        void onFrameSelected(int i2);
    }

    /**
     * Same cache as in AlbumActivity: a hit returns the stored view, and a miss calls findViewById
     * and stores whatever it returns.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_frame);
            ((AdView) _$_findCachedViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.frameRecyclerView);
            // 1 is vertical orientation, and false keeps items in normal, not reversed, order.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.frameRecyclerView);
            recyclerView2.setAdapter(new FrameAdapter(this, this.frameListener));
        } catch (Exception e2) {
            new ErrorReportTask().execute("FrameActivity-onCreate", e2.getLocalizedMessage());
        }
    }
}
