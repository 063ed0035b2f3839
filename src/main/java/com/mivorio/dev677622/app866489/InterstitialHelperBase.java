/*
 * Base for interstitial ad helpers that defers a caller's action until an ad is done with.
 * Subclasses report the state, availability and load status. showThen stores the action and runs
 * it at once when there is no ad or it has failed; otherwise onAdClosed or onAdError runs it
 * later, and each path asks AdHelper to refresh. Static members hold audio state shared by every
 * helper: a receiver that keeps the paused audio item, and a routine that removes that receiver by
 * editing localBroadcastManager's maps directly.
 */
package com.mivorio.dev677622.app866489;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.c;
import android.util.Log;

import java.util.ArrayList;

public abstract class InterstitialHelperBase {
    /**
     * Set by AudioServiceReceiver when playback pauses while audioRestorable is true.
     */
    static AudioItem currentAudio;
    static boolean audioRestorable;
    static Context appContext;
    static c localBroadcastManager;
    static AudioServiceReceiver audioReceiver;
    boolean dismissible = true;
    /**
     * Held until one of the callbacks runs it; runPendingAction clears it so the action runs at
     * most once per showThen.
     */
    private Runnable pendingAction;

    protected abstract boolean canShow();

    protected abstract boolean canShowIn(Activity activity);

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isAvailable();

    protected abstract void requestLoad();

    /**
     * The reference is dropped even when removal throws, so a later call does nothing.
     */
    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                InterstitialHelperBase.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    /**
     * Takes the receiver's records out of map a and marks each one's c flag. For every action in a
     * record's a, it removes the entries whose b is this receiver from that action's list in map
     * b. A list left empty is dropped from b altogether.
     */
    private static void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        ArrayList<c.a> records;
        // Both maps are changed while holding the lock on map a.
        synchronized (localBroadcastManager.a) {
            records = localBroadcastManager.a.remove(broadcastReceiver);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    c.a record = records.get(i);
                    record.c = true;
                    for (int j = 0; j < record.a.countActions(); j++) {
                        String action = record.a.getAction(j);
                        ArrayList<c.a> actionRecords = localBroadcastManager.b.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                c.a actionRecord = actionRecords.get(k);
                                if (actionRecord.b == broadcastReceiver) {
                                    actionRecord.c = true;
                                    actionRecords.remove(k);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                localBroadcastManager.b.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether an ad is available. With state NONE the action runs at once. The second
     * check covers an unavailable or failed ad; it finds the action already cleared if the first
     * check ran it.
     */
    public final boolean showThen(Runnable runnable) {
        this.pendingAction = runnable;
        if (getState() == InterstitialState.NONE) {
            runPendingAction();
            AdHelper.refresh();
        }
        boolean available = isAvailable();
        if (!available || getState() == InterstitialState.FAILED) {
            runPendingAction();
            AdHelper.refresh();
        }
        return available;
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected void onDismissed() {
    }

    protected final void onAdClosed() {
        // Runs the deferred action only if the ad reached SHOWN or DISMISSED; the refresh happens
        // in every state.
        if (getState() == InterstitialState.SHOWN || getState() == InterstitialState.DISMISSED) {
            runPendingAction();
        }
        AdHelper.refresh();
    }

    protected final void onAdError() {
        // After an error the action runs only from DISMISSED; in other states it stays pending.
        if (getState() == InterstitialState.DISMISSED) {
            runPendingAction();
        }
        AdHelper.refresh();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a Paused state changes anything. If audioRestorable is set, the intent's
            // parcelable is kept as currentAudio and the flag is cleared, so later pauses leave it
            // alone.
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (AudioPlayback.PlaybackState.valueOf(state)) {
                    case Preparing:
                    case Stopped:
                    case Playing:
                        break;
                    case Paused:
                        if (InterstitialHelperBase.audioRestorable) {
                            InterstitialHelperBase.currentAudio = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.audioRestorable = false;
                            break;
                        }
                        break;
                }
            }
        }
    }
}
