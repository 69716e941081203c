package com.selnoza.entity;

public class Zhdetaile {
	public String mxfs;//模式，充值、提现等
	public String mxdtl;//模式说明
	/**
	 * Signed amount is text; parse it before adding entries together.
	 */
	public String mxje;//金额，正值为入账，负值为出账
	public String mxsj;//时间（年月日时分秒）
}
