/*
 * Serves as the base for the editors' click listeners. The final onClick passes the stored index
 * to onTool and catches every Exception, so a failing tool action is reported instead of leaving
 * onClick.
 */
package common;

import android.app.Activity;
import android.view.View;

import app.frames.ErrorReportTask;

/** An editor's tool button, told apart by index; a failure is reported, not thrown. */
public abstract class ToolListener<A extends Activity> implements View.OnClickListener {
    public final A activity;
    public final int index;

    protected ToolListener(A activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        try {
            onTool(index);
        } catch (Exception e) {
            // The tag is the activity's simple class name plus -click, matching the -pick tags of
            // PickCallback.
            new ErrorReportTask().execute(activity.getClass().getSimpleName() + "-click", e.getLocalizedMessage());
        }
    }

    protected abstract void onTool(int index) throws Exception;
}
