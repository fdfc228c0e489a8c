package com.prisanex.themes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisanex.themes.AppRun;
import com.prisanex.themes.R;
import com.prisanex.themes.lib.task.TaskManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The installer as the set-wallpaper flow and other apps open it: ATTACH_DATA with an image URI,
 * the image fitted to the screen, set as lock or both wallpapers, cancel, a broken image, no URI.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallerTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void endRun() {
        AppRun.endRun();
    }

    @Test
    public void setWallpaperFromImageUri() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file need not exist yet; the URI is built from its path alone.
        File file = new File(TaskManager.getPrivateStorageDir(app), "wallpaper.png");
        // The authority must match the app's FileProvider declaration; getUriForFile throws if the
        // file lies outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);

        // The file isn't there yet: the error view; retry once it is loads the image.
        Activity installer = open(app, uri);
        assertTrue(AppRun.waitFor(() -> shown(installer, R.id.error_view)));
        assertEquals(app.getString(R.string.error_retry_file), text(installer, R.id.error_message));
        // A 2:3 image, taller than the 320x470 screen, so fitting it to the screen scales it down.
        Bitmap png = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        installer.findViewById(R.id.button_error_retry).performClick();
        SubsamplingScaleImageView image = loaded(installer);
        assertFalse(shown(installer, R.id.error_view));
        assertFalse(shown(installer, R.id.progress));
        // Fitted to the screen's height (470 px), no zooming out below it; lock, home and both shown.
        assertEquals(470f / 900, image.getScale(), 1e-4f);
        assertEquals(470f / 900, image.getMinScale(), 1e-4f);
        for (int id : new int[] {R.id.button_lock, R.id.button_home, R.id.button_both}) {
            // Both must hold: a button that is shown but disabled also fails.
            assertTrue(shown(installer, id) && installer.findViewById(id).isEnabled());
        }
        // The single set button is hidden while the three targets are offered.
        assertFalse(shown(installer, R.id.button_set));

        // Lock screen: progress, then done; the screen-sized crop is the lock wallpaper only.
        installer.findViewById(R.id.button_lock).performClick();
        assertTrue(shown(installer, R.id.content_install_view));
        assertEquals(app.getString(R.string.installation_install_progress), text(installer, R.id.content_install_text));
        assertTrue(AppRun.waitFor(installer::isFinishing));
        assertEquals(app.getString(R.string.installation_install_done), text(installer, R.id.content_install_text));
        // The result is set before the activity finishes, since the check follows the wait on
        // isFinishing.
        assertEquals(Activity.RESULT_OK, shadowOf(installer).getResultCode());
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(app));
        Bitmap lock = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK);
        assertEquals(320, lock.getWidth());
        assertEquals(470, lock.getHeight());
        // No home wallpaper proves the lock button set the lock screen only.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Both screens.
        Activity both = open(app, uri);
        loaded(both);
        both.findViewById(R.id.button_both).performClick();
        assertTrue(AppRun.waitFor(both::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(both).getResultCode());
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        // A new lock bitmap shows the both button replaced the lock wallpaper set above.
        assertNotSame(lock, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));

        // Cancel sets nothing and answers CANCELED.
        Activity cancelled = open(app, uri);
        loaded(cancelled);
        cancelled.findViewById(R.id.button_cancel).performClick();
        // Checked without waiting: cancel finishes at once, with no background work.
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // Without a URI the screen closes at once (Android then skips start and resume).
        ActivityController<InstallerActivity> empty = Robolectric.buildActivity(InstallerActivity.class,
                new Intent(Intent.ACTION_ATTACH_DATA).setClass(app, InstallerActivity.class)).create();
        assertTrue(empty.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty.get()).getResultCode());
        // This controller is not made by AppRun.start, so the test destroys it itself.
        empty.destroy();
    }

    /** The installer as Android resolves ATTACH_DATA with an image for this package. */
    private static Activity open(Context app, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).addCategory(Intent.CATEGORY_DEFAULT)
                .setDataAndType(uri, "image/*").setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return AppRun.start(intent);
    }

    /** Draws the window as the display would (Robolectric draws nothing), until the image is in. */
    private static SubsamplingScaleImageView loaded(Activity activity) {
        SubsamplingScaleImageView image = activity.findViewById(R.id.content_image);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero size, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue(AppRun.waitFor(() -> {
            // Drawn on every poll, not once, until the image view reports the image as loaded.
            root.draw(canvas);
            return image.isImageLoaded();
        }));
        return image;
    }

    private static boolean shown(Activity activity, int id) {
        // Checks only the view's own flag, unlike isShown, which also needs every ancestor
        // visible.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
