package com.mivorio.dev677622.app866489;

final class AudioPlayback {
    private AudioPlayback() {
    }

    /**
     * The states that an audio player broadcasts, by name.
     */
    enum PlaybackState {
        /**
         * Renaming a constant changes the name that is broadcast.
         */
        Preparing, Stopped, Playing, Paused
    }
}
