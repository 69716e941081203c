/*
 * Wraps an Error, a TotalNum string and a list of mxModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class mxListModel implements IEntity {
	public Error Error; //错误
	public String TotalNum; //结果总数
	public List<mxModel> Result; //结果
}
