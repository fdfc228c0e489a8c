// Stand-in for Play services' internal registry configuration (zzdtv): a list of entries.
package com.google.android.gms.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class zzdtv {
    private final List<zzdtf> entries = new CopyOnWriteArrayList<>();

    public List<zzdtf> zzbqf() {
        return entries;
    }
}
