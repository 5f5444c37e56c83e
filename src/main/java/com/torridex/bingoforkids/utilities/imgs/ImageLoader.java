package com.torridex.bingoforkids.utilities.imgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows images from the network: each URL is downloaded off the UI thread, decoded down to about
 * size px and kept in memory. A view recycled for another URL meanwhile does not get the old
 * image.
 */
public class ImageLoader {

    /**
     * Four download threads are shared by all loaders. As daemon threads they do not keep the
     * process alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    // Shared by all loaders, sized to an eighth of the heap.
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    /**
     * Last URL asked for each view. Weak keys let views that are gone drop out.
     */
    private final Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int size;

    /**
     * @param size wished size in px of the shown images; 0 or less keeps the full size
     */
    public ImageLoader(Context context, int size) {
        this.size = size;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Put before the null check, so a null URL also stops a pending download from showing on
        // this view.
        imageViews.put(imageView, url);
        if (url == null)
            return;
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            // A cached image is shown at once, on the calling thread.
            onBitmapShown(imageView, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = downloadBitmap(url);
                // Failures are not cached, so the next request for the URL downloads again.
                if (bitmap == null)
                    return;
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the view has since been given another URL.
                        if (url.equals(imageViews.get(imageView)))
                            onBitmapShown(imageView, bitmap);
                    }
                });
            }
        });
    }

    /**
     * Sets the bitmap on the view; runs on the main thread.
     */
    protected void onBitmapShown(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    // Null when the download or the decoding fails.
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read lasting over 30 seconds throws, and the image is not shown.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return decode(out.toByteArray());
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    // Halves the image while both sides stay at least size px.
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size > 0) {
            options.inJustDecodeBounds = true;
            // Reads only the dimensions, with no pixels allocated. Bytes that are no image give
            // -1, so the loop does not run.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int sample = 1;
            // For size 100, 800x600 gives sample 4 and 200x150; a further halving would make the
            // height 75.
            while (width / 2 >= size && height / 2 >= size) {
                width /= 2;
                height /= 2;
                sample *= 2;
            }
            // New options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        // Null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
