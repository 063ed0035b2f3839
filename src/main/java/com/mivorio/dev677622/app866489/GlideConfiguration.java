package com.mivorio.dev677622.app866489;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Glide decodes images at full 32-bit ARGB_8888 quality instead of a lower-memory format.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
