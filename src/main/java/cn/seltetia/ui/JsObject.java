/*
 * Bridge the page calls through the "app" interface. Its methods run on a JavaScript thread, so
 * each one posts a runnable to activity.runOnUiThread, which then acts on the ZKBaseActivity. Page
 * dialogs are built in showPageDialog. A two-button dialog keeps its buttons in the listener,
 * while a one-button dialog parks its button in static fields until onDialogClosed presses it.
 * Buttons and jumps share handleJump, which starts screens, finishes, refreshes or runs script
 * according to the jump type.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagJsDialog;
import cn.seltetia.model.tagJsJump;
import cn.seltetia.utils.GsonUtils;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's bridge to the app, added to each WebView as "app". Each call runs on the main thread.
 */
public final class JsObject {
	final ZKBaseActivity activity;
	/**
	 * The one-button page dialog being shown, and its bridge: its button acts once it closes.
	 */
	private static tagJsDialog.DialogBtn shownButton;
	/**
	 * Static, so only one single-button page dialog is tracked at a time, and a newer one replaces
	 * the older one's button.
	 */
	private static JsObject shownBridge;

	public JsObject(ZKBaseActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void jump(String json) {
		activity.runOnUiThread(new JsJumpRunnable(this, json));
	}

	/**
	 * Opens a link outside the app (kind: what it is for, e.g. "qq").
	 */
	@JavascriptInterface
	public void openUrl(String kind, String url) {
		activity.runOnUiThread(new JsOpenUrlRunnable(this, url));
	}

	/**
	 * The page asks to share.
	 */
	@JavascriptInterface
	public void share() {
		activity.runOnUiThread(new JsShareRunnable(this));
	}

	void onShare() {
		activity.showSharePrompt();
	}

	@JavascriptInterface
	public void checkUpdate() {
		activity.runOnUiThread(new CheckUpdateRunnable(this));
	}

	@JavascriptInterface
	public void refresh() {
		activity.runOnUiThread(new JsRefreshRunnable(this));
	}

	@JavascriptInterface
	public void command(String js) {
		activity.runOnUiThread(new JsCommandRunnable(this, js));
	}

	@JavascriptInterface
	public void request(String url, String params, String key, String mode) {
		activity.runOnUiThread(new JsRequestRunnable(this, url, params, key, mode));
	}

	@JavascriptInterface
	public void showDialog(final String json) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Invalid JSON is only printed and no dialog shows. A null result of the
					// mapping is dropped by showPageDialog.
					showPageDialog(GsonUtils.fromJson(new JSONObject(json), tagJsDialog.class));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Opens the points mall at the address the page gives.
	 */
	@JavascriptInterface
	public void openMall(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				// Sent under "url", which DuibaActivity loads in onCreate.
				bundle.putString("url", url);
				IntentUtils.startActivity(activity, DuibaActivity.class, bundle);
			}
		});
	}

	/**
	 * A dialog as the page describes it: type 1 one button, 2 two; each button runs its action
	 * and its script callback.
	 */
	void showPageDialog(final tagJsDialog page) {
		if (page == null) {
			return;
		}
		final TaskDialog dialog = new TaskDialog(activity);
		// Type 1 is the single-button dialog, and every other type gets two buttons. The first
		// argument of dialog.show matches that: 2 for one button, 1 for two.
		if (page.type == 1) {
			// The button and its bridge are stored before showing, so onDialogClosed can press
			// them once the dialog closes.
			shownButton = page.oneBtn;
			shownBridge = this;
			dialog.show(2, new JsDialogCallback(this, dialog));
			dialog.setSingleButtonLabel(page.oneBtn.btnText);
		} else {
			dialog.show(1, new DialogListener() {
				@Override
				public void onLeftClick() {
					// The dialog is dismissed before the button acts, so it is gone even when the
					// action finishes the activity.
					dialog.dismissDialog();
					press(page.leftBtn);
				}

				@Override
				public void onRightClick() {
					dialog.dismissDialog();
					press(page.rightBtn);
				}

				@Override
				public void onCancel() {
					// Back closes it only when backEnable is 1. Otherwise back is ignored and a
					// button must be chosen.
					if (page.backEnable == 1) {
						dialog.dismissDialog();
					}
				}
			});
			dialog.setLeftButtonLabel(page.leftBtn.btnText);
			dialog.setRightButtonLabel(page.rightBtn.btnText);
		}
		dialog.setTitle(page.title);
		dialog.setContentText(page.content);
		// contentGravity 2 aligns left, and any other value centres.
		dialog.setContentGravity(page.contentGravity == 2 ? Gravity.LEFT : Gravity.CENTER);
		// Touching outside follows the same backEnable rule as back.
		dialog.setCancelableOnTouchOutside(page.backEnable == 1);
		dialog.showDialog();
	}

	private void press(tagJsDialog.DialogBtn button) {
		if (button == null) {
			return;
		}
		// The action runs before the script callback. No dialog is passed because the button's
		// dialog was already closed.
		if (button.btnAction != null) {
			handleJump(null, button.btnAction);
		}
		if (!TextUtils.isEmpty(button.callback)) {
			activity.runJsCommand(button.callback);
		}
	}

	/**
	 * Presses the stored button at most once: both fields are cleared afterwards, so a second
	 * close does nothing.
	 */
	static void onDialogClosed() {
		if (shownBridge != null) {
			shownBridge.press(shownButton);
		}
		shownBridge = null;
		shownButton = null;
	}

	/**
	 * Does what a tagJsJump asks: 0 close, 2 an H5 page in WebActivity, 4 the task hall, 6 refresh
	 * the page, 7 run its script (data.url), 8 go on with the task in progress (data.largeTask);
	 * the other types are retired. dialog is the page's dialog it came from, if any.
	 */
	void handleJump(TaskDialog dialog, tagJsJump jump) {
		if (jump == null) {
			return;
		}
		// The given dialog is dismissed before any jump, even for types that do nothing.
		if (dialog != null) {
			dialog.dismissDialog();
		}
		switch (jump.type) {
		case 0:
			activity.finish();
			break;
		case 2:
			Bundle page = new Bundle();
			page.putString("url", jump.data.url);
			page.putString("title", jump.data.title);
			// The whole jump also goes to WebActivity as JSON under "config".
			page.putString("config", new Gson().toJson(jump));
			IntentUtils.startActivity(activity, WebActivity.class, page);
			// isCloseSelf 1 finishes this screen after starting the page, so back does not return
			// here.
			if (jump.data.isCloseSelf == 1) {
				activity.finish();
			}
			break;
		case 4:
			IntentUtils.startActivity(activity, TaskListActivity.class, null);
			break;
		case 6:
			activity.refreshPage();
			break;
		case 7:
			// For type 7, data.url holds script rather than an address.
			activity.runJsCommand(jump.data.url);
			break;
		case 8:
			Bundle task = new Bundle();
			task.putString("appId", jump.data.largeTask.appId);
			IntentUtils.startActivity(activity, PlayTaskDetailActivity.class, task);
			break;
		}
	}
}
