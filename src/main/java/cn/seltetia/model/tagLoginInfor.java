/*
 * Login reply from the server: user profile and balance, welcome-screen pictures, main page URL,
 * update details, web token, exit tips, share links and display switches. The nested types hold
 * the welcome picture schedule, the share texts with their per-platform links, the update offer
 * and a task-finish toast, and WelcomeConfig can log itself for debugging.
 */
package cn.seltetia.model;

import java.util.List;

import com.brasarel.util.Logger;

/**登录返回信息-实体**/
public class tagLoginInfor {

	public int status;
	public String nick;		 //昵称
	public String balance;	 //余额
	public String headUrl;   //头像url	
	public String encryptId; // 32位加密的帐号id
	public List<WelcomeConfig> welcomePicConfig;
 
	public String mainUrl;  //h5主页
	public tagUpdate updateInfo; //更新信息
	public String tokenWeb;
	public String[] exitTips;//退出提示语
	
	public ShareConfig shareConfig; //分享参数	
	public int noticeBar;//状态说明条显示端位置.0不显示(不会占用屏幕高度);1从底端显示;2从顶端显示
    public int statusBar;//状态栏开关 1关闭；0开启
	
	
	public int viewFreshTime; //页面刷新时间。 单位秒， 时间差时，在页面返回时，进行刷新页面配置, 0或没有此参数都不刷新

	public static class WelcomeConfig {
	     public int id; //标识
	     public long begintime;// 开始时间
	     public long endtime;  // 结束时间
	     public String[] pic; //单张或者多张图片,大小自适应屏幕
	     public int stay; // 停留时间，单位秒。单张图0s时,跳过，添加跳过按钮，点击直接判断开始跳转.此标识在单图（pic数组长度1）才有生效,多图这里请填0.
	     
	     /**
	      * Builds the picture list as comma-joined URLs in brackets, so pic {a, b} gives [a,b] and
	      * a null or empty array gives []. It then logs this list together with the id, begin and
	      * end times and stay, at error level under the tag "tag".
	      */
	     public void printf(){
	         String picUrl  = "";
	         if(pic!=null){
	             int len = pic.length;
	             for (int i=0;i<len;i++){
	                 if(i==0){
	                     picUrl = pic[i];
	                 }else{
	                     picUrl = picUrl + "," + pic[i];
	                 }
	             }
	         }
	         picUrl = "["+picUrl+"]";
	         Logger.error("tag", "id："+id+"beginTime："+begintime+"   endTime："+endtime+"   picUrl："+picUrl+"   stay："+stay);
	     }
	}
	
	public static class ShareConfig{
		public int IDShare; //分享唯一ID
		public String Title;	
		public String Content;       
		public String Pic;     
		public String Icon;
		public String UrlWeixinPYQ;//微信朋友圈 
		public String UrlWeixinHY; //微信好友 
		public String UrlQQHy;     //QQ好友 
		public String UrlQQZone;   //QQ空间 
		public String UrlSinaWeiBo;//新浪微博 
	}
	
	public static class tagUpdate{
		public int updateType; //0强制更新（门户强制用户使用），1 提示更新，2 暂缓更新（用户可以不更新，关闭弹窗），3 取消更新（用户不会收到更新提醒）
		public long delayTime;//暂缓更新时间间隔，0表示立即，时间戳
		public String versionName; //版本名，例如1.1.1
		public String apkUrl;   //apk下载地址  
		public String apkSize;  //大小，例如19.7M    
		public String updateContent; //更新提示信息。（按后台换行符显示，命令行空格显示为空格，不可以支持其他编辑格式，包括如加粗，超链接等）
	}
	
	public static class TaskFinishToast{
	    public String award;//奖励信息
	    public int taskType; //信息流任务类型1：转发，2：评论，3：点赞
	    public String taskName;//任务名称 转发、评论、点赞
	}
}
