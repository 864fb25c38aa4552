/*
 * Handles the server reply to a rob request for one sign task. On success it opens
 * SignTaskInforActivity for that task with autoDown set to "0". On error the base handler runs
 * first. Codes -3 and -1 then remove the item from the adapter, and codes -4 and -2 clear the
 * adapter and reload page 1, each with a toast. Code 51 offers a retry dialog, and any other code
 * gets only the base handling.
 */
package cn.seltetia.tasklist;

import android.os.Bundle;
import android.widget.Toast;

import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagSignTaskListData;
import cn.seltetia.ui.SignTaskInforActivity;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.ToastHelper;

final class SignRobCallback extends ResponseCallback {
	private final tagSignTaskListData.tagSignTaskListItem taskItem;
	final SignTaskAdapter adapter;

	SignRobCallback(final SignTaskAdapter adapter, final ZKBaseActivity activity, final tagSignTaskListData.tagSignTaskListItem taskItem) {
		super(activity);
		this.adapter = adapter;
		this.taskItem = taskItem;
	}

	@Override
	public final void onError(final int code, final String message, final HttpRequest request) {
		super.onError(code, message, request);
		switch(code) {
		// Clearing before loadTaskList sets the adapter's page back to 0, so the reloaded page 1
		// passes the page check in appendItems.
		case -4:
			ToastHelper.getInstance().showText("请求异常，请稍后重试", Toast.LENGTH_SHORT);
			this.adapter.clearItems();
			this.adapter.activity.loadTaskList(1, true);
			break;
		case -3:
			ToastHelper.getInstance().showText("已签到该应用", Toast.LENGTH_SHORT);
			this.adapter.removeItemById(this.taskItem.IDTask);
			break;
		case -2:
			ToastHelper.getInstance().showText("抢失败了，请稍后重试", Toast.LENGTH_SHORT);
			this.adapter.clearItems();
			this.adapter.activity.loadTaskList(1, true);
			break;
		case -1:
			ToastHelper.getInstance().showText("应用已下架，请签到其他应用", Toast.LENGTH_SHORT);
			this.adapter.removeItemById(this.taskItem.IDTask);
			break;
		default:
			// Code 51 shows a dialog that can resend the same request
			if(code == 51) {
				TaskDialog dialog = new TaskDialog(this.adapter.activity);
				// The failed HttpRequest is passed to the dialog listener so that confirming
				// dispatches that same request again.
				dialog.show(5, new SignRobDialogListener(this.adapter, dialog, request));
				dialog.showNetTimeout();
				dialog.showDialog();
			}
		}

	}

	@Override
	public final void onSuccess(final Object result) {
		Bundle bundle = new Bundle();
		// IDTask is turned into its decimal text, e.g. 42 becomes "42".
		bundle.putString("appId", (new StringBuilder(String.valueOf(this.taskItem.IDTask))).toString());
		bundle.putString("autoDown", "0");
		IntentUtils.startActivity(this.adapter.activity, SignTaskInforActivity.class, bundle);
	}
}
