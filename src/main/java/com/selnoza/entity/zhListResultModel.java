/*
 * Wraps an Error, a TotalNum string and a list of zhModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class zhListResultModel implements IEntity {
	public Error Error;//错误信息
	public String TotalNum;//总数量
	public List<zhModel> Result;//结果数组值
}
