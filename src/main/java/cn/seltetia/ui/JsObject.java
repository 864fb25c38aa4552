package cn.seltetia.ui;

import android.webkit.JavascriptInterface;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagJsJump;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.TaskDialog;

/**
 * The page's bridge to the app, added to each WebView as "app". Each call runs on the main thread.
 */
public final class JsObject {
	final ZKBaseActivity activity;

	public JsObject(ZKBaseActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void jump(String json) {
		activity.runOnUiThread(new JsJumpRunnable(this, json));
	}

	/**
	 * Does what a tagJsJump asks (type 4: the task hall); dialog is the page's dialog it came from.
	 */
	void handleJump(TaskDialog dialog, tagJsJump jump) {
		if (jump == null) {
			return;
		}
		switch (jump.type) {
		case 4:
			IntentUtils.startActivity(activity, TaskListActivity.class, null);
			break;
		}
	}
}
