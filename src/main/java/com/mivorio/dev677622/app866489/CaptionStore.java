package com.mivorio.dev677622.app866489;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The memory cache of decoded photos that the gallery grid and the viewer load through.
 */
public final class CaptionStore {
    private static CaptionStore instance;
    private final LruCache<String, BitmapDrawable> cache;

    private CaptionStore(final Context context) {
        // An eighth of the memory that the app may use, counted in bytes.
        final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Example: a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8,388,608 bytes of cache.
        this.cache = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(final String path, final BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized CaptionStore getInstance(final Context context) {
        if (instance == null) {
            // Only the application context is kept, so the shared store holds no activity alive.
            instance = new CaptionStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the path at once; else null, and the task decodes it off the
     * main thread.
     */
    public BitmapDrawable loadBitmap(final String path, final ThumbnailTask task) {
        final BitmapDrawable cached = this.cache.get(path);
        if (cached == null) {
            // A miss does not fill the cache here; the task puts the drawable when it ends.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return cached;
    }

    void put(final String path, final BitmapDrawable drawable) {
        this.cache.put(path, drawable);
    }
}
