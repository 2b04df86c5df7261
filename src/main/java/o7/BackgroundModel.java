/*
 * Keeps the default numbered bg_ drawables. On a tap it sets the chosen drawable as the background
 * of PhotoMixActivity's bgView, replacing any background picked earlier.
 */
package o7;

import com.ixritro.news.paper.photo.frames.PhotoMixActivity;

import common.BackgroundAdapter;

/** PhotoMixActivity's background strip: a tap puts that background behind the photo. */
public final class BackgroundModel implements BackgroundAdapter.Selector {
    public final PhotoMixActivity activity;

    public BackgroundModel(PhotoMixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int resId) {
        activity.bgView.setBackgroundResource(resId);
    }
}
