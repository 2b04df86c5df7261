package com.ixritro.news.paper.photo.frames;

import android.app.Application;

import d.c.b.a.a.n;
import d.c.b.a.a.x.b_2;
import d.c.b.a.a.x.c_2;

import app.frames.AdLifecycleManager;

/**
 * adManager stays null if anything in onCreate throws, because the exception is swallowed.
 */
public class MyApplication extends Application {
    public static AdLifecycleManager adManager;
    public static long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            n.l(this, new c_2() {
                @Override
                public void a(b_2 status) {
                }
            });
            // Static, so it is shared by every screen. Readers must allow for null.
            adManager = new AdLifecycleManager(this);
        } catch (Exception unused) {
        }
    }
}
