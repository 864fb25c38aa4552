/*
 * Shared callback for task detail requests. request shows loading and dispatches to the key's
 * path. onSuccess hides loading and passes the JSON body to the subclass's showDetail, and onError
 * hides loading after the base handling. Subclasses implement showDetail and call request with
 * params they build.
 */
package cn.seltetia.ui;

import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.utils.FileBitmapUtil;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

import org.json.JSONObject;

/**
 * A task screen's detail request (…/api/lee/v1/ + key, e.g. "jietu/info"): loading shows until the
 * answer, and code 51 offers to send the request again.
 */
abstract class TaskDetailCallback extends ResponseCallback {
	private final ZKBaseActivity screen;
	private final String key;

	TaskDetailCallback(ZKBaseActivity screen, String key) {
		super(screen);
		this.screen = screen;
		this.key = key;
	}

	abstract void showDetail(JSONObject detail);

	void request(String params) {
		screen.showLoading();
		RequestDispatcher.dispatch(screen, "http://api.taskapp.example/api/lee/v1/" + key, params, this);
	}

	@Override
	public void onSuccess(Object body) {
		screen.hideLoading();
		// The body is cast to JSONObject. showDetail handles a failed parse itself.
		showDetail((JSONObject) body);
	}

	@Override
	public void onError(int code, String message, HttpRequest request) {
		super.onError(code, message, request);
		screen.hideLoading();
		if (code == 51) {
			// The key, 5, the screen and the failed request are passed on, so the dialog has the
			// request to resend.
			FileBitmapUtil.showTaskDialog(key, 5, screen, request);
		}
	}
}
