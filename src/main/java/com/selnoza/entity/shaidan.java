package com.selnoza.entity;

public class shaidan implements IEntity {
	public String u_no; //用户id
	public String id; //分享id
	public String avatar; //用户头像
	public String imgs;  //图片
	public String sid; 
	public String gid;
	public String partin; //次数
	public String s_img; //老图片
	public String endtime; //结束时间
	public String gname; //商品名字
	public String addtime; //时间
	public String nick_name; //用户名字
	public String stagenum; //期号
	/**
	 * Image count arrives as text and needs parsing before use as a number.
	 */
	public String imgcount; //分享图片数量
	public String detail; //商品介绍
}
