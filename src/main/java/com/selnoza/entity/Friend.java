/*
 * Holds a userName and a memo string, and does not implement IEntity.
 */
package com.selnoza.entity;

public class Friend {

	//好友账号
	public String userName;
	
	//好友备注
	public String memo;
	
}
