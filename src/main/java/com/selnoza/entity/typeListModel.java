/*
 * Holds nine String fields, so price values such as toale and sunk are stored as text.
 */
package com.selnoza.entity;

public class typeListModel implements IEntity {
	public String g_name; //商品名称
	public String toale; //总价
	public String ysunk; //剩余价格
	public String sunk;
	public String img;
	public String gid;
	public String sid;
	public String mincount;
	public String timg;
}
