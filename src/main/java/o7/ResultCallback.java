package o7;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixritro.news.paper.photo.frames.PhotoOnPhotoActivity;

import app.frames.ErrorReportTask;
import common.EditorActions;
import common.ScreenSize;

/**
 * PhotoOnPhotoActivity's picks: 0 the photo, kept as cacheDir/photo.png, shown over a blurred
 * copy of itself; 1 only the photo in front, over the background there is.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PhotoOnPhotoActivity activity;
    public final int index;

    public ResultCallback(PhotoOnPhotoActivity activity, int index) {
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
                EditorActions.savePhotoPng(activity, bitmap);
                activity.bgBitmap = bitmap;
                ScreenSize.setBlurredBackground(activity.bg, bitmap, activity.blurSeekbar.getProgress());
            }
            activity.photo.setImageBitmap(ScreenSize.processPhoto(bitmap));
        } catch (Exception e) {
            new ErrorReportTask().execute("PhotoOnPhotoActivity-pick", e.getLocalizedMessage());
        }
    }
}
