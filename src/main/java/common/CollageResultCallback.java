/*
 * Collects the uris of a photo pick result and turns each one into a sticker on the collage's
 * sticker view. A multi-select result carries its uris in ClipData, while a single pick may carry
 * only the intent's data uri, so both are read.
 */
package common;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixritro.news.paper.photo.frames.PhotoCollageActivity;

import app.frames.ErrorReportTask;

import java.util.ArrayList;
import java.util.List;

/** The collage's multi-photo pick: each picked photo, rounded, becomes a sticker. */
public final class CollageResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PhotoCollageActivity activity;

    public CollageResultCallback(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick, or a result without an intent, leaves the collage unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // ClipData takes precedence, and the data uri is read only when there is no ClipData, so
        // no uri is added twice.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Each uri is tried on its own. A photo that fails to read or decode is reported under
            // PhotoCollageActivity-pick, and the remaining photos are still added.
            try {
                activity.stickerView.addSticker(activity.createRoundedPhoto(EditorActions.readPhoto(activity, uri)));
            } catch (Exception e) {
                new ErrorReportTask().execute("PhotoCollageActivity-pick", e.getLocalizedMessage());
            }
        }
    }
}
