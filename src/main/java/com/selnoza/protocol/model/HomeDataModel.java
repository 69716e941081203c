/*
 * Pairs a list of HeadAdvList items with a list of HomeDbList items.
 */
package com.selnoza.protocol.model;

import java.util.List;

/**
 * @ClassName: HomeDataModel 
 */
public class HomeDataModel {
	
	public List<HeadAdvList> headadv;
	public List<HomeDbList> homedb;
}
