/*
 * Holds only a list z of Zhdetaile, with no Error or count.
 */
package com.selnoza.entity;

import java.util.List;

public class ZhdetaileListResult {

	public List<Zhdetaile> z; //{"模式":"提现","模式说明":"用户提现","金额":"1000","时间":"0000-00-00 00:00:00"}
	
}
