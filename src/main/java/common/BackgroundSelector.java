/*
 * Keeps the default numbered bg_ drawables. On a tap it stores the decoded bitmap in the collage
 * activity, so later moves of the seek bar blur that same image again.
 */
package common;

import android.graphics.BitmapFactory;

import com.ixritro.news.paper.photo.frames.PhotoCollageActivity;

/** The collage's background strip: a tap decodes that background and blurs it at the seek bar's radius. */
public final class BackgroundSelector implements BackgroundAdapter.Selector {
    public final PhotoCollageActivity activity;

    public BackgroundSelector(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int resId) {
        activity.backgroundBitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        // The radius is the seek bar's current progress, the same value SeekChangeListener passes
        // for index 0.
        ScreenSize.setBlurredBackground(activity.backgroundView, activity.backgroundBitmap, activity.blurSeekbar.getProgress());
    }
}
