/*
 * Wraps a setPageLoaded(true) call on the activity of the chrome client's ViewWeb as a Runnable,
 * so it can run later.
 */
package cn.seltetia.view;

final class ProgressShowRunnable
	implements Runnable
{

	ProgressShowRunnable(ViewWeb.MyWebChromeClient mywebchromeclient)
	{
		super();
		owner = mywebchromeclient;
	}

	public final void run()
	{
		owner.viewWeb.activity.setPageLoaded(true);
	}

	final ViewWeb.MyWebChromeClient owner;
}
