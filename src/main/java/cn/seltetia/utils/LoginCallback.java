/*
 * Response handler for a login request: on success it maps the JSON body to tagLoginInfor and
 * hands it to the owning LoginManager, and on failure it hides the activity's loading view and
 * shows a dialog chosen by the error code.
 */
package cn.seltetia.utils;

import cn.seltetia.base.ResponseCallback;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagLoginInfor;

import com.brasarel.http.HttpRequest;

import org.json.JSONObject;

final class LoginCallback extends ResponseCallback {
	@Override
	public final void onError(int errorCode, String msg,
			HttpRequest request) {
		super.onError(errorCode, msg, request);
		//登录失败
		this.owner.activity.hideLoading();
		// Codes 51, -2 and -3 each open a different dialog; any other code gets only the
		// base-class handling.
		if (errorCode == 51) {
			FileBitmapUtil.showTaskDialog("login", 5,
					this.owner.activity, request);
		} else if (errorCode == -2) {
			UpdateManager updateManager = new UpdateManager(
					this.owner.activity);
			updateManager.showDownloadDialog("http://www.sampleapp.example/");
		} else if (errorCode == -3) {
			new UpdateManager(this.owner.activity).showExitDialog();
		} 
	}

	@Override
	public final void onSuccess(Object obj) {
		JSONObject jsonObject = (JSONObject) obj;
		tagLoginInfor tagLoginInfor = GsonUtils
				.fromJson(jsonObject, tagLoginInfor.class);
		this.owner.onLoginResult(tagLoginInfor);
	}
	
	LoginCallback (LoginManager loginManager, ZKBaseActivity baseActivity) {
		super(baseActivity);
		owner = loginManager;
	}
	
	final LoginManager owner;
}
