/*
 * Carries two entries side by side, as title, id, img and their 1-suffixed twins.
 */
package com.selnoza.entity;

public class typeModel1 implements IEntity {
	public String title;
	public String id;
	public String img;
	public String title1;
	public String id1;
	public String img1;
}
