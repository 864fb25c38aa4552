/*
 * Long-click handler that reads the WebView's hit test result for the pressed spot and returns the
 * activity's onWebLongClick answer as whether the click was consumed.
 */
package cn.seltetia.view;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

final class WebLongClickListener
	implements android.view.View.OnLongClickListener
{

	WebLongClickListener(ViewWeb viewweb)
	{
		super();
		owner = viewweb;
	}

	public final boolean onLongClick(View view)
	{
		WebView.HitTestResult hittestresult = owner.webView.getHitTestResult();
		return owner.activity.onWebLongClick(hittestresult);
	}

	final ViewWeb owner;
}
