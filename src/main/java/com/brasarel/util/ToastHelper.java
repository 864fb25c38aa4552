/*
 * Lazily created singleton that reuses one HtmlToast, created on first use with the application
 * context, for every message. Each method sets the duration and has showContent inflate and fill a
 * fresh layout, then shows the toast. The plain-text methods use the text layout with no icon, and
 * showToastWithIcon uses the icon layout. FCApplication must have started before the first
 * getInstance.
 */
package com.brasarel.util;

import android.content.Context;
import android.widget.Toast;

import com.brasarel.base.FCApplication;

public final class ToastHelper {
    private static ToastHelper instance;
    private HtmlToast toast;
    private Context context;

    private ToastHelper() {
        this.context = FCApplication.getInstance().getApplicationContext();
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public final void showResText(int resId) {
        if (this.toast == null) {
            this.toast = new HtmlToast(this.context);
        }
        this.toast.setDuration(Toast.LENGTH_SHORT);
        // The string resource goes through Html.fromHtml like any other message, so markup in it
        // is rendered.
        this.toast.showContent(this.context.getResources().getString(resId), ResourceLookup.getInstance().getLayoutId("fc_view_toast"), 0);
        this.toast.show();
    }

    public final void showText(String msg, int time) {
        if (this.toast == null) {
            this.toast = new HtmlToast(this.context);
        }
        // time is passed straight to setDuration, so it is treated as a Toast duration value such
        // as LENGTH_SHORT or LENGTH_LONG.
        this.toast.setDuration(time);
        this.toast.showContent(msg, ResourceLookup.getInstance().getLayoutId("fc_view_toast"), 0);
        this.toast.show();
    }

    public final void showToastWithIcon(String msg, int resId) {
        if (this.toast == null) {
            this.toast = new HtmlToast(this.context);
        }
        this.toast.setDuration(Toast.LENGTH_SHORT);
        // A resId of 0 hides the icon; any other value becomes the icon's background resource.
        this.toast.showContent(msg, ResourceLookup.getInstance().getLayoutId("fc_view_toast_pic"), resId);
        this.toast.show();
    }
}
