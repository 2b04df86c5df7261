/*
 * Routes PhotoOnPhotoActivity's three buttons through ToolListener, which reports any Exception
 * thrown.
 */
package o7;

import com.ixritro.news.paper.photo.frames.PhotoOnPhotoActivity;

import common.EditorActions;
import common.ToolListener;

/** PhotoOnPhotoActivity's tool buttons: 0 photo again, 1 blur panel, 2 next. */
public final class ClickListener extends ToolListener<PhotoOnPhotoActivity> {
    public ClickListener(PhotoOnPhotoActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onTool(int index) throws Exception {
        switch (index) {
            case 0: activity.selectPhoto3(); break;
            // The blur panel has no partner panel here, so showPanel only toggles it.
            case 1: EditorActions.showPanel(activity.blurLayout); break;
            // The blur-aware save gets bg and the seek bar's radius, so from API 31 the saved
            // picture keeps bg's live blur.
            case 2: EditorActions.saveAndShow(activity, activity.savingLayout, activity.bg, activity.blurSeekbar.getProgress()); break;
        }
    }
}
