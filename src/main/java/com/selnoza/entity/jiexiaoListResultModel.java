/*
 * Wraps an Error, a TotalNum string and a list of jiexiaoModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class jiexiaoListResultModel implements IEntity {
	public Error Error;
	public String TotalNum;
	public List<jiexiaoModel> Result;
}
