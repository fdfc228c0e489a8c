/*
 * Activity-level presenter that forwards lifecycle and activity-result calls to the wallpaper set
 * manager, flags the app as running or not, and runs a countdown before showing the rate dialog.
 * resume and pause are meant to be paired. resume starts a timer from the time left that
 * Preference holds, each tick copies the time left into rateDialogShowTimer, and pause cancels the
 * timer and saves that value, so the countdown carries on across visits. When it ends, the dialog
 * is shown and the do-not-show flag stops later resumes from starting it again.
 */
package com.prisanex.themes.presenter;

import android.content.Intent;
import android.os.CountDownTimer;

import com.bumptech.glide.Glide;
import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.lib.ClearImageCasheIntentService;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.lib.task.WallpaperSetManager;

import javax.inject.Inject;

public final class BaseActivityPresenter {
    private final WallpapersApp app;
    private final Preference preference;
    private final WallpaperSetManager wallpaperSetManager;
    private RateDialogTimer rateDialogTimer;
    /**
     * Milliseconds left before the rate dialog; each one-second tick refreshes it, and pause
     * writes it to Preference.
     */
    private long rateDialogShowTimer;
    private Navigator navigator;

    @Inject
    public BaseActivityPresenter(WallpapersApp app, Preference preference, WallpaperSetManager wallpaperSetManager, Navigator navigator) {
        this.app = app;
        this.preference = preference;
        this.wallpaperSetManager = wallpaperSetManager;
        this.navigator = navigator;
    }

    public void clearImagesCache() {
        Glide.get(app).clearMemory();
        app.startService(new Intent(app, ClearImageCasheIntentService.class));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        wallpaperSetManager.onResult(requestCode, resultCode, data);
    }

    public void resume() {
        app.setRunning(true);
        wallpaperSetManager.resume();
        if (preference.isApplyAgreement() && !preference.isRateDialogDoNotShowAgain()) {
            rateDialogShowTimer = preference.getRateDialogShowTimer();
            // A stored 0 means no saved countdown, so a full 300000 ms (five minutes) starts; a
            // saved 90000 resumes with 90 seconds left.
            if (rateDialogShowTimer == 0) rateDialogShowTimer = 300000L;
            rateDialogTimer = new RateDialogTimer(rateDialogShowTimer, 1000L);
            rateDialogTimer.start();
        }
    }

    public void pause() {
        app.setRunning(false);
        wallpaperSetManager.pause();
        // Null when the countdown never started or has already finished, and then nothing is
        // saved.
        if (rateDialogTimer != null) {
            rateDialogTimer.cancel();
            rateDialogTimer = null;
            preference.setRateDialogShowTimer(rateDialogShowTimer);
            rateDialogShowTimer = 0;
        }
    }

    class RateDialogTimer extends CountDownTimer {

        RateDialogTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            rateDialogShowTimer = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            navigator.showRateDialog();
            rateDialogTimer = null;
            rateDialogShowTimer = 0;
            // With this flag set, the condition in resume is false from now on, so no new
            // countdown starts.
            preference.setRateDialogDoNotShowAgain(true);
            preference.setRateDialogShowTimer(rateDialogShowTimer);
        }
    }
}
