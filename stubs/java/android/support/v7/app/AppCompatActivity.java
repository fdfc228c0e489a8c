// Stand-in for the Android Support Library's AppCompatActivity: a FragmentActivity whose support
// action bar is the framework one (a v7 Toolbar is a framework Toolbar).
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
