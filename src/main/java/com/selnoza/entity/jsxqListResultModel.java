/*
 * Wraps an Error and a count with two lists: jsxqModel and jsxqListModel.
 */
package com.selnoza.entity;

import java.util.List;

public class jsxqListResultModel implements IEntity {
	public Error Error;
	public String TotalNum;
	public List<jsxqModel> Result;
	public List<jsxqListModel> Result_s;
}
