/*
 * Carries two records side by side in one object, the plain fields and a matching set suffixed
 * with 1; the amounts are boxed Double, so they may be null.
 */
package com.selnoza.protocol.model;

/**
 * @ClassName: HomeDbList 
 */
public class HomeDbList {
	/**
	 * 图片
	 */
	public String timg;
	
	public String dbname;
	public String stagenum;
	public Double ysunk;
	public Double toale;
	public String imgurl;
	
	/**
	 * 宝贝ID
	 */
	public String gid;
	public String sid;
	
	public String timg1;
	
	public String dbname1;
	public String stagenum1;
	public Double ysunk1;
	public Double toale1;
	public String imgurl1;
	
	/**
	 * 宝贝ID
	 */
	public String gid1;	
	public String sid1;
}
