package cn.seltetia.model;

/**
 * 推送参数
 * */
public class tagPushData 
{
	public int pushId;   //类型：传递为1：h5url 传递为2：原生界面 此值 1 （url传递） 2（class为1，默认首页） 3（消息） 4（签到） 5（高额） 6（图文） 7(就业保险)
	public String type; //class目前只支持签到 image , 高额 task1 图文 task2 充值 cpl 签到 duijn  消息 message 首页 main
	/**
	 * Holds a url with an optional title joined by '|', e.g. "url|title"; with no title the
	 * default one is used.
	 */
	public String data; //传url,标题用 | 分割.不传使用默认标题
}
