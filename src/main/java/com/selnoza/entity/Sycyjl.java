package com.selnoza.entity;

public class Sycyjl {
	public String u_name; //用户名
	public String shengshi; //省市
	public String buytime; //购买时间
	public String avatar; //头像
	public String partincount; //购买次数
	/**
	 * Not Serializable; partincount and buytime are text and need parsing before use.
	 */
	public String ip;
}
