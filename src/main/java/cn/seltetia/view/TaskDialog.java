/*
 * Manages one CustomDialog at a time for an activity. show(flag, callback) picks a layout by flag,
 * builds a fresh dialog and wires its clicks to the DialogListener. Preset methods such as
 * showExit or showGiveUp then fill in title, content and buttons, and showDialog displays the
 * result. Each view setter skips its work while dialog is null, so show() must come first. Flag 7
 * also runs a frame animation through FrameTimerTask and AnimFrameHandler.
 */
package cn.seltetia.view;

import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.state.AppConfig;
import com.brasarel.util.DisplayUtils;

import java.util.Timer;

public final class TaskDialog {
	private DialogListener callback;
	private ZKBaseActivity activity;
	CustomDialog dialog;
	private DialogClickListener clickListener;
	/**
	 * Counts ticks since the flag-7 animation started; FrameTimerTask needs more than 100 ticks
	 * before it may stop.
	 */
	int tickCount;
	/**
	 * Set only for flag 7; AnimFrameHandler indexes it with the posted frame number.
	 */
	int[] frames;
	int frameIndex;
	/**
	 * Created along with the object, so it handles frame messages on the thread that constructed
	 * this TaskDialog.
	 */
	Handler frameHandler = new AnimFrameHandler(this);
	/**
	 * Optional; it receives a message with what -1 when the flag-7 task stops.
	 */
	Handler completeHandler;
	/**
	 * CheckToggleListener toggles this in flag-8 dialogs and isChecked() reads it; a new show()
	 * does not reset it.
	 */
	boolean checked;

	public final boolean isChecked() {
		return checked;
	}

