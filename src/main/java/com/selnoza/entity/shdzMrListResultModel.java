/*
 * Carries only an Error and a TotalNum string, with no result list.
 */
package com.selnoza.entity;

public class shdzMrListResultModel implements IEntity {
	public Error Error;
	public String TotalNum;
}
