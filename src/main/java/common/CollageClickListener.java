/*
 * Maps a tool index to the collage activity's actions. ToolListener calls onTool on each click and
 * reports anything thrown. The two panel cases each hide the other panel, and an index outside 0
 * to 3 does nothing.
 */
package common;

import com.ixritro.news.paper.photo.frames.PhotoCollageActivity;

/** The collage's tool buttons: 0 photos again, 1 background panel, 2 blur panel, 3 next. */
public final class CollageClickListener extends ToolListener<PhotoCollageActivity> {
    public CollageClickListener(PhotoCollageActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onTool(int index) throws Exception {
        switch (index) {
            case 0: activity.selectPhotos(); break;
            case 1: EditorActions.showPanel(activity.bgLayout, activity.blurLayout); break;
            case 2: EditorActions.showPanel(activity.blurLayout, activity.bgLayout); break;
            case 3:
                // The sticker selection is reset before the view is drawn for the save. The
                // blur-aware overload gets the seek bar's radius, so the saved background is
                // blurred as strongly as the live one.
                activity.stickerView.resetSelection();
                EditorActions.saveAndShow(activity, activity.savingLayout, activity.backgroundView, activity.blurSeekbar.getProgress());
                break;
        }
    }
}
