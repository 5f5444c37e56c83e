/*
 * Same setup as BannerLoader, but with the "youtube_song" path, id and listener.
 */
package com.torridex.bingoforkids.loaders;

public class YoutubeLoader extends AbsLoader {

    public YoutubeLoader(int loaderId, DataListener listener) {
        this.path = "youtube_song";
        this.loaderId = loaderId;
        this.listener = listener;

    }
}
