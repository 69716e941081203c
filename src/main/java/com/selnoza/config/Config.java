/*
 * Application-wide constants: the two server base addresses, the broadcast action for exiting the
 * app, a timeout value, and the IDs and display names of the system-message and customer-service
 * senders.
 */
package com.selnoza.config;

public class Config {
	public static final String API_SERVER = "http://api.shop.example";
	public static final String API_HoutaiSERVER = "http://admin.shop.example"; 
	/** 退出应用广播 */
	public static final String EXIT_RECEIVER_ACTION = "action.reg.exit";
	public static final int TIMEOUT = 15;

	// 系统消息的ID
	public static final String SYSTEM_MSG_ID = "20339547";
	public static final String SYSTEM_MSG_NAME = "系统消息";
	public static final String KEFU_MSG_ID = "20334769";
	public static final String KEFU_MSG_NAME = "官方客服";
}
