/*
 * Shows a sign-in task on top of DownloadTaskActivity. It loads "shendu/info", lists each day's
 * reward with its state, and creates the app's download with type 2.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.model.tagSignTaskDetailInfo;
import cn.seltetia.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 深度 (sign) task: the days to sign in with their rewards, and the app's download.
 */
public class SignTaskInforActivity extends DownloadTaskActivity {
	/**
	 * Labels indexed by an item's State, from 0 to 3.
	 */
	private static final String[] STATES = { "未开始", "进行中", "已完成", "已失败" };
	tagSignTaskDetailInfo taskInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tasksigninfor);
		loadDetail();
	}

	@Override
	String detailKey() {
		return "shendu/info";
	}

	@Override
	void showDetail(JSONObject detail) {
		taskInfo = GsonUtils.fromJson(detail, tagSignTaskDetailInfo.class);
		if (taskInfo == null) {
			return;
		}
		packageName = taskInfo.CredentialID;
		((TextView) findViewById(R.id.name)).setText(taskInfo.AppName);
		((TextView) findViewById(R.id.gold)).setText(taskInfo.Gold);
		List<String> days = new ArrayList<String>();
		// A missing SignDetail gives an empty list.
		if (taskInfo.SignDetail != null) {
			for (tagSignTaskDetailInfo.tagSignItem item : taskInfo.SignDetail) {
				// A State above 3 is clamped to the last label. For example, SignDay 2, SignFee
				// 0.5 and State 1 give "第2天  0.5  进行中", and State 5 shows 已失败.
				days.add("第" + item.SignDay + "天  " + item.SignFee + "  " + STATES[Math.min(item.State, STATES.length - 1)]);
			}
		}
		((ListView) findViewById(R.id.signList)).setAdapter(new ArrayAdapter<String>(this, R.layout.signlist_item, days));
		createDownload(taskInfo.AppName, taskInfo.UrlDownload, 2);
	}
}
