/*
 * Serves as the base for the editors' ActivityResultCallbacks. onActivityResult is final, so every
 * subclass gets the same guard, decode and error reporting and supplies only onPhoto. The index
 * fixed at construction lets one subclass serve several launchers.
 */
package common;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.frames.ErrorReportTask;

/**
 * An editor's photo pick, told apart by index: on RESULT_OK the picked photo, decoded, goes to
 * onPhoto; a failure is reported, not thrown.
 */
public abstract class PickCallback<A extends Activity> implements ActivityResultCallback<ActivityResult> {
    public final A activity;
    public final int index;

    protected PickCallback(A activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        try {
            // Only the intent's single data uri is read. onPhoto receives whatever decodeStream
            // returns.
            onPhoto(EditorActions.readPhoto(activity, result.getData().getData()));
        } catch (Exception e) {
            // The tag is the activity's simple class name plus -pick, for example
            // PhotoFrameActivity-pick.
            new ErrorReportTask().execute(activity.getClass().getSimpleName() + "-pick", e.getLocalizedMessage());
        }
    }

    protected abstract void onPhoto(Bitmap photo) throws Exception;
}
