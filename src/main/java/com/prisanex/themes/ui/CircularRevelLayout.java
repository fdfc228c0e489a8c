/*
 * A FrameLayout that appears with a circle growing from its centre, then shrinks back after a
 * fixed delay and ends as GONE. revealAndHide cancels any pending hide first, so repeated calls
 * restart the hold instead of stacking hides.
 */
package com.prisanex.themes.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/**
 * Shows its content (the "download started" message) with a circular reveal, holds it briefly,
 * then hides it with the reverse circle.
 */
public class CircularRevelLayout extends FrameLayout {

    /**
     * Milliseconds between the reveal call and the start of the hide.
     */
    private static final long HOLD_MILLIS = 1500L;

    /**
     * Kept as one instance so that removeCallbacks can find and cancel the exact runnable posted
     * earlier.
     */
    private final Runnable hideRunnable = this::hide;

    public CircularRevelLayout(Context context) {
        super(context);
    }

    public CircularRevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularRevelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircularRevelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void revealAndHide() {
        removeCallbacks(hideRunnable);
        setVisibility(View.VISIBLE);
        // The animation needs an attached, measured view; otherwise the view just appears. The
        // radius runs from 0 to half the diagonal: 400 by 300 pixels gives 250, which reaches the
        // corners from the centre.
        if (isAttachedToWindow() && getWidth() > 0) {
            ViewAnimationUtils.createCircularReveal(this, getWidth() / 2, getHeight() / 2, 0,
                    (float) Math.hypot(getWidth(), getHeight()) / 2).start();
        }
        postDelayed(hideRunnable, HOLD_MILLIS);
    }

    private void hide() {
        // Without a window or a width there is nothing to animate, so the view is hidden at once.
        if (!isAttachedToWindow() || getWidth() == 0) {
            setVisibility(View.GONE);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(this, getWidth() / 2,
                getHeight() / 2, (float) Math.hypot(getWidth(), getHeight()) / 2, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the shrink ends, so the circle stays visible while it
                // closes.
                setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
