/*
 * Holds one user's identity, department, city, role and permission models as a Serializable
 * IEntity. The public fields ID through RoleID can be read directly or through their getters. The
 * private flags, the password and the model list are reachable only through accessors. Every
 * setter simply overwrites its field.
 */
package com.selnoza.entity;

import java.util.List;

public class User implements IEntity {

	/**
	 * Fixes the version of the serialized form; changing it makes earlier serialized User objects
	 * unreadable.
	 */
	private static final long serialVersionUID = -6160642548046856358L;

	public String ID;
	public String UserName;
	public String RealName;
	public String DeparmentName;
	public int DepartmentID;
	public int CityCode;
	public int RoleID;
	private int IsKeep;
	private String UserPwd;
	private int IsLast;

	/**
	 * Starts true, so a new User counts as online until setOnline(false) is called.
	 */
	private boolean isOnline = true;

	/**
	 * Null until setModelList is called; the getter then hands back that same list.
	 */
	private List<UserModel> ModelList;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getDeparmentName() {
		return DeparmentName;
	}

	public void setDeparmentName(String deparmentName) {
		DeparmentName = deparmentName;
	}

	public int getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}

	public int getCityCode() {
		return CityCode;
	}

	public void setCityCode(int cityCode) {
		CityCode = cityCode;
	}

	public int getRoleID() {
		return RoleID;
	}

	public void setRoleID(int roleID) {
		RoleID = roleID;
	}

	public int getIsKeep() {
		return IsKeep;
	}

	public void setIsKeep(int isKeep) {
		IsKeep = isKeep;
	}

	public String getUserPwd() {
		return UserPwd;
	}

	public void setUserPwd(String userPwd) {
		UserPwd = userPwd;
	}

	public int getIsLast() {
		return IsLast;
	}

	public void setIsLast(int isLast) {
		IsLast = isLast;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	
	public List<UserModel> getModelList() {
		return ModelList;
	}

	public void setModelList(List<UserModel> modelList) {
		ModelList = modelList;
	}

}
