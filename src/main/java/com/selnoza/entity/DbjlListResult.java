/*
 * Wraps an Error, a TotalNum string and a list of DbjlModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class DbjlListResult implements IEntity {
	public Error Error;
	public String TotalNum;
	public List<DbjlModel> Result;
}
