/*
 * Routes PhotoFrameActivity's button indices through ToolListener, which reports anything thrown.
 * The two panel cases hide each other. The save uses the plain overload, since there is no blurred
 * view to swap.
 */
package common;

import com.ixritro.news.paper.photo.frames.PhotoFrameActivity;

/** PhotoFrameActivity's tool buttons: 0 frame panel, 1 brightness panel, 2 photo again, 3 next. */
public final class FrameClickListener extends ToolListener<PhotoFrameActivity> {
    public FrameClickListener(PhotoFrameActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onTool(int index) throws Exception {
        switch (index) {
            case 0: EditorActions.showPanel(activity.frameLayout, activity.brightLayout); break;
            case 1: EditorActions.showPanel(activity.brightLayout, activity.frameLayout); break;
            case 2: activity.selectPhoto(); break;
            case 3: EditorActions.saveAndShow(activity, activity.savingLayout); break;
        }
    }
}
