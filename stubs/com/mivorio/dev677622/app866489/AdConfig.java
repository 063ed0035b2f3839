// Stand-in for the ad network's configuration, which can't be had here: the banner positions that
// the app names.
package com.mivorio.dev677622.app866489;

public final class AdConfig {
    public enum Position {
        BOTTOM
    }
}
