/*
 * Wraps an Error, a TotalNum string and a list of wqjxModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class wqjxListResultModel implements IEntity {
	public Error Error;
	public String TotalNum;
	public List<wqjxModel> Result;
}
