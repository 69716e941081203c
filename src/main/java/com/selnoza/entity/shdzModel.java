package com.selnoza.entity;

public class shdzModel implements IEntity {
	public String _id; //id
	public String _shouhuoren; //收货人
	public String _moblie; //手机
	public String _address; //地址
	/**
	 * Default flag held as text, not boolean; compare its string value.
	 */
	public String _isdefault; //状态值
	public String _sheng; //省
	public String _shi;  //市
	public String _xian; //县
}
