package com.selnoza.entity;

public class dbInfoModel implements IEntity {
	public String userid; //用户id
	public String u_name; //用户名
	public String shengshi; //省市
	public String avatar; //头像
	public String num; //幸运号码
	public String sid;
	public String gid;
	public String stageno;
	public String title; //标题
	public String img; //图片
	public String timg; //老像图片
	/**
	 * Prices held as text here, unlike jiexiaoModel, which uses Double for the same names.
	 */
	public String ysunk; //原来价格
	public String sunk; //现价
	public String stagenum; //期号
	public String detailimg; //商品详情页----第一张图片地址
	public String mincount; //购买次数
	public String remaintime; //剩余时间
	public String endtime; //结束时间
	public String toale; //总数
	public String ispartin; //是否购买
	public String u_no; //用户id
}
