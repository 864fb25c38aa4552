/*
 * Handles the buttons of a task confirmation dialog. On confirm it closes the dialog, shows a
 * loading state chosen by the task type and dispatches the stored HTTP request through the
 * activity. On cancel it only closes the dialog. FileBitmapUtil.showTaskDialog is where it is
 * built.
 */
package cn.seltetia.utils;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

final class DialogTaskListener extends DialogListener {

    private final HttpRequest request;
    private final int taskType;
    private final String taskId;
    private final TaskDialog dialog;
    private final ZKBaseActivity activity;

    DialogTaskListener(TaskDialog dialog, int taskType, ZKBaseActivity activity, String taskId, HttpRequest request) {
        this.dialog = dialog;
        this.taskType = taskType;
        this.activity = activity;
        this.taskId = taskId;
        this.request = request;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        dialog.dismissDialog();
        // Types below 4 get a loading view tied to the task id and type, and type 5 gets the plain
        // loading view. Type 4 and types above 5 get no loading view, but the request is still
        // dispatched.
        if (taskType < 4) {
            activity.showLoading(taskId, taskType);
        } else if (taskType == 5) {
            activity.showLoading();
        }
        RequestDispatcher.dispatch(activity, request);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dialog.dismissDialog();
    }
}
