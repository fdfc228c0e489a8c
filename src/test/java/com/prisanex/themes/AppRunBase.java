package com.prisanex.themes;

import imageapi.ImageApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app: the stub image server for the class (the app is pointed at it
 * before its application is created), and each test's run ended after it (see AppRun.endRun).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunBase {
    protected static ImageApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set once per class, before any test creates the application that reads api.base_url.
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endRun() {
        // Runs after every test, pass or fail, so posted work and Glide's state don't reach the
        // next test.
        AppRun.endRun();
    }
}
