/*
 * Pages a ViewPageSignTask list as it scrolls. At the list end, while the adapter's page is below
 * its max page, it marks the owner as loading, shows the footer loader and requests page + 1 with
 * false. When scrolling goes idle, it calls onScrollIdle.
 */
package cn.seltetia.view;

import android.widget.AbsListView;

final class SignPageScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	SignPageScrollListener(ViewPageSignTask viewpagesigntask)
	{
		super();
		owner = viewpagesigntask;
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		// Request the next page once the list end is reached and more pages remain
		if(!owner.isLoading && owner.adapter != null && owner.adapter.getCount() != 0 && (i + j) - 1 == owner.adapter.getCount())
			if(owner.adapter.getPage() < owner.adapter.getMaxPage())
			{
				// With i 8 and j 3, the last visible position is 10, which equals 10 adapter rows,
				// so page 2 of 5 requests page 3.
				int nextPage = owner.adapter.getPage() + 1;
				if(nextPage > 1)
				{
					ViewPageSignTask.markLoading(owner);
					ViewPageSignTask.showFooterLoading(owner);
					owner.taskRequest.requestSignTasks(nextPage, false);
				}
			}
	}

	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			owner.onScrollIdle();
	}

	final ViewPageSignTask owner;
}
