/*
 * Bundles an Error, two count Strings, AdvertInfo entries in Result_s and jiexiaoModel entries in
 * Result.
 */
package com.selnoza.entity;

import java.util.List;

public class AdvertInfoResult implements IEntity {

	private static final long serialVersionUID = -2695593809552808923L;

	public Error Error;
	
	public String TotalNum;
	
	public String userNum;
	
	public List<AdvertInfo> Result_s;
	
	public List<jiexiaoModel> Result;
}
