// Stand-in for Play services' internal task owner (zzcgd): its three static calls record what
// they were given, in order.
package com.google.android.gms.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class zzcgd {
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public static void a(zzcgd owner, String name, long timestamp) {
        owner.calls.add("a " + name + " " + timestamp);
    }

    public static void b(zzcgd owner, String name, long timestamp) {
        owner.calls.add("b " + name + " " + timestamp);
    }

    public static void a(zzcgd owner, long timestamp) {
        owner.calls.add("a " + timestamp);
    }
}
