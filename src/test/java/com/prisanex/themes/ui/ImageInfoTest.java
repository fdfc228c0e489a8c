package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.google.gson.JsonObject;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.AppRunBase;
import com.prisanex.themes.R;

import imageapi.ImageApiServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The image info screen as a history entry opens it: the server's image by id, its preview, the
 * versions' details, favorite, download and set; an unknown id and a server that is down.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageInfoTest extends AppRunBase {

    @Test
    public void imageInfoById() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ImageInfoActivity> screen = open(app, 7);
        Activity info = screen.get();
        ImageView image = info.findViewById(R.id.content_image);
        // A TransitionDrawable means the fade from the preview has begun. The progress view must
        // also be hidden.
        assertTrue(AppRun.waitFor(() -> image.getDrawable() instanceof TransitionDrawable && !shown(info, R.id.progress)));
        // The adapted version, at the screen's size (320x470), faded in over the small preview.
        Drawable shown = ((TransitionDrawable) image.getDrawable()).getDrawable(1);
        assertTrue(shown instanceof BitmapDrawable);
        assertEquals(320, shown.getIntrinsicWidth());
        assertEquals(470, shown.getIntrinsicHeight());
        assertFalse(shown(info, R.id.error_view));

        // Favorite, from the toolbar (its icon and title change 100 ms later).
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        info.findViewById(R.id.menu_item_favorite).performClick();
        AppRun.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(app.getString(R.string.item_remove_from_favorites), toolbar.getMenu().getItem(0).getTitle());

        // Download: the versions with their resolution and size (the original's as the server has
        // it for this image, 3669 bytes); the chosen one is enqueued.
        JsonObject original = AppRun.get(server, "images?ids[]=7").getAsJsonArray("items").get(0)
                .getAsJsonObject().getAsJsonObject("variations").getAsJsonObject("original");
        JsonObject resolution = original.getAsJsonObject("resolution");
        String originalSize = resolution.get("width") + "x" + resolution.get("height") + "px";
        // Granted first, so the click opens the version dialog rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.item_download_button).performClick();
        assertEquals(Arrays.asList("Choose a version", "Adapted", "320x470px, 241.0 B", "Original",
                "Full HD, " + originalSize + ", 3.6 KB"), chooseFirst());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The first row is the adapted version at the screen's 320x470.
        assertEquals("/files/7/adapted/320x470.png", shadowOf(downloads.getRequest(0)).getUri().getPath());
        assertTrue(AppRun.texts(info.getWindow().getDecorView()).contains(app.getString(R.string.item_download_started)));

        // Set: the same choice starts the set task; its message shows and the actions wait for it.
        info.findViewById(R.id.item_set_button).performClick();
        chooseFirst();
        // The second request belongs to the set task.
        assertEquals(2, downloads.getRequestCount());
        assertTrue(AppRun.texts(info.getWindow().getDecorView()).contains(app.getString(R.string.set_task_message)));
        assertFalse(info.findViewById(R.id.item_set_button).isEnabled());
        // Removing it (its progress polls the download all the while) frees the actions.
        info.findViewById(R.id.button_remove).performClick();
        AppRun.idle();
        assertTrue(info.findViewById(R.id.item_set_button).isEnabled());
        // Back to one request: removing the set task cancelled its download.
        assertEquals(1, downloads.getRequestCount());
        close(screen);

        // An unknown id: the error view.
        screen = open(app, 9999);
        Activity unknown = screen.get();
        assertTrue(AppRun.waitFor(() -> shown(unknown, R.id.error_view)));
        assertFalse(shown(unknown, R.id.progress));
        close(screen);

        // The server down: the error view; once it is back, retry loads the image.
        int port = Uri.parse(server.baseUrl()).getPort();
        server.stop();
        screen = open(app, 12);
        Activity offline = screen.get();
        ImageView offlineImage = offline.findViewById(R.id.content_image);
        assertTrue(AppRun.waitFor(() -> shown(offline, R.id.error_view)));
        // Reassigned so later uses of server reach the running instance.
        server = ImageApiServer.start(port);
        offline.findViewById(R.id.button_error_retry).performClick();
        assertTrue(AppRun.waitFor(() -> offlineImage.getDrawable() instanceof TransitionDrawable && !shown(offline, R.id.progress)));
        assertFalse(shown(offline, R.id.error_view));
        assertTrue(offline.findViewById(R.id.item_download_button).isEnabled());
    }

    /** The screen as the history entry's tap starts it. */
    private static ActivityController<ImageInfoActivity> open(Application app, int imageId) {
        ActivityController<ImageInfoActivity> screen =
                Robolectric.buildActivity(ImageInfoActivity.class, ImageInfoActivity.getStartIntent(app, imageId)).setup();
        AppRun.idle();
        return screen;
    }

    /** Back from the toolbar; Android then destroys the screen. */
    private static void close(ActivityController<ImageInfoActivity> screen) {
        // The toolbar's first ImageButton is its navigation (back) button.
        AppRun.views(screen.get().findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        assertTrue(screen.get().isFinishing());
        // Robolectric does not end a finishing activity itself, so the lifecycle is driven here.
        screen.pause().stop().destroy();
        AppRun.idle();
    }

    /** The texts of the version dialog just opened; taps its first row. */
    private static List<String> chooseFirst() {
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = AppRun.texts(dialog.getWindow().getDecorView());
        RecyclerView list = dialog.findViewById(R.id.content_list);
        list.getChildAt(0).findViewById(R.id.image_type_item_layout).performClick();
        AppRun.idle();
        // A choice closes the dialog.
        assertFalse(dialog.isShowing());
        return texts;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
