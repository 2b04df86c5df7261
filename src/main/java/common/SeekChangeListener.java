/*
 * One listener class serves five seek bars. It picks its effect by the index given at construction
 * and casts the held activity to that editor's type, so each index must be paired with its own
 * activity. onProgressChanged acts on every change, whether from the user or from code, because
 * fromUser is never checked.
 */
package common;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixritro.news.paper.photo.frames.PhotoCollageActivity;
import com.ixritro.news.paper.photo.frames.PhotoFrameActivity;
import com.ixritro.news.paper.photo.frames.PhotoMixActivity;
import com.ixritro.news.paper.photo.frames.PhotoOnPhotoActivity;
import com.ixritro.news.paper.photo.frames.TransparentPhotoActivity;

/**
 * The editors' seek bars, by index: 0 collage background blur, 1 PhotoFrame brightness,
 * 2 PhotoMix brightness, 3 PhotoOnPhoto blur, 4 Transparent opacity.
 */
public final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity activity;
    public final int index;

    public SeekChangeListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (index) {
            case 0:
                // Both blur cases pass the progress straight through as the radius, so the seek
                // bar's maximum gives the strongest blur.
                PhotoCollageActivity collage = (PhotoCollageActivity) activity;
                ScreenSize.setBlurredBackground(collage.backgroundView, collage.backgroundBitmap, progress);
                break;
            case 1:
                setBrightness(((PhotoFrameActivity) activity).photoView, progress);
                break;
            case 2:
                setBrightness(((PhotoMixActivity) activity).photoView, progress);
                break;
            case 3:
                PhotoOnPhotoActivity photoOnPhoto = (PhotoOnPhotoActivity) activity;
                ScreenSize.setBlurredBackground(photoOnPhoto.bg, photoOnPhoto.bgBitmap, progress);
                break;
            case 4:
                ((TransparentPhotoActivity) activity).photoView.setAlpha(progress / 100.0f + 0.25f);
                break;
        }
    }

    /** The start value 25 leaves the photo as it is; 0 darkens it, 100 brightens it. */
    private static void setBrightness(ImageView photo, int progress) {
        // Progress 0 multiplies red, green and blue by 0.75, and progress 100 by 1.75. Alpha keeps
        // a factor of 1.0, and channels pushed past 255 saturate.
        float scale = (progress + 75) / 100.0f;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(scale, scale, scale, 1.0f);
        photo.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Starting and stopping a touch need nothing, since only progress changes act.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
