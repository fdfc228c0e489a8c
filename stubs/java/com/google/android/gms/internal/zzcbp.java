// Stand-in for Play services' internal service request (zzcbp): the asking app's id and name.
package com.google.android.gms.internal;

public final class zzcbp {
    public final String appId;
    public final String appName;

    public zzcbp(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }
}
