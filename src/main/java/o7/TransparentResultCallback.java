/*
 * Places a decoded pick in TransparentPhotoActivity according to the launcher's index, after
 * PickCallback has filtered out cancelled results.
 */
package o7;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixritro.news.paper.photo.frames.TransparentPhotoActivity;

import common.EditorActions;
import common.PickCallback;

/**
 * TransparentPhotoActivity's picks: 0 the photo, kept as cacheDir/photo.png and shown at the seek
 * bar's opacity; 1 a background of the user's own.
 */
public final class TransparentResultCallback extends PickCallback<TransparentPhotoActivity> {
    public TransparentResultCallback(TransparentPhotoActivity activity, int index) {
        super(activity, index);
    }

    @Override
    protected void onPhoto(Bitmap photo) throws Exception {
        if (index == 0) {
            String path = EditorActions.savePhotoPng(activity, photo).getAbsolutePath();
            // The photo is shown as photoView's background, read back from the PNG file just
            // written through BitmapDrawable's path constructor.
            activity.photoView.setBackground(new BitmapDrawable(activity.getResources(), path));
            // The alpha uses the same formula as SeekChangeListener's index 4, so a new photo
            // matches the bar; progress 25, for example, gives 0.5.
            activity.photoView.setAlpha(activity.opacitySeekBar.getProgress() / 100.0f + 0.25f);
        } else {
            activity.bgView.setBackground(new BitmapDrawable(activity.getResources(), photo));
        }
    }
}
