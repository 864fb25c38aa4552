/*
 * Toast that shows HTML-formatted text in one of two inflated layouts and stretches across the
 * screen width. showContent inflates the given layout and installs it as the toast's view, then
 * fills the text view belonging to that layout. The icon layout additionally shows or hides an
 * icon. Other layouts are installed but left unfilled. Callers show the toast afterwards.
 */
package com.brasarel.util;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public final class HtmlToast extends Toast {
    protected Context context;

    public HtmlToast(Context context) {
        super(context);
        this.context = context;
        // FILL_HORIZONTAL stretches the toast to the full screen width.
        setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
    }

    public final void showContent(String msg, int layoutId, int iconId) {
        View view = LayoutInflater.from(this.context).inflate(layoutId, null, false);
        setView(view);
        if (view == null) {
            return;
        }
        // Layouts are told apart by comparing ids resolved by name. The message goes through
        // Html.fromHtml, so markup in it is rendered, and a literal < or & must be escaped.
        if (layoutId == ResourceLookup.getInstance().getLayoutId("fc_view_toast")) {
            ((TextView) view.findViewById(ResourceLookup.getInstance().getViewId("fc_toast_default_text"))).setText(Html.fromHtml(msg));
        } else if (layoutId == ResourceLookup.getInstance().getLayoutId("fc_view_toast_pic")) {
            ((TextView) view.findViewById(ResourceLookup.getInstance().getViewId("fc_msg"))).setText(Html.fromHtml(msg));
            ImageView iv = (ImageView) view.findViewById(ResourceLookup.getInstance().getViewId("fc_icon"));
            // An iconId of 0 means no icon; any other value is used as the icon's background
            // resource.
            if (iconId != 0) {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(iconId);
                return;
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iv.setVisibility(View.INVISIBLE);
        }
    }
}
