/*
 * Stand-in for SignUtils of the Alipay SDK's demo (not on any registry here). Like the demo it
 * signs with SHA1withRSA and the PKCS#8 private key given in Base64. The app holds no merchant key,
 * only a placeholder, so signing fails and the answer is an empty sign (the demo answers null,
 * which the caller's URLEncoder would not take); the payment then goes on to PayTask.
 */
package com.alipay.sdk.pay.demo;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
