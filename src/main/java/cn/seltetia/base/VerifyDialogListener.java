/*
 * Handles the network-verification prompt that ResponseCallback.onRedirect shows. Confirm stamps
 * the current time under "netVerify" before opening the site and marking the network verified.
 * That stamp starts the 30 minutes during which onRedirect does not ask again.
 */
package cn.seltetia.base;

import android.content.Intent;
import android.net.Uri;

import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

/**
 * Both buttons close the dialog and call onVerifyDialogClosed; only confirm opens the
 * browser.
 */
final class VerifyDialogListener extends DialogListener {
    final ZKBaseActivity activity;
    private final TaskDialog dialog;

    VerifyDialogListener(ZKBaseActivity activity, TaskDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onCancel() {
        this.dialog.dismissDialog();
        ZKBaseActivity.onVerifyDialogClosed(this.activity);
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onConfirm() {
        this.dialog.dismissDialog();
        // Stored in seconds to match onRedirect's currentTimeMillis / 1000 check. For example, a
        // stamp of 1000 suppresses the prompt until the clock passes 2800.
        SettingsPrefs.getInstance().putString("netVerify", String.valueOf(System.currentTimeMillis() / 1000));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.app.example/"));
        this.activity.startActivity(intent);
        ZKBaseActivity.markNetworkVerified(this.activity);
        ZKBaseActivity.onVerifyDialogClosed(this.activity);
    }
}
