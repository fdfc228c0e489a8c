// Stand-in for the Design Support Library's NavigationView: a FrameLayout (the app fills it with its
// side-menu fragment).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    /**
     * app:menu and app:headerLayout are ignored, unlike the library.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
