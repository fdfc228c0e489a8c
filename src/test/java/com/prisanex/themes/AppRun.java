package com.prisanex.themes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import imageapi.ImageApiServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app under Robolectric as Android would: the stub image server on 127.0.0.1, the
 * launcher from the manifest, activities started by the app, the main looper, and the views.
 */
public final class AppRun {

    /**
     * Static helpers only; never instantiated.
     */
    private AppRun() {
    }

    /** Starts the stub image server and points the app at it (read when the API is first built). */
    public static ImageApiServer startServer() throws IOException {
        // Port 0 takes a free port, so runs don't depend on a fixed one.
        ImageApiServer server = ImageApiServer.start(0);
        // Must be set before the API is first built; an API built earlier keeps its old address.
        System.setProperty("api.base_url", server.baseUrl());
        return server;
    }

    /** The stub server's JSON answer to a GET of path (e.g. "images?sort=rating&limit=3"). */
    public static JsonObject get(ImageApiServer server, String path) throws IOException {
        // The reader is closed even when parsing fails; an answer that isn't a JSON object throws.
        try (Reader in = new InputStreamReader(new URL(server.baseUrl() + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Starts the activity the manifest names as launcher, with the intent Android's launcher sends. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Brings the activity an intent names up to resumed, then lets the main looper run. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible; idle then runs
            // what those steps posted.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the activity the given one started last, or null. */
    public static Intent nextStarted(Activity from) {
        // Each call takes the intent off the list, so a second call gives the one after it or
        // null.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * For @After: what the test left posted runs (Butterknife's click debounce re-enables itself by
     * a post; lost, it would ignore every later click in this JVM), and Glide's singleton and caches
     * go with the run, as they would with the process.
     */
    public static void endRun() {
        // Idle first, so posted work still runs before Glide's state is torn down.
        idle();
        Glide.tearDown();
    }

    /** The page a pager shows now: its child laid out at the left edge, or null. */
    public static View currentPage(ViewGroup pager) {
        // Before layout every child sits at 0, so the first child is returned.
        for (int p = 0; p < pager.getChildCount(); p++) {
            if (pager.getChildAt(p).getLeft() == 0) return pager.getChildAt(p);
        }
        return null;
    }

    /** The list's child bound to the given adapter position, or null when it isn't shown. */
    public static View row(RecyclerView list, int position) {
        for (int c = 0; c < list.getChildCount(); c++) {
            // Only attached children are searched, so a position scrolled off screen gives null.
            if (list.getChildAdapterPosition(list.getChildAt(c)) == position) return list.getChildAt(c);
        }
        return null;
    }

    public static void idle() {
        // Runs what is due on the main looper now; posts delayed into the future wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run, with short sleeps for answers arriving on OkHttp's and Glide's
     * threads, until the condition holds (at most ten seconds). Returns whether it held.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is checked after the condition, so the condition gets one last try past ten
        // seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // The sleep lets OkHttp's and Glide's threads post their answers between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Shown views of a type under root (itself included), in tree order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A view that isn't VISIBLE hides its whole subtree, so the subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    /** The non-empty texts of the shown TextViews and Buttons under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            // toString turns styled text into plain text.
            if (view.getText().length() > 0) texts.add(view.getText().toString());
        }
        return texts;
    }

    /** What the activity's window shows, one line per text; buttons in brackets. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            // Empty texts are skipped, as in texts().
            if (view.getText().length() == 0) continue;
            // Button extends TextView, so the TextView search already finds buttons.
            boolean button = view instanceof android.widget.Button;
            out.append(button ? "[ " : "").append(view.getText()).append(button ? " ]" : "").append('\n');
        }
        return out.toString();
    }
}
