/*
 * Holds seven public String fields, such as sign, noncestr, prepayid and timestamp, all starting
 * null.
 */
package com.selnoza.entity;

public class weixinModel implements IEntity {

	public String sign;
	public String noncestr;
	public String appid;
	public String prepayid;
	public String package_val;
	public String timestamp;
	public String partnerid;
}
