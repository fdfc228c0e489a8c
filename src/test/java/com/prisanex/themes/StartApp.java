package com.prisanex.themes;

import android.app.Activity;

import imageapi.ImageApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -B test -Dtest=StartApp` starts the stub image server, launches the app's
 * launcher as Android does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static ImageApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the application is created, so the app is pointed at the stub server from the start.
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        Activity launcher = AppRun.launch();
        System.out.println();
        System.out.println(AppRun.screen(launcher));
    }
}
