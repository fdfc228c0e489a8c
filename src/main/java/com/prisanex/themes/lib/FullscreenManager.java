/*
 * Switches a view between immersive fullscreen and normal system UI, telling an optional listener
 * whether the UI is showing. toggle and sync post one of two runnables, and the fullscreen flag is
 * set from whether that post succeeded.
 */
package com.prisanex.themes.lib;

import android.os.Handler;
import android.view.View;

public final class FullscreenManager {

    private View fullscreenView;
    private OnToggleViewListener toggleViewListener;

    private boolean fullscreen = false;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so this class
     * must be created on a thread that has one.
     */
    private final Handler handler = new Handler();

    private final Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            if (toggleViewListener != null) {
                toggleViewListener.onToggleView(false);
            }
            if (fullscreenView != null) {
                fullscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            handler.removeCallbacks(hideRunnable);
        }

    };

    private final Runnable showRunnable = new Runnable() {

        @Override
        public void run() {
            if (toggleViewListener != null) {
                toggleViewListener.onToggleView(true);
            }
            if (fullscreenView != null) {
                fullscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            handler.removeCallbacks(showRunnable);
        }

    };

    public void setFullscreenView(View fullscreenView) {
        this.fullscreenView = fullscreenView;
    }

    public void setToggleViewListener(OnToggleViewListener onToggleViewListener) {
        this.toggleViewListener = onToggleViewListener;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void sync() {
        // Re-applies the current state; if the post fails, a true flag becomes false and a false
        // flag becomes true.
        fullscreen = fullscreen ? handler.post(hideRunnable) : !handler.post(showRunnable);
    }

    public void toggle() {
        // Flips the state; if the post fails, the flag keeps its previous value.
        fullscreen = fullscreen ? !handler.post(showRunnable) : handler.post(hideRunnable);
    }

    public interface OnToggleViewListener {

        void onToggleView(boolean isShowing);

    }
}
