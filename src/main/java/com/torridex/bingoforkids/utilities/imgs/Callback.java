package com.torridex.bingoforkids.utilities.imgs;

/**
 * Told when a loader has shown its image.
 */
public interface Callback {
    /**
     * Called after the image has been set on its view.
     */
    void onImageLoaded();
}
