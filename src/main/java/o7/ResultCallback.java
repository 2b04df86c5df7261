/*
 * Handles PhotoOnPhotoActivity's two picks by launcher index. Decoding and error reporting come
 * from PickCallback.
 */
package o7;

import android.graphics.Bitmap;

import com.ixritro.news.paper.photo.frames.PhotoOnPhotoActivity;

import common.EditorActions;
import common.PickCallback;
import common.ScreenSize;

/**
 * PhotoOnPhotoActivity's picks: 0 the photo, kept as cacheDir/photo.png, shown over a blurred
 * copy of itself; 1 only the photo in front, over the background there is.
 */
public final class ResultCallback extends PickCallback<PhotoOnPhotoActivity> {
    public ResultCallback(PhotoOnPhotoActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onPhoto(Bitmap photo) throws Exception {
        if (index == 0) {
            EditorActions.savePhotoPng(activity, photo);
            // bgBitmap is kept so that later moves of the blur seek bar blur this photo again.
            activity.bgBitmap = photo;
            ScreenSize.setBlurredBackground(activity.bg, photo, activity.blurSeekbar.getProgress());
        }
        // Both indexes end here, so the front photo is always replaced by a screen-width copy of
        // the pick.
        activity.photo.setImageBitmap(ScreenSize.processPhoto(photo));
    }
}
