/*
 * Holds a name and a num string; unlike most classes here, it does not implement IEntity.
 */
package com.selnoza.entity;

public class zxkf {
	public String name;
	public String num;
}
