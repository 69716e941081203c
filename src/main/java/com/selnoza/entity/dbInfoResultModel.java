/*
 * Wraps an Error, a TotalNum string and a list of dbInfoModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class dbInfoResultModel implements IEntity {
	public Error Error;
	public String TotalNum;
	public List<dbInfoModel> Result;
}
