/*
 * Lazily builds one activity-scoped injection component per screen and relays resume, pause,
 * activity results and low-memory events to the injected presenter. A subclass injects itself
 * through getActivityComponent(), which is what fills baseActivityPresenter. Until then, each
 * forward is skipped by its null check. The component comes from the application's root component
 * with an ActivityModule holding this activity, so the cast to WallpapersApp requires that
 * application class.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prisanex.themes.WallpapersApp;
import com.prisanex.themes.di.component.ActivityComponent;
import com.prisanex.themes.di.module.ActivityModule;
import com.prisanex.themes.presenter.BaseActivityPresenter;

import javax.inject.Inject;

/**
 * Base of every screen: holds the activity component shared with its fragments and forwards the
 * lifecycle and activity results to the shared presenter. Subclasses inject themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject BaseActivityPresenter baseActivityPresenter;

    private ActivityComponent activityComponent;

    /**
     * Builds the component on the first call and returns that same instance afterwards, so the
     * activity and any fragment asking for it share one scope.
     */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = ((WallpapersApp) getApplication()).getAppComponent()
                    .activityComponent(new ActivityModule(this));
        }
        return activityComponent;
    }

    /**
     * Id of the view that fragments are placed into; each subclass supplies its own.
     */
    public abstract int getFragmentContainerResId();

    /**
     * Acts only when a view has focus, since the window token comes from that view; with nothing
     * focused it does nothing.
     */
    public void hideSoftKeyboard() {
        final View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (baseActivityPresenter != null) baseActivityPresenter.resume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the superclass, the reverse of onResume's order, so its work
        // stops while the activity is still fully resumed.
        if (baseActivityPresenter != null) baseActivityPresenter.pause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (baseActivityPresenter != null) {
            baseActivityPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (baseActivityPresenter != null) baseActivityPresenter.clearImagesCache();
    }
}
