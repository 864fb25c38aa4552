/*
 * Detail of one daily sign-in task: app identity, reward and download address, with SignDetail
 * holding one entry per sign-in day, each with its own fee and state.
 */
package cn.seltetia.model;

import java.util.List;

public class tagSignTaskDetailInfo {

	public String IDTask; //APPID
	public String AppName; //APP名称
	public String Logo;	 //App图标url
	public String Gold;
	public int RequestTime;
	public List<tagSignTaskDetailInfo.tagSignItem> SignDetail;
	public String CredentialID; //包名	
	public String UrlDownload;  //免流直链下载链接;安卓时为应用宝下载地址
	public String finishStep;  //已经做到第几天
	
	public static class tagSignItem{
		public int SignDay;//签到天数
		public String SignFee;
		public int State;//任务状态 0代表未开始,1代表开始了，2代表结束 3代表做错三次了
	}
	
}
