/*
 * Routes TransparentPhotoActivity's four buttons through ToolListener, which reports any Exception
 * under TransparentPhotoActivity-click. Cases 0 and 2 toggle the background and opacity panels,
 * each hiding the other. An index outside 0 to 3 does nothing.
 */
package o7;

import com.ixritro.news.paper.photo.frames.TransparentPhotoActivity;

import common.EditorActions;
import common.ToolListener;

/** TransparentPhotoActivity's tool buttons: 0 background panel, 1 photo again, 2 opacity panel, 3 next. */
public final class TransparentClickListener extends ToolListener<TransparentPhotoActivity> {
    public TransparentClickListener(TransparentPhotoActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onTool(int index) throws Exception {
        switch (index) {
            case 0: EditorActions.showPanel(activity.bgLayout, activity.opacityLayout); break;
            case 1: activity.pickPhoto(); break;
            case 2: EditorActions.showPanel(activity.opacityLayout, activity.bgLayout); break;
            // The plain save draws savingLayout as it stands on screen.
            case 3: EditorActions.saveAndShow(activity, activity.savingLayout); break;
        }
    }
}
