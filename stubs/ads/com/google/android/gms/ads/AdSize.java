// Stand-in for the ad library (not served by any registry here): no ads are ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as given (dp) and a fixed 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The real library picks the height from the device instead.
        return new AdSize(width, 50);
    }
}
