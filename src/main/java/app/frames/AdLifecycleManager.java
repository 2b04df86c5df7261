/*
 * Shows one interstitial ad, with a loading toast in front of it, on whichever activity is
 * current. The constructor registers the instance for the app's activity lifecycle callbacks. Each
 * created, started or resumed callback records that activity and calls prepareAds, which builds
 * the interstitial once and rebuilds the toast for the current activity. showInterstitial reads
 * the shared MyApplication.lastAdShownTime to keep shows 25 seconds apart, then shows the toast
 * and posts the ad's show 3.5 seconds later. Paused, stopped and destroyed callbacks cancel the
 * toast, so prepareAds must have run before any of them.
 */
package app.frames;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.ixritro.news.paper.photo.frames.MyApplication;
import com.ixritro.news.paper.photo.frames.R;

import java.util.Date;

public class AdLifecycleManager
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Built once by prepareAds with the activity current at that time as its context, then reused
     * for every later screen; null until the first prepareAds.
     */
    public InterstitialAd interstitialAd;
    /**
     * The most recent activity to be created, started or resumed; set to null when any activity is
     * destroyed.
     */
    public Activity activity;
    /**
     * Replaced by every prepareAds call so its view belongs to the current activity; the cancel
     * calls in the lifecycle callbacks need it to be non-null.
     */
    public Toast loadingToast;
    public final MyApplication application;

    /**
     * Does nothing without an interstitial. If isLoaded() is false, it calls loadAd instead of showing
     * anything.
     */
    public void showInterstitial() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            if (ad.isLoaded()) {
                // Show at most once every 25 seconds, after a short loading toast.
                if (new Date().getTime() - MyApplication.lastAdShownTime >= 25000L) {
                    this.loadingToast.show();
                    // Taken at once, so a second call within the delay finds the time too recent.
                    MyApplication.lastAdShownTime = new Date().getTime();
                    // Captured now because this.activity can change or be cleared during the 3.5
                    // second wait.
                    final Activity requester = this.activity;

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Dropped when the screen that asked for it is gone.
                            if (requester == null || requester.isDestroyed()) {
                                return;
                            }
                            AdLifecycleManager.this.interstitialAd.show();
                            // Stamped again at the actual show, so the 25 s window counts from
                            // there: a call at t=0 shows at 3.5 s, and the next show is allowed
                            // from 28.5 s.
                            MyApplication.lastAdShownTime = new Date().getTime();
                        }
                    }, 3500L);
                }
            } else {
                // Not ready, so it requests a load and shows nothing now; a later call finds the
                // ad loaded.
                this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Registering here lets every activity of the app drive this manager, so no activity has to
     * call it.
     */
    public AdLifecycleManager(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Runs on each created, started and resumed callback: the ad and its listener are built only
     * the first time, while the toast is replaced each time.
     */
    public void prepareAds() {
        if (this.interstitialAd == null) {
            (this.interstitialAd = new InterstitialAd(this.activity)).setAdUnitId(this.activity.getResources().getString(R.string.admob_interstitialid));
            // Only onAdClosed() does anything: it calls loadAd again when isLoaded() is false.
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdLifecycleManager manager = AdLifecycleManager.this;
                    InterstitialAd ad = manager.interstitialAd;
                    if (ad != null && !ad.isLoaded()) {
                        manager.interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }

                @Override
                public void onAdClicked() {}

                @Override
                public void onAdOpened() {}

                @Override
                public void onAdFailedToLoad(LoadAdError error) {}

                @Override
                public void onAdImpression() {}

                @Override
                public void onAdLoaded() {}
            });
        }

        (this.loadingToast = new Toast(this.activity)).setGravity(17, 0, 0);
        // Duration 1 is Toast.LENGTH_LONG and gravity 17 above is Gravity.CENTER, so the toast
        // sits mid-screen for about 3.5 s.
        this.loadingToast.setDuration(1);

        // Inflated with no parent because a toast has none; this layout is the toast's whole view.
        View layout = this.activity.getLayoutInflater().inflate(R.layout.ad_loading, null);

        this.loadingToast.setView(layout);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activity = activity;

        this.prepareAds();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A showInterstitial call after this captures null, so its delayed show is skipped until
        // another activity is started or resumed.
        this.activity = null;

        this.loadingToast.cancel();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Hides a pending or visible toast when the screen leaves the foreground; a queued ad show
        // is checked only against isDestroyed.
        this.loadingToast.cancel();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;

        this.prepareAds();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;

        this.prepareAds();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.loadingToast.cancel();
    }
}
