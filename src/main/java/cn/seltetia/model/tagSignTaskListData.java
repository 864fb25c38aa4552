/*
 * Paged list of sign-in tasks grouped by date, each tagSignSubListItem holding the tasks for one
 * date, plus the server time and any task in progress.
 */
package cn.seltetia.model;

import java.util.List;

/**32连签列表***/
public class tagSignTaskListData {
	
	public List<tagSignSubListItem> appList;
	public int maxPage;
	public int curPage;
	public int serverTime; //服务器时间
	public tagDownTaskListData.tagDoingTask doingTask;//记录是否有正在做的任务
	
	public static class tagSignSubListItem{
		public int date; 
		public List<tagSignTaskListItem> appSubList;
	}
	
	public static class tagSignTaskListItem{
		public boolean isFirst; //标识是否是同一天的第一批
		public int State;//任务状态0代表未开始，1代表开始了，2代表完成，3代表放弃，4等级不足
		public String AppName; //APP名称
		public String Logo;	//App图标url
		public int IDTask;
		public String CredentialID; //包名
		public String SignFee;	//赚取的金额	
		public String UrlDownload; //下载地址
	}

	
	/**
	 * Resets paging and empties the list in place; serverTime and doingTask keep their values, and
	 * a null list stays null.
	 */
	public void ClearData(){
		maxPage = 0;
		curPage = 0;
		if(appList!=null){
			appList.clear();
		}
	}
}
