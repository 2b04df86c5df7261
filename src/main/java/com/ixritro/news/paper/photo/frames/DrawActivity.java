/*
 * Loads the picture at the "path" extra as a mutable bitmap and shows it in a DrawingView. Each
 * finger stroke is recorded as a Path paired with the brush that was current when the stroke
 * began. StyleAdapter's tiles choose the brush by index through setBrush. On done, the strokes,
 * recorded in view coordinates, are mapped back through the inverse of the fit matrix and drawn
 * into the bitmap itself, which then overwrites the file; RESULT_OK is set only when that write
 * succeeds.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.ErrorReportTask;
import app.frames.StyleAdapter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the finger draw on the picture at the "path" extra; done writes the drawing into that file
 * and returns RESULT_OK.
 */
public final class DrawActivity extends AppCompatActivity {
    public interface OnStyleSelectedListener {
        void onStyleSelected(int index);
    }

    /** The eight brushes, in the order of StyleAdapter's tiles: colour and width (dp). */
    static final int[] COLORS = {0xFFE53935, 0xFFFFB300, 0xFF7CB342, 0xFF43A047, 0xFF00ACC1, 0xFF1E88E5, 0xFF8E24AA, 0xFFD81B60};
    /**
     * Indexed in parallel with COLORS, so both arrays must keep the same length.
     */
    static final int[] WIDTHS = {4, 6, 8, 10, 12, 14, 16, 20};

    private String path;
    private Bitmap picture;
    public DrawingView drawingView;

    /** The picture with the strokes drawn so far, each in the brush it was drawn with. */
    public static final class DrawingView extends AppCompatImageView {
        /**
         * paths and paints grow together, one entry per stroke, so index i in each belongs to the
         * same stroke.
         */
        private final List<Path> paths = new ArrayList<>();
        private final List<Paint> paints = new ArrayList<>();
        public Paint brush;

        public DrawingView(Context context) {
            super(context);
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                paths.add(new Path());
                // Stores the Paint object itself; setBrush builds a new one instead of changing
                // the old one, so earlier strokes keep their colour and width.
                paints.add(brush);
                paths.get(paths.size() - 1).moveTo(event.getX(), event.getY());
            } else if (!paths.isEmpty()) {
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The superclass draws the picture first, so the strokes lie on top of it.
            super.onDraw(canvas);
            drawStrokes(canvas);
        }

        /**
         * Used both for the screen and, from done, for the picture's own canvas under the inverse
         * matrix.
         */
        void drawStrokes(Canvas canvas) {
            for (int i = 0; i < paths.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        path = getIntent().getStringExtra("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Mutable because done draws onto this bitmap through a Canvas.
        options.inMutable = true;
        try (FileInputStream in = new FileInputStream(path)) {
            picture = BitmapFactory.decodeStream(in, null, options);
            if (picture == null) {
                // decodeStream returns null for a non-image file instead of throwing; turning that
                // into an exception sends it down the same report-and-finish path.
                throw new IOException("Not a picture: " + path);
            }
        } catch (Exception e) {
            new ErrorReportTask().execute("DrawActivity-read", e.getLocalizedMessage());
            finish();
            return;
        }
        drawingView = new DrawingView(this);
        drawingView.setImageBitmap(picture);
        // Set before the view can receive touches, so every stroke has a Paint.
        setBrush(0);
        ((FrameLayout) findViewById(R.id.drawing_container)).addView(drawingView);
        RecyclerView styles = findViewById(R.id.styleRecyclerView);
        // A one-row horizontal grid gives a single scrolling strip of brush tiles.
        styles.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        styles.setAdapter(new StyleAdapter(this, this::setBrush));
        findViewById(R.id.done_btn).setOnClickListener(v -> done());
    }

    /** The strokes that follow are drawn with brush index of the table. */
    private void setBrush(int index) {
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setColor(COLORS[index]);
        // Widths are in dp, and density turns them into pixels; for example, width 8 at density
        // 2.75 is 22 pixels.
        brush.setStrokeWidth(WIDTHS[index] * getResources().getDisplayMetrics().density);
        drawingView.brush = brush;
    }

    /** Draws the strokes onto the picture where they stand over it, and writes it back. */
    private void done() {
        Canvas canvas = new Canvas(picture);
        Matrix viewToPicture = new Matrix();
        // Under FIT_CENTER the image matrix maps picture pixels to view pixels, and its inverse
        // takes the strokes back. With a 2000-wide picture shown 1000 wide, a point 100 view
        // pixels right of the picture's left edge lands at picture x 200, and stroke widths double
        // as well.
        drawingView.getImageMatrix().invert(viewToPicture);
        canvas.concat(viewToPicture);
        drawingView.drawStrokes(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK);
        } catch (Exception e) {
            new ErrorReportTask().execute("DrawActivity-done", e.getLocalizedMessage());
        }
        // Runs whether or not the write worked; without RESULT_OK the caller keeps its current
        // picture.
        finish();
    }
}
