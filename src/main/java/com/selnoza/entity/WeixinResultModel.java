/*
 * Wraps an Error, a TotalNum string and weixinModel records; it is not an IEntity.
 */
package com.selnoza.entity;

import java.util.List;

public class WeixinResultModel {
	public Error Error; //错误
	public String TotalNum; //结果总数
	public List<weixinModel> Result; //结果
}
