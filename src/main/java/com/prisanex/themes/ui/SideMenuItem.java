/*
 * Side menu row that inflates its own icon, title and counter layout into itself, reading the
 * title and icon from XML attributes. Every constructor ends in initView, which sets up the
 * children and then applies the starting state of no count and not selected. setSelected recolors
 * the background, icon and title together, and setCount shows or hides the counter.
 */
package com.prisanex.themes.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.themes.R;

public final class SideMenuItem extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;
    private TextView counterView;

    private String titleText;
    private VectorDrawableCompat icon;

    public SideMenuItem(Context context) {
        super(context);
        initView(null, 0);
    }

    public SideMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SideMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SideMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs, defStyleAttr);
    }

    /**
     * Without attributes, as with the single-argument constructor, no title or icon is read and
     * both fields stay null.
     */
    private void initView(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SideMenuItem, defStyleAttr, 0);
            // index 1: title, index 0: icon
            titleText = typedArray.getString(R.styleable.SideMenuItem_android_title);
            // A missing title attribute falls back to a fixed text.
            if (titleText == null) {
                titleText = "menu item";
            }
            int iconId = typedArray.getResourceId(R.styleable.SideMenuItem_android_icon, 0);
            // Resource id 0 means the attribute is absent, so no icon is created.
            if (iconId != 0) {
                icon = VectorDrawableCompat.create(getResources(), iconId, null);
            }
            typedArray.recycle();
        }
        inflate(getContext(), R.layout.item_sidemenu, this);
        iconView = findViewById(R.id.image_icon);
        titleView = findViewById(R.id.text_title);
        counterView = findViewById(R.id.counter_text_view);
        // The icon is drawn at 54% opacity whether or not the row is selected.
        iconView.setAlpha(0.54f);
        titleView.setText(titleText);
        if (icon != null) {
            // mutate gives this view a drawable whose state is not shared with other drawables
            // from the same resource.
            iconView.setImageDrawable(icon.mutate());
        }
        setCount(0);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconView.setSelected(selected);
        // Selected rows get the mirage background with a yellow icon and title; unselected rows
        // become transparent with white.
        if (selected) {
            setBackgroundResource(R.color.mirage);
            int color = ContextCompat.getColor(getContext(), R.color.lightning_yellow);
            iconView.setColorFilter(color);
            titleView.setTextColor(color);
        } else {
            setBackgroundResource(android.R.color.transparent);
            int color = ContextCompat.getColor(getContext(), R.color.white);
            iconView.setColorFilter(color);
            titleView.setTextColor(color);
        }
    }

    public void setCount(int count) {
        // Zero hides the counter with INVISIBLE, which keeps its space in the layout. Any other
        // value, negatives included, is shown as its decimal text.
        if (count == 0) {
            counterView.setVisibility(INVISIBLE);
        } else {
            counterView.setText(String.valueOf(count));
            counterView.setVisibility(VISIBLE);
        }
    }
}
