/*
 * Wraps an Error, a TotalNum string and a list of shdzModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class shdzListResultModel implements IEntity {
	public Error Error;
	public String TotalNum;
	public List<shdzModel> Result;
}
