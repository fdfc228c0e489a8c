/*
 * IntentService that ignores the intent's contents and clears Glide's disk cache on the service
 * worker thread, off the main thread as clearDiskCache requires.
 */
package com.prisanex.themes.lib;

import android.app.IntentService;
import android.content.Intent;

import com.bumptech.glide.Glide;

public final class ClearImageCasheIntentService extends IntentService {

    public ClearImageCasheIntentService() {
        super(ClearImageCasheIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Glide.get(getApplicationContext()).clearDiskCache();
    }
}
