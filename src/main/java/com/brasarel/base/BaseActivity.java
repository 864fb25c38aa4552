package com.brasarel.base;

import android.app.Activity;
import android.os.Bundle;

import com.brasarel.http.RequestTracker;

/**
 * Base activity that gives each created instance its own RequestTracker, reachable through
 * getDelegate().
 */
public class BaseActivity extends Activity {
    private RequestTracker delegate;

    /**
     * Returns null until onCreate has run.
     */
    public final RequestTracker getDelegate() {
        return this.delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the tracker already exists during the platform's
        // onCreate work.
        this.delegate = new RequestTracker();
        super.onCreate(savedInstanceState);
    }
}
