/*
 * Holds a token reply's fields, with expires_in kept as text.
 */
package cn.seltetia.model;

public class tagWechatIdInfor {
	public String access_token;
	public String expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;

}
