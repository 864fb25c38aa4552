/*
 * Copies a coupon code to the system clipboard and shows a short toast made of a fixed prefix
 * followed by the code. An exception during the copy shows a failure toast instead.
 */
package cn.seltetia.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.brasarel.base.FCApplication;
import com.brasarel.util.ToastHelper;

/**
 * 复制到粘贴板。
 *
 */
final class CopyCodeRunnable implements Runnable {
    final DuibaActivity.DuibaObject duibaObject;

    private final String code;

    CopyCodeRunnable(DuibaActivity.DuibaObject duibaObject, String str) {
        this.duibaObject = duibaObject;
        this.code = str;
    }

    @Override
    public final void run() {
        String str = this.code;
        String stringBuilder = new StringBuilder("已复制，券码为：").append(this.code).toString();
        try {
            // Takes the context from the FCApplication singleton, not from the DuibaObject's
            // activity.
            Context applicationContext = FCApplication.getInstance().getApplicationContext();
            // On API 11 and later the content ClipboardManager receives a plain-text ClipData
            // labelled "url". Older releases use the text ClipboardManager, and only that path
            // checks the service for null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ((ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", str));
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) applicationContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setText(str);
                }
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                ToastHelper.getInstance().showText(stringBuilder, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            ToastHelper.getInstance().showText("复制失败", Toast.LENGTH_SHORT);
        }
    }
}
