/*
 * Pairs an int ModelId with a Permissions string; User keeps a list of these.
 */
package com.selnoza.entity;

public class UserModel implements IEntity {

	private static final long serialVersionUID = -5006257524827605649L;
	/**
	 * ModelId defaults to 0 and Permissions to null until set.
	 */
	private int ModelId;
	private String Permissions;

	public int getModelId() {
		return ModelId;
	}

	public void setModelId(int modelId) {
		ModelId = modelId;
	}

	public String getPermissions() {
		return Permissions;
	}

	public void setPermissions(String permissions) {
		Permissions = permissions;
	}
	
	

}
