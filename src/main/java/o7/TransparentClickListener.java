package o7;

import android.view.View;

import com.ixritro.news.paper.photo.frames.TransparentPhotoActivity;

import app.frames.ErrorReportTask;
import common.EditorActions;

/** TransparentPhotoActivity's tool buttons: 0 background panel, 1 photo again, 2 opacity panel, 3 next. */
public final class TransparentClickListener implements View.OnClickListener {
    public final TransparentPhotoActivity activity;
    public final int index;

    public TransparentClickListener(TransparentPhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (index) {
                case 0: EditorActions.showPanel(activity.bgLayout, activity.opacityLayout); break;
                case 1: activity.pickPhoto(); break;
                case 2: EditorActions.showPanel(activity.opacityLayout, activity.bgLayout); break;
                case 3: EditorActions.saveAndShow(activity, activity.savingLayout); break;
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("TransparentPhotoActivity-click", e.getLocalizedMessage());
        }
    }
}
