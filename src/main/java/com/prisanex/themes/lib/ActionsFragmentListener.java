/*
 * Single-method callback that hands over an Image together with a DetailIntent.
 */
package com.prisanex.themes.lib;

import com.prisanex.themes.db.model.Image;
import com.prisanex.themes.lib.model.DetailIntent;

public interface ActionsFragmentListener {

    void updateCurrentData(Image image, DetailIntent intent);

}
