/*
 * Reverse lookups from a string to an enum constant by a linear scan over getEnumConstants; the
 * first match wins, and null comes back when nothing matches, including for a null input string.
 */
package com.prisanex.themes.api;

import android.support.annotation.Nullable;

public final class ApiEnumUtil {

    @Nullable
    public static <T extends Enum<T>> T findByString(Class<T> enumClass, String string) {
        T[] values = enumClass.getEnumConstants();
        for (T val : values) {
            if (val.toString().equals(string)) {
                return val;
            }
        }
        return null;
    }

    @Nullable
    public static <T extends Enum<T> & Named> T findByName(Class<T> enumClass, String name) {
        T[] values = enumClass.getEnumConstants();
        for (T val : values) {
            if (val.getName().equals(name)) {
                return val;
            }
        }
        return null;
    }

    public interface Named {

        String getName();
    }
}
