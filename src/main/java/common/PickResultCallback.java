/*
 * Sends a decoded pick to one of PhotoFrameActivity's two views, chosen by the launcher's index.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixritro.news.paper.photo.frames.PhotoFrameActivity;

/** PhotoFrameActivity's picks: 0 the photo, 1 a frame of the user's own. */
public final class PickResultCallback extends PickCallback<PhotoFrameActivity> {
    public PickResultCallback(PhotoFrameActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onPhoto(Bitmap photo) {
        if (index == 0) {
            // Scaled to the screen width, so the whole photo shows before any zoom.
            activity.photoView.setImageBitmap(ScreenSize.processPhoto(photo));
        } else {
            // Any index other than 0 is treated as a frame. The picked image, unscaled, becomes
            // frameView's background and is stretched to the view's bounds.
            activity.frameView.setBackground(new BitmapDrawable(activity.getResources(), photo));
        }
    }
}
