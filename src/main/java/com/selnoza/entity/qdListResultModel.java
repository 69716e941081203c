/*
 * Wraps an Error, a TotalNum string and a list of qdModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class qdListResultModel implements IEntity {
	public Error Error; //错误对象
	public String TotalNum; //结果总数
	public List<qdModel> Result;
}
