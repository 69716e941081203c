package com.selnoza.entity;

public class jiexiaoModel implements IEntity {
	public String gid; //商品id
	public String u_no; //幸运用户id
	/**
	 * Boxed Double may be null; unboxing a null throws NullPointerException.
	 */
	public Double toale; //总价
	public String u_name; //账号
	public Double ysunk; //剩余价
	public String img; //图片
	public String sid;
	public String stagenum;  //期号
	public String partin; //参与次数
	public String timg;  //中奖老像图片
	public String remaintime; //剩余时间
	public String endtime_s; //结束时间
	public String g_name; //商品名称
}
