/*
 * Wraps an Error, a TotalNum string and a list of yongjinModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class YongjinResult implements IEntity{

	public Error Error;
	public String TotalNum;
	public List<yongjinModel> Result;
}
