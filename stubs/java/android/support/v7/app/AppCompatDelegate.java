// Stand-in for the Android Support Library's AppCompatDelegate: framework vector drawables need no
// switch, so the one called member does nothing.
package android.support.v7.app;

public abstract class AppCompatDelegate {

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
