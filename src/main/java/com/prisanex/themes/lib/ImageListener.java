package com.prisanex.themes.lib;

import com.prisanex.themes.db.model.Image;

/**
 * Listener that receives an image.
 */
public interface ImageListener {

    void onImage(Image image);

}
