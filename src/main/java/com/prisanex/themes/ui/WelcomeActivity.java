package com.prisanex.themes.ui;

import android.os.Bundle;

/**
 * The launcher: hosts the welcome screen, which opens the main screen and finishes this one.
 */
public final class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        // Only on first creation. After recreation the fragment manager restores the fragment, so
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new WelcomeFragment()).commit();
        }
    }

    @Override
    public int getFragmentContainerResId() {
        // android.R.id.content is the window's own content view, since no layout is set.
        return android.R.id.content;
    }
}
