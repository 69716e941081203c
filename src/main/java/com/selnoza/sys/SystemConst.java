/*
 * Fixed server base URL and web service name, which SystemEnv joins into the service address;
 * VERSION alone is a non-final static that can change.
 */
package com.selnoza.sys;

/*******************************************************************************
 * 存放系统常量，这些常量一旦在系统中定义好，一般情况下不会在系统运行过程中进行更改。
 ******************************************************************************/
public final class SystemConst {
	
	//默认服务器地址
	public static final String DEFAULT_SERVER = "http://203.0.113.10:8080/";
	
	//加后面接口地址
	public static final String DEFAULT_WEBSERVICENAME = "MobileService.asmx";
	
	public static int VERSION = 1;
}
