/*
 * Opens the screen for one pic task item on click. It puts appId and the item's IDJT, as taskId,
 * into a Bundle, then picks the activity by JTType through IntentUtils.startActivity: 1 opens
 * PicTaskInforActivity, 2 opens PicTaskGalleryAty and 3 opens PicTaskWebShotAty. Any other JTType
 * opens nothing.
 */
package cn.seltetia.view;

import android.os.Bundle;
import android.view.View;

import cn.seltetia.model.tagPicTaskListData;
import cn.seltetia.ui.PicTaskGalleryAty;
import cn.seltetia.ui.PicTaskInforActivity;
import cn.seltetia.ui.PicTaskWebShotAty;
import cn.seltetia.ui.TaskListActivity;
import cn.seltetia.utils.IntentUtils;

final class TaskItemClickListener
	implements android.view.View.OnClickListener
{

	TaskItemClickListener(ViewPicTaskItem viewpictaskitem, String s, tagPicTaskListData.tagPicTaskListPicItem tagpictasklistpicitem)
	{
		super();
		owner = viewpictaskitem;
		appId = s;
		picItem = tagpictasklistpicitem;
	}

	public final void onClick(View view)
	{
		// A new Bundle is built on each click, so every launch carries only these two keys.
		Bundle bundle = new Bundle();
		bundle.putString("appId", appId);
		bundle.putString("taskId", picItem.IDJT);
		// Open the screen matching the task type
		switch(picItem.JTType)
		{
		case 1:
			// owner.context is cast to TaskListActivity, so the item's context must be that
			// activity or the click throws ClassCastException.
			IntentUtils.startActivity((TaskListActivity)owner.context, PicTaskInforActivity.class, bundle);
			break;

		case 2:
			IntentUtils.startActivity((TaskListActivity)owner.context, PicTaskGalleryAty.class, bundle);
			break;

		case 3:
			IntentUtils.startActivity((TaskListActivity)owner.context, PicTaskWebShotAty.class, bundle);
			break;

		default:
			break;
		}
	}

	/**
	 * These are fixed at construction, so a click always uses the appId and item the listener was
	 * built with.
	 */
	private final String appId;
	private final tagPicTaskListData.tagPicTaskListPicItem picItem;
	final ViewPicTaskItem owner;
}
