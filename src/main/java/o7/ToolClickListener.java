package o7;

import android.view.View;

import com.ixritro.news.paper.photo.frames.PhotoMixActivity;

import app.frames.ErrorReportTask;
import common.EditorActions;

/** PhotoMixActivity's tool buttons: 0 background panel, 1 brightness panel, 2 photo again, 3 next. */
public final class ToolClickListener implements View.OnClickListener {
    public final PhotoMixActivity activity;
    public final int index;

    public ToolClickListener(PhotoMixActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (index) {
                case 0: EditorActions.showPanel(activity.bgLayout, activity.brightLayout); break;
                case 1: EditorActions.showPanel(activity.brightLayout, activity.bgLayout); break;
                case 2: activity.pickPhoto(); break;
                case 3: EditorActions.saveAndShow(activity, activity.savingLayout); break;
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("PhotoMixActivity-click", e.getLocalizedMessage());
        }
    }
}
