/*
 * An LCEView that exposes its ViewPager and accepts the Image its actions apply to.
 */
package com.prisanex.themes.view;

import android.support.v4.view.ViewPager;

import com.prisanex.themes.db.model.Image;

public interface ItemPagerView extends LCEView {

    ViewPager getContentPager();

    void setActionsImage(Image image);
}
