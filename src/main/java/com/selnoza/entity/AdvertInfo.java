/*
 * Pairs an image URL with a web URL; both are public Strings.
 */
package com.selnoza.entity;

public class AdvertInfo implements IEntity {

	private static final long serialVersionUID = -2695593809552808923L;

	public String imgurl;
	
	public String weburl;
}
