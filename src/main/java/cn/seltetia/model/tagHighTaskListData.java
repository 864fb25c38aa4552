/*
 * Paged list of high tasks that shares tagDoingTask with the download list; ClearData resets
 * paging and empties the list but keeps doingTask.
 */
package cn.seltetia.model;

import java.util.ArrayList;

/**高额任务列表实体***/
public class tagHighTaskListData {
	
	public tagDownTaskListData.tagDoingTask doingTask;//记录是否有正在做的任务
	public int maxPage;
	public int curPage;
	public ArrayList<tagHighTaskListItem> appList;
	
	public void ClearData(){
		maxPage = 0;
		curPage = 0;
		if(appList!=null){
			appList.clear();
		}
	}
}
