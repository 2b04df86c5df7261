// Stand-in for the ad library (not served by any registry here): no ads are ever shown.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
