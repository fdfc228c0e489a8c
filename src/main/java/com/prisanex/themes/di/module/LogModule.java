/*
 * Dagger module that binds the application-wide Logger to an analytics-backed implementation built
 * from the injected Context.
 */
package com.prisanex.themes.di.module;

import android.content.Context;

import com.prisanex.themes.di.PerApplication;
import com.prisanex.themes.lib.log.FirebaseAnalyticsLogger;
import com.prisanex.themes.lib.log.Logger;

import dagger.Module;
import dagger.Provides;

@PerApplication
@Module
public final class LogModule {

    @PerApplication
    @Provides
    Logger createLogger(Context context) {
        return new FirebaseAnalyticsLogger(context);
    }

}
