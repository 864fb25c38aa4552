package cn.seltetia.view;

import android.view.View;

/**
 * Retry click for a ViewWeb load error. It clears errorFlag, hides errorView and reloads
 * failingUrl, and shows progress for every webType except 1 and 3.
 */
final class WebReloadListener
	implements android.view.View.OnClickListener
{

	WebReloadListener(ViewWeb viewweb)
	{
		super();
		owner = viewweb;
	}

	public final void onClick(View view)
	{
		// errorFlag must be false before loadUrl, or ViewWebClient.onPageFinished would show
		// errorView again.
		owner.errorFlag = false;
		owner.errorView.setVisibility(View.INVISIBLE);
		if(owner.webType != 1 && owner.webType != 3)
			owner.activity.showProgress();
		owner.webView.loadUrl(owner.failingUrl);
	}

	final ViewWeb owner;
}
