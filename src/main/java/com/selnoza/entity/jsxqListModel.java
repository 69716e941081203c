/*
 * Holds two Strings, nick_name and time_s, listed in jsxqListResultModel's Result_s.
 */
package com.selnoza.entity;

public class jsxqListModel implements IEntity {
	public String nick_name; //用户名
	public String time_s; //时间毫秒
}
