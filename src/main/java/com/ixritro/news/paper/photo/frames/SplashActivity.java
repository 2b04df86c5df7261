/*
 * Startup screen that prepares shared state in PhotoStore and then hands over to MainActivity. It
 * stores the package name, app name and version name in the app's private preferences and records
 * the screen size in pixels. It then loads an interstitial ad, and the ad closing or failing to
 * load opens MainActivity and finishes this screen. When PhotoStore.shouldDownload returns true it
 * also starts a BackgroundTask. Any exception skips the remaining steps and is reported through
 * ErrorReportTask.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.frames.BackgroundTask;
import app.frames.ErrorReportTask;
import app.frames.PhotoStore;

public final class SplashActivity extends AppCompatActivity {
    public InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_splash);
            PhotoStore photoStore = PhotoStore.INSTANCE;
            // Mode 0 is MODE_PRIVATE; the preferences file is named after the package.
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);
            // Must come before the getPreferences calls below, which read this stored instance.
            PhotoStore.setPreferences(sharedPreferences);
            PhotoStore.getPreferences().edit().putString("package", getPackageName()).apply();
            PhotoStore.getPreferences().edit().putString("appname", getResources().getString(R.string.app_name)).apply();
            // getPackageInfo throws NameNotFoundException for an unknown package; that jumps to
            // the catch and skips the ad setup.
            PhotoStore.getPreferences().edit().putString("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName).apply();
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            WindowManager windowManager = getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics2);
            PhotoStore.screenWidth = displayMetrics2.widthPixels;
            PhotoStore.screenHeight = displayMetrics2.heightPixels;
            this.mInterstitialAd = new InterstitialAd(getApplicationContext());
            this.mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitialid));
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // show the ad once loaded; open the main screen when it closes or fails to load
            this.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                }

                @Override
                public void onAdLoaded() {
                    SplashActivity.this.mInterstitialAd.show();
                }
            });
            if (new PhotoStore().shouldDownload(this)) {
                // Runs with a single empty-string argument.
                new BackgroundTask(this).execute("");
            }
        } catch (Exception e2) {
            new ErrorReportTask().execute("SplashActivity-onCreate", e2.getLocalizedMessage());
        }
    }
}
