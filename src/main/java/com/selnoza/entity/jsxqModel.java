/*
 * Holds two Strings, winno and totalnum, listed in jsxqListResultModel's Result.
 */
package com.selnoza.entity;

public class jsxqModel implements IEntity {
	public String winno;  //幸运号码
	public String totalnum; //总次数
}
