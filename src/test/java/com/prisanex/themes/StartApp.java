package com.prisanex.themes;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -B test -Dtest=StartApp` starts the stub image server, launches the app's
 * launcher as Android does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppRunBase {

    @Test
    public void start() {
        // Needs the server AppRunBase started; prints only what is shown once the looper is idle.
        Activity launcher = AppRun.launch();
        System.out.println();
        System.out.println(AppRun.screen(launcher));
    }
}
