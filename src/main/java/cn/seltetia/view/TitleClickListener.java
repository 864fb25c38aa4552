/*
 * Routes title clicks by view id: only the single listed id forwards to titleListener.onBackClick,
 * and nothing happens when titleListener is null.
 */
package cn.seltetia.view;

import android.view.View;

final class TitleClickListener
	implements android.view.View.OnClickListener
{

	TitleClickListener(ViewTitle viewtitle)
	{
		super();
		owner = viewtitle;
	}

	public final void onClick(View view)
	{
		switch(view.getId())
		{
		case 2131296387:
			if(owner.titleListener != null)
				owner.titleListener.onBackClick();
			break;

		default:
			break;
		}
	}
	final ViewTitle owner;
}
