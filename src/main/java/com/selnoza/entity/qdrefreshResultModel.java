/*
 * Wraps an Error, a TotalNum string and a list of qdrefreshModel records.
 */
package com.selnoza.entity;

import java.util.List;

public class qdrefreshResultModel implements IEntity {
	public Error Error;
	public String TotalNum;
	public List<qdrefreshModel> Result;
}
