/*
 * Runs once per process at startup: starts the Mobile Ads SDK and keeps an AdLifecycleManager in a
 * static field.
 */
package com.ixritro.news.paper.photo.frames;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.frames.AdLifecycleManager;

public class MyApplication extends Application {
    public static AdLifecycleManager adManager;
    /**
     * Not assigned in this class; starts at 0.
     */
    public static long lastAdShownTime;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                }
            });
            // Any exception is swallowed, and if one is thrown before this line, adManager stays
            // null.
            adManager = new AdLifecycleManager(this);
        } catch (Exception unused) {
        }
    }
}
