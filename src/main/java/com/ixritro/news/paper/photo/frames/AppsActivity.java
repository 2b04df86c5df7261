package com.ixritro.news.paper.photo.frames;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.f0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AppsAdapter;
import common.AppsController;
import common.ErrorReport;
import common.ErrorReportTask;

import e.n_2;

import i8.i0_2;
import i8.w_2;

import s7.c_2;

/**
 * Screen that lists apps in a grid. A setup failure is reported in the background instead of
 * leaving onCreate by an exception.
 */
public final class AppsActivity
  extends n_2
{
  public final AppsController appsController = new AppsController(this);
  public RecyclerView appsRecyclerView;
  
  public final void registerBackHandler()
  {
    k().a(this, new f0_2(this, 1));
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      setContentView(R.layout.activity_apps);
      View view = findViewById(R.id.app_recyclerview);
      k7.k_2.l(view, "findViewById(R.id.app_recyclerview)");
      appsRecyclerView = ((RecyclerView)view);
      appsRecyclerView.setLayoutManager(new GridLayoutManager());
      RecyclerView recyclerView = appsRecyclerView;
      if (recyclerView == null)
      {
        k7.k_2.A0("appsRecyclerView");
        throw null;
      }
      recyclerView.setAdapter(new AppsAdapter(this, appsController));
    }
    catch (Exception e)
    {
      String stackTrace = k7.k_2.y0(e);
      // Report the failure in the background
      try
      {
        // A failure while reporting is swallowed, so the catch block itself can never throw out of
        // onCreate.
        i0_2 scope = i0_2.y;
        w_2 deferred = c_2.b(scope, new ErrorReport("AppsActivity-onCreate()", this, stackTrace, null));
        c_2.m(scope, k8.n_2.a, new ErrorReportTask(deferred, null), 2);
      }
      catch (Exception reportError)
      {
      }
    }
    finally
    {
      // This runs in finally so the back handler is registered even when the layout setup above
      // throws.
      registerBackHandler();
    }
  }
}
