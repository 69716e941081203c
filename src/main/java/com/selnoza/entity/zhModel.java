package com.selnoza.entity;

public class zhModel implements IEntity {
	public String type;//模式，充值、提现等
	public String mold;//模式说明
	/**
	 * Text amount: string order puts "1000" before "200"; compare as numbers.
	 */
	public String money;//金额，正值为入账，负值为出账
	public String addtime;//时间（年月日时分秒）
}
