/*
 * Publishes the running Application through a static field once onCreate runs; getInstance returns
 * null before that.
 */
package com.brasarel.base;

import android.app.Application;

public class FCApplication extends Application {
    private static FCApplication instance;

    public static FCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
