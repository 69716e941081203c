/*
 * Wraps an Error, a TotalNum string and a list of zjjlModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class zjjlListResultModel implements IEntity{
	public com.selnoza.entity.Error Error;
	public String TotalNum;
	public List<zjjlModel> Result;
}
