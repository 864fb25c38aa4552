package com.brasarel.base;

import android.app.Activity;
import android.os.Bundle;

import com.brasarel.http.RequestTracker;

/**
 * Base activity that gives each created instance its own RequestTracker, reachable through
 * getRequestTracker().
 */
public class BaseActivity extends Activity {
    private RequestTracker requestTracker;

    /**
     * Returns null until onCreate has run.
     */
    public final RequestTracker getRequestTracker() {
        return this.requestTracker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the tracker already exists during the platform's
        // onCreate work.
        this.requestTracker = new RequestTracker();
        super.onCreate(savedInstanceState);
    }
}
