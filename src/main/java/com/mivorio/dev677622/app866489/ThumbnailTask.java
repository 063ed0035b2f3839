package com.mivorio.dev677622.app866489;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one photo asset off the main thread and caches it. The view gets it only while its tag
 * still names that path, so a view rebound to another photo keeps the other one.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> imageViewRef;
    private final Context context;
    private final String path;

    public ThumbnailTask(final ImageView imageView, final String path) {
        // Held weakly, so a pending task does not keep a closed screen's view alive.
        this.imageViewRef = new WeakReference<>(imageView);
        // Application context, so the task keeps no activity alive while it runs.
        this.context = imageView.getContext().getApplicationContext();
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(final Void... params) {
        try (InputStream in = this.context.getAssets().open(this.path)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(this.context.getResources(), bitmap);
        } catch (IOException e) {
            // An unreadable asset gives null, and onPostExecute then caches and shows nothing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        // Cached even when the view has moved on, so the next load of this path is a hit.
        CaptionStore.getInstance(this.context).put(this.path, drawable);
        final ImageView imageView = this.imageViewRef.get();
        if (imageView != null && this.path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
