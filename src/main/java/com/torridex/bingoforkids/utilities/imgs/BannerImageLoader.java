package com.torridex.bingoforkids.utilities.imgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the store banner at full size and tells the callback once it is on screen.
 */
public class BannerImageLoader extends ImageLoader {

    private final Callback callback;

    public BannerImageLoader(Context context, Callback callback) {
        // Size 0 turns off downsampling.
        super(context, 0);
        this.callback = callback;
    }

    @Override
    protected void onBitmapShown(ImageView imageView, Bitmap bitmap) {
        super.onBitmapShown(imageView, bitmap);
        // The callback may be null. It fires for cached and for downloaded images alike.
        if (callback != null)
            callback.onImageLoaded();
    }
}
