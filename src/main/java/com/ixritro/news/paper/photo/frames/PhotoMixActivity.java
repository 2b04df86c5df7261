/*
 * Sets up a photo-mixing screen. onCreate inflates the layout and loads an adaptive banner ad
 * sized to the window width. It then binds the photo, background, brightness and saving views,
 * squares the tool icons, and wires a horizontal background picker and a touch listener on the
 * photo that share one BackgroundModel, before attaching the button and seek-bar listeners. On
 * first creation it opens the system image picker through pickPhotoLauncher, whose result is
 * delivered to a PhotoMixResultCallback. Any exception during setup or while launching the picker
 * is sent as a stack trace to ErrorReportTask instead of being thrown. applyVignette is a
 * standalone static helper that returns a copy of a bitmap whose border strips are scaled by four
 * multiplied gradients.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import app.frames.PhotoStore;

import kotlin.jvm.internal.Intrinsics;


import common.BackgroundAdapter;
import o7.BackgroundModel;
import app.frames.ErrorReportTask;
import o7.PhotoMixResultCallback;
import common.PhotoTouchListener;
import common.SeekChangeListener;
import o7.ToolClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.ExceptionsKt;

/**
 * View fields are public and stay null until onCreate's lookups succeed, so code that reads them
 * before onCreate finishes, or after a setup failure, can find null.
 */
