package com.selnoza.entity;

public class typeModel implements IEntity {
	public String title; //分类名称
	public String id; //分类id
	public String tid; //分类id
	public String cid; //分类id
	public String img; //图片
	/**
	 * Primitive, so false until set, never null like the String fields.
	 */
	public boolean isSelect;
}
