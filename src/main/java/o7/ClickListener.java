package o7;

import android.view.View;

import com.ixritro.news.paper.photo.frames.PhotoOnPhotoActivity;

import app.frames.ErrorReportTask;
import common.EditorActions;

/** PhotoOnPhotoActivity's tool buttons: 0 photo again, 1 blur panel, 2 next. */
public final class ClickListener implements View.OnClickListener {
    public final PhotoOnPhotoActivity activity;
    public final int index;

    public ClickListener(PhotoOnPhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (index) {
                case 0: activity.selectPhoto3(); break;
                case 1: EditorActions.showPanel(activity.blurLayout); break;
                case 2: EditorActions.saveAndShow(activity, activity.savingLayout); break;
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("PhotoOnPhotoActivity-click", e.getLocalizedMessage());
        }
    }
}
