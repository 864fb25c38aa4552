/*
 * Paged list of picture tasks in two levels: each app item carries its own JTList of task entries
 * with type, status, reward and title.
 */
package cn.seltetia.model;

import java.util.List;

/**图文任务列表实体**/
public class tagPicTaskListData {
	
	public int maxPage;
	public int curPage;
	public List<tagPicTaskListAppItem> appList;
	
	public static class tagPicTaskListAppItem{
	    public String Logo;//logo图片url
	    public String AppName;
	    public String IDTask;
	    
	    public List<tagPicTaskListPicItem> JTList;
	}
	
	public static class tagPicTaskListPicItem{
	    public String IDJT;
	    public int JTType;//JT类型：5图文；4裂变；3截图；2注册、截图；1下载、注册、截图
	    public int Status;//任务状态 0代表未开始，1代表开始了，2代表下载完了，3代表截图,4代表进行中;5代理任务结束,6等级不足
	    public String Gold;//赚取的金额
	    public String Title;
	}
	
	/**
	 * Zeroes both page numbers and clears the app list in place; a null list stays null.
	 */
	public void ClearData(){
		maxPage = 0;
		curPage = 0;
		if(appList!=null){
			appList.clear();
		}
	}
}
