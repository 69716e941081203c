package com.selnoza.entity;

public class zjjlModel implements IEntity {
	public String userid; //用户id
	public String u_no; //用户id
	public String timg; //图片
	public String avatar; //头像
	public String sid;
	public String gid; //唯一id
	public String g_name; //名称
	public String endtime;
	/**
	 * Flag held as text, null until set.
	 */
	public String issun;
	public String num; //号码
	public String stagenum; //期号
}
