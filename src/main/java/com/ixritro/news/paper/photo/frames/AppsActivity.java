/*
 * Shows a three-column grid of apps fed by an AppsController bound to this activity, and makes the
 * back button close the screen. Any failure while building the layout in onCreate is caught and
 * sent as an error report tagged with the method name. The back handler is registered afterwards
 * either way.
 */
package com.ixritro.news.paper.photo.frames;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.AppsAdapter;
import common.AppsController;
import app.frames.ErrorReportTask;

import androidx.appcompat.app.AppCompatActivity;


import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppsActivity
  extends AppCompatActivity
{
  /**
   * Created together with the activity and handed to the adapter in onCreate, so the activity and
   * the adapter share this one instance.
   */
  public final AppsController appsController = new AppsController(this);
  public RecyclerView appsRecyclerView;
  
  public final void registerBackHandler()
  {
    // The callback is registered with this activity as its lifecycle owner, so it is removed when
    // the activity is destroyed. Passing true enables it at once.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        finish();
      }
    });
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      setContentView(R.layout.activity_apps);
      View view = findViewById(R.id.app_recyclerview);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.app_recyclerview)");
      appsRecyclerView = ((RecyclerView)view);
      appsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
      RecyclerView recyclerView = appsRecyclerView;
      if (recyclerView == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("appsRecyclerView");
        throw null;
      }
      recyclerView.setAdapter(new AppsAdapter(this, appsController));
    }
    catch (Exception e)
    {
      String stackTrace = ExceptionsKt.stackTraceToString(e);
      // Report the failure in the background
      try
      {
        new ErrorReportTask().execute("AppsActivity-onCreate()", stackTrace);
      }
      catch (Exception reportError)
      {
      }
    }
    finally
    {
      // This runs in finally, so back still closes the screen even when the layout or adapter
      // setup above threw.
      registerBackHandler();
    }
  }
}
