/*
 * Holds one image URL as a plain public field.
 */
package com.selnoza.protocol.model;

/**
 * @ClassName: HeadAdvList 
 */
public class HeadAdvList {
	public String imgurl;
}
