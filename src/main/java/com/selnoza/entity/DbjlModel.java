package com.selnoza.entity;

public class DbjlModel implements IEntity {
	public String aid; //活动id
	public String timg;  //团购图片
	public String title; //标题
	public String stagenum; //最新期号
	/**
	 * Count held as text; parse before comparing or summing, and expect null.
	 */
	public String partincount; //参与次数
	public String g_id; //商品id
	public String s_id; 
	public String addtime; //时间
	public String stauts;  //状态
	public String coverimgurl; //封面图片
}
