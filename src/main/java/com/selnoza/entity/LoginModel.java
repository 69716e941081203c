/*
 * Holds ten String fields of account data with no accessors; any unset field stays null.
 */
package com.selnoza.entity;

public class LoginModel implements IEntity {
	public String id;
	public String user_name;
	public String nick_name;
	public String account;
	public String user_id;
	public String email;
	public String mobile;
	public String sex;
	public String qq;
	public String avatar;// 头像

}
