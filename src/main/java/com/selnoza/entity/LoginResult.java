/*
 * Wraps an Error, a TotalNum string, a list of LoginModel results and a SessionModel.
 */
package com.selnoza.entity;

import com.selnoza.protocol.SessionModel;

import java.util.List;

public class LoginResult implements IEntity {
	public Error Error;//错误信息
	public String TotalNum;//总数量
	public List<LoginModel> Result;
	public SessionModel session;
}
