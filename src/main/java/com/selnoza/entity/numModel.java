/*
 * Holds a single num String; zxkfResult keeps lists of these.
 */
package com.selnoza.entity;

public class numModel implements IEntity {
	public String num;
}
