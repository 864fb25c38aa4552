/*
 * Runs ShellUtils.grantExecPermission off the main thread and posts the outcome to the activity's
 * handler. The message has what set to 10000 and arg1 set to 1 for success or 0 for failure.
 */
package cn.seltetia.ui;

import android.os.Message;

final class VerifyThread extends Thread {
    final PlayTaskDialogCallback dialogCallback;

    VerifyThread(PlayTaskDialogCallback playTaskDialogCallback) {
        this.dialogCallback = playTaskDialogCallback;
    }

    @Override
    public final void run() {
        boolean sucess = ShellUtils.grantExecPermission(this.dialogCallback.activity.getApplicationContext());
        // The handler tells success from failure only through arg1.
        Message m = new Message();
        m.what = 10000;
        if (sucess) {
            m.arg1 = 1;
        } else {
            m.arg1 = 0;
        }
        this.dialogCallback.activity.handler.sendMessage(m);
    }
}
