// Stand-in for the AppsFlyer ADX SDK's Util: its rate dialog is not rebuilt, so asking for it shows
// nothing (the app has its own rate prompt).
package com.appsflyer.adx.custom;

import android.app.Activity;

public final class Util {
    private Util() {
    }

    public static void rateDialog(Activity activity) {
    }
}
