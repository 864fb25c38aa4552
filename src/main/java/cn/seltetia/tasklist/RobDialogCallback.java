/*
 * Handles the retry dialog shown after a rob request fails with code 51: confirming dismisses it,
 * shows loading and dispatches the same request again through the adapter's activity, while
 * cancelling only dismisses it.
 */
package cn.seltetia.tasklist;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

final class RobDialogCallback extends DialogListener {
    final TaskListAdapter adapter;
    private final TaskDialog dialog;
    private final HttpRequest robData;
    
    RobDialogCallback(TaskListAdapter adapter, TaskDialog dialog, HttpRequest robData) {
        super();
        this.adapter = adapter;
        this.dialog = dialog;
        this.robData = robData;
    }

    @Override
    public final void onConfirm() {
        super.onConfirm();
        this.dialog.dismissDialog();
        this.adapter.activity.showLoading();
        // robData is the failed HttpRequest handed over by RobResponseCallback.onError, sent again
        // without rebuilding its parameters.
        RequestDispatcher.dispatch(this.adapter.activity, this.robData);
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        this.dialog.dismissDialog();
    }
}
