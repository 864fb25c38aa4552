/*
 * Hosts the four task lists as pages of a ViewPager with tab titles. Each page is a ViewPageTask
 * view, created up front and kept alive. Lists load through requestTasks, which picks the path
 * from KEYS by list index, shows loading on refresh, and hands the answer to a per-list callback.
 * A list loads when its page is first selected and again each time the screen restarts; doingTask
 * and serverTime are exposed through getters. Tapping a task while another is in progress goes
 * through handleDoingTask, and openTaskDetail opens the matching task screen.
 */
package cn.seltetia.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagDownTaskListData;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.view.TaskDialog;
import cn.seltetia.view.ViewPageDownTask;
import cn.seltetia.view.ViewPageHighTask;
import cn.seltetia.view.ViewPagePicTask;
import cn.seltetia.view.ViewPageSignTask;
import cn.seltetia.view.ViewPageTask;

import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;
import com.brasarel.http.ResponseListener;
import com.brasarel.util.NetworkUtil;

import java.util.Collections;

/**
 * 任务大厅: four lists, 0 limit (xianshi), 1 high (gaoe), 2 sign (shendu), 3 picture (jietu).
 */
public class TaskListActivity extends ZKBaseActivity {
	/**
	 * Indexed by list number in requestTasks. The order matches pages and titles.
	 */
	static final String[] KEYS = { "xianshi/list", "gaoe/list", "shendu/list", "jietu/list" };
	/**
	 * Read through getDoingTask and cleared by clearDoingTask.
	 */
	tagDownTaskListData.tagDoingTask doingTask;
	public int serverTime;
	ViewPageDownTask limitTaskView;
	ViewPageHighTask highTaskView;
	ViewPageSignTask signTaskView;
	ViewPagePicTask picTaskView;
	private ViewPageTask[] pages;
	private ViewPager viewPager;
	private TextView[] titles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tasklist);
		pages = new ViewPageTask[] { limitTaskView = new ViewPageDownTask(this), highTaskView = new ViewPageHighTask(this),
				signTaskView = new ViewPageSignTask(this), picTaskView = new ViewPagePicTask(this) };
		titles = new TextView[] { (TextView) findViewById(R.id.page_title_item_1), (TextView) findViewById(R.id.page_title_item_2),
				(TextView) findViewById(R.id.page_title_item_3), (TextView) findViewById(R.id.page_title_item_4) };
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// A limit of three with four pages keeps every page view attached, so a page's rows and
		// loaded state survive tab switches.
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Page views serve directly as the pager's item objects, which is why
				// isViewFromObject compares identity.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTitle(position);
				// Only a page not yet loaded fetches. loadTaskList reads the current item, which
				// is already the selected page here.
				if (!pages[position].loaded) {
					loadTaskList(1, true);
				}
			}
		});
		for (int i = 0; i < titles.length; i++) {
			final int page = i;
			titles[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		selectTitle(0);
		// Requests page 1 of the first list, which is the current item.
		loadTaskList(1, true);
	}

	/**
	 * Back from a task's screen: the list shows what changed, the task in progress first.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only the list currently shown.
		loadTaskList(1, true);
	}

	private void selectTitle(int page) {
		for (int i = 0; i < titles.length; i++) {
			titles[i].setSelected(i == page);
		}
	}

	/**
	 * A list's answer: the lists stand side by side in the pager, so it shows in its own list and
	 * leaves the user on the tab they chose.
	 */
	void showListPage(int page) {
	}

	public tagDownTaskListData.tagDoingTask getDoingTask() {
		return doingTask;
	}

	public void clearDoingTask() {
		doingTask = null;
	}

	public int getServerTime() {
		return serverTime;
	}

	public void showEmptyView() {
		// Marks only the visible page as empty.
		pages[viewPager.getCurrentItem()].showEmpty(true);
	}

	/**
	 * Reloads the shown list from the given page.
	 */
	public void loadTaskList(int page, boolean refresh) {
		// Any index past 2 falls to the picture list.
		switch (viewPager.getCurrentItem()) {
		case 0:
			requestDownTasks(page, refresh);
			break;
		case 1:
			requestHighTasks(page, refresh);
			break;
		case 2:
			requestSignTasks(page, refresh);
			break;
		default:
			requestPicTasks(page, refresh);
		}
	}

	public void requestDownTasks(int page, boolean refresh) {
		requestTasks(0, page, refresh, new TaskListLimitCallback(this, refresh));
	}

	public void requestHighTasks(int page, boolean refresh) {
		requestTasks(1, page, refresh, new TaskListHighCallback(this, refresh));
	}

	public void requestSignTasks(int page, boolean refresh) {
		requestTasks(2, page, refresh, new TaskListSignCallback(this, refresh));
	}

	public void requestPicTasks(int page, boolean refresh) {
		requestTasks(3, page, refresh, new TaskListPicCallback(this, refresh));
	}

	private void requestTasks(int list, int page, boolean refresh, ResponseListener callback) {
		if (refresh) {
			// Loading shows only on refresh, so fetching further pages stays quiet.
			showLoading(KEYS[list], 3);
		}
		// The page number is the only parameter, encoded with the same key argument as the detail
		// requests.
		RequestDispatcher.dispatch(this, "http://api.taskapp.example/api/lee/v1/" + KEYS[list],
				HttpRequest.buildParams(Collections.singletonMap("page", page), "leeencry"), callback);
	}

	/**
	 * Another task is in progress: give it up (then the waiting grab goes out) or go on with it.
	 * list is the list the tap came from: 1 limit, 2 sign, 3 high.
	 */
	public void handleDoingTask(int list, int type, int id, int jttype) {
		TaskDialog dialog = new TaskDialog(this);
		// The listener gets the arguments in the order list, id, type, jttype, with id before
		// type.
		dialog.show(1, new GiveUpDialogListener(this, dialog, list, id, type, jttype));
		dialog.showTaskDoing();
		dialog.showDialog();
	}

	/**
	 * Opens the screen of a task in progress as a tap on its row does: type 1 limit, 2 sign, 3 high
	 * (the screen of its row's JTType, once the high list has it).
	 */
	public void openTaskDetail(int type, int id, int jttype) {
		// For a high task, the high page gets the first chance to open it. Only when openTask
		// returns false does the generic screen below open.
		if (type == 3 && highTaskView.openTask(id)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("appId", String.valueOf(id));
		if (type == 1) {
			// Only limit tasks get autoDown, which is "1" only when the network type is 1.
			bundle.putString("autoDown", NetworkUtil.getNetworkType(this) == 1 ? "1" : "0");
		}
		// Type 1 opens PlayTaskDetailActivity, type 2 opens SignTaskInforActivity, and any other
		// type opens HighTaskInforActivity.
		IntentUtils.startActivity(this, type == 1 ? PlayTaskDetailActivity.class : type == 2 ? SignTaskInforActivity.class
				: HighTaskInforActivity.class, bundle);
	}
}
