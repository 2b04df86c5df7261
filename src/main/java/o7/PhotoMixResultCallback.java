/*
 * Places a decoded pick in PhotoMixActivity according to the launcher's index. PickCallback has
 * already filtered out cancelled results and reports anything this throws.
 */
package o7;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixritro.news.paper.photo.frames.PhotoMixActivity;

import common.PickCallback;
import common.ScreenSize;

/** PhotoMixActivity's picks: 0 the photo, its edges faded by the vignette; 1 a background of the user's own. */
public final class PhotoMixResultCallback extends PickCallback<PhotoMixActivity> {
    public PhotoMixResultCallback(PhotoMixActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onPhoto(Bitmap photo) {
        // applyVignette receives the scaled copy, not the original pick.
        if (index == 0) {
            // Scaled to the screen width, so the whole photo shows before any zoom.
            activity.photoView.setImageBitmap(PhotoMixActivity.applyVignette(ScreenSize.processPhoto(photo)));
        } else {
            // Any other index sets the pick, unscaled, as bgView's background, replacing a choice
            // from the strip.
            activity.bgView.setBackground(new BitmapDrawable(activity.getResources(), photo));
        }
    }
}
