/*
 * Shows the .jpg photos saved in the app's external pictures folder as a two-column grid under a
 * banner ad. onCreate fills the shared PhotoStore.photoPaths list through loadPhotos and only then
 * builds the AlbumAdapter, handing it this activity and photoListener. Tapping a photo starts
 * PhotoActivity with request code 1. When that activity returns RESULT_OK, its "path" extra is
 * dropped from the shared list and the grid is refreshed. Each step catches its own exceptions and
 * passes a tag and the message to ErrorReportTask.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import app.frames.AlbumAdapter;
import app.frames.ErrorReportTask;
import app.frames.PhotoStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AlbumActivity extends AppCompatActivity {
    /**
     * Created lazily by _$_findCachedViewById; maps a boxed view id to the view found for it.
     */
    public HashMap _$_findViewCache;
    /**
     * Created in onCreate, and refreshed from onActivityResult after a photo is removed from the
     * shared list.
     */
    public AlbumAdapter albumAdapter;
    /**
     * Given to AlbumAdapter. It opens the tapped photo's path in PhotoActivity with "home" set to
     * false, and onActivityResult matches request code 1.
     */
    public final OnPhotoSelectedListener photoListener = new OnPhotoSelectedListener() {
        @Override
        public void onPhotoSelected(String str) {
            try {
                Intent intent = new Intent(AlbumActivity.this, PhotoActivity.class);
                intent.putExtra("path", str);
                intent.putExtra("home", false);
                AlbumActivity.this.startActivityForResult(intent, 1);
            } catch (Exception e2) {
                new ErrorReportTask().execute("AlbumActivity - photoSelected-Click", String.valueOf(e2.getMessage()));
            }
        }
    };

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(String str);
    }

    // Collects the .jpg files of the app's pictures folder, sorted in descending name order
    public final void loadPhotos() {
        try {
            PhotoStore photoStore = PhotoStore.INSTANCE;
            ArrayList<String> arrayList = new ArrayList<>();
            // A new list replaces the shared one on every call, so a reload starts empty instead
            // of appending duplicates.
            PhotoStore.photoPaths = arrayList;
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(externalFilesDir.getAbsolutePath());
            // A missing folder is created, and the list stays empty for this run.
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                // listFiles gives null when the path is not a readable directory; a null or an
                // empty array both leave the list empty.
                if (listFiles != null && listFiles.length != 0) {
                    for (File file2 : listFiles) {
                        String absolutePath = file2.getAbsolutePath();
                        // The suffix check is case-sensitive, so names ending in .JPG or .jpeg are
                        // skipped.
                        if (absolutePath.endsWith(".jpg")) {
                            PhotoStore photoStore2 = PhotoStore.INSTANCE;
                            List<String> list = PhotoStore.photoPaths;
                            String absolutePath2 = file2.getAbsolutePath();
                            list.add(absolutePath2);
                        }
                    }
                }
            } else {
                file.mkdirs();
            }
            PhotoStore photoStore3 = PhotoStore.INSTANCE;
            // Plain string order, reversed: for paths ending IMG_2.jpg and IMG_10.jpg, '2' sorts
            // above '1', so IMG_2 comes first.
            Collections.sort(PhotoStore.photoPaths, ReverseStringComparator.REVERSE_ORDER);
        } catch (Exception e2) {
            new ErrorReportTask().execute("AlbumActivity-getPhotosFromStorage", e2.getLocalizedMessage());
        }
    }

    /**
     * Returns the cached view for an id; otherwise calls findViewById and caches the result. A
     * null result is stored too but reads as a miss, so it is looked up again next time.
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
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        // -1 is RESULT_OK and 1 is the request code used by photoListener; any other result leaves
        // the list alone.
        if (i3 == -1 && i2 == 1) {
            PhotoStore photoStore = PhotoStore.INSTANCE;
            List<String> list = PhotoStore.photoPaths;
            // remove(Object) drops the first equal path; a path not in the list changes nothing.
            list.remove(intent.getStringExtra("path"));
            AlbumAdapter albumAdapter = this.albumAdapter;
            // tell the adapter that its data changed
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_album);
            ((AdView) _$_findCachedViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
            // Runs before the adapter is created, so the shared list already holds this visit's
            // photos.
            loadPhotos();
            this.albumAdapter = new AlbumAdapter(this, this.photoListener);
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.albumRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.albumRecyclerView);
            AlbumAdapter albumAdapter = this.albumAdapter;
            recyclerView2.setAdapter(albumAdapter);
        } catch (Exception e2) {
            new ErrorReportTask().execute("AlbumActivity - onCreate", String.valueOf(e2.getMessage()));
        }
    }
}
