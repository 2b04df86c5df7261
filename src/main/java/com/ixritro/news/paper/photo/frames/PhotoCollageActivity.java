/*
 * Sets up the collage editor and then asks the user to pick several photos. The editor has a
 * banner ad sized to the window width, a blurred background image, a horizontal list of
 * backgrounds, a blur slider and a sticker canvas. Picked photos come back through
 * pickPhotosLauncher to a CollageResultCallback. createRoundedPhoto turns a bitmap into a scaled,
 * rounded tile with a white border. The four bottom buttons share CollageClickListener and the
 * slider uses SeekChangeListener; each listener gets this activity plus an index. Failures in
 * onCreate and selectPhotos are caught and reported through ErrorReportTask with the method name
 * as the tag.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import com.ixritro.stickerview.StickerView;

import common.BackgroundAdapter;
import common.BackgroundSelector;
import common.CollageClickListener;
import app.frames.ErrorReportTask;
import common.ScreenSize;
import common.SeekChangeListener;

import androidx.appcompat.app.AppCompatActivity;



import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.ExceptionsKt;
import app.frames.PhotoStore;
import common.CollageResultCallback;

public final class PhotoCollageActivity
  extends AppCompatActivity
{
  public static final int initialIndex;

  static
  {
    initialIndex = 0;
  }

  // Scales the photo down to the screen width and clips it to a rounded rectangle with a white border
  public final Bitmap createRoundedPhoto(Bitmap bitmap)
  {
    // This is an integer divisor that is always at least 1. For example, a 2160 px photo on a 1080
    // px screen gives 2160/1080+1 = 3, so the width becomes 720. A 1000 px photo gives 1, so it
    // stays unchanged. A photo exactly 1080 px wide gives 2, so it becomes 540.
    // PhotoStore.screenWidth must be non-zero, or the integer division throws.
    int scale = bitmap.getWidth() / PhotoStore.screenWidth + 1;
    // Both sides are divided by the same integer, so the aspect ratio is kept except for
    // truncation. For example, a 2160x1620 photo with scale 3 becomes 720x540.
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, true);
    Intrinsics.checkNotNullExpressionValue(scaledBitmap, "createScaledBitmap(bitma\u2026/a,bitmap1.height/a,true)");
    Bitmap output = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Intrinsics.checkNotNullExpressionValue(output, "createBitmap(photoBitmap\u2026 Bitmap.Config.ARGB_8888)");
    Bitmap result;
    try
    {
      // Drawing happens on a mutable ARGB copy. If making the copy throws, the blank output bitmap
      // is returned in place of the photo.
      result = output.copy(Bitmap.Config.ARGB_8888, true);
      Intrinsics.checkNotNullExpressionValue(result, "output.copy(Bitmap.Config.ARGB_8888, true)");
    }
    catch (Exception e)
    {
      return output;
    }
    try
    {
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
      RectF rectF = new RectF(rect);
      paint.setAntiAlias(true);
      // Clears the canvas to fully transparent, so the corners outside the rounded rectangle stay
      // see-through.
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(Color.parseColor("#FFFFFFFF"));
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      // Fills the rounded rectangle with opaque white, with corner radius 25 px. This shape only
      // serves as the alpha mask for the next draw.
      canvas.drawRoundRect(rectF, 25.0F, 25.0F, paint);
      // SRC_IN keeps photo pixels only where the white shape already has alpha, so the photo takes
      // the rounded outline. The 2 px blur mask softens that edge.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      paint.setMaskFilter(new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.NORMAL));
      canvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, paint);
      // The border reuses the same paint, so SRC_IN and the blur still apply. The 10 px stroke is
      // centred on rectF, so the half that falls outside the bitmap is clipped.
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(-1);
      paint.setStrokeWidth(10.0F);
      canvas.drawRoundRect(rectF, 25.0F, 25.0F, paint);
      return result;
    }
    catch (Exception e)
    {
      // If drawing fails partway, the partly drawn result is returned rather than nothing.
      return result;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      setContentView(R.layout.activity_photocollage);
      // The banner is created in code and added to ad_view_container first; its unit id, size and
      // request are set afterwards.
      View view = findViewById(R.id.ad_view_container);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ad_view_container)");
      adContainerView = ((FrameLayout)view);
      AdView adView = new AdView(this);
      ViewGroup container = adContainerView;
      if (container == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("adContainerView");
        throw null;
      }
      container.addView(adView);
      adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      int sdkInt = Build.VERSION.SDK_INT;
      int width;
      // On API 30 and later the current window bounds give the width. Older versions use the
      // display metrics width instead.
      if (sdkInt >= 30)
      {
        WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
        Intrinsics.checkNotNullExpressionValue(windowMetrics, "this.windowManager.currentWindowMetrics");
        width = windowMetrics.getBounds().width();
      }
      else
      {
        width = displayMetrics.widthPixels;
      }
      // Adaptive banners take their width in dp, which is pixels divided by density. For example,
      // 1080 px at density 2.75 gives 392.7, which truncates to 392 dp.
      adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / displayMetrics.density)));
      adView.loadAd(new AdRequest.Builder().build());
      view = findViewById(R.id.bg);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bg)");
      backgroundView = ((ImageView)view);
      view = findViewById(R.id.bgRecyclerView);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bgRecyclerView)");
      bgRecyclerView = ((RecyclerView)view);
      view = findViewById(R.id.bg_layout);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bg_layout)");
      bgLayout = ((LinearLayout)view);
      // 8 is View.GONE, so both the background panel and the blur panel start hidden.
      bgLayout.setVisibility(8);
      view = findViewById(R.id.blur_Layout);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById<LinearLayout>(R.id.blur_Layout)");
      blurLayout = ((LinearLayout)view);
      blurLayout.setVisibility(8);
      view = findViewById(R.id.blurseekbar);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById<SeekBar>(R.id.blurseekbar)");
      blurSeekbar = ((SeekBar)view);
      view = findViewById(R.id.sticker_view);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.sticker_view)");
      stickerView = ((StickerView)view);
      stickerView.resetSelection();
      view = findViewById(R.id.layout_saving);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.layout_saving)");
      savingLayout = ((FrameLayout)view);
      // Each of the four toolbar icons is made a square one tenth of the screen width, for example
      // 108 px on a 1080 px screen. PhotoStore.screenWidth must already be set.
      int iconSize = PhotoStore.screenWidth / 10;
      View icon = (ImageView)findViewById(R.id.photo_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      icon = (ImageView)findViewById(R.id.bg_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      icon = (ImageView)findViewById(R.id.blur_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      icon = (ImageView)findViewById(R.id.next_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      ProgressBar progressBar = blurSeekbar;
      if (progressBar == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
        throw null;
      }
      // The starting blur radius is 15. It is set while the default max of 100 still applies, and
      // the later setMax(25) keeps it in range.
      progressBar.setProgress(15);
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_01);
      Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(resources,R.drawable.bg_01)");
      // The default background is kept unblurred in backgroundBitmap; only the view shows a
      // blurred version.
      backgroundBitmap = bitmap;
      // On API 31 and later the view itself is blurred with a RenderEffect, using the slider value
      // for both radii, so the bitmap is attached unchanged. Older versions instead attach a
      // blurred copy made by ScreenSize.blurBitmap.
      if (sdkInt >= 31)
      {
        View background = backgroundView;
        if (background == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bg");
          throw null;
        }
        Resources resources = getResources();
        Bitmap bgBitmap = backgroundBitmap;
        if (bgBitmap == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
          throw null;
        }
        background.setBackground(new BitmapDrawable(resources, bgBitmap));
        ImageView blurTarget = backgroundView;
        if (blurTarget == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bg");
          throw null;
        }
        ProgressBar radiusXBar = blurSeekbar;
        if (radiusXBar == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
          throw null;
        }
        float radiusX = radiusXBar.getProgress();
        ProgressBar radiusYBar = blurSeekbar;
        if (radiusYBar == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
          throw null;
        }
        blurTarget.setRenderEffect(RenderEffect.createBlurEffect(radiusX, radiusYBar.getProgress(), Shader.TileMode.CLAMP));
      }
      else
      {
        View background = backgroundView;
        if (background == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bg");
          throw null;
        }
        Resources resources = getResources();
        Bitmap bgBitmap = backgroundBitmap;
        if (bgBitmap == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
          throw null;
        }
        ProgressBar radiusBar = blurSeekbar;
        if (radiusBar == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
          throw null;
        }
        Bitmap blurredBitmap = ScreenSize.blurBitmap(this, bgBitmap, radiusBar.getProgress());
        background.setBackground(new BitmapDrawable(resources, blurredBitmap));
      }
      RecyclerView recyclerView = bgRecyclerView;
      if (recyclerView == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
        throw null;
      }
      // The list is one row that scrolls horizontally.
      recyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
      RecyclerView adapterTarget = bgRecyclerView;
      if (adapterTarget == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("bgRecyclerView");
        throw null;
      }
      BackgroundSelector selector = bgSelector;
      // The adapter receives bgSelector, which the constructor built with this activity. The four
      // buttons that follow share CollageClickListener and are told apart only by the indexes 0 to
      // 3.
      adapterTarget.setAdapter(new BackgroundAdapter(this, selector));
      ((LinearLayout)findViewById(R.id.photo_btn)).setOnClickListener(new CollageClickListener(this, 0));
      ((LinearLayout)findViewById(R.id.bg_btn)).setOnClickListener(new CollageClickListener(this, 1));
      ((LinearLayout)findViewById(R.id.blur_btn)).setOnClickListener(new CollageClickListener(this, 2));
      ((LinearLayout)findViewById(R.id.next_btn)).setOnClickListener(new CollageClickListener(this, 3));
      ProgressBar maxBar = blurSeekbar;
      if (maxBar == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
        throw null;
      }
      // The blur radius is capped at 25. setMin exists only from API 26, so from there the slider
      // cannot go below 1, while older versions keep a minimum of 0.
      maxBar.setMax(25);
      if (sdkInt >= 26)
      {
        SeekBar minBar = blurSeekbar;
        if (minBar == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
          throw null;
        }
        minBar.setMin(1);
      }
      SeekBar seekBar = blurSeekbar;
      if (seekBar == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("blurSeekbar");
        throw null;
      }
      // The same listener class gets index 0 here and index 1 in PhotoFrameActivity.
      seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this, 0));
      // The picker opens only on a fresh start. After recreation, such as a rotation,
      // savedInstanceState is non-null and the picker is skipped.
      if (savedInstanceState == null) {
      selectPhotos();
      }
    }
    catch (Exception e)
    {
      // The stack trace is sent with a tag that names the method. Any failure to send is
      // swallowed, so onCreate does not throw from here.
      String stackTrace = ExceptionsKt.stackTraceToString(e);
      // Report the failure in the background
      try
      {
        new ErrorReportTask().execute("PhotoCollageActivity-onCreate()", stackTrace);
      }
      catch (Exception reportError)
      {
      }
    }
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    try
    {
      // Each time the screen comes back to the foreground, editing mode is turned off and the
      // selection is cleared. Any exception here, including the uninitialized-field ones below, is
      // silently dropped.
      StickerView sticker = stickerView;
      if (sticker != null)
      {
        sticker.editing = false;
        sticker.invalidate();
        sticker = stickerView;
        if (sticker != null)
        {
          sticker.resetSelection();
        }
        else
        {
          Intrinsics.throwUninitializedPropertyAccessException("stickerview");
          throw null;
        }
      }
      else
      {
        Intrinsics.throwUninitializedPropertyAccessException("stickerview");
        throw null;
      }
    }
    catch (Exception e)
    {
    }
  }

  public final void selectPhotos()
  {
    try
    {
      // The flag 1 is Toast.LENGTH_LONG.
      Toast.makeText(this, getText(R.string.img_count_info), 1).show();
      // GET_CONTENT with ALLOW_MULTIPLE lets the user choose several images. Flag 3 combines the
      // read and write URI permission grants.
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.setType("image/*");
      intent.addFlags(3);
      intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
      // The result arrives in the CollageResultCallback registered in the constructor.
      pickPhotosLauncher.launch(intent);
    }
    catch (Exception e)
    {
      String stackTrace = ExceptionsKt.stackTraceToString(e);
      // Report the failure in the background
      try
      {
        new ErrorReportTask().execute("PhotoCollageActivity-selectPhotos()", stackTrace);
      }
      catch (Exception reportError)
      {
      }
    }
  }

  public PhotoCollageActivity()
  {
    // registerForActivityResult must be called before the activity is started, so the launcher is
    // registered here. Being final, it exists before onCreate or selectPhotos use it.
    pickPhotosLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CollageResultCallback(this));
    bgSelector = new BackgroundSelector(this);
  }

  public final BackgroundSelector bgSelector;

  public FrameLayout adContainerView;
  public ImageView backgroundView;
  /**
   * Holds the unblurred source, set in onCreate from bg_01.
   */
  public Bitmap backgroundBitmap;
  public RecyclerView bgRecyclerView;
  public LinearLayout bgLayout;
  public LinearLayout blurLayout;
  public SeekBar blurSeekbar;
  public StickerView stickerView;

  public FrameLayout savingLayout;
  public final ActivityResultLauncher<Intent> pickPhotosLauncher;
}
