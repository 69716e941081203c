/*
 * Wraps an Error, a TotalNum string and typeListModel records; it is not an IEntity.
 */
package com.selnoza.entity;

import java.util.List;

public class TypeListResultModel {
	public Error Error; //错误
	public String TotalNum; //结果总数
	public List<typeListModel> Result; //结果
}
