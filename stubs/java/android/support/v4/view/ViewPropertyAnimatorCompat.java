// Stand-in for the Android Support Library's ViewPropertyAnimatorCompat: drives the view's framework
// ViewPropertyAnimator and hands its start, end and cancel to the listener with the view.
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewPropertyAnimatorCompat {
    private final View view;

    ViewPropertyAnimatorCompat(View view) {
        this.view = view;
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        view.animate().alpha(value);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleX(float value) {
        view.animate().scaleX(value);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleY(float value) {
        view.animate().scaleY(value);
        return this;
    }

    public ViewPropertyAnimatorCompat setDuration(long duration) {
        view.animate().setDuration(duration);
        return this;
    }

    public ViewPropertyAnimatorCompat setListener(final ViewPropertyAnimatorListener listener) {
        view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
        return this;
    }

    public void start() {
        view.animate().start();
    }
}
