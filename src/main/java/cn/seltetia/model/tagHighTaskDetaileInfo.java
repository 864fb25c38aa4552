package cn.seltetia.model;

import java.util.List;

public class tagHighTaskDetaileInfo {

	public String IDJT;//JT任务id
	public String IDTask;//APPID
	public String AppName;
	public String Logo;
	public String Gold;
	public String CredentialID; //包名
	public String NoticeMsg;
	
	public String Title;        //高价任务title
	public String Content;      //高价任务描述
	public String HelpUrl;      //帮助链接地址
	public String UrlDownload;  //免流直链下载链接;安卓时为应用宝下载地址
	public List<String> ScreenshotsDir;//任务截图tips 
	public tagPic DemoPic;// 任务示例图
	/**
	 * OpenTime is handed to ScreenshotManager.startTask together with Toast once the target app
	 * has been opened.
	 */
	public int OpenTime;  //打开APP后超时时间
	public String Toast;  //任务toast提示
	public String  SubmitTip; //任务说明文字
	/**
	 * TimeLimit is in seconds; convert it before passing it to millisecond timers.
	 */
	public int TimeLimit;//高额任务超时时间,单位秒
	public String  extraTaskTip;
	
}
