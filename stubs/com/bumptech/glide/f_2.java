// Stand-in for the obfuscated name under which the app's Glide module sees Glide's builder. It
// only carries the decode format that the module picks; com.bumptech.glide.d.a hands it on to the
// real GlideBuilder.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public final class f_2 {
    public DecodeFormat g;
}
