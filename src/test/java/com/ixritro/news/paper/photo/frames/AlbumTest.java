/*
 * Puts four empty files in the app's external Pictures folder, opens AlbumActivity, and checks
 * both the grid and PhotoStore.photoPaths, the list the grid is built from. A tap on a tile is
 * expected to start PhotoActivity with that file's path and home set to false. The delete test
 * builds that PhotoActivity from the same intent and presses delete. It then passes the result
 * back to the album with receiveResult, the way it would arrive when PhotoActivity returns.
 */
package com.ixritro.news.paper.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import app.frames.PhotoStore;

/** The album grid: what it lists, what a tap opens, and a delete coming back from PhotoActivity. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    File dir;
    AlbumActivity album;
    RecyclerView grid;

    @Before
    public void saveAndOpen() throws Exception {
        // screenWidth is static and shared across tests, so it is set before the activity lays out
        // its grid.
        PhotoStore.screenWidth = 1080;
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the two lowercase .jpg files are expected to be listed: c.png is another type and
        // d.JPG differs in case. Empty files are enough because only paths are checked, never
        // images.
        for (String name : new String[] {"a.jpg", "c.png", "b.jpg", "d.JPG"}) {
            new File(dir, name).createNewFile();
        }
        album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Idling lets work the activity posted during setup, such as filling the grid, finish
        // before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        grid = album.findViewById(R.id.albumRecyclerView);
    }

    private Intent tapFirst() {
        grid.getChildAt(0).performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    @Test
    public void listsOnlyJpgNewestNameFirstAndATapOpensThePhoto() {
        // The expected order is by name, descending: b.jpg before a.jpg.
        assertEquals(Arrays.asList(path("b.jpg"), path("a.jpg")), PhotoStore.photoPaths);
        assertEquals(2, grid.getChildCount());
        Intent open = tapFirst();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(path("b.jpg"), open.getStringExtra("path"));
        // The default of true means this passes only if the extra is really present and false.
        assertFalse(open.getBooleanExtra("home", true));
    }

    @Test
    public void deleteRemovesTheFileAndTheGridLosesIt() {
        Intent open = tapFirst();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        // Opened from the album, PhotoActivity is expected to hide its home button.
        assertEquals(View.GONE, photo.findViewById(R.id.homeBtn).getVisibility());
        photo.findViewById(R.id.deleteBtn).performClick();
        assertFalse(new File(path("b.jpg")).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        Intent result = shadowOf(photo).getResultIntent();
        assertEquals(path("b.jpg"), result.getStringExtra("path"));

        // The album gets back the intent it started with, together with the delete result. The
        // idle then runs any posted grid update before the list and the child count are read.
        shadowOf(album).receiveResult(open, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(path("a.jpg")), PhotoStore.photoPaths);
        assertEquals(1, grid.getChildCount());
    }

    private String path(String name) {
        return new File(dir, name).getAbsolutePath();
    }
}
