/*
 * Stand-in for PayResult of the Alipay SDK's demo (not on any registry here): parses the
 * resultStatus={...};memo={...};result={...} string that PayTask.pay answers.
 */
package com.alipay.sdk.pay.demo;

public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = value(rawResult, "resultStatus");
		memo = value(rawResult, "memo");
		result = value(rawResult, "result");
	}

	/** The text between "key={" and the "}" that closes it (the one before ";" or the end). */
	private static String value(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		if (start > 0) {
			start++;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
