package com.selnoza.protocol;

/**
 * @ClassName: HeaderModel 
 */
public class HeaderModel {
	/**
	 * status ：1 执行成功 status ：0 执行失败 status :2 参数为空
	 */
	public int status;
	
	/**
	 * 返回的异常信息
	 */
	public String message;
	
}
