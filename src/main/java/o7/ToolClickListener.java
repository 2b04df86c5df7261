/*
 * Routes PhotoMixActivity's four buttons through ToolListener, which reports any Exception as
 * PhotoMixActivity-click. The two panel cases hide each other. The save uses the plain overload,
 * since there is no blurred view to swap.
 */
package o7;

import com.ixritro.news.paper.photo.frames.PhotoMixActivity;

import common.EditorActions;
import common.ToolListener;

/** PhotoMixActivity's tool buttons: 0 background panel, 1 brightness panel, 2 photo again, 3 next. */
public final class ToolClickListener extends ToolListener<PhotoMixActivity> {
    public ToolClickListener(PhotoMixActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onTool(int index) throws Exception {
        switch (index) {
            case 0: EditorActions.showPanel(activity.bgLayout, activity.brightLayout); break;
            case 1: EditorActions.showPanel(activity.brightLayout, activity.bgLayout); break;
            case 2: activity.pickPhoto(); break;
            case 3: EditorActions.saveAndShow(activity, activity.savingLayout); break;
        }
    }
}
