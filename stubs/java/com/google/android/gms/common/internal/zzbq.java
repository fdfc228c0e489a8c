// Stand-in for Play services' argument checks (common.internal.zzbq).
package com.google.android.gms.common.internal;

public final class zzbq {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    // A non-empty string, else IllegalArgumentException
    public static String zzgm(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
