/*
 * Sets up the photo-frame editor and then opens the gallery to pick a single photo. The editor has
 * a banner ad sized to the window width, a photo view driven by a touch listener, a frame image, a
 * horizontal frame list, a brightness slider and four toolbar buttons. One FrameSelector instance
 * is shared by the frame adapter and the PhotoTouchListener. The touch listener's matrices are
 * static fields that onCreate replaces. Two launchers registered in the constructor send their
 * results to PickResultCallback, with index 0 for pickPhotoLauncher and 1 for pickFrameLauncher.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.graphics.Matrix;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import common.BackgroundAdapter;
import app.frames.ErrorReportTask;
import common.FrameClickListener;
import common.FrameSelector;
import common.PhotoTouchListener;
import common.PickResultCallback;
import common.ScreenSize;
import common.SeekChangeListener;

import androidx.appcompat.app.AppCompatActivity;


import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.ExceptionsKt;
import app.frames.PhotoStore;

public final class PhotoFrameActivity
  extends AppCompatActivity
{
  public static final int initialIndex;

  static
  {
    initialIndex = 0;
  }
  
  public final void selectPhoto()
  {
    try
    {
      // ACTION_PICK returns a single image, unlike the multi-select GET_CONTENT on the collage
      // screen. Flag 3 grants read and write URI permission.
      Intent intent = new Intent("android.intent.action.PICK");
      intent.setType("image/*");
      intent.addFlags(3);
      // The result goes to PickResultCallback with index 0.
      pickPhotoLauncher.launch(intent);
    }
    catch (Exception e)
    {
      String stackTrace = ExceptionsKt.stackTraceToString(e);
      // Report the failure in the background
      try
      {
        new ErrorReportTask().execute("PhotoMixActivity-selectPhoto()", stackTrace);
      }
      catch (Exception reportError)
      {
      }
    }
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // This is read before super.onCreate, which is fine because the field initializer already ran
    // while the object was being built.
    FrameSelector photoFrameListener = this.photoFrameListener;
    super.onCreate(savedInstanceState);
    try
    {
      setContentView(R.layout.activity_photoframe);
      View view = findViewById(R.id.ad_view_container);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ad_view_container)");
      adContainerView = ((FrameLayout)view);
      AdView adView = new AdView(this);
      ViewGroup viewGroup = adContainerView;
      if (viewGroup == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("adContainerView");
        throw null;
      }
      viewGroup.addView(adView);
      adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      int width;
      if (Build.VERSION.SDK_INT >= 30)
      {
        WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
        Intrinsics.checkNotNullExpressionValue(windowMetrics, "this.windowManager.currentWindowMetrics");
        width = windowMetrics.getBounds().width();
      }
      else
      {
        width = displayMetrics.widthPixels;
      }
      // Same conversion as on the collage screen: window width in pixels divided by density gives
      // the dp width the banner expects.
      adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / displayMetrics.density)));
      adView.loadAd(new AdRequest.Builder().build());
      view = findViewById(R.id.photo);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.photo)");
      photoView = (ImageView)view;
      view = findViewById(R.id.frame);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.frame)");
      frameView = ((ImageView)view);
      view = findViewById(R.id.frameRecyclerView);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.frameRecyclerView)");
      frameRecyclerView = ((RecyclerView)view);
      view = findViewById(R.id.frame_layout);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.frame_layout)");
      frameLayout = ((LinearLayout)view);
      // 8 is View.GONE, so both the frame panel and the brightness panel start hidden.
      frameLayout.setVisibility(8);
      view = findViewById(R.id.bright_layout);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bright_layout)");
      brightLayout = ((LinearLayout)view);
      brightLayout.setVisibility(8);
      view = findViewById(R.id.bright_seekbar);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bright_seekbar)");
      brightSeekBar = ((SeekBar)view);
      view = findViewById(R.id.layout_saving);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.layout_saving)");
      savingLayout = ((FrameLayout)view);
      // Each of the four toolbar icons is a square one tenth of the screen width, for example 108
      // px when screenWidth is 1080.
      int iconSize = PhotoStore.screenWidth / 10;
      View icon = (ImageView)findViewById(R.id.photo_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      icon = (ImageView)findViewById(R.id.frame_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      icon = (ImageView)findViewById(R.id.bright_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      icon = (ImageView)findViewById(R.id.next_icon);
      icon.getLayoutParams().width = iconSize;
      icon.getLayoutParams().height = iconSize;
      View frame = frameView;
      if (frame == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("frame");
        throw null;
      }
      // The frame view starts with frame_01 as its background image.
      frame.setBackgroundResource(R.drawable.frame_01);
      RecyclerView recyclerView = frameRecyclerView;
      if (recyclerView == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("frameRecyclerView");
        throw null;
      }
      recyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
      RecyclerView adapterTarget = frameRecyclerView;
      if (adapterTarget == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("frameRecyclerView");
        throw null;
      }
      // This is the same adapter class the collage screen uses, given this screen's FrameSelector
      // instead.
      adapterTarget.setAdapter(new BackgroundAdapter(this, photoFrameListener));
      touchPhotoFrame = new PhotoTouchListener(this, photoFrameListener);
      // These matrices are static and shared by every PhotoTouchListener. Replacing them here
      // means each new screen starts from identity transforms instead of the previous screen's.
      PhotoTouchListener.matrix = new Matrix();
      PhotoTouchListener.savedMatrix = new Matrix();
      View photo = photoView;
      if (photo == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("photo");
        throw null;
      }
      PhotoTouchListener touchListener = touchPhotoFrame;
      if (touchListener == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("touchPhotoFrame");
        throw null;
      }
      photo.setOnTouchListener(touchListener);
      ((LinearLayout)findViewById(R.id.frame_btn)).setOnClickListener(new FrameClickListener(this, 0));
      ((LinearLayout)findViewById(R.id.bright_btn)).setOnClickListener(new FrameClickListener(this, 1));
      ((LinearLayout)findViewById(R.id.photo_btn)).setOnClickListener(new FrameClickListener(this, 2));
      ((LinearLayout)findViewById(R.id.next_btn)).setOnClickListener(new FrameClickListener(this, 3));
      ProgressBar progressBar = brightSeekBar;
      if (progressBar == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
        throw null;
      }
      // The starting value of 25 is set under the default max of 100, so the later setMax(100)
      // leaves it unchanged.
      progressBar.setProgress(25);
      ProgressBar maxBar = brightSeekBar;
      if (maxBar == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
        throw null;
      }
      maxBar.setMax(100);
      SeekBar seekBar = brightSeekBar;
      if (seekBar == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("brightSeekBar");
        throw null;
      }
      // The listener gets index 1 here, while the collage screen passes 0.
      seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this, 1));
      // The gallery opens only on a fresh start, not after the activity is recreated with saved
      // state.
      if (savedInstanceState == null) {
      selectPhoto();
      }
    }
    catch (Exception e)
    {
      String stackTrace = ExceptionsKt.stackTraceToString(e);
      // Report the failure in the background
      try
      {
        // The report is sent with a tag and the stack trace. A failure to send is ignored, so
        // onCreate does not throw from here.
        new ErrorReportTask().execute("PhotoMixActivity-onCreate()", stackTrace);
      }
      catch (Exception reportError)
      {
      }
    }
  }

  public PhotoFrameActivity()
  {
    // Both launchers must be registered before the activity starts. The index tells the shared
    // callback class which launcher returned.
    pickPhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultCallback(this, 0));
    pickFrameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultCallback(this, 1));
  }

  /**
   * Field initializers run before the constructor body and onCreate, so this selector exists by
   * the time either uses it.
   */
  public final FrameSelector photoFrameListener = new FrameSelector(this);
  public ImageView photoView;
  public SeekBar brightSeekBar;
  public ImageView frameView;
  public RecyclerView frameRecyclerView;
  public LinearLayout frameLayout;
  public LinearLayout brightLayout;
  public FrameLayout savingLayout;
  /**
   * Created in onCreate with the shared FrameSelector and attached to photoView.
   */
  public PhotoTouchListener touchPhotoFrame;
  public FrameLayout adContainerView;
  public final ActivityResultLauncher<Intent> pickPhotoLauncher;
  public final ActivityResultLauncher<Intent> pickFrameLauncher;
}
