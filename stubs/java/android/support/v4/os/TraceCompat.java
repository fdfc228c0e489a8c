// Stand-in for the Android Support Library's TraceCompat (called by Glide): android.os.Trace.
package android.support.v4.os;

import android.os.Trace;

public final class TraceCompat {

    private TraceCompat() {
    }

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
