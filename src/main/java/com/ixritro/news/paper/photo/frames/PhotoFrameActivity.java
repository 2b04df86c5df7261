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

import androidx.activity.result.f_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b_2;

import common.BackgroundAdapter;
import common.ErrorReport;
import common.ErrorReportTask;
import common.FrameClickListener;
import common.FrameSelector;
import common.PhotoTouchListener;
import common.PickResultCallback;
import common.ScreenSize;
import common.SeekChangeListener;

import e.n_2;

import i8.w_2;

import k7.k_2;

import r3.e_2;
import r3.g_2;
import r3.h_2;
import r3.j_2;

import s7.c_2;

/**
 * Editor for a single photo shown with a frame. The photo responds to touch, and a seek bar sets
 * brightness. It opens the photo picker as the last step of onCreate.
 */
public final class PhotoFrameActivity
  extends n_2
{
  public static final int initialIndex;

  static
  {
    initialIndex = 0;
  }
  
  public final void selectPhoto2()
  {
    try
    {
      // ACTION_PICK for one image. Flags 3 grant read and write access to the returned URI.
      Intent intent = new Intent("android.intent.action.PICK");
      intent.setType("image/*");
      intent.addFlags(3);
      pickPhotoLauncher.w(intent);
    }
    catch (Exception e)
    {
      String stackTrace = k_2.y0(e);
      // Report the failure in the background
      try
      {
        i8.i0_2 scope = i8.i0_2.y;
        w_2 deferred = c_2.b(scope, new ErrorReport("PhotoMixActivity-selectPhoto()", this, stackTrace, null));
        c_2.m(scope, k8.n_2.a, new ErrorReportTask(deferred, null), 2);
      }
      catch (Exception reportError)
      {
      }
    }
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // The field is initialised at construction, so it is already set before super.onCreate.
    FrameSelector photoFrameListener = this.photoFrameListener;
    super.onCreate(savedInstanceState);
    try
    {
      setContentView(R.layout.activity_photoframe);
      View view = findViewById(R.id.ad_view_container);
      k_2.l(view, "findViewById(R.id.ad_view_container)");
      adContainerView = ((FrameLayout)view);
      j_2 adView = new h_2(this);
      ViewGroup viewGroup = adContainerView;
      if (viewGroup == null)
      {
        k_2.A0("adContainerView");
        throw null;
      }
      viewGroup.addView(adView);
      adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      int width;
      if (Build.VERSION.SDK_INT >= 30)
      {
        WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
        k_2.l(windowMetrics, "this.windowManager.currentWindowMetrics");
        width = windowMetrics.getBounds().width();
      }
      else
      {
        width = displayMetrics.widthPixels;
      }
      // Pixels are converted to dp for the banner. For example, 1080 px at density 2.625 gives 411
      // dp.
      adView.setAdSize(g_2.a(this, (int) (width / displayMetrics.density)));
      e_2 requestBuilder = new e_2();
      adView.a(new r3.f_2(requestBuilder));
      view = findViewById(R.id.photo);
      k_2.l(view, "findViewById(R.id.photo)");
      photoView = (ImageView)view;
      view = findViewById(R.id.frame);
      k_2.l(view, "findViewById(R.id.frame)");
      frameView = ((ImageView)view);
      view = findViewById(R.id.frameRecyclerView);
      k_2.l(view, "findViewById(R.id.frameRecyclerView)");
      frameRecyclerView = ((RecyclerView)view);
      view = findViewById(R.id.frame_layout);
      k_2.l(view, "findViewById(R.id.frame_layout)");
      frameLayout = ((LinearLayout)view);
      // 8 is View.GONE, so the frame and brightness panels start hidden.
      frameLayout.setVisibility(8);
      view = findViewById(R.id.bright_layout);
      k_2.l(view, "findViewById(R.id.bright_layout)");
      brightLayout = ((LinearLayout)view);
      brightLayout.setVisibility(8);
      view = findViewById(R.id.bright_seekbar);
      k_2.l(view, "findViewById(R.id.bright_seekbar)");
      brightSeekBar = ((SeekBar)view);
      view = findViewById(R.id.layout_saving);
      k_2.l(view, "findViewById(R.id.layout_saving)");
      savingLayout = ((FrameLayout)view);
      // Each square icon is a tenth of the screen width.
      int iconSize = ScreenSize.screenWidth / 10;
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
        k_2.A0("frame");
        throw null;
      }
      // frame_01 is shown until another frame is chosen.
      frame.setBackgroundResource(R.drawable.frame_01);
      RecyclerView recyclerView = frameRecyclerView;
      if (recyclerView == null)
      {
        k_2.A0("frameRecyclerView");
        throw null;
      }
      recyclerView.setLayoutManager(new GridLayoutManager());
      RecyclerView adapterTarget = frameRecyclerView;
      if (adapterTarget == null)
      {
        k_2.A0("frameRecyclerView");
        throw null;
      }
      // The frame list and the touch listener share one FrameSelector instance.
      adapterTarget.setAdapter(new BackgroundAdapter(this, photoFrameListener));
      touchPhotoFrame = new PhotoTouchListener(this, photoFrameListener);
      // These matrices are static on PhotoTouchListener. They are replaced on every onCreate, so a
      // recreated activity starts from a fresh transform rather than the previous one.
      PhotoTouchListener.matrix = new Matrix();
      PhotoTouchListener.savedMatrix = new Matrix();
      View photo = photoView;
      if (photo == null)
      {
        k_2.A0("photo");
        throw null;
      }
      PhotoTouchListener touchListener = touchPhotoFrame;
      if (touchListener == null)
      {
        k_2.A0("touchPhotoFrame");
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
        k_2.A0("brightSeekBar");
        throw null;
      }
      // The brightness starts at 25 of 100. Since SeekBar's default max is already 100, the order
      // of these two calls does not matter.
      progressBar.setProgress(25);
      ProgressBar maxBar = brightSeekBar;
      if (maxBar == null)
      {
        k_2.A0("brightSeekBar");
        throw null;
      }
      maxBar.setMax(100);
      SeekBar seekBar = brightSeekBar;
      if (seekBar == null)
      {
        k_2.A0("brightSeekBar");
        throw null;
      }
      seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this, 1));
      // The picker is opened only after all views and listeners above are set.
      selectPhoto2();
    }
    catch (Exception e)
    {
      String stackTrace = k_2.y0(e);
      // Report the failure in the background
      try
      {
        i8.i0_2 scope = i8.i0_2.y;
        w_2 deferred = c_2.b(scope, new ErrorReport("PhotoMixActivity-onCreate()", this, stackTrace, null));
        c_2.m(scope, k8.n_2.a, new ErrorReportTask(deferred, null), 2);
      }
      catch (Exception reportError)
      {
      }
    }
  }

  public PhotoFrameActivity()
  {
    b_2 photoContract = new b_2();
    // Both launchers share one callback type, told apart by index: 0 is used for photo picks and 1
    // for frame picks.
    pickPhotoLauncher = l(new PickResultCallback(this, 0), photoContract);
    b_2 frameContract = new b_2();
    pickFrameLauncher = l(new PickResultCallback(this, 1), frameContract);
  }

  public final FrameSelector photoFrameListener = new FrameSelector(this);
  public ImageView photoView;
  public SeekBar brightSeekBar;
  public ImageView frameView;
  public RecyclerView frameRecyclerView;
  public LinearLayout frameLayout;
  public LinearLayout brightLayout;
  public FrameLayout savingLayout;
  public PhotoTouchListener touchPhotoFrame;
  public FrameLayout adContainerView;
  public final f_2 pickPhotoLauncher;
  public final f_2 pickFrameLauncher;
}
