/*
 * Dismisses its TaskDialog from both onConfirm and onCancel, so the dialog's button and the back
 * key close it the same way, with nothing else done.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

/**
 * Closes the "联系失败" dialog on its button or back.
 */
final class DialogDismissCallback extends DialogListener {
	final JsOpenUrlRunnable runnable;
	private final TaskDialog dialog;

	DialogDismissCallback(JsOpenUrlRunnable runnable, TaskDialog dialog) {
		this.runnable = runnable;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismissDialog();
	}

	@Override
	public void onCancel() {
		dialog.dismissDialog();
	}
}
