/*
 * Wraps a hideProgress call on the activity of the chrome client's ViewWeb as a Runnable, so it
 * can run later.
 */
package cn.seltetia.view;

final class ProgressHideRunnable
	implements Runnable
{

	ProgressHideRunnable(ViewWeb.MyWebChromeClient mywebchromeclient)
	{
		super();
		owner = mywebchromeclient;
	}

	public final void run()
	{
		owner.viewWeb.activity.hideProgress();
	}

	final ViewWeb.MyWebChromeClient owner;
}
