/*
 * Runs the welcome screen. The constructor sets up the logger, formats the welcome text from the
 * device name and screen resolution, and updates stored preferences. Once the agreement is
 * accepted, through onStartClicked(), onRetryClicked() or an earlier run that init() finds, the
 * presenter shows loading and wipes the cached tables in one async Realm transaction. On success
 * it opens the main activity; on failure it shows the error state.
 */
package com.prisanex.themes.presenter;

import android.content.Context;

import com.jaredrummler.android.device.DeviceName;
import com.prisanex.themes.R;
import com.prisanex.themes.api.model.ApiLang;
import com.prisanex.themes.api.model.ApiResolution;
import com.prisanex.themes.db.repository.CategoryRepository;
import com.prisanex.themes.db.repository.ImageCounterRepository;
import com.prisanex.themes.db.repository.ImageRepository;
import com.prisanex.themes.db.repository.ImageVariationRepository;
import com.prisanex.themes.db.repository.TagCounterRepository;
import com.prisanex.themes.db.repository.TagRepository;
import com.prisanex.themes.db.repository.ViewedImageRepository;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.lib.Navigator;
import com.prisanex.themes.lib.log.LogEvent;
import com.prisanex.themes.lib.log.LogScreen;
import com.prisanex.themes.lib.log.Logger;
import com.prisanex.themes.lib.model.Tab;
import com.prisanex.themes.lib.preference.Preference;
import com.prisanex.themes.ui.BaseActivity;
import com.prisanex.themes.view.LCEView;

import io.realm.Realm;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public final class WelcomePresenter {
    private final Realm realm;
    private final Preference preference;
    private final Navigator navigator;
    private final Logger logger;
    private final String welcomeText;
    private LCEView view;


    @Inject
    public WelcomePresenter(Context context, Preference preference, Realm realm,
                            @Named("screen_resolution") ApiResolution resolution, Locale locale,
                            Navigator navigator, Logger logger, ApiLang language, BaseActivity activity) {
        this.preference = preference;
        this.realm = realm;
        this.navigator = navigator;
        this.logger = logger;
        logger.setLanguage(language);
        logger.setResolution(resolution);
        logger.setCurrentScreen(activity, LogScreen.WELCOME);
        welcomeText = context.getString(R.string.welcome_text_device, DeviceName.getDeviceName(), resolution.toString(locale));
        preference.setPreviousRequestTime(preference.getLastRequestTime());
        // The tab must be chosen before the first-run flag is cleared below, because both read
        // isFirstRunning(): a first run gets RATING, later runs get NEW.
        preference.setFeedTab(preference.isFirstRunning() ? Tab.RATING : Tab.NEW);
        if (preference.isFirstRunning()) {
            preference.setFirstRunning(false);
        }
    }

    public void setView(LCEView view) {
        this.view = view;
    }

    @SuppressWarnings("WeakerAccess")
    public String getWelcomeText() {
        return welcomeText;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isApplyAgreement() {
        return preference.isApplyAgreement();
    }

    private void startLoadingIfAgreed() {
        if (preference.isApplyAgreement()) {
            if (view != null) {
                view.render(LCEState.LOAD);
            }
            clearDatabaseAsync();
        }
    }

    public void onStartClicked() {
        logger.logEvent(new LogEvent.WelcomeEvent.StartClick());
        preference.setApplyAgreement(true);
        // setView() must have been called first, because view is used here without a null check.
        view.render(LCEState.LOAD);
        // The agreement was set to true just above, so this always starts the clear; LOAD is
        // rendered a second time inside.
        startLoadingIfAgreed();
    }

    public void onStartDescriptionClick() {
        logger.logEvent(new LogEvent.WelcomeEvent.LicenseClick());
        navigator.showAgreementDialog();
    }

    private void clearDatabaseAsync() {
        // The seven repositories are cleared inside one Realm transaction, so an exception in any
        // clear() aborts the whole transaction. Success then opens the main activity, and failure
        // renders ERROR if a view is set.
        realm.executeTransactionAsync(transactionRealm -> {
            new CategoryRepository((transactionRealm)).clear();
            new TagRepository((transactionRealm)).clear();
            new TagCounterRepository((transactionRealm)).clear();
            new ImageRepository((transactionRealm)).clear();
            new ImageCounterRepository((transactionRealm)).clear();
            new ImageVariationRepository((transactionRealm)).clear();
            new ViewedImageRepository((transactionRealm)).clear();
        }, navigator::openMainActivity, error -> {
            if (view != null) {
                view.render(LCEState.ERROR);
            }
        });
    }

    public void init() {
        // CONTENT is shown first; if the agreement was accepted before, startLoadingIfAgreed()
        // switches to LOAD at once and starts the clear.
        if (view != null) {
            view.render(LCEState.CONTENT);
        }
        startLoadingIfAgreed();
    }

    public void onRetryClicked() {
        // Logs an installer retry event, then follows the same path as onStartClicked(), including
        // the need for a view set beforehand.
        logger.logEvent(new LogEvent.InstallerEvent.ErrorRetryClick());
        preference.setApplyAgreement(true);
        view.render(LCEState.LOAD);
        startLoadingIfAgreed();
    }
}
