package cn.seltetia.model;

/**商家任务列表-单项**/
public class tagDownTaskListItem {
	public String AppName; //APP名称
	public String Logo;	//App图标url
	public String IDTask;//APPID
	public String CredentialID; //包名
	public String UrlDownload; //下载地址
	/**
	 * ADFee is kept as text, so amounts are shown as they are, not parsed or summed.
	 */
	public String ADFee;	//赚取的金额
	/**
	 * State is compared as a plain int; keep any new value in step with the listed meanings.
	 */
	public int State; //任务状态 //0代表未开始，1代表开始了，2代表下载完了，3代表截图,4代表任务结算中;5代理任务结束,6等级不足
	public int CanJT; //是否显示继续任务 0 关闭；1开启（默认）
	public int CanSign; //是否显示继续任务 0 关闭；1开启（默认）
	public int Quota;	//剩余名额
	public int LastMore;	//是否有水印，0：无水印；1：正常
}
