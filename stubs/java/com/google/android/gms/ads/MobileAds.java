// Stand-in for Google Play services' MobileAds: the ad service is not rebuilt, so nothing starts and
// no ads are ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
