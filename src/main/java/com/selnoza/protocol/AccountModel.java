/*
 * Plain holder of one user's account profile, with public fields and no methods. The counters and
 * BigDecimal amounts start at zero, _regtime at construction time and both boolean flags at false,
 * so none of these is null on a new object; the other strings and dates start null.
 */
package com.selnoza.protocol;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户详细
 * @ClassName: AccountModel 
 */
public class AccountModel {
	
	/**
	 * 姓名
	 */
	public String _username;
	
	/**
	 * 注册账号
	 */
	public String _loginid;
	
	/**
	 * 昵称\系统ID
	 */	
	public String _accountid;
	/**
	 * 性别
	 */
	public String _sex;
		
	/**
	 * 年龄
	 */
	public int _age;
	/**
	 * 出生日期
	 */
	public Date _birthday;
	
	/**
	 * 所在地
	 */
	public String _city;
	
	/**
	 * 学校
	 */
	public String _school;
	
	/**
	 * 公司
	 */
	public String _company;
	
	/**
	 * 星座
	 */
	public String _starsign;
		
		/**
		 * 行业
		 */
	public String _trade;
	
	/**
	 * 电邮
	 */
	public String _email;
	/**
	 * 手机
	 */
	public String _phone;
	
	/**
	 * QQ
	 */
	public String _qq;
	
	/**
	 * 绑定的qq或微信
	 */
	public String _bindbar;
	
	
   /**************生命计数器*********************/
	public int _hotnum =0;
	public int _laudnum =0;	
	public int _trendsnum =0; 

    public int _degree =0;
    public int _bbsnum =0;
    /**
     * BigDecimal keeps these amounts as exact decimals, without the rounding of float or double.
     */
    public BigDecimal _blance =new BigDecimal(0);
    public int _integral=0;
    public BigDecimal _give =new BigDecimal(0);
    
    public String _lable;
	
	public String _userid;
    public Date _lastlogin;
    public Date _regtime=new Date();
    public boolean _isgamegod=false;
    public BigDecimal _charge =new BigDecimal(0);
	public boolean _recommend=false;
	public String _pws;	
}
