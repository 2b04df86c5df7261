package common;

import android.view.View;

import com.ixritro.news.paper.photo.frames.PhotoFrameActivity;

import app.frames.ErrorReportTask;

/** PhotoFrameActivity's tool buttons: 0 frame panel, 1 brightness panel, 2 photo again, 3 next. */
public final class FrameClickListener implements View.OnClickListener {
    public final PhotoFrameActivity activity;
    public final int index;

    public FrameClickListener(PhotoFrameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (index) {
                case 0: EditorActions.showPanel(activity.frameLayout, activity.brightLayout); break;
                case 1: EditorActions.showPanel(activity.brightLayout, activity.frameLayout); break;
                case 2: activity.selectPhoto2(); break;
                case 3: EditorActions.saveAndShow(activity, activity.savingLayout); break;
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("PhotoFrameActivity-click", e.getLocalizedMessage());
        }
    }
}
