package o7;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixritro.news.paper.photo.frames.PhotoMixActivity;

import app.frames.ErrorReportTask;
import common.EditorActions;
import common.ScreenSize;

/** PhotoMixActivity's picks: 0 the photo, its edges faded by the vignette; 1 a background of the user's own. */
public final class PhotoMixResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PhotoMixActivity activity;
    public final int index;

    public PhotoMixResultCallback(PhotoMixActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        try {
            Bitmap bitmap = EditorActions.readPhoto(activity, result.getData().getData());
            if (index == 0) {
                // Scaled to the screen width, so the whole photo shows before any zoom.
                activity.photoView.setImageBitmap(PhotoMixActivity.applyVignette(ScreenSize.processPhoto(bitmap)));
            } else {
                activity.bgView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("PhotoMixActivity-pick", e.getLocalizedMessage());
        }
    }
}
