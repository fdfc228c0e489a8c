// Stand-in for Play services' internal keyset (zzdpx): the type URLs of its keys.
package com.google.android.gms.internal;

import java.util.List;

public final class zzdpx {
    final List<String> typeUrls;

    zzdpx(List<String> typeUrls) {
        this.typeUrls = typeUrls;
    }
}
