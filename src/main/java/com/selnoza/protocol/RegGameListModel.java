package com.selnoza.protocol;

/**
 * 注册游戏列表
 * @ClassName: RegGameListModel 
 */
public class RegGameListModel {
	/**
	 * 游戏ID
	 */
	public String gameId;
	
	/**
	 * 游戏名称
	 */
	public String gameName;
	
	/**
	 * 显示序号
	 */
	public String shouXh;
	
	/**
	 * 游戏图标地址
	 */
	public String ico;
	
	/**
	 * 供应商
	 */
	public String supplier;
	
	/**
	 * 是否选中
	 */
	public boolean checked=false;

}
