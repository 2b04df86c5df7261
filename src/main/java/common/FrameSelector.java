/*
 * Replaces the default background list with the numbered frame_ drawables. On a tap it sets the
 * chosen frame as the background of the activity's frameView.
 */
package common;

import android.content.Context;

import com.ixritro.news.paper.photo.frames.PhotoFrameActivity;

import java.util.List;

/** PhotoFrameActivity's frame strip: the frames, and a tap puts that frame over the photo. */
public final class FrameSelector implements BackgroundAdapter.Selector {
    public final PhotoFrameActivity activity;

    public FrameSelector(PhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Integer> drawables(Context context) {
        // This is the same probe as for backgrounds: it tries frame_01 upward until a number has
        // no drawable.
        return BackgroundAdapter.numbered(context, "frame_%02d");
    }

    @Override
    public void onSelected(int resId) {
        activity.frameView.setBackgroundResource(resId);
    }
}
