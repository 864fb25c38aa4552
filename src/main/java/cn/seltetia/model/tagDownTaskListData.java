/*
 * Paged list of download tasks, plus the task currently in progress, whose type and jttype are
 * described in tagDoingTask.
 */
package cn.seltetia.model;

import java.util.ArrayList;

/**商家任务列表实体***/
public class tagDownTaskListData {
   
	public tagDoingTask doingTask;//记录是否有正在做的任务
	public int maxPage;
	public int curPage;
	public ArrayList<tagDownTaskListItem> appList;
	
	/**
	 * Zeroes both page numbers and clears the list in place, leaving doingTask and a null list
	 * unchanged.
	 */
	public void ClearData(){
		maxPage = 0;
		curPage = 0;
		if(appList!=null){
			appList.clear();
		}
	}

	public static class tagDoingTask{
		public int id;//正在做的任务id
		public int type;//任务的状态，详见statusDefine下载任务类型，自编号：1:安卓下载；2:苹果下载（现在苹果也变成了自编号了）；3:苹果下载（已废弃）；4:苹果Scheme直接下载（已废弃）
		public int jttype; //只有type=3时才有效；0截图通过；1截图审核中；2截图未通过
	}
}
