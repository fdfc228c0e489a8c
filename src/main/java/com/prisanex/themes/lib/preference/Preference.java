/*
 * Each getter reads one key directly, with a default, and each setter writes one key through
 * apply(), which updates memory at once and writes to disk in the background. Dates are stored as
 * epoch milliseconds, and an absent key reads as null. The feed tab is stored under its enum name.
 */
package com.prisanex.themes.lib.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.prisanex.themes.R;
import com.prisanex.themes.lib.model.Tab;

import java.util.Date;

/**
 * The app's settings and state over the default SharedPreferences. Nothing is cached, so several
 * instances over the same preferences agree. The two settings use the keys of the settings screen.
 */
public final class Preference {
    private static final String LAST_REQUEST_TIME = "last_request_time";
    /**
     * ViewedImageRepository compares upload times against this time, not against the last request
     * time.
     */
    private static final String PREVIOUS_REQUEST_TIME = "previous_request_time";
    private static final String CURRENT_IMAGE_SET_TASK_ID = "current_image_set_task_id";
    private static final String FEED_TAB = "feed_tab";
    private static final String FIRST_RUNNING = "first_running";
    private static final String APPLY_AGREEMENT = "apply_agreement";
    private static final String RATE_DIALOG_DO_NOT_SHOW_AGAIN = "rate_dialog_do_not_show_again";
    private static final String RATE_DIALOG_SHOW_TIMER = "rate_dialog_show_timer";

    private final Context context;
    private final SharedPreferences prefs;

    public Preference(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public boolean isOnlyWifi() {
        // The key comes from a string resource and is shared with the settings screen. Reads false
        // until the key is set.
        return prefs.getBoolean(context.getString(R.string.pref_wifi_only_download), false);
    }

    public void setOnlyWifi(boolean onlyWifi) {
        // apply() does not wait for the disk write, but a read right after it already sees the new
        // value.
        prefs.edit().putBoolean(context.getString(R.string.pref_wifi_only_download), onlyWifi).apply();
    }

    public boolean isInstallOnlyThisApp() {
        return prefs.getBoolean(context.getString(R.string.pref_wallpaper_install_app), false);
    }

    public void setInstallOnlyThisApp(boolean installOnlyThisApp) {
        prefs.edit().putBoolean(context.getString(R.string.pref_wallpaper_install_app), installOnlyThisApp).apply();
    }

    /** -1 means no current task. */
    public long getCurrentImageSetTaskId() {
        return prefs.getLong(CURRENT_IMAGE_SET_TASK_ID, -1L);
    }

    public void setCurrentImageSetTaskId(long taskId) {
        prefs.edit().putLong(CURRENT_IMAGE_SET_TASK_ID, taskId).apply();
    }

    @Nullable
    public Date getLastRequestTime() {
        return getDate(LAST_REQUEST_TIME);
    }

    public void setLastRequestTime(@Nullable Date date) {
        setDate(LAST_REQUEST_TIME, date);
    }

    @Nullable
    public Date getPreviousRequestTime() {
        return getDate(PREVIOUS_REQUEST_TIME);
    }

    public void setPreviousRequestTime(@Nullable Date date) {
        setDate(PREVIOUS_REQUEST_TIME, date);
    }

    @Nullable
    public Tab getFeedTab() {
        // A stored name that matches no constant, or no stored name at all, gives null rather than
        // the exception that valueOf would throw.
        String name = prefs.getString(FEED_TAB, null);
        for (Tab tab : Tab.values()) {
            if (tab.name().equals(name)) {
                return tab;
            }
        }
        return null;
    }

    public void setFeedTab(Tab tab) {
        // tab must not be null, because tab.name() would throw.
        prefs.edit().putString(FEED_TAB, tab.name()).apply();
    }

    public boolean isFirstRunning() {
        // Defaults to true, so a fresh install counts as a first run until setFirstRunning(false)
        // is called.
        return prefs.getBoolean(FIRST_RUNNING, true);
    }

    public void setFirstRunning(boolean firstRunning) {
        prefs.edit().putBoolean(FIRST_RUNNING, firstRunning).apply();
    }

    public boolean isApplyAgreement() {
        return prefs.getBoolean(APPLY_AGREEMENT, false);
    }

    public void setApplyAgreement(boolean applyAgreement) {
        prefs.edit().putBoolean(APPLY_AGREEMENT, applyAgreement).apply();
    }

    public boolean isRateDialogDoNotShowAgain() {
        return prefs.getBoolean(RATE_DIALOG_DO_NOT_SHOW_AGAIN, false);
    }

    public void setRateDialogDoNotShowAgain(boolean doNotShowAgain) {
        prefs.edit().putBoolean(RATE_DIALOG_DO_NOT_SHOW_AGAIN, doNotShowAgain).apply();
    }

    /** 0 means no countdown is saved yet. */
    public long getRateDialogShowTimer() {
        return prefs.getLong(RATE_DIALOG_SHOW_TIMER, 0L);
    }

    public void setRateDialogShowTimer(long timer) {
        prefs.edit().putLong(RATE_DIALOG_SHOW_TIMER, timer).apply();
    }

    @Nullable
    private Date getDate(String key) {
        // Checking contains first tells an absent key apart from a stored 0: a saved epoch-zero
        // date reads back as a Date, not as null.
        return prefs.contains(key) ? new Date(prefs.getLong(key, 0L)) : null;
    }

    private void setDate(String key, @Nullable Date date) {
        if (date == null) {
            // Removing the key makes getDate return null again.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putLong(key, date.getTime()).apply();
        }
    }
}
