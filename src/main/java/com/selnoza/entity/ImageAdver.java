/*
 * Holds an image URL and a second string, Imageherf, behind getter and setter pairs.
 */
package com.selnoza.entity;

public class ImageAdver implements IEntity {

	private static final long serialVersionUID = 4805584422163693195L;

	/**
	 * Both fields stay null until their setters are called.
	 */
	private String Imageurl;// 图片url路径

	private String Imageherf;

	public String getImageurl() {
		return Imageurl;
	}

	public void setImageurl(String imageurl) {
		Imageurl = imageurl;
	}

	public String getImageherf() {
		return Imageherf;
	}

	public void setImageherf(String imageherf) {
		Imageherf = imageherf;
	}

}
