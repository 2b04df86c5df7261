package common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixritro.news.paper.photo.frames.PhotoFrameActivity;

import app.frames.ErrorReportTask;

/** PhotoFrameActivity's picks: 0 the photo, 1 a frame of the user's own. */
public final class PickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PhotoFrameActivity activity;
    public final int index;

    public PickResultCallback(PhotoFrameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        try {
            if (index == 0) {
                // Scaled to the screen width, so the whole photo shows before any zoom.
                activity.photoView.setImageBitmap(ScreenSize.processPhoto(EditorActions.readPhoto(activity, result.getData().getData())));
            } else {
                activity.frameView.setBackground(new BitmapDrawable(activity.getResources(), EditorActions.readPhoto(activity, result.getData().getData())));
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("PhotoFrameActivity-pick", e.getLocalizedMessage());
        }
    }
}
