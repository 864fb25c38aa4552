/*
 * Plain data for one download task's detail: which app, its reward and package, the download
 * address and the text shown for its steps.
 */
package cn.seltetia.model;

public class tagDownTaskDetailInfo {

	public String IDTask;           //APPID
	public String AppName;
	public String Logo;
	public String Gold;
	public int RequestTime;
	public String CredentialID;     //包名
	public String Content;          //任务介绍
	public String UrlDownload;      //苹果直链下载时，地址;安卓时为应用宝下载地址
	public String stepTips;          //任务步骤提示文字，用回车符做换行:每个步骤的描述……
	public String extraTaskTip;     //点击步骤后，额外的要完成的任务步骤：具体步骤……
	
}
