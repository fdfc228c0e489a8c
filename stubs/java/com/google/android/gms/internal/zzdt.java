// Stand-in for Play services' internal task (zzdt): its static call counts the runs.
package com.google.android.gms.internal;

public class zzdt {
    public int runs;

    public static void a(zzdt owner) {
        owner.runs++;
    }
}
