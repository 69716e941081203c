/*
 * Carries two entries in one object: every field has a twin ending in 1, such as g_name and
 * g_name1.
 */
package com.selnoza.entity;

public class jiexiaoList1 implements IEntity {
	/**
	 * Fields without the suffix describe the first entry.
	 */
	public String timg;
	public String g_name;
	public String xingyunhaoma;
	public String huojiangzhe;
	public String endtime;
	public String daojishi;
	public String stagenum;
	public String timg1;
	public String g_name1;
	public String xingyunhaoma1;
	public String huojiangzhe1;
	public String endtime1;
	public String daojishi1;
	public String stagenum1;
	public String img;
	public String cishu;
	public String sid;
	public String img1;
	public String cishu1;
	public String sid1;

}
