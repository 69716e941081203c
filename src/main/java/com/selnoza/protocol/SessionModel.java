package com.selnoza.protocol;

/**
 * @ClassName: SessionModel 
 */
public class SessionModel {
	public String user_id;
	//用户姓名,唯一用户名
	public String user_name;
	//昵称
	public String nick_name;
	//性别
	public String sex;
	//手机号码
	public String mobile;
	//QQ
	public String qq;
	//电子邮件
	public String email;
	//头像
	public String avatar;
	//系统账号，待定
	public String id;
	public String loginId;
	//用户ID
	public String userid;
	
	//版本许可号
	public String key;
	//版本号
	public String version;
	//当前会话号
	public String sessionid;
	
}
