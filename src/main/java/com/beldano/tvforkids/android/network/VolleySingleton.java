/*
 * Builds one Volley request queue lazily on the first getInstance() call and wraps it in an
 * ImageLoader. The loader's memory cache is an LruCache keyed by image URL, so every later request
 * for the same URL is answered from memory until the entry is evicted. The cache limit and each
 * bitmap's size are counted in the same unit, kilobytes.
 */
package com.beldano.tvforkids.android.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.beldano.tvforkids.android.MyApplication;

/**
 * One Volley request queue for the app, and an image loader that keeps bitmaps in memory.
 */
public class VolleySingleton {
    private static VolleySingleton sInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private VolleySingleton() {
        mRequestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // An eighth of the memory the VM may use, counted in kilobytes.
            private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Must stay in kilobytes to match the max size above; returning bytes would
                    // shrink the cache by a factor of 1024.
                    return bitmap.getByteCount() / 1024;
                }
            };

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized, so two threads calling it for the first time at once still build only one
     * queue and one cache.
     */
    public static synchronized VolleySingleton getInstance() {
        if (sInstance == null) {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
