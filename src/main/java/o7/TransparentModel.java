/*
 * Keeps the default numbered bg_ drawables. A tap sets the chosen drawable as bgView's background
 * in TransparentPhotoActivity, replacing a background the user picked earlier.
 */
package o7;

import com.ixritro.news.paper.photo.frames.TransparentPhotoActivity;

import common.BackgroundAdapter;

/** TransparentPhotoActivity's background strip: a tap puts that background behind the photo. */
public final class TransparentModel implements BackgroundAdapter.Selector {
    public final TransparentPhotoActivity activity;

    public TransparentModel(TransparentPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int resId) {
        activity.bgView.setBackgroundResource(resId);
    }
}
