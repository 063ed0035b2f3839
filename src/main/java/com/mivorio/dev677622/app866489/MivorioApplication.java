package com.mivorio.dev677622.app866489;

import android.app.Application;

/**
 * The application; classes without a context of their own reach the app's resources through it.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs; getInstance called before then returns null.
        instance = this;
    }
}
