/*
 * Wraps an Error, a TotalNum string and Sycyjl records; it is not an IEntity.
 */
package com.selnoza.entity;

import java.util.List;

public class CyjlResultModel {
	public Error Error;
	public String TotalNum;
	public List<Sycyjl> Result;
}
