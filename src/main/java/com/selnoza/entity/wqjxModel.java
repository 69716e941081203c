/*
 * Holds nine public String fields describing one record, with no accessors, so unset values stay
 * null.
 */
package com.selnoza.entity;

public class wqjxModel implements IEntity {
	public String num; //幸运号
	public String stagenum; //期号
	public String userid; //幸运userid
	public String u_no;
	public String sid;
	public String endtime;
	public String u_name;
	public String shengshi;
	public String avatar;
}
