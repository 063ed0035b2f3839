// Stand-in for the obfuscated name of Glide's module type, as the app's GlideConfiguration
// implements it. Glide 3.7.0 finds the module through the manifest and calls it as a real
// GlideModule; the format that a(f_2) chooses goes on to Glide's own builder.
package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.f_2;
import com.bumptech.glide.module.GlideModule;

public interface a extends GlideModule {
    void a(f_2 builder);

    @Override
    default void applyOptions(final Context context, final GlideBuilder builder) {
        final f_2 options = new f_2();
        a(options);
        if (options.g != null) {
            builder.setDecodeFormat(options.g);
        }
    }

    @Override
    default void registerComponents(final Context context, final Glide glide) {
    }
}
