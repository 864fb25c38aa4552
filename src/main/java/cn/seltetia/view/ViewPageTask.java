/*
 * Base of the four task pages: it inflates the list, its footer and the no-data view, and holds
 * the paging flags that the subclasses' scroll listeners use. A subclass feeds each page that
 * arrives to showPage, and a failed page goes to showLoadFailed. onScrollIdle turns that failure
 * back into a loading footer. markLoading and showFooterLoading let the listener classes set this
 * state.
 */
package cn.seltetia.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.ui.TaskListActivity;

/**
 * One page of the task hall: the list with its paging footer and the no-data view. The pages load
 * through taskRequest, the task hall.
 */
public abstract class ViewPageTask extends RelativeLayout {
	/**
	 * Set through markLoading when a page is asked for; cleared by showPage and, after a failure,
	 * by onScrollIdle.
	 */
	boolean isLoading;
	/**
	 * The next page failed: isLoading stays set, so layouts do not ask again, until the user scrolls.
	 */
	private boolean loadFailed;
	/**
	 * A first page has arrived.
	 */
	public boolean loaded;
	final TaskListActivity taskRequest;
	final ListView listView;
	private final View noDataView;
	private final ListViewBottomLoadingUI footer;

	ViewPageTask(TaskListActivity activity, BaseAdapter adapter, int noDataText) {
		super(activity);
		taskRequest = activity;
		LayoutInflater.from(activity).inflate(R.layout.tasklist_downpage, this);
		listView = (ListView) findViewById(R.id.downlist);
		noDataView = findViewById(R.id.noDataLL);
		((TextView) findViewById(R.id.noDataText)).setText(noDataText);
		footer = new ListViewBottomLoadingUI(activity);
		// Added before setAdapter, as older ListView versions require. isSelectable false keeps
		// taps on the footer from acting as row clicks.
		listView.addFooterView(footer.loadingView, null, false);
		listView.setAdapter(adapter);
	}

	/**
	 * After a page arrived: the footer says whether more follow, the no-data view shows on an
	 * empty list, and the shown rows load their icons.
	 */
	final void showPage(int curPage, int maxPage, int count) {
		isLoading = false;
		loaded = true;
		// With curPage 2 of 3 the footer keeps loading for page 3; with 3 of 3 it shows the end.
		if (curPage < maxPage) {
			footer.showLoading();
		} else {
			footer.showEnd();
		}
		showEmpty(count == 0);
		PostAction.postTo(listView);
	}

	public final void showEmpty(boolean empty) {
		noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	public final void showLoadFailed() {
		loadFailed = true;
		footer.showLoadFailed();
	}

	/**
	 * After a failed page the footer loads again, and its new layout lets the scroll listener ask.
	 */
	final void onScrollIdle() {
		if (loadFailed) {
			loadFailed = false;
			isLoading = false;
			footer.showLoading();
		}
		PostAction.postTo(listView);
	}

	static void markLoading(ViewPageTask page) {
		page.isLoading = true;
	}

	static void showFooterLoading(ViewPageTask page) {
		page.footer.showLoading();
	}
}
