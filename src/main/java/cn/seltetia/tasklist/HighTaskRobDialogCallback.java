/*
 * The listener for the timeout dialog that HighTaskRobCallback opens on error 51. It holds the
 * adapter, for its activity, along with the dialog to close and the failed request.
 */
package cn.seltetia.tasklist;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

/**
 * Handles the dialog shown for rob error 51. Confirming resends the same failed request, and
 * cancelling only closes the dialog.
 */
final class HighTaskRobDialogCallback extends DialogListener {

	
	HighTaskRobDialogCallback(HighTaskAdapter adapter, 
			TaskDialog dialog, HttpRequest response) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.response = response;
	}
	

	@Override
	public final void onConfirm() {
		super.onConfirm();
		dialog.dismissDialog();
		// The loading overlay stays up until the resent request's callback hides it.
		adapter.activity.showLoading();
		// The same HttpRequest object that failed is dispatched again.
		RequestDispatcher.dispatch(adapter.activity, response);
	}
	

	@Override
	public final void onCancel() {
		super.onCancel();
		// Nothing is resent; the rob attempt simply ends.
		dialog.dismissDialog();
	}


	final HighTaskAdapter adapter;
	private final TaskDialog dialog;
	private final HttpRequest response;
}
