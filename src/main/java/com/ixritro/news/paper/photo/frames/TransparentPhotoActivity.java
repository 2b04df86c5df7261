/*
 * Sets up a screen that lays a semi-transparent photo over a chosen background. onCreate inflates
 * the layout, loads an adaptive banner ad, binds the background, photo, opacity, icon and saving
 * views, and squares the four tool icons. It then applies a starting background, opacity and
 * brightening colour filter to the photo before wiring the background picker, tool buttons and
 * opacity seek bar. The photo first shown is decoded from photo.png in the app cache directory, so
 * it shows whatever an earlier step stored there. On first creation pickPhoto opens the system
 * image picker, whose result goes to a TransparentResultCallback. Setup or picker exceptions are
 * sent as stack traces to ErrorReportTask instead of being thrown.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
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
import app.frames.ErrorReportTask;
import common.SeekChangeListener;
import o7.TransparentClickListener;
import o7.TransparentModel;
import o7.TransparentResultCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.ExceptionsKt;

/**
 * View and icon fields are public and stay null until onCreate's lookups assign them, so code that
 * reads them early or after a setup failure can find null.
 */
public final class TransparentPhotoActivity extends AppCompatActivity {
    public FrameLayout adContainerView;
    public LinearLayout bgLayout;
    public RecyclerView bgRecyclerView;
    public ImageView bgView;
    public LinearLayout opacityLayout;
    public SeekBar opacitySeekBar;
    /**
     * Both launchers are created during construction, which satisfies the Activity Result API rule
     * that they be registered before the activity is started. The callback index (0 here, 1 below)
     * gives each launcher a separate TransparentResultCallback instance.
     */
    public final ActivityResultLauncher<Intent> pickPhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TransparentResultCallback(this, 0));
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TransparentResultCallback(this, 1));
    public ImageView photoView;
    public FrameLayout savingLayout;
    /**
     * A single model is created with the activity and handed to the background adapter in
     * onCreate, so the adapter and the activity hold the same instance.
     */
    public final TransparentModel transparentModel = new TransparentModel(this);
    /**
     * The four icons are kept as fields because onCreate resizes each through these references
     * rather than through fresh lookups.
     */
    public ImageView photoIcon;
    public ImageView bgIcon;
    public ImageView opacityIcon;
    public ImageView nextIcon;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_transparentphoto);
            View findViewById = findViewById(R.id.ad_view_container1);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ad_view_container1)");
            this.adContainerView = (FrameLayout) findViewById;
            // The banner is created in code and added to the container; its unit id and size must
            // both be set before loadAd, as done below.
            AdView adView = new AdView(this);
            FrameLayout frameLayout = this.adContainerView;
            if (frameLayout != null) {
                frameLayout.addView(adView);
                adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // API 30 and above use the current window bounds, which track multi-window
                // resizing; earlier versions use the display width in pixels.
                int width = Build.VERSION.SDK_INT >= 30 ? getWindowManager().getCurrentWindowMetrics().getBounds().width() : displayMetrics.widthPixels;
                // Pixels are divided by density to get the dp width the adaptive size expects,
                // truncated toward zero: 1440 px at density 3.5 gives 411.4, passed as 411.
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) width) / displayMetrics.density)));
                adView.loadAd(new AdRequest.Builder().build());
                View findViewById2 = findViewById(R.id.bg);
                // checkNotNullExpressionValue throws a NullPointerException when an id is missing
                // from the layout; the outer catch then reports it and the remaining setup is
                // skipped.
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById<ImageView>(R.id.bg)");
                this.bgView = (ImageView) findViewById2;
                View findViewById3 = findViewById(R.id.photo);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById<ImageView>(R.id.photo)");
                this.photoView = (ImageView) findViewById3;
                View findViewById4 = findViewById(R.id.opacity_Layout);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById<LinearLayout>(R.id.opacity_Layout)");
                this.opacityLayout = (LinearLayout) findViewById4;
                View findViewById5 = findViewById(R.id.opacityseekbar);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById<SeekBar>(R.id.opacityseekbar)");
                this.opacitySeekBar = (SeekBar) findViewById5;
                View findViewById6 = findViewById(R.id.photoicon);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById<ImageView>(R.id.photoicon)");
                this.photoIcon = (ImageView) findViewById6;
                View findViewById7 = findViewById(R.id.opacityicon);
                Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById<ImageView>(R.id.opacityicon)");
                this.opacityIcon = (ImageView) findViewById7;
                View findViewById8 = findViewById(R.id.bgicon);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById<ImageView>(R.id.bgicon)");
                this.bgIcon = (ImageView) findViewById8;
                View findViewById9 = findViewById(R.id.nexticon);
                Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById<ImageView>(R.id.nexticon)");
                this.nextIcon = (ImageView) findViewById9;
                View findViewById10 = findViewById(R.id.bgRecyclerView);
                Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.bgRecyclerView)");
                this.bgRecyclerView = (RecyclerView) findViewById10;
                View findViewById11 = findViewById(R.id.bg_layout);
                Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.bg_layout)");
                LinearLayout linearLayout = (LinearLayout) findViewById11;
                this.bgLayout = linearLayout;
                // The background panel starts hidden, and GONE keeps it out of layout until
                // something makes it visible.
                linearLayout.setVisibility(View.GONE);
                View findViewById12 = findViewById(R.id.layoutforsaving);
                Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById<FrameLayout>(R.id.layoutforsaving)");
                this.savingLayout = (FrameLayout) findViewById12;
                // Icons are squared to a fourteenth of PhotoStore.screenWidth with integer division, so
                // 1080 gives 77.
                int i = PhotoStore.screenWidth / 14;
                // Each icon gets the same i by i square, assigned through LayoutParams before the
                // first layout pass, so no requestLayout call is needed here; changing these sizes
                // after the screen is shown would need one.
                ImageView imageView = this.opacityIcon;
                if (imageView != null) {
                    imageView.getLayoutParams().width = i;
                    ImageView imageView2 = this.opacityIcon;
                    if (imageView2 != null) {
                        imageView2.getLayoutParams().height = i;
                        ImageView imageView3 = this.bgIcon;
                        if (imageView3 != null) {
                            imageView3.getLayoutParams().width = i;
                            ImageView imageView4 = this.bgIcon;
                            if (imageView4 != null) {
                                imageView4.getLayoutParams().height = i;
                                ImageView imageView5 = this.photoIcon;
                                if (imageView5 != null) {
                                    imageView5.getLayoutParams().width = i;
                                    ImageView imageView6 = this.photoIcon;
                                    if (imageView6 != null) {
                                        imageView6.getLayoutParams().height = i;
                                        ImageView imageView7 = this.nextIcon;
                                        if (imageView7 != null) {
                                            imageView7.getLayoutParams().width = i;
                                            ImageView imageView8 = this.nextIcon;
                                            if (imageView8 != null) {
                                                imageView8.getLayoutParams().height = i;
                                                // Initial background and the cached photo; failures here are ignored
                                                try {
                                                    // This inner try makes the starting look
                                                    // best-effort. An exception from any step inside
                                                    // skips only the rest of this block; for example, a
                                                    // failure setting the background leaves the progress
                                                    // at its default and the photo without its image and
                                                    // alpha. The recycler, buttons and seek bar below
                                                    // are still set up.
                                                    ImageView imageView9 = this.bgView;
                                                    if (imageView9 != null) {
                                                        imageView9.setBackgroundResource(R.drawable.bg_01);
                                                        SeekBar seekBar = this.opacitySeekBar;
                                                        if (seekBar != null) {
                                                            // Progress 25 is set before setMax(50) further down;
                                                            // being within 50, it is kept when the max changes,
                                                            // whereas a value above the new max would be
                                                            // clamped.
                                                            seekBar.setProgress(25);
                                                            ImageView imageView10 = this.photoView;
                                                            if (imageView10 != null) {
                                                                // The path form of BitmapDrawable decodes the file
                                                                // at cacheDir/photo.png, and the image is set as the
                                                                // view's background, not its source drawable.
                                                                imageView10.setBackground(new BitmapDrawable(getResources(), getCacheDir().getAbsolutePath() + "/photo.png"));
                                                                ImageView imageView11 = this.photoView;
                                                                if (imageView11 != null) {
                                                                    SeekBar seekBar2 = this.opacitySeekBar;
                                                                    if (seekBar2 != null) {
                                                                        // The initial alpha is progress / 100 + 0.25, so
                                                                        // progress 25 gives 0.5; across the 0 to 50 range
                                                                        // set below, this formula spans 0.25 to 0.75.
                                                                        imageView11.setAlpha(((float) seekBar2.getProgress()) / 100.0f + 0.25f);
                                                                    } else {
                                                                        // opacitySeekBar was assigned a checked non-null
                                                                        // view earlier, so this branch runs only if the
                                                                        // field were null here; its exception is swallowed
                                                                        // by the inner catch.
                                                                        Intrinsics.throwUninitializedPropertyAccessException("opacitySeekbar");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("photo");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("photo");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("opacitySeekbar");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("bg");
                                                        throw null;
                                                    }
                                                } catch (Exception unused) {
                                                }
                                                // Setup resumes here whether or not the inner block
                                                // above failed.
                                                RecyclerView recyclerView = this.bgRecyclerView;
                                                if (recyclerView != null) {
                                                    // One span with HORIZONTAL orientation lays the
                                                    // backgrounds out in a single sideways-scrolling
                                                    // row, not reversed.
                                                    recyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
                                                    RecyclerView recyclerView2 = this.bgRecyclerView;
                                                    if (recyclerView2 != null) {
                                                        // The adapter gets this activity's TransparentModel.
                                                        // The four buttons wired next share the
                                                        // TransparentClickListener class and differ only in
                                                        // the index 0 to 3 passed with each; their lookups
                                                        // are not null-checked, so a missing id throws into
                                                        // the outer catch.
                                                        recyclerView2.setAdapter(new BackgroundAdapter(this, this.transparentModel));
                                                        ((LinearLayout) findViewById(R.id.bg_btn)).setOnClickListener(new TransparentClickListener(this, 0));
                                                        ((LinearLayout) findViewById(R.id.photoBtn)).setOnClickListener(new TransparentClickListener(this, 1));
                                                        ((LinearLayout) findViewById(R.id.opacityBtn)).setOnClickListener(new TransparentClickListener(this, 2));
                                                        ((LinearLayout) findViewById(R.id.nextBtn)).setOnClickListener(new TransparentClickListener(this, 3));
                                                        SeekBar seekBar3 = this.opacitySeekBar;
                                                        if (seekBar3 != null) {
                                                            // A max of 50 narrows the range the user can drag
                                                            // through; with the alpha formula above, progress 50
                                                            // would give 0.75.
                                                            seekBar3.setMax(50);
                                                            SeekBar seekBar4 = this.opacitySeekBar;
                                                            if (seekBar4 != null) {
                                                                // The listener is attached after progress and max
                                                                // are set, so those initial changes fire no
                                                                // callbacks.
                                                                seekBar4.setOnSeekBarChangeListener(new SeekChangeListener(this, 4));
                                                                ColorMatrix colorMatrix = new ColorMatrix();
                                                                // A scale of 1.2 on red, green and blue with alpha
                                                                // left at 1.0 brightens the photo by 20 percent.
                                                                // Results are clamped, so a channel of 200 becomes
                                                                // 240 and one of 220 becomes 255 rather than 264.
                                                                colorMatrix.setScale(1.2f, 1.2f, 1.2f, 1.0f);
                                                                ImageView imageView12 = this.photoView;
                                                                if (imageView12 != null) {
                                                                    // Any earlier filter is cleared before this one is
                                                                    // applied, so the photo ends with exactly this
                                                                    // colour filter.
                                                                    imageView12.clearColorFilter();
                                                                    ImageView imageView13 = this.photoView;
                                                                    if (imageView13 != null) {
                                                                        imageView13.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                                                                        // A null bundle marks a first launch rather than a
                                                                        // recreation such as a rotation, so the picker opens
                                                                        // only once.
                                                                        if (bundle == null) {
                                                                        pickPhoto();
                                                                        }
                                                                        return;
                                                                    }
                                                                    // photoView was assigned a checked view earlier, so
                                                                    // this branch runs only if the field were null here;
                                                                    // the outer catch then reports the exception.
                                                                    Intrinsics.throwUninitializedPropertyAccessException("photo");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("photo");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("opacitySeekbar");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("opacitySeekbar");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("nextIcon");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("nextIcon");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("photoIcon");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("photoIcon");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("bgIcon");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bgIcon");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("opacityIcon");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("opacityIcon");
                throw null;
            }
            // Reached only if adContainerView were null right after being assigned a checked view;
            // the exception goes to the outer catch like any other setup failure.
            Intrinsics.throwUninitializedPropertyAccessException("adContainerView");
            throw null;
        } catch (Exception e) {
            // Report the failure asynchronously; reporting errors are ignored
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            // Once here, every step after the failing one was skipped, pickPhoto included, and the
            // activity stays open with whatever had already been bound; nothing is rethrown.
            try {
                // The first argument is a fixed tag string that groups reports by where they came
                // from, and the second is the full stack trace text.
                new ErrorReportTask().execute("PhotoOnPhotoActivity-onCreate()", stackTrace);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Opens the system picker for any image type; the result goes to the TransparentResultCallback
     * registered with index 0.
     */
    public final void pickPhoto() {
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) combined with
            // FLAG_GRANT_WRITE_URI_PERMISSION (2).
            intent.addFlags(3);
            // launch throws ActivityNotFoundException when no app handles ACTION_PICK for images;
            // the catch only reports it, so the screen stays open with no photo chosen.
            this.pickPhotoLauncher.launch(intent);
        } catch (Exception e) {
            String stackTrace = ExceptionsKt.stackTraceToString(e);
            try {
                // The tag names the picker method, so these reports can be told apart from those
                // of onCreate.
                new ErrorReportTask().execute("PhotoOnPhotoActivity-selectPhoto()", stackTrace);
            } catch (Exception e2) {
            }
        }
    }
}
