package com.mivorio.dev677622.app866489;

/**
 * The states of an interstitial ad, as InterstitialHelperBase.getState() reports them.
 */
final class InterstitialState {
    /**
     * The values must stay distinct, since getState() results are compared against them.
     */
    static final int NONE = 0;
    static final int FAILED = 1;
    static final int SHOWN = 2;
    static final int DISMISSED = 3;

    private InterstitialState() {
    }
}
