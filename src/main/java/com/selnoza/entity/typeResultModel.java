/*
 * Wraps an Error, a TotalNum string and a list of typeModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class typeResultModel implements IEntity{
	public Error Error; //错误
	public String TotalNum; //结果数量
	public List<typeModel> Result; //返回对象
}
