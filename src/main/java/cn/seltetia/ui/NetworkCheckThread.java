/*
 * Thread that HighTaskTimeoutListener's activity uses to test the network off the main thread. It
 * reports the result to HighTaskInforActivity.handler, which reloads the task when connected and
 * shows a toast otherwise.
 */
package cn.seltetia.ui;

import android.os.Message;

import com.brasarel.util.NetworkUtil;

final class NetworkCheckThread extends Thread {
    final HighTaskTimeoutListener listener;

    NetworkCheckThread(HighTaskTimeoutListener highTaskTimeoutListener) {
        this.listener = highTaskTimeoutListener;
    }

    @Override
    public final void run() {
        // Checked off the main thread. The handler gets what 10000, with arg1 set to 1 when the
        // network is available and 0 otherwise.
        boolean a = NetworkUtil.isNetworkConnected(this.listener.activity.getApplicationContext());
        Message obtainMessage = new Message();
        obtainMessage.what = 10000;
        if (a) {
            obtainMessage.arg1 = 1;
        } else {
            obtainMessage.arg1 = 0;
        }
        this.listener.activity.handler.sendMessage(obtainMessage);
    }
}
