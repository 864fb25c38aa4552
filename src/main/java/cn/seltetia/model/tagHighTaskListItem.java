package cn.seltetia.model;

/**高额任务列表-子项**/
public class tagHighTaskListItem {

	public String AppName; //APP名称
	public String Logo;	//App图标url
	public String IDJT;//JT话术id
	public String UrlDownload; //下载地址
	public String ADFee;	//赚取的金额
	public int State; //任务状态 0代表未开始，1代表开始了，2代表作弊中，3代表作弊成功.4代表支付中，5代送任务结束
	/**
	 * The sense is inverted: 0 means the amount changed and 1 means it did not.
	 */
	public int LastMore;//赚取的金额是否变化。 0表示赚取的金额有变化；1表示赚取的金额无变化
	public String Desc;	//尚剩
	public String CredentialID; //包名	
	public int Quota;	//剩余名额 int
	public int JTType; //JT类型：1下载、注册、截图；2注册、截图	
	public String IDTask;
	public int CanSign;//是否显示继续任务button：0关闭；1开启（默认）
}
