/*
 * Holds ten public String fields and no accessors, so every unset field stays null.
 */
package com.selnoza.entity;

public class qdModel implements IEntity {
	public String _id; //秒夺id
	public String sid;
	public String sy;
	public String zx;
	public String timg; //老图片
	public String img; //新图片
	public String qs; //期数
	public String mc; //描述
	public String mincount;
	public String buynum;
}
