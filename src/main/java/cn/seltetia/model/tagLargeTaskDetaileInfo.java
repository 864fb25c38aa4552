package cn.seltetia.model;

/**大任务，跳转H5大任务下载页面参数**/
public class tagLargeTaskDetaileInfo {
    public String appId;     //APPID
    /**
     * Only 1 and 2 are listed; any other value has no meaning here.
     */
    public int downType;     //1安卓，2苹果
    public String appPackage;//包名
    public String apkUrl;    //下载地址
    public String appName;   //APP名称
    public int showRefresh;  //return后进行刷新config配置
}
