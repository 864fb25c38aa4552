/*
 * Handles the give-up confirmation dialog on the task list. The left button dismisses it, shows
 * the "giveup" loading state and posts the task id and type. GiveUpRequestCallback then hides that
 * loading state and updates the lists. The right button dismisses the dialog and opens the task's
 * detail page instead, and cancel only dismisses.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

import java.util.HashMap;

/**
 * 放弃任务确认对话框
 */
final class GiveUpDialogListener extends DialogListener {
    final TaskListActivity activity;

    private final TaskDialog dialog;

    private final int jtType;

    private final int fromList;

    private final int taskId;

    private final int taskType;

    /**
     * fromList is the list the tap came from (1 limit, 2 sign, 3 high). GiveUpRequestCallback takes
     * taskType, taskId, fromList instead.
     */
    GiveUpDialogListener(TaskListActivity activity, TaskDialog dialog, int fromList, int taskId, int taskType, int jtType) {
        this.activity = activity;
        this.dialog = dialog;
        this.fromList = fromList;
        this.taskId = taskId;
        this.taskType = taskType;
        this.jtType = jtType;
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        this.dialog.dismissDialog();
    }

    @Override
    public final void onLeftClick() {
        super.onLeftClick();
        this.dialog.dismissDialog();
        // The "giveup" key pairs with hideLoading("giveup") in GiveUpRequestCallback; both must
        // use the same string.
        this.activity.showLoading("giveup", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        // Both values go out as decimal strings. fromList is not sent and travels only to the
        // callback, which uses it to choose the list to refresh.
        params.put("id", String.valueOf(this.taskId));
        params.put("type", String.valueOf(this.taskType));
        // HttpRequest.buildParams turns the map into the request body, with a fixed second
        // argument. The callback receives taskType, taskId and fromList in that order, which
        // differs from this constructor's order.
        RequestDispatcher.dispatch(this.activity, "http://api.taskapp.example/api/lee/v1/giveup", HttpRequest.buildParams(params, "leeencry"),
                new GiveUpRequestCallback(this.activity, this.taskType, this.taskId, this.fromList));
    }

    @Override
    public final void onRightClick() {
        super.onRightClick();
        this.dialog.dismissDialog();
        // The right button keeps the task. Only this path uses jtType; the give-up request never
        // sends it.
        this.activity.openTaskDetail(this.taskType, this.taskId, this.jtType);
    }
}
