// Stand-in for the Android Support Library's ActivityCompat: the app only uses the inherited
// ContextCompat.checkSelfPermission.
package android.support.v4.app;

import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    /**
     * No requestPermissions here, unlike the library.
     */
    protected ActivityCompat() {
    }
}
