/*
 * Holds only a list f of Friend, with no Error or count.
 */
package com.selnoza.entity;

import java.util.List;

public class FriendListResult {

	public List<Friend> f;
	
}
