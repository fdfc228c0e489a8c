/*
 * Welcome screen with a greeting, an agreement text containing a tappable span, and a start
 * button, plus a progress bar and retry button for loading and errors. Clicks on start, retry and
 * the span all go to an injected WelcomePresenter, which reports its state back through render.
 * The presenter must be injected in onCreate and given this view in onCreateView before init is
 * called.
 */
package com.prisanex.themes.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisanex.themes.R;
import com.prisanex.themes.lib.BaseFragment;
import com.prisanex.themes.lib.LCEState;
import com.prisanex.themes.presenter.WelcomePresenter;
import com.prisanex.themes.view.LCEView;

import javax.inject.Inject;

public final class WelcomeFragment extends BaseFragment implements LCEView {

    @BindView(R.id.root_view) LinearLayout rootView;
    @BindView(R.id.welcome_text_view) TextView textWelcome;
    @BindView(R.id.start_app_text_view) TextView textStart;
    @BindView(R.id.button_content_start) Button buttonStart;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.button_error_retry) Button buttonError;

    @BindString(R.string.start_app_agreement_span) String mAgreementSpan;

    @Inject WelcomePresenter presenter;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_welcome, container, false);
        unbinder = ButterKnife.bind(this, v);
        presenter.setView(this);
        // The root starts invisible and is shown here only when the presenter reports the
        // agreement as not yet applied; otherwise it stays hidden at this point.
        rootView.setVisibility(View.INVISIBLE);
        textWelcome.setText(presenter.getWelcomeText());
        setupAgreementText();
        if (!presenter.isApplyAgreement()) {
            rootView.setVisibility(View.VISIBLE);
        }
        // init runs last, after the view is registered and both texts are set.
        presenter.init();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the bound views, and render checks for that through progressBar.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.button_content_start)
    public void startApp() {
        presenter.onStartClicked();
    }

    @OnClick(R.id.button_error_retry)
    public void retry() {
        presenter.onRetryClicked();
    }

    @Override
    public void render(LCEState state) {
        // Skips updates after detachment, or once onDestroyView has unbound the views. Exactly one
        // of progress, start and retry is shown for LOAD, CONTENT and ERROR.
        if (isAdded() && progressBar != null) {
            progressBar.setVisibility(state == LCEState.LOAD ? View.VISIBLE : View.GONE);
            buttonStart.setVisibility(state == LCEState.CONTENT ? View.VISIBLE : View.GONE);
            buttonError.setVisibility(state == LCEState.ERROR ? View.VISIBLE : View.GONE);
        }
    }

    private void setupAgreementText() {
        // The span text is inserted into the description and then located, so only that part
        // becomes clickable and white.
        String description = getString(R.string.start_app_description, mAgreementSpan);
        SpannableString spannableDescription = SpannableString.valueOf(description);
        // Example: a 5-character span found at index 20 gives start 20 and end 25, so both spans
        // cover characters 20 to 24. If the span text is not found, start is -1 and the
        // description is shown without spans.
        int start = description.indexOf(mAgreementSpan);
        int end = start + mAgreementSpan.length();
        if (start != -1) {
            spannableDescription.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    presenter.onStartDescriptionClick();
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableDescription.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textStart.setText(spannableDescription);
        // LinkMovementMethod is what lets taps on the text reach the ClickableSpan.
        textStart.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
