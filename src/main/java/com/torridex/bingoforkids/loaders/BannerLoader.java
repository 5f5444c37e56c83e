/*
 * Sets the inherited loader state to the "banner" path, the caller's id and listener.
 */
package com.torridex.bingoforkids.loaders;

public class BannerLoader extends AbsLoader {

    public BannerLoader(int loaderId, DataListener listener) {
        this.path = "banner";
        this.loaderId = loaderId;
        this.listener = listener;

    }
}
