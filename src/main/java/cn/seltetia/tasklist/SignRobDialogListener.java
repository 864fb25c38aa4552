/*
 * Handles the buttons of the retry dialog raised for code 51. Both buttons dismiss the dialog, and
 * confirm also dispatches the stored HttpRequest again through the adapter's activity.
 */
package cn.seltetia.tasklist;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

final class SignRobDialogListener extends DialogListener {
	final SignTaskAdapter adapter;
	private final TaskDialog dialog;
	private final HttpRequest request;

	SignRobDialogListener(final SignTaskAdapter adapter, final TaskDialog dialog, final HttpRequest request) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public final void onConfirm() {
		super.onConfirm();
		this.dialog.dismissDialog();
		RequestDispatcher.dispatch(this.adapter.activity, this.request);
	}

	@Override
	public final void onCancel() {
		super.onCancel();
		this.dialog.dismissDialog();
	}
}
