package cn.seltetia.base;

import android.content.Intent;
import android.net.Uri;

import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

/**
 * Both buttons close the dialog and call access$2000 on the activity; only confirm opens the
 * browser.
 */
final class VerifyDialogListener extends DialogListener {
    final ZKBaseActivity activity;
    private final TaskDialog dialog;

    VerifyDialogListener(ZKBaseActivity zKBaseActivity, TaskDialog taskDialog) {
        this.activity = zKBaseActivity;
        this.dialog = taskDialog;
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onCancel() {
        this.dialog.dismissDialog();
        ZKBaseActivity.access$2000(this.activity);
    }

    @Override // cn.seltetia.view.DialogListener
    public final void onConfirm() {
        this.dialog.dismissDialog();
        // Stores the confirm time in whole seconds as a string; ResponseCallback.onRedirect
        // compares it against 1800 seconds.
        SettingsPrefs.getInstance().putString("netVerify", new StringBuilder(String.valueOf(System.currentTimeMillis() / 1000)).toString());
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://www.app.example/"));
        this.activity.startActivity(intent);
        ZKBaseActivity.access$1800(this.activity);
        ZKBaseActivity.access$2000(this.activity);
    }
}
