package cn.seltetia.model;

import java.util.List;

public class tagPicTaskDetaileInfo {

	public String IDJT;//JT任务id
	public String AppName;
	public String Logo;//logo图片url
	public String Gold;
	public String IDTask;//APPID
	public String CredentialID; //包名
	public String Title;
	public String Content; //任务描述
	public String HelpUrl; //帮助链接
	public int JTNum;//JT关联数量	
	public String NoticeMsg;
	public List<String> ScreenshotsDir;//任务截图tips 
	public tagPic DemoPic;// 任务示例图
	public String UrlDownload;//直链下载链接;安卓时为应用宝下载地址
	public List<tagPic> DemoPicList;//示范图列表,有值的情况下优先使用此字段
	public String  SubmitTip;//任务说明文字
	/**
	 * TimeLimit is in seconds.
	 */
	public int  TimeLimit;//图文任务超时时间,单位秒
	public List<tagPicTaskDetaileInfo.TagExtraInfor> OtherInfo;//截图图文描述数据
	public String JTUrl_AD;
	public String JTUrl_Allow;	
	
	/**
	 * One extra text input for a screenshot submission. Rule is a regular expression, e.g.
	 * ^[^\\s]{4,}$ accepts four or more non-space characters.
	 */
	public static class TagExtraInfor {
	    /*{
	            Name: "百度贴吧账号",
	            Alter: "请确保你授权你截图的账号名字。",
	            CharLimit: 3,
	            Tips: "注意：要截图百度贴吧的我的关注，才能得到收益！",
	            Rule: "^[^\\s]{4,}$"
	        },*/
        public String Name;
        public String Alter;
        public int CharLimit;
        public String Tips;
        public String Rule;
	}
}
