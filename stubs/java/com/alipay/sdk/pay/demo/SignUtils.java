/*
 * Stand-in for SignUtils of the Alipay SDK's demo (not on any registry here; billing is not rebuilt).
 * The app holds no merchant key, only a placeholder, so there is nothing to sign with: the answer is
 * an empty sign, and the payment goes on to PayTask's unpaid answer.
 */
package com.alipay.sdk.pay.demo;

public class SignUtils {

	public static String sign(String content, String privateKey) {
		return "";
	}
}
