/*
 * Opens a detail screen when a picture task row is tapped. The listener is built for one app item
 * and one picture item. On click it packs the app item's IDTask as appId and the picture item's
 * IDJT as taskId into a Bundle. It then starts, through the adapter's activity, the screen that
 * JTType selects.
 */
package cn.seltetia.tasklist;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.seltetia.model.tagPicTaskListData;
import cn.seltetia.model.tagPicTaskListData;
import cn.seltetia.ui.PicTaskGalleryAty;
import cn.seltetia.ui.PicTaskInforActivity;
import cn.seltetia.ui.PicTaskWebShotAty;
import cn.seltetia.utils.IntentUtils;

final class PicTaskItemClickListener implements OnClickListener {
	final PicTaskAdapter host;
	private final tagPicTaskListData.tagPicTaskListAppItem appItem;
	private final tagPicTaskListData.tagPicTaskListPicItem picItem;

	PicTaskItemClickListener(final PicTaskAdapter host, final tagPicTaskListData.tagPicTaskListAppItem appItem, final tagPicTaskListData.tagPicTaskListPicItem picItem) {
		this.host = host;
		this.appItem = appItem;
		this.picItem = picItem;
	}

	@Override
	public final void onClick(final View view) {
		Bundle bundle = new Bundle();
		bundle.putString("appId", this.appItem.IDTask);
		bundle.putString("taskId", this.picItem.IDJT);
		// JTType 1 opens the info screen, 2 the gallery and 3 the web shot screen; any other value
		// starts nothing and the bundle is dropped.
		switch(this.picItem.JTType) {
		case 1:
			IntentUtils.startActivity(this.host.activity, PicTaskInforActivity.class, bundle);
			break;
		case 2:
			IntentUtils.startActivity(this.host.activity, PicTaskGalleryAty.class, bundle);
			break;
		case 3:
			IntentUtils.startActivity(this.host.activity, PicTaskWebShotAty.class, bundle);
		}

	}
}
