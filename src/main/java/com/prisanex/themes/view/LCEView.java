package com.prisanex.themes.view;

import com.prisanex.themes.lib.LCEState;

/**
 * A screen that shows loading, content, empty or error.
 */
public interface LCEView {

    /**
     * Called with each new state; the implementer decides what to show.
     */
    void render(LCEState state);
}