	public TaskDialog(ZKBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Two-button preset. Pair it with a flag bound in mode 2 (1, 4 or 11) so that both buttons
	 * respond.
	 */
	public final void showTaskDoing() {
		setTitleRes(2131034151);
		setContentRes(2131034183);
		setLeftButtonText(2131034177);
		setRightButtonText(2131034178);
		setRightButtonBackground(2130837592);
		setRightButtonTextColor(activity.getResources().getColor(2131099651));
	}

	public final void setContentGravity(int gravity) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296324)).setGravity(gravity);
		}
	}

	/**
	 * Each call replaces dialog and clickListener with new instances. Flag 1 and any unlisted flag
	 * keep the default layout 2130903060, and flag 3 gets its own layout but no click binding in
	 * the second switch.
	 */
	public final void show(int flag, DialogListener callback) {
		int i = 2130903060;
		this.callback = callback;
		switch (flag) {
		case 2:
			i = 2130903065;
			break;
		case 3:
			i = 2130903059;
			break;
		case 4:
			i = 2130903068;
			break;
		case 5:
			i = 2130903069;
			break;
		case 6:
			i = 2130903057;
			break;
		case 7:
			i = 2130903067;
			// Resetting frames, frameIndex and tickCount here makes each flag-7 show() start the
			// animation from the beginning.
			frames = new int[] { 2130837524, 2130837525, 2130837526, 2130837527,
					2130837528, 2130837529 };
			frameIndex = 0;
			tickCount = 0;
			break;
		case 8:
			i = 2130903056;
			break;
		case 9:
			i = 2130903062;
			break;
		case 10:
			i = 2130903066;
			break;
		case 11:
			i = 2130903061;
			break;
		}
		clickListener = new DialogClickListener(callback);
		dialog = new CustomDialog(activity, i);
		// Taps outside never close the dialog unless a preset later calls
		// setCancelableOnTouchOutside(true).
		dialog.setCanceledOnTouchOutside(false);
		// bindClickListeners modes: 1 wires the single button, 2 wires the left and right buttons,
		// and 3 wires the list's item clicks.
		switch (flag) {
		case 1:
			bindClickListeners(2);
			break;
		case 2:
			bindClickListeners(1);
			break;
		case 4:
			bindClickListeners(2);
			break;
		case 5:
			bindClickListeners(1);
			break;
		case 6:
			bindClickListeners(3);
			break;
		case 7:
			// The task fires at once and then every 100 ms on the Timer's own thread; stopping is
			// left to FrameTimerTask's own check, not to dismissDialog.
			Timer timer = new Timer();
			FrameTimerTask frameTask = new FrameTimerTask(this);
			timer.schedule(frameTask, 0L, 100L);
			break;
		case 8:
			// Flag 8 adds a toggle view whose state is read back through isChecked().
			TextView checkView = (TextView) this.dialog.findViewById(2131296325);
			checkView.setOnClickListener(new CheckToggleListener(this, checkView));
			bindClickListeners(1);
			break;
		case 9:
			bindClickListeners(1);
			break;
		case 10:
			bindClickListeners(1);
			break;
		case 11:
			bindClickListeners(2);
			break;
		}
	}

	/**
	 * Must be set before the flag-7 task stops, or the -1 message is not sent.
	 */
	public final void setCompleteHandler(Handler handler) {
		completeHandler = handler;
	}

	/**
	 * Content is rendered as HTML. The single button only responds if show() bound mode 1, which
	 * happens for flags 2, 5, 8, 9 and 10.
	 */
	public final void showText(String val) {
		setTitleRes(2131034147);
		setContentHtml(val);
		setSingleButtonText(2131034175);
	}

	/**
	 * String.format passes token and then name, in that order, to the resource's format string,
	 * and the result is rendered as HTML; detail goes to a separate view.
	 */
	public final void showFormattedResult(String token, String name,
			String detail) {
		setCancelable(false);
		if (dialog != null) {
			((TextView) dialog.findViewById(2131296323)).setTextColor(activity.getResources()
					.getColor(2131099654));
			((TextView) dialog.findViewById(2131296343)).setText(detail);
		}
		setContentHtml(String.format(
				activity.getResources().getString(2131034205), token,
				name));
	}

	/**
	 * true and false choose between two content strings. Title, left button and right-button
	 * styling match showTaskDoing; only the right button's text differs.
	 */
	public final void showGiveUp(boolean flag) {
		setCancelable(false);
		setCancelableOnTouchOutside(false);
		setTitleRes(2131034151);
		if (flag) {
			setContentRes(2131034181);
		} else {
			setContentRes(2131034182);
		}
		setLeftButtonText(2131034177);
		setRightButtonText(2131034179);
		setRightButtonBackground(2130837592);
		setRightButtonTextColor(activity.getResources().getColor(2131099651));
	}

	public final void showNotWifi() {
		setTitleRes(2131034144);
		setContentRes(2131034193);
		int i = 2131034160;
		setLeftButtonText(i);
		int j = 2131034169;
		setRightButtonText(j);
		setRightButtonBackground(2130837593);
		setLeftButtonTextColor(activity.getResources().getColor(2131099664));
		setRightButtonTextColor(activity.getResources().getColor(2131099664));
	}

	public final void setLeftButtonBackground(int resId) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296336))
					.setBackgroundResource(resId);
		}
	}

	/**
	 * Button colours and right background match showNotWifi; the content comes from the caller as
	 * plain text rather than a resource.
	 */
	public final void showExit(String content) {
		setTitleRes(2131034143);
		setContentText(content);
		int i = 2131034160;
		setLeftButtonText(i);
		int j = 2131034165;
		setRightButtonText(j);
		setRightButtonBackground(2130837593);
		setLeftButtonTextColor(activity.getResources().getColor(2131099664));
		setRightButtonTextColor(activity.getResources().getColor(2131099664));

	}

	public final void setCancelableOnTouchOutside(boolean cancelable) {
		if (this.dialog != null) {
			this.dialog.setCanceledOnTouchOutside(cancelable);
		}
	}

	/**
	 * Unlike the setters, this reads dialog without a null check, so show() must have run first.
	 * It hides an image view, blocks cancelling, centres content vertically (16 is
	 * Gravity.CENTER_VERTICAL) and lets the content scroll.
	 */
	public final void showForceUpdate() {
		((ImageView) this.dialog.findViewById(2131296342)).setVisibility(View.GONE);
		setCancelable(false);
		setCancelableOnTouchOutside(false);
		setTitleRes(2131034148);
		setSingleButtonText(2131034167);
		setSingleButtonTextColor(activity.getResources().getColor(2131099651));
		setSingleButtonBackground(2130837589);
		setContentGravity(16);
		setContentForPm();
	}

	/**
	 * When AppConfig.screenHeight is positive, caps the content height at that value minus 200dp and
	 * makes the text scroll. For example, 1920 minus 200dp at density 3 (600 px) gives 1320 px.
	 */
	private void setContentForPm() {
		if (this.dialog != null) {
			TextView textView = (TextView) this.dialog
					.findViewById(2131296324);
			if (AppConfig.screenHeight > 0) {
				textView.setMaxHeight(AppConfig.screenHeight
						- DisplayUtils.dipToPx(activity, 200.0F));
			}
			// This is set even when screenHeight is 0, in which case the text can scroll but its
			// height is not capped.
			textView.setMovementMethod(new ScrollingMovementMethod());
		}
	}

	public final void setTitle(String content) {
		if (dialog != null) {
			((TextView) dialog.findViewById(2131296323)).setText(content);
		}
	}

	public final void setCancelable(boolean flag) {
		if (dialog != null) {
			dialog.setCancelable(flag);
		}
	}

	/**
	 * Same content handling as showForceUpdate, but with two buttons, no cancel lock, and the
	 * image view left as it is.
	 */
	public final void showNormalUpdate() {
		setTitleRes(2131034149);
		int i = 2131034160;
		setLeftButtonText(i);
		setLeftButtonTextColor(activity.getResources().getColor(2131099664));
		int j = 2131034167;
		setRightButtonText(j);
		setRightButtonBackground(2130837592);
		setRightButtonTextColor(activity.getResources().getColor(2131099651));
		setContentGravity(16);
		setContentForPm();
	}

	public final void setRightButtonBackground(int resId) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296337))
					.setBackgroundResource(resId);
		}
	}

	/**
	 * The raw progress string is stored as the content view's tag, and FrameTimerTask compares
	 * that tag with "0.0" to decide when to stop. For example, "42.5" shows the fixed prefix
	 * followed by 42.5%.
	 */
	public final void showProgress(String progress) {
		String str = "正在升级，请稍后..." + progress + "%";
		if (this.dialog != null) {
			TextView textView = (TextView) this.dialog
					.findViewById(2131296324);
			textView.setTag(progress);
			textView.setText(str);
		}
	}

	public final void setSingleButtonBackground(int resId) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296326))
					.setBackgroundResource(resId);
		}
	}

	/**
	 * Uses literal strings instead of resources and blocks both back-key and outside-touch
	 * cancelling.
	 */
	public final void showTaskOffline() {
		setCancelable(false);
		setCancelableOnTouchOutside(false);
		setTitle("任务提示");
		setContentText("您来晚了，该任务已下线，请参与其他任务吧！");
		setSingleButtonLabel("好的，我知道了！");
	}

	/**
	 * Private resource-id variant; callers outside this class set button text through
	 * setLeftButtonLabel and setRightButtonLabel instead.
	 */
	private void setLeftButtonText(int resId) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296336)).setText(resId);
		}
	}

	private void setRightButtonText(int resId) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296337)).setText(resId);
		}
	}

	public final void setLeftButtonTextColor(int color) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296336)).setTextColor(color);
		}
	}

	public final void setContentText(String val) {
		if (dialog != null) {
			((TextView) dialog.findViewById(2131296324)).setText(val);
		}
	}

	/**
	 * Leaves the title as the layout has it; gravity 1 (Gravity.CENTER_HORIZONTAL) centres the
	 * content horizontally.
	 */
	public final void showNetTimeout() {
		setContentRes(2131034188);
		setSingleButtonText(2131034166);
		setContentGravity(1);
	}

	public final void setRightButtonTextColor(int color) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296337))
					.setTextColor(color);
		}
	}

	/**
	 * Html.fromHtml renders markup, so plain text containing < or & can be read as tags or
	 * entities.
	 */
	public final void setContentHtml(String content) {
		if (dialog != null) {
			((TextView) dialog.findViewById(2131296324)).setText(Html
					.fromHtml(content));
		}
	}

	public final void showRootRequest() {
		setTitleRes(2131034150);
		setContentRes(2131034195);
		setLeftButtonText(2131034160);
		setRightButtonBackground(2130837592);
		setRightButtonText(2131034164);
		setLeftButtonTextColor(activity.getResources().getColor(2131099664));
		setRightButtonTextColor(activity.getResources().getColor(2131099651));
	}

	public final void setSingleButtonTextColor(int color) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296326))
					.setTextColor(color);
		}
	}

	public final void setLeftButtonLabel(String s) {
		if (dialog != null) {
			((TextView) dialog.findViewById(2131296336)).setText(s);
		}
	}

	public final void showNoScreenshotDir() {
		setTitleRes(2131034157);
		setContentRes(2131034185);
		setSingleButtonText(2131034175);
	}

	public final void setTitleRes(int resid) {
		if (dialog != null) {
			((TextView) dialog.findViewById(2131296323)).setText(resid);
		}
	}

	public final void setRightButtonLabel(String text) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296337))
					.setText(text);
		}
	}

	/**
	 * The left button carries the affirmative label and the right the negative one, so onLeftClick
	 * is the confirming choice.
	 */
	public final void showSaveImagePrompt() {
		setContentText("是否保存该图片到您的手机相册？");
		setLeftButtonLabel("是");
		setRightButtonLabel("否");
		setRightButtonBackground(2130837593);
		setLeftButtonBackground(2130837591);
		setLeftButtonTextColor(activity.getResources().getColor(2131099651));
		setRightButtonTextColor(activity.getResources().getColor(2131099664));
	}

	public final void setContentRes(int resId) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296324)).setText(resId);
		}
	}

	public final void setSingleButtonLabel(String text) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296326))
					.setText(text);
		}
	}

	/**
	 * Button backgrounds and colours are identical to showSaveImagePrompt's; gravity 3
	 * (Gravity.LEFT) left-aligns the content.
	 */
	public final void showFinished() {
		setTitleRes(2131034146);
		setContentRes(2131034180);
		setLeftButtonText(2131034161);
		setRightButtonText(2131034162);
		setRightButtonBackground(2130837593);
		setRightButtonTextColor(activity.getResources().getColor(2131099664));
		setLeftButtonBackground(2130837591);
		setLeftButtonTextColor(activity.getResources().getColor(2131099651));
		setContentGravity(3);
	}

	public final void setSingleButtonText(int resid) {
		if (this.dialog != null) {
			((TextView) this.dialog.findViewById(2131296326)).setText(resid);
		}
	}

	/**
	 * Copies callback into the CustomDialog so the back key reaches the same listener as the
	 * buttons. Nothing is shown when dialog is null or the activity is finishing.
	 */
	public final void showDialog() {
		if (this.dialog == null || this.activity.isFinishing())
			return;
		this.dialog.callback = this.callback;
		 dialog.show();
	}

	/**
	 * Every mode uses the shared clickListener, so show() must create it before calling this; mode
	 * 3 relies on its AdapterView.OnItemClickListener side.
	 */
	private void bindClickListeners(int flag) {
		switch (flag) {
		default:
			break;
		case 1:
			((TextView) this.dialog.findViewById(2131296326))
					.setOnClickListener(this.clickListener);
			break;
		case 2:
			TextView leftButton = (TextView) this.dialog
					.findViewById(2131296336);
			TextView rightButton = (TextView) this.dialog
					.findViewById(2131296337);
			leftButton.setOnClickListener(this.clickListener);
			rightButton.setOnClickListener(this.clickListener);
			break;
		case 3:
			((ListView) this.dialog.findViewById(2131296331))
					.setOnItemClickListener(this.clickListener);
			break;
		}
	}

	/**
	 * Dialog.cancel() runs any cancel listener before dismissing. The dialog field is kept, so
	 * setters still reach the cancelled dialog until the next show().
	 */
	public final void dismissDialog() {
		if (this.dialog != null)
			this.dialog.cancel();
	}
}
