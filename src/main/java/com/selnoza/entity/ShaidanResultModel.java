/*
 * Wraps an Error, a TotalNum string and shaidan records; it is not an IEntity.
 */
package com.selnoza.entity;

import java.util.List;

public class ShaidanResultModel {
	public Error Error; //错误
	public String TotalNum; //结果总数量
	public List<shaidan> Result; //搜索结果
}
