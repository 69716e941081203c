package com.selnoza.entity;

import java.util.List;

public class DbxyhResultModel implements IEntity {
	/**
	 * Inside this package the simple name Error means com.selnoza.entity.Error, not java.lang.Error.
	 */
	public Error Error; //错误信息
	public String TotalNum;
	public List<DbxyhModel> Result; //结果数组
}
