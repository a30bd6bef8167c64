/*
 * Captures the application context when the process starts, for static helpers such as
 * DeviceCapabilities and WallpaperHelper.
 */
package com.mivorio.dev660523.app797063;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none of its own, such as a content provider's
 * static error message.
 */
public class MivorioApplication extends Application {
    /**
     * Null until onCreate has run; anything reading it earlier gets null.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
