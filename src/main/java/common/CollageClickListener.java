package common;

import android.view.View;

import com.ixritro.news.paper.photo.frames.PhotoCollageActivity;

import app.frames.ErrorReportTask;

/** The collage's tool buttons: 0 photos again, 1 background panel, 2 blur panel, 3 next. */
public final class CollageClickListener implements View.OnClickListener {
    public final PhotoCollageActivity activity;
    public final int index;

    public CollageClickListener(PhotoCollageActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (index) {
                case 0: activity.selectPhotos2(); break;
                case 1: EditorActions.showPanel(activity.bgLayout, activity.blurLayout); break;
                case 2: EditorActions.showPanel(activity.blurLayout, activity.bgLayout); break;
                case 3:
                    activity.stickerView.resetSelection();
                    EditorActions.saveAndShow(activity, activity.savingLayout);
                    break;
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("PhotoCollageActivity-click", e.getLocalizedMessage());
        }
    }
}
