/*
 * A dialog listener whose back-key cancel closes the given TaskDialog and then ends the whole app
 * process. The other dialog events keep DialogListener's empty defaults.
 */
package cn.seltetia.utils;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class NoNetworkExitListener extends DialogListener {
	final TaskDialog dialog;
	final LoginManager owner;
	
	NoNetworkExitListener(LoginManager loginManager, TaskDialog taskDialog) {
		super();
		owner = loginManager;
		dialog = taskDialog;
	}

	@Override
	public final void onCancel() {
		// Dismiss first, because killing this process ends everything after this call.
		dialog.dismissDialog();
		android.os.Process
				.killProcess(android.os.Process.myPid());
	}
}
