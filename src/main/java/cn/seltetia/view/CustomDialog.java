/*
 * Dialog with a fixed theme and the given layout. The back key is routed to callback, which
 * TaskDialog.showDialog assigns before show(), and onKeyDown returns true for every key.
 */
package cn.seltetia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class CustomDialog extends Dialog {
	DialogListener callback;

	public CustomDialog(final Context context, final int layout) {
		super(context, 2131230722);
		setContentView(layout);		//初始化容器和样式
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {		
		if (keyCode == KeyEvent.KEYCODE_BACK) //监控后退按钮
			this.callback.onCancel();
		return true;
	}
}
