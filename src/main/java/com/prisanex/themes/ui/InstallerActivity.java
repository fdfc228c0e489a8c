/*
 * Shows a single image from the launching intent's data URI in a zoomable viewer and lets the user
 * pass the viewer's current zoom and position to InstallerPresenter, along with a target string
 * ("lock", "home" or "all"). onCreate injects the presenter, binds views and wires the fullscreen
 * toggle. onStart loads the image, and its load callbacks switch between the loading, content and
 * error states and enable the action buttons once the image is loaded. The presenter drives an
 * overlay through showInstallViewProgress, showInstallViewDone and showInstallViewError. The
 * activity result reported by finish comes from presenter.isSuccess().
 */
package com.prisanex.themes.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisanex.themes.R;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.presenter.InstallerPresenter;
import com.prisanex.themes.view.InstallerView;

import javax.inject.Inject;

public final class InstallerActivity extends BaseActivity implements SubsamplingScaleImageView.OnImageEventListener, InstallerView {

    @BindView(R.id.content_image)
    SubsamplingScaleImageView image;

    @BindView(R.id.content_actions)
    LinearLayout contentActions;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.content_install_view)
    LinearLayout contentInstallView;

    @BindView(R.id.content_install_progress)
    ProgressBar contentInstallProgress;

    @BindView(R.id.content_install_done)
    ImageView contentInstallDone;

    @BindView(R.id.content_install_error)
    ImageView contentInstallError;

    @BindView(R.id.content_install_text)
    TextView contentInstallViewText;

    @BindView(R.id.button_cancel)
    ImageButton contentButtonCancel;
    @BindView(R.id.button_lock)
    ImageButton contentButtonLock;
    @BindView(R.id.button_home)
    ImageButton contentButtonHome;
    @BindView(R.id.button_both)
    ImageButton contentButtonBoth;
    @BindView(R.id.button_set)
    ImageButton contentButtonSet;

    @BindView(R.id.error_view)
    LinearLayout errorView;

    @BindView(R.id.error_message)
    TextView errorMessage;

    /**
     * Holds the photo URI and the fullscreen manager, and receives every button and image click
     * from this activity.
     */
    @Inject
    InstallerPresenter presenter;

    /**
     * Set by ButterKnife.bind and released in onDestroy; unbinding nulls every bound view field.
     */
    private Unbinder unbinder;

    /*
     * Activity lifecycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because the early finish() below reads presenter.isSuccess().
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_instaler);
        unbinder = ButterKnife.bind(this);

        // Without a data URI there is nothing to show, so the activity closes at once; finish()
        // still sets a result from the presenter.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }

        presenter.setPhotoUri(getIntent().getData());
        presenter.getFullscreenManager().setFullscreenView(image);
        // The action row is shown when the fullscreen manager reports visible, and removed from
        // layout (GONE) otherwise.
        presenter.getFullscreenManager().setToggleViewListener(visible -> {
            if (visible) {
                contentActions.setVisibility(View.VISIBLE);
            } else {
                contentActions.setVisibility(View.GONE);
            }
        });
        image.setOnImageEventListener(this);
        // Taps on the image are forwarded to the presenter rather than handled here.
        image.setOnClickListener(v -> presenter.onImageClicked());

        // All setting buttons start disabled because image.getState() does not yet describe a
        // loaded image; onImageLoaded enables them.
        contentButtonSet.setEnabled(false);
        contentButtonLock.setEnabled(false);
        contentButtonHome.setEnabled(false);
        contentButtonBoth.setEnabled(false);
        // On API 24 (Nougat) and later, the separate lock, home and both buttons are shown and the
        // single set button is hidden; below API 24 only the set button remains, and it sends the
        // "home" target.
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            contentButtonSet.setVisibility(View.GONE);
        } else {
            contentButtonLock.setVisibility(View.GONE);
            contentButtonHome.setVisibility(View.GONE);
            contentButtonBoth.setVisibility(View.GONE);
        }

        errorView.setVisibility(View.GONE);
        // The error panel starts hidden with a retry message; render() shows it when an image load
        // fails.
        errorMessage.setText(R.string.error_retry_file);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Because the image is set here, it is loaded again each time the activity returns to the
        // foreground after being stopped.
        image.setImage(ImageSource.uri(presenter.getPhotoUri()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view is registered first, so any call the presenter makes during sync or resume
        // already has a view to reach.
        presenter.setView(this);
        presenter.getFullscreenManager().sync();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with presenter.resume() in onResume.
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        // After unbinding, every bound field is null, which is why render() checks its views for
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result reflects presenter.isSuccess() at the moment of finishing, whether that is
        // reached from the early exit in onCreate, from the end of the done animation or from
        // elsewhere.
        setResult(presenter.isSuccess() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.finish();
    }

    /*
     * Click listeners
     */
    @OnClick(R.id.button_cancel)
    void onCancelClick() {
        presenter.onCancelClicked();
    }

    @OnClick(R.id.button_lock)
    void onLockClick() {
        // Each setting button passes the viewer's current ImageViewState (scale and center)
        // together with a target string.
        presenter.onSetClicked(image.getState(), "lock");
    }

    @OnClick(R.id.button_home)
    void onHomeClick() {
        presenter.onSetClicked(image.getState(), "home");
    }

    @OnClick(R.id.button_both)
    void onBothClick() {
        presenter.onSetClicked(image.getState(), "all");
    }

    @OnClick(R.id.button_set)
    void onSetClick() {
        // The single button used below API 24 sends the same "home" target as the home button.
        presenter.onSetClicked(image.getState(), "home");
    }

    @OnClick(R.id.button_error_retry)
    void onErrorRetryClick() {
        // Retry reloads the same URI; the error panel stays visible until onImageLoaded renders
        // CONTENT.
        image.setImage(ImageSource.uri(presenter.getPhotoUri()));
    }

    @Override
    public int getFragmentContainerResId() {
        // 0 is not a valid Android resource id, so no fragment container is reported.
        return 0;
    }

    /**
     * Image Events
     */
    @Override
    public void onReady() {
    }

    @Override
    public void onImageLoaded() {
        // Hides both the progress bar and the error panel, including an error panel left over from
        // a failed attempt before a retry.
        render(LCEState.CONTENT);

        // Fit the image to the screen height; never allow zooming below 1x as the upper bound
        float fitScale = ((float) presenter.getScreenHeight()) / image.getSHeight();
        float maxScale = fitScale > 1f ? fitScale : 1f;
        image.setScaleAndCenter(fitScale, image.getCenter());
        image.setMinScale(fitScale);
        image.setMaxScale(maxScale);
        // SCALE_TYPE_CUSTOM makes the viewer honour the minimum scale set above instead of
        // computing its own.
        image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);

        // Only now does image.getState() describe a loaded image, so setting is allowed from here
        // on.
        setButtonsEnabled(true);
    }

    @Override
    public void onPreviewLoadError(Exception e) {
        // Preview, full image and tile failures all show the same retry panel.
        render(LCEState.ERROR);
    }

    @Override
    public void onImageLoadError(Exception e) {
        render(LCEState.ERROR);
    }

    @Override
    public void onTileLoadError(Exception e) {
        render(LCEState.ERROR);
    }

    @Override
    public void onPreviewReleased() {
    }

    @Override
    public void showInstallViewProgress() {
        // Shows the overlay with a spinner and locks the image and every button, so no further
        // request can start while one runs.
        contentInstallViewText.setText(R.string.installation_install_progress);
        contentInstallProgress.setVisibility(View.VISIBLE);
        contentInstallDone.setVisibility(View.GONE);
        contentInstallError.setVisibility(View.GONE);
        contentInstallView.setVisibility(View.VISIBLE);

        image.setEnabled(false);
        setButtonsEnabled(false);
    }

    @Override
    public void showInstallViewDone() {
        contentInstallViewText.setText(R.string.installation_install_done);
        contentInstallProgress.setVisibility(View.GONE);
        contentInstallDone.setVisibility(View.VISIBLE);
        contentInstallError.setVisibility(View.GONE);

        // The zero-duration animation snaps the check icon to scale 0 before the overlay becomes
        // visible, so the 500 ms grow that follows starts from nothing.
        ViewCompat.animate(contentInstallDone).scaleX(0).scaleY(0).setDuration(0).start();
        contentInstallView.setVisibility(View.VISIBLE);
        ViewCompat
                .animate(contentInstallDone)
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Whether the grow animation ends or is cancelled, the activity finishes,
                        // returning RESULT_OK only if the presenter reports success.
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        finish();
                    }
                })
                .start();

        image.setEnabled(false);
        setButtonsEnabled(false);
    }

    @Override
    public void showInstallViewError() {
        contentInstallViewText.setText(R.string.installation_install_error);
        contentInstallProgress.setVisibility(View.GONE);
        contentInstallDone.setVisibility(View.GONE);
        contentInstallError.setVisibility(View.VISIBLE);

        ViewCompat.animate(contentInstallError)
                .scaleX(0)
                .scaleY(0)
                .setDuration(0)
                .start();
        contentInstallView.setVisibility(View.VISIBLE);
        ViewCompat.animate(contentInstallError)
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // After the error icon animation, the overlay is hidden and the controls
                        // are re-enabled so the user can try again.
                        hideInstallView();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        hideInstallView();
                    }
                })
                .start();

        // Controls stay locked during the 500 ms animation; hideInstallView unlocks them.
        image.setEnabled(false);
        setButtonsEnabled(false);
    }

    @Override
    public void hideInstallView() {
        // INVISIBLE hides the overlay while keeping its space in the layout.
        contentInstallView.setVisibility(View.INVISIBLE);

        image.setEnabled(true);
        setButtonsEnabled(true);
    }

    @Override
    public void render(LCEState state) {
        // Bound views are nulled by unbind in onDestroy, so a load callback arriving afterwards
        // skips them. LOAD shows only the spinner, ERROR shows only the error panel, and any other
        // state hides both.
        if (progress != null) {
            progress.setVisibility(state == LCEState.LOAD ? View.VISIBLE : View.GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(state == LCEState.ERROR ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Private
     */
    private void setButtonsEnabled(boolean enabled) {
        // Covers all five buttons, including the ones hidden for the current API level.
        contentButtonCancel.setEnabled(enabled);
        contentButtonLock.setEnabled(enabled);
        contentButtonHome.setEnabled(enabled);
        contentButtonBoth.setEnabled(enabled);
        contentButtonSet.setEnabled(enabled);
    }

}
