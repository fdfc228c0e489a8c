/*
 * Crops a chosen photo to the region currently shown on screen and sets it as the device
 * wallpaper, reporting progress, success or failure to an attached view. Callers set the photo URI
 * and attach a view before onSetClicked. A new background thread decodes the visible region,
 * scales it to the screen resolution and hands it to WallpaperManager, then posts the outcome back
 * to the main thread. The view field is shared with that thread: pause clears it, so an outcome
 * that arrives afterwards is dropped silently, while success still records that a wallpaper was
 * set.
 */
package com.prisanex.themes.presenter;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.lib.FullscreenManager;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.InstallerView;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

public final class InstallerPresenter {
    private InstallerView view;
    private final ApiResolution screenResolution;
    private final BaseActivity activity;
    private final Logger logger;
    private final FullscreenManager fullscreenManager;
    /**
     * Must be set before onSetClicked, because the worker thread opens this URI directly and has
     * no fallback.
     */
    private Uri photoUri;
    /**
     * Written by the worker thread once a wallpaper call returns; nothing in this class resets it
     * to false.
     */
    private boolean success = false;

    @Inject
    public InstallerPresenter(BaseActivity activity, @Named("screen_resolution") ApiResolution screenResolution, Logger logger) {
        this.activity = activity;
        this.screenResolution = screenResolution;
        this.logger = logger;
        fullscreenManager = new FullscreenManager();
    }

    /**
     * The same manager instance lives as long as the presenter, so toggles from onImageClicked are
     * seen by whoever reads it here.
     */
    public FullscreenManager getFullscreenManager() {
        return fullscreenManager;
    }

    public void setView(InstallerView view) {
        this.view = view;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Screen dimensions size both the crop rectangle and the final scaled bitmap.
     */
    public int getScreenHeight() {
        return screenResolution.getHeight();
    }

    public int getScreenWidth() {
        return screenResolution.getWidth();
    }

    /**
     * Target names accepted by onSetClicked; on API 24 and later each maps to WallpaperManager
     * flags, and they are also the values logged.
     */
    public static final String TO_LOCK_SCREEN = "lock";
    public static final String TO_HOME_SCREEN = "home";
    public static final String TO_ALL_SCREEN = "all";

    /**
     * Without the image's state or center nothing is set and no progress is shown.
     */
    public void onSetClicked(final ImageViewState imageViewState, final String screenTo) {
        if (imageViewState == null || imageViewState.getCenter() == null)
            return;
        // Progress is shown before the thread starts, so it appears even if decoding is slow; a
        // missing view only skips the UI.
        if (this.view != null)
            view.showInstallViewProgress();
        // Decoding and setting the wallpaper run off the main thread; every UI update goes back
        // through a main-looper Handler.
        new Thread(() -> {
            Bitmap result = null;
            final WallpaperManager wm = WallpaperManager.getInstance(activity);
            final PointF center = imageViewState.getCenter();
            final float scale = imageViewState.getScale();
            // The visible area in source pixels is the screen size divided by the zoom scale,
            // centred on the view's centre. Example: screen 1080x1920, scale 2, centre (1000,1500)
            // gives half sizes 270 and 480, so Rect(730,1020,1270,1980); the int casts truncate
            // toward zero.
            Rect rectangle = new Rect((int) (center.x - screenResolution.getWidth() / scale / 2), (int) (center.y - screenResolution.getHeight() / scale / 2), (int) (center.x + screenResolution.getWidth() / scale / 2), (int) (center.y + screenResolution.getHeight() / scale / 2));
            try (InputStream is = activity.getContentResolver().openInputStream(photoUri)) {
                BitmapRegionDecoder bitmapRegionDecoder;
                bitmapRegionDecoder = BitmapRegionDecoder.newInstance(is, false);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = screenResolution.getWidth();
                options.outHeight = screenResolution.getHeight();
                options.inJustDecodeBounds = false;
                options.inMutable = false;
                options.inPremultiplied = false;
                result = bitmapRegionDecoder.decodeRegion(rectangle, options);
                // The decoder is used only for this one region, so it is released right after
                // decoding.
                bitmapRegionDecoder.recycle();
                // The decoded region is stretched to exactly the screen size; with filtering off
                // the scaling is nearest-neighbour.
                result = Bitmap.createScaledBitmap(result, screenResolution.getWidth(), screenResolution.getHeight(), false);
                result.setHasAlpha(false);
                // Separate lock and home targets exist only from API 24; a screenTo that matches
                // no case keeps the home-screen flag.
                if (Build.VERSION_CODES.N <= android.os.Build.VERSION.SDK_INT) {
                    int flag = WallpaperManager.FLAG_SYSTEM;
                    switch (screenTo) {
                        case TO_HOME_SCREEN:
                            flag = WallpaperManager.FLAG_SYSTEM;
                            break;
                        case TO_LOCK_SCREEN:
                            flag = WallpaperManager.FLAG_LOCK;
                            break;
                        case TO_ALL_SCREEN:
                            flag = WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM;
                            break;
                    }
                    logger.logEvent(new LogEvent.InstallerEvent.SetWallpaper(screenTo));
                    // No crop hint is passed and backup is allowed; the flag chooses home, lock or
                    // both.
                    wm.setBitmap(result, null, true, flag);
                } else {
                    // On older versions one wallpaper covers all screens, so the event logs the
                    // all target whatever screenTo was.
                    logger.logEvent(new LogEvent.InstallerEvent.SetWallpaper(TO_ALL_SCREEN));
                    wm.setBitmap(result);
                }
                notifyInstallDone();
            } catch (IOException | RuntimeException e) {
                // Any IO or runtime failure, including a null screenTo in the switch, ends here:
                // success stays false and the error is shown on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (view != null)
                        view.showInstallViewError();
                });
            }
        }).start();
    }

    /**
     * success is set before the post, so isSuccess is true even if the view is gone when the post
     * runs.
     */
    private void notifyInstallDone() {
        success = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view != null)
                view.showInstallViewDone();
        });
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Logs the screen and hides the install overlay, so a finished or failed install is not still
     * shown after returning.
     */
    public void resume() {
        logger.setCurrentScreen(activity, LogScreen.INSTALLER);
        if (view != null)
            view.hideInstallView();
    }

    /**
     * Detaching the view makes later background outcomes skip the UI, because each post checks
     * view for null.
     */
    public void pause() {
        view = null;
    }

    /**
     * Logs the close event before finishing the activity.
     */
    public void onCancelClicked() {
        logger.logEvent(new LogEvent.InstallerEvent.Close());
        activity.finish();
    }

    public void onImageClicked() {
        fullscreenManager.toggle();
    }
}
