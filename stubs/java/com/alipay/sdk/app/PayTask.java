/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is on no registry here, and
 * billing is not rebuilt). pay() never contacts Alipay: it answers in the SDK's
 * resultStatus={...};memo={...};result={...} form, by default "6001", the user cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/**
	 * Status that the next pay() answers. Only tests set it (e.g. to "9000", paid); the app never
	 * changes it, so in the app every payment ends unpaid.
	 */
	public static String nextStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo, boolean isShowPayLoading) {
		String status = nextStatus;
		if ("9000".equals(status)) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={" + status + "};memo={用户取消};result={}";
	}
}
