/*
 * Reacts to the result of a rob request for one task. On success it hides loading, creates a
 * download task only on Wi-Fi, shows a toast and opens the task detail screen with the task id and
 * an auto-download flag. On error it hides loading and, by code, offers a retry dialog, reloads
 * the list from page 1, removes the task or marks its quota empty.
 */
package cn.seltetia.tasklist;

import android.os.Bundle;
import android.widget.Toast;
import android.net.ConnectivityManager;

import cn.seltetia.R;
import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.download.ApkDownloadManager;
import cn.seltetia.model.tagDownTaskListItem;
import cn.seltetia.ui.PlayTaskDetailActivity;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.TaskDialog;
import com.brasarel.http.HttpRequest;
import com.brasarel.util.NetworkUtil;
import com.brasarel.util.ToastHelper;

final class RobResponseCallback extends ResponseCallback {
	final RobRequestRunnable runnable;
	private final tagDownTaskListItem item;

	RobResponseCallback(RobRequestRunnable robRunnable,
			ZKBaseActivity activity,
			tagDownTaskListItem taskItem) {
		super(activity);
		runnable = robRunnable;
		item = taskItem;
	}

	@Override
	public final void onSuccess(Object result) {
		runnable.adapter.activity.hideLoading();
		Bundle bundle = new Bundle();
		bundle.putString("appId", item.IDTask);
		// autoDown is "1" and a download task is created only on Wi-Fi; on any other network type
		// the flag is "0" and nothing is downloaded here.
		if (NetworkUtil.getNetworkType(runnable.adapter.activity) == ConnectivityManager.TYPE_WIFI) {
			bundle.putString("autoDown", "1");
			char state = ApkDownloadManager.getInstance()
					.createTask(item.IDTask, item.CredentialID,
							item.UrlDownload, 1).refreshState();
			// The toast with the extra download line shows unless refreshState returns one of the
			// two listed states.
			if ((state != '\003') && (state != '\005')) {
				ToastHelper.getInstance()
						.showToastWithIcon(
								"恭喜抢到任务<br>开始下载",
								R.drawable.success);
			} else {
				ToastHelper.getInstance()
						.showToastWithIcon(
								"恭喜抢到任务",
								R.drawable.success);
			}
		} else {
			bundle.putString("autoDown", "0");
			ToastHelper.getInstance().showToastWithIcon("恭喜抢到任务",
					R.drawable.success);
		}
		IntentUtils.startActivity(runnable.adapter.activity,
				PlayTaskDetailActivity.class, bundle);
	}

	@Override
	public final void onError(int code, String message,
			HttpRequest request) {
		super.onError(code, message, request);
		runnable.adapter.activity.hideLoading();
		// Code 51 wraps the same request in a retry dialog, so confirming resends it unchanged.
		if (code == 51) {
			TaskDialog dialog = new TaskDialog(
					runnable.adapter.activity);
			RobDialogCallback dialogCallback = new RobDialogCallback(runnable
					.adapter, dialog, request);
			dialog.show(5, dialogCallback);
			dialog.showNetTimeout();
			dialog.showDialog();
		} else {
			switch (code) {
			// Any other code gets only the base class handling and the hidden loading.
			default:
				break;
			case -2:
			case -1:
				ToastHelper.getInstance().showText("抢失败了，请稍后重试", Toast.LENGTH_SHORT);
				// Codes -1 and -2 clear the rows and paging, then ask the activity for page 1 so
				// the list is rebuilt.
				runnable.adapter.clearTasks();
				runnable.adapter.activity.loadTaskList(1, true);
				break;
			case -3:
				ToastHelper.getInstance().showText("应用已下架，请试玩其他应用", Toast.LENGTH_SHORT);
				runnable.adapter.removeTask(item.IDTask);
				break;
			case -4:
				ToastHelper.getInstance().showToastWithIcon(
						"今日已抢完<br>请留意明日更新",
						R.drawable.flag);
				// Codes -4, -5 and -6 set Quota to 0, so the row shows as sold out and
				// TaskItemClickListener stops scheduling robs for it.
				runnable.adapter.markQuotaEmpty(item.IDTask);
				break;
			case -5:
				ToastHelper.getInstance().showToastWithIcon(
						"今日已抢完<br>请留意明日更新",
						R.drawable.flag);
				runnable.adapter.markQuotaEmpty(item.IDTask);
				break;
			case -6:
				ToastHelper.getInstance().showToastWithIcon(
						"该任务今日仍有份数<br>请稍后整点关注",
						R.drawable.finger);
				runnable.adapter.markQuotaEmpty(item.IDTask);
			}
		}
	}
}
