/*
 * Base callback whose page-change hook does nothing, so only subclasses that override
 * onPageChanged react to a page change.
 */
package cn.seltetia.view;

public class PageChangeCallback
{

	public PageChangeCallback()
	{
	}

	public void onPageChanged(int i)
	{
	}
}
