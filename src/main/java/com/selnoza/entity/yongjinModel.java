package com.selnoza.entity;

public class yongjinModel implements IEntity {
	public String uname;//用户
	/**
	 * Commission amount is text; parse before summing.
	 */
	public String num;//佣金
	public String addtime;//时间（年月日时分秒）
}
