// Stand-in for the Design Support Library's Snackbar: a bar with a message and an optional action
// button, shown at the bottom of the nearest FrameLayout around the given view for a few seconds.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Snackbar {
    public static final int LENGTH_LONG = 0;
    private static final long LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final Button action;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        bar = new LinearLayout(parent.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, 0, 0, 0);
        bar.setBackgroundColor(0xFF323232);
        TextView message = new TextView(parent.getContext());
        message.setTextColor(Color.WHITE);
        message.setText(text);
        message.setPadding(0, pad, pad, pad);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    /**
     * The duration is ignored here, and the bar always leaves after 2750 ms. The parent is also
     * chosen differently. The support library's make honours the duration, and it prefers a
     * CoordinatorLayout or the content frame, falling back to a FrameLayout. This stub takes the
     * nearest FrameLayout above the view.
     */
    public static Snackbar make(View view, int resId, int duration) {
        // Only LENGTH_LONG is asked for.
        View v = view;
        while (v != null && !(v instanceof FrameLayout)) {
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (v == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        return new Snackbar((ViewGroup) v, view.getResources().getText(resId));
    }

    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        action.setText(resId);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        handler.postDelayed(dismiss, LONG_MILLIS);
    }

    private void dismiss() {
        handler.removeCallbacks(dismiss);
        if (bar.getParent() != null) parent.removeView(bar);
    }
}
