/*
 * Groups a list of HomeDbList entries with a list of AdvertInfo items; both start null.
 */
package com.selnoza.entity;

import com.selnoza.protocol.model.HomeDbList;

import java.util.List;

public class HomeInfoResult implements IEntity {

	private static final long serialVersionUID = -2695593809552808923L;

	public List<HomeDbList> HomeDbList;
	
	public List<AdvertInfo> AdvertInfoList;
}
