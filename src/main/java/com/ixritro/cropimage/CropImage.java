/*
 * Reads the image at the "image-path" extra and builds a CropView around it inside the crop_area
 * frame. On Save it cuts the box out of the full-size bitmap and overwrites the same file. The box
 * lives in image pixels: drawing maps it to the screen through the fit matrix, while saving uses
 * it as it is. A failure in setup or saving is reported through ErrorReportTask, and the screen
 * stays open with no result set.
 */
package com.ixritro.cropimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixritro.news.paper.photo.frames.R;

import app.frames.ErrorReportTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The crop screen PhotoSelActivity opens: shows the image at "image-path" with a box of
 * "aspectX":"aspectY" (the whole image when not given) that the user drags over it. Save writes the
 * boxed part back to that path as a JPEG and returns the path as "image-path"; Cancel returns
 * RESULT_CANCELED.
 */
public final class CropImage extends AppCompatActivity {
    private CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_crop);
            findViewById(R.id.crop_cancel).setOnClickListener(view -> {
                setResult(RESULT_CANCELED);
                finish();
            });
            findViewById(R.id.crop_save).setOnClickListener(view -> save());
            Bitmap bitmap;
            // decodeStream returns null for a file it can't decode; the bitmap.getWidth() call
            // below then throws into the catch, and no CropView is added.
            try (FileInputStream in = new FileInputStream(getIntent().getStringExtra("image-path"))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // Without aspect extras the ratio is the image's own, so the box starts as the whole
            // image.
            cropView = new CropView(this, bitmap, getIntent().getIntExtra("aspectX", bitmap.getWidth()), getIntent().getIntExtra("aspectY", bitmap.getHeight()));
            ((FrameLayout) findViewById(R.id.crop_area)).addView(cropView);
        } catch (Exception e) {
            new ErrorReportTask().execute("CropImage-onCreate", e.getLocalizedMessage());
        }
    }

    private void save() {
        try {
            String path = getIntent().getStringExtra("image-path");
            RectF box = cropView.box;
            // Rounding the float box gives the pixel rectangle; for example, a left of 120.4 and a
            // width of 799.6 give x 120 and width 800.
            Bitmap cropped = Bitmap.createBitmap(cropView.bitmap, Math.round(box.left), Math.round(box.top), Math.round(box.width()), Math.round(box.height()));
            try (FileOutputStream out = new FileOutputStream(path)) {
                // The file is overwritten in place at quality 95, so the caller reads the crop
                // from the same path it passed.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("image-path", path));
            finish();
        } catch (Exception e) {
            new ErrorReportTask().execute("CropImage-save", e.getLocalizedMessage());
        }
    }

    /**
     * Draws the image fitted to the view, dimmed outside the crop box; a drag moves the box, which
     * stays within the image. The box is kept in image pixels.
     */
    static final class CropView extends View {
        final Bitmap bitmap;
        final RectF box;
        private final Matrix matrix = new Matrix();
        private final Paint shade = new Paint();
        private final Paint border = new Paint();
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The largest box of the aspect that fits, centred.
            int boxWidth = width;
            int boxHeight = height;
            // Compares the image's ratio with aspectX:aspectY by cross-multiplying in long, so
            // large sizes don't overflow. With 4000×3000 and 1:1, 4000×1 > 3000×1, so the width
            // shrinks to 3000 and the box is 3000×3000.
            if ((long) width * aspectY > (long) height * aspectX) {
                // Integer division rounds down, so the box never grows past the image.
                boxWidth = height * aspectX / aspectY;
            } else {
                boxHeight = width * aspectY / aspectX;
            }
            // Centring: with width 4000 and boxWidth 3000 the box spans 500 to 3500.
            box = new RectF((width - boxWidth) / 2f, (height - boxHeight) / 2f, (width + boxWidth) / 2f, (height + boxHeight) / 2f);
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(4);
        }

        /**
         * The smaller ratio is used so that the whole image fits; a 1080×1500 view and a 4000×3000
         * image give min(0.27, 0.5) = 0.27.
         */
        private float scale() {
            return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = scale();
            matrix.setScale(scale, scale);
            // Leftover space is split evenly to centre the image; with the numbers above the image
            // is 810 tall and is shifted down by (1500 − 810) / 2 = 345.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            canvas.drawBitmap(bitmap, matrix, null);
            RectF shown = new RectF();
            // The same matrix maps the box from image pixels to its place on screen.
            matrix.mapRect(shown, box);
            Path outside = new Path();
            // Even-odd filling of the view rectangle plus the box rectangle paints only the area
            // between them, so the box stays undimmed.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(shown, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(shown, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float scale = scale();
                // Screen movement divided by the scale is movement in image pixels: 27 screen
                // pixels at scale 0.27 move the box 100.
                box.offset((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                // Clamping the top-left keeps the box inside the image, so the crop in save stays
                // within the bitmap; the box's size never changes, only its position.
                box.offsetTo(Math.max(0, Math.min(box.left, bitmap.getWidth() - box.width())), Math.max(0, Math.min(box.top, bitmap.getHeight() - box.height())));
                invalidate();
            }
            // Updated on every event, including ACTION_DOWN, so the first move is measured from
            // where the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
