package o7;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixritro.news.paper.photo.frames.TransparentPhotoActivity;

import app.frames.ErrorReportTask;
import common.EditorActions;

/**
 * TransparentPhotoActivity's picks: 0 the photo, kept as cacheDir/photo.png and shown at the seek
 * bar's opacity; 1 a background of the user's own.
 */
public final class TransparentResultCallback implements ActivityResultCallback<ActivityResult> {
    public final TransparentPhotoActivity activity;
    public final int index;

    public TransparentResultCallback(TransparentPhotoActivity activity, int index) {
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
                String path = EditorActions.savePhotoPng(activity, bitmap).getAbsolutePath();
                activity.photoView.setBackground(new BitmapDrawable(activity.getResources(), path));
                activity.photoView.setAlpha(activity.opacitySeekBar.getProgress() / 100.0f + 0.25f);
            } else {
                activity.bgView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("TransparentPhotoActivity-pick", e.getLocalizedMessage());
        }
    }
}