public final class PhotoMixActivity extends AppCompatActivity {
    public FrameLayout adContainerView;
    public LinearLayout bgLayout;
    /**
     * Created with the activity and passed to both the background adapter and the photo touch
     * listener in onCreate, so both work on one model instance.
     */
    public final BackgroundModel bgModel = new BackgroundModel(this);
    public RecyclerView bgRecyclerView;
    public ImageView bgView;
    public LinearLayout brightLayout;
    public SeekBar brightSeekBar;
    /**
     * Both launchers are registered in field initializers, during construction, which meets the
     * Activity Result API rule that registration happen before the activity is started;
     * registering later, for example in a click handler, would throw. The second callback argument
     * (0 here, 1 below) gives each launcher its own callback instance.
     */
    public final ActivityResultLauncher<Intent> pickPhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhotoMixResultCallback(this, 0));
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhotoMixResultCallback(this, 1));
    public ImageView photoView;
    public FrameLayout savingLayout;
    public PhotoTouchListener touchPhotoMix;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_photomix);
            View findViewById = findViewById(R.id.ad_view_container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ad_view_container)");
            this.adContainerView = (FrameLayout) findViewById;
            // The banner is built in code and added to the container, so its unit id and size are
            // set here before loadAd, which the ad library requires.
            AdView adView = new AdView(this);
            FrameLayout frameLayout = this.adContainerView;
            if (frameLayout != null) {
                frameLayout.addView(adView);
                adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // API 30 and above read the current window bounds, which follow multi-window
                // resizing; older versions fall back to the display width in pixels.
                int width = Build.VERSION.SDK_INT >= 30 ? getWindowManager().getCurrentWindowMetrics().getBounds().width() : displayMetrics.widthPixels;
                // The anchored adaptive size takes a width in dp, so pixels are divided by density
                // and truncated: 1080 px at density 2.75 gives 392.7, passed as 392.
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) width) / displayMetrics.density)));
                adView.loadAd(new AdRequest.Builder().build());
                View findViewById2 = findViewById(R.id.photo);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.photo)");
                this.photoView = (ImageView) findViewById2;
                View findViewById3 = findViewById(R.id.bg);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.bg)");
                this.bgView = (ImageView) findViewById3;
                View findViewById4 = findViewById(R.id.bgRecyclerView);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.bgRecyclerView)");
                this.bgRecyclerView = (RecyclerView) findViewById4;
                View findViewById5 = findViewById(R.id.bg_layout);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.bg_layout)");
                LinearLayout linearLayout = (LinearLayout) findViewById5;
                this.bgLayout = linearLayout;
                // The background panel starts hidden, and GONE also removes it from layout so it
                // takes no space.
                linearLayout.setVisibility(View.GONE);
                View findViewById6 = findViewById(R.id.bright_layout);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.bright_layout)");
                LinearLayout linearLayout2 = (LinearLayout) findViewById6;
                this.brightLayout = linearLayout2;
                linearLayout2.setVisibility(View.GONE);
                View findViewById7 = findViewById(R.id.bright_seekbar);
                Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.bright_seekbar)");
                this.brightSeekBar = (SeekBar) findViewById7;
                View findViewById8 = findViewById(R.id.layout_saving);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.layout_saving)");
                this.savingLayout = (FrameLayout) findViewById8;
                // Tool icons are squared to a tenth of PhotoStore.screenWidth with integer division, so
                // 1080 gives 108. These four lookups are not null-checked, so a missing id throws
                // a NullPointerException into the catch below.
                int i = PhotoStore.screenWidth / 10;
                // The LayoutParams fields are assigned without requestLayout, which works only
                // because no layout pass has run yet inside onCreate; the same assignments after
                // the screen is shown would need a relayout to take effect.
                View findViewById9 = findViewById(R.id.photo_icon);
                ((ImageView) findViewById9).getLayoutParams().width = i;
                ((ImageView) findViewById9).getLayoutParams().height = i;
                View findViewById10 = findViewById(R.id.bg_icon);
                ((ImageView) findViewById10).getLayoutParams().width = i;
                ((ImageView) findViewById10).getLayoutParams().height = i;
                View findViewById11 = findViewById(R.id.bright_icon);
                ((ImageView) findViewById11).getLayoutParams().width = i;
                ((ImageView) findViewById11).getLayoutParams().height = i;
                View findViewById12 = findViewById(R.id.next_icon);
                ((ImageView) findViewById12).getLayoutParams().width = i;
                ((ImageView) findViewById12).getLayoutParams().height = i;
                ImageView imageView = this.bgView;
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.bg_01);
                    RecyclerView recyclerView = this.bgRecyclerView;
                    if (recyclerView != null) {
                        // One span with HORIZONTAL orientation gives a single row of backgrounds
                        // that scrolls sideways, not reversed.
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
                        RecyclerView recyclerView2 = this.bgRecyclerView;
                        if (recyclerView2 != null) {
                            recyclerView2.setAdapter(new BackgroundAdapter(this, this.bgModel));
                            this.touchPhotoMix = new PhotoTouchListener(this, this.bgModel);
                            // matrix and savedMatrix are static, so every PhotoTouchListener
                            // shares them; resetting both to identity here keeps a new screen from
                            // reusing the previous matrices. This happens after the listener is
                            // built and before it is attached, so no touch can arrive in between.
                            PhotoTouchListener.matrix = new Matrix();
                            PhotoTouchListener.savedMatrix = new Matrix();
                            ImageView imageView2 = this.photoView;
                            if (imageView2 != null) {
                                PhotoTouchListener photoTouchListener = this.touchPhotoMix;
                                if (photoTouchListener != null) {
                                    // The four tool buttons set up next share the
                                    // ToolClickListener class and differ only in the index 0 to 3
                                    // passed with each; like the icon lookups, these findViewById
                                    // results are not null-checked.
                                    imageView2.setOnTouchListener(photoTouchListener);
                                    ((LinearLayout) findViewById(R.id.bg_btn)).setOnClickListener(new ToolClickListener(this, 0));
                                    ((LinearLayout) findViewById(R.id.bright_btn)).setOnClickListener(new ToolClickListener(this, 1));
                                    ((LinearLayout) findViewById(R.id.photo_btn)).setOnClickListener(new ToolClickListener(this, 2));
                                    ((LinearLayout) findViewById(R.id.next_btn)).setOnClickListener(new ToolClickListener(this, 3));
                                    SeekBar seekBar = this.brightSeekBar;
                                    if (seekBar != null) {
                                        // Progress is set before the max, and the default max is
                                        // already 100, so 25 is within range and is not clamped.
                                        seekBar.setProgress(25);
                                        SeekBar seekBar2 = this.brightSeekBar;
                                        if (seekBar2 != null) {
                                            seekBar2.setMax(100);
                                            SeekBar seekBar3 = this.brightSeekBar;
                                            if (seekBar3 != null) {
                                                // The listener is attached last, so setting the
                                                // initial progress of 25 above fires no change
                                                // callback.
                                                seekBar3.setOnSeekBarChangeListener(new SeekChangeListener(this, 2));
                                                // A null bundle means a first launch rather than a
                                                // recreation such as after rotation, so the picker
                                                // opens once and not on every configuration change.
                                                if (bundle == null) {
                                                pickPhoto();
                                                }
                                                return;
                                            }
                                            // brightSeekBar was assigned a checked non-null view
                                            // above, so this branch runs only if the field were
                                            // null at this point; the exception it throws is
                                            // caught and reported like any other.
                                            Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("touchPhotoMix");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("photo");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bg");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adContainerView");
            throw null;
        } catch (Exception e) {
            // Report the failure asynchronously; reporting errors are ignored
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            // Reaching here means every setup step after the failing one was skipped, pickPhoto
            // included, and the activity stays open with whatever had already been bound; the
            // exception is not rethrown.
            try {
                new ErrorReportTask().execute("PhotoMixActivity-onCreate()", stackTrace);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Opens the system picker for any image type; the chosen result is delivered to the
     * PhotoMixResultCallback registered with index 0.
     */
    public final void pickPhoto() {
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) combined with
            // FLAG_GRANT_WRITE_URI_PERMISSION (2).
            intent.addFlags(3);
            // launch throws ActivityNotFoundException when no app handles ACTION_PICK for images;
            // that exception lands in the catch and is only reported.
            this.pickPhotoLauncher.launch(intent);
        } catch (Exception e) {
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            try {
                // The tag names the activity and the picker method, so these reports can be told
                // apart from onCreate's.
                new ErrorReportTask().execute("PhotoMixActivity-selectPhoto()", stackTrace);
            } catch (Exception e2) {
            }
        }
    }

    // Darkens the borders by multiplying four edge-to-centre gradients over a copy of the bitmap
    public static Bitmap applyVignette(Bitmap bitmap) {
        // Any size works; the input bitmap is only read, and the result is a new ARGB_8888 bitmap
        // owned by the caller.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(width, heig\u2026 Bitmap.Config.ARGB_8888)");
        Canvas canvas = new Canvas(createBitmap);
        // The source is copied first so that each MULTIPLY pass below has pixels to scale in
        // place.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        float f = (float) width;
        float f2 = (float) height;
        float f3 = 2.0f;
        // Each gradient runs from one edge to the centre line, with colour stop 0 (every channel
        // zero) at position 0 and -1 (0xFFFFFFFF, opaque white) at 0.5, which is a quarter of the
        // image away from that edge; beyond that, CLAMP holds white. For a 400-pixel-high image
        // the top ramp covers rows 0 to 100, and rows below are multiplied by white, which leaves
        // them unchanged.
        LinearGradient linearGradient = new LinearGradient(f / f3, 0.0f, f / f3, f2 / f3, new int[]{0, -1}, new float[]{0.0f, 0.5f}, Shader.TileMode.CLAMP);
        // The same ramp runs up from the bottom edge: for height 400 it spans rows 400 to 300.
        LinearGradient linearGradient2 = new LinearGradient(f / f3, f2, f / f3, f2 / f3, new int[]{0, -1}, new float[]{0.0f, 0.5f}, Shader.TileMode.CLAMP);
        // The left and right ramps run horizontally over the quarter-width strips at each side:
        // for width 800, columns 0 to 200 and 600 to 800.
        LinearGradient linearGradient4 = new LinearGradient(0.0f, f2 / f3, f / f3, f2 / f3, new int[]{0, -1}, new float[]{0.0f, 0.5f}, Shader.TileMode.CLAMP);
        LinearGradient linearGradient5 = new LinearGradient(f, f2 / f3, f / f3, f2 / f3, new int[]{0, -1}, new float[]{0.0f, 0.5f}, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        // PorterDuff MULTIPLY multiplies every channel including alpha (Sa·Da and Sc·Dc), so
        // pixels in a ramp are scaled down the nearer they lie to that edge and reach zero at the
        // edge itself.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // Each pass covers the whole bitmap, but only the ramp strip changes pixels because
        // elsewhere the gradient is white.
        canvas.drawRect(new RectF(0.0f, 0.0f, f, f2), paint);
        Paint paint2 = new Paint();
        paint2.setShader(linearGradient2);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(new RectF(0.0f, 0.0f, f, f2), paint2);
        Paint paint3 = new Paint();
        paint3.setShader(linearGradient4);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // The passes compound, so corners where a vertical and a horizontal ramp overlap are
        // scaled by both and end up darker than the middles of the edges.
        canvas.drawRect(new RectF(0.0f, 0.0f, f, f2), paint3);
        Paint paint4 = new Paint();
        paint4.setShader(linearGradient5);
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(new RectF(0.0f, 0.0f, f, f2), paint4);
        return createBitmap;
    }
}
