package com.selnoza.protocol;

/**
 * @ClassName: HeaderModel2 
 */
public class HeaderModel2 {
	/**
	 * status ：1 执行成功 status ：错误代码
	 */
	public int code;
	
	/**
	 * 返回的异常信息
	 */
	public String msg;
	
}
