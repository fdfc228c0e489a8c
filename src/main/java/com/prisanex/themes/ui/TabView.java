/*
 * Tab header view that inflates a title and a new-item indicator. changeIsNewIndicateState shows
 * the indicator or hides it as INVISIBLE, keeping its space.
 */
package com.prisanex.themes.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.themes.R;

/**
 * Only a context-and-title constructor exists, so this view is created in code, not inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
public final class TabView extends LinearLayout {

    private ImageView newIndicator;

    public TabView(Context context, CharSequence title) {
        super(context);
        View.inflate(getContext(), R.layout.view_tab, this);
        ((TextView) findViewById(R.id.v_tab_tv_title)).setText(title);
        newIndicator = findViewById(R.id.v_tab_iv_is_new);
    }

    public void changeIsNewIndicateState(boolean isNew) {
        newIndicator.setVisibility(isNew ? View.VISIBLE : View.INVISIBLE);
    }
}
