// Stand-in for the ad library (not served by any registry here): no ads are ever shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back before returning, unlike the real, asynchronous library.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
