/*
 * Holds two lists of numModel, one named phone and one named qq.
 */
package com.selnoza.entity;

import java.util.List;

public class zxkfResult implements IEntity{
	public List<numModel> phone;
	public List<numModel> qq;
}
