package com.selnoza.util;

/**
 * 支付宝订单信息：key="value"&... 的形式，调用方签名后再接上 sign 和 sign_type。
 * 商户号、收款账号和通知地址只是占位，本应用不带商户的任何密钥。
 */
public class AlipayUtils {

	// 合作者身份ID（占位）
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	// 收款支付宝账号（占位）
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	// 服务器异步通知地址（占位）
	private static final String NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";

	/**
	 * @param subject 商品名称
	 * @param body 商品详情
	 * @param price 金额
	 * @param outTradeNo 商户订单号
	 * @param payMode 商品类型（goods_type：0 虚拟，1 实物）
	 */
	public static String getOrderInfo(String subject, String body, double price,
			String outTradeNo, String payMode) {
		String orderInfo = "partner=\"" + PARTNER + "\"";
		orderInfo += "&seller_id=\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=\"" + outTradeNo + "\"";
		orderInfo += "&subject=\"" + subject + "\"";
		orderInfo += "&body=\"" + body + "\"";
		orderInfo += "&total_fee=\"" + price + "\"";
		orderInfo += "&notify_url=\"" + NOTIFY_URL + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&goods_type=\"" + payMode + "\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}
}
