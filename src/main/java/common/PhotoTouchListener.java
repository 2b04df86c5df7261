/*
 * Turns touch events on an ImageView into an image matrix. Each gesture starts from a saved copy
 * of the matrix, and every move rebuilds the shown matrix from that copy plus the movement since
 * the gesture began. Both matrices are static, so every instance and every photo view it is
 * attached to share one transform.
 */
package common;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Drags the photo with one finger and zooms it with two, through the shared matrices. */
public final class PhotoTouchListener implements View.OnTouchListener {
    /**
     * matrix is the transform that is shown. savedMatrix is the transform as it was when the
     * current drag or pinch began.
     */
    public static Matrix matrix = new Matrix();
    public static Matrix savedMatrix = new Matrix();

    public final Activity activity;
    public final BackgroundAdapter.Selector selector;
    private final PointF start = new PointF();
    private float startDistance;
    private boolean zooming;

    public PhotoTouchListener(Activity activity, BackgroundAdapter.Selector selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView photo = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // A pinch starts only when the two fingers are more than 10 pixels apart, which
                // keeps the later division by startDistance away from zero. With fingers closer
                // than that, the drag simply goes on.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pinch's result stays, and the drag goes on from the finger that stays down.
                savedMatrix.set(matrix);
                // When finger 0 lifts, the staying finger is index 1; otherwise it is index 0.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                start.set(event.getX(staying), event.getY(staying));
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move starts again from savedMatrix, so movements never add up. A finger 30
                // pixels right of its start gives exactly a 30-pixel translation over the saved
                // matrix.
                matrix.set(savedMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    // The scale is the current spread divided by the starting spread, applied
                    // about the fingers' midpoint. For example, fingers that started 100 pixels
                    // apart and are now 200 apart double the size.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                break;
        }
        // The matrix is applied on every event, but the view only uses it when its scale type is
        // MATRIX. Returning true consumes the event, so the later move and up events keep
        // arriving.
        photo.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
