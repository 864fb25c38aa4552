/*
 * Handler tied to a LoginManager; handleMessage has no cases, so every message is ignored.
 */
package cn.seltetia.utils;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final LoginManager owner;

	MessageHandler(LoginManager loginManager) {
		owner = loginManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
