/*
 * Resolves resource ids by name and type within the application's own package, so layouts, views
 * and animations can be referenced by name. It is a lazily created singleton bound to the
 * application context, so FCApplication.onCreate must have run before the first getInstance. Names
 * that do not exist resolve to 0.
 */
package com.brasarel.util;

import android.content.Context;

import com.brasarel.base.FCApplication;

public final class ResourceLookup {
    private Context context;
    private String packageName;
    private static ResourceLookup instance;

    private ResourceLookup() {
        this.context = FCApplication.getInstance().getApplicationContext();
        this.packageName = this.context.getPackageName();
    }

    public static ResourceLookup getInstance() {
        if (instance == null) {
            instance = new ResourceLookup();
        }
        return instance;
    }

    public final int getLayoutId(String name) {
        return this.context.getResources().getIdentifier(name, "layout", this.packageName);
    }

    public final int getViewId(String name) {
        return this.context.getResources().getIdentifier(name, "id", this.packageName);
    }

    public final int getAnimId(String name) {
        return this.context.getResources().getIdentifier(name, "anim", this.packageName);
    }
}
