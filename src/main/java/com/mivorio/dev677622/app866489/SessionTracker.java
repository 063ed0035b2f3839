package com.mivorio.dev677622.app866489;

import android.content.Context;
import android.os.Process;

final class SessionTracker {
    private SessionTracker() {
    }

    /**
     * The id of the process, which names this run of the app for as long as it lasts.
     */
    static int getSessionId(final Context context) {
        // A restarted process gets a new id, and so a new session.
        return Process.myPid();
    }
}
