/*
 * Turns a Volley request error into a short user-facing message, shows it as a long Toast in the
 * given context, and returns the same text so callers can also log or display it.
 */
package com.selnoza.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;

public class ErrorUtils
{
	/**
	 * 
	 * @param error
	 * @param context
	 * @return String error
	 */
	public static String showError(VolleyError error, Context context)
	{
		String message=null;
		// A Throwable's toString starts with its class name, so each contains check below picks
		// the branch by the concrete error type's name; anything unmatched falls through to the
		// generic message.
		String str = error.toString();
		if (str.contains("AuthFailureError")) {
		    message="身份验证失败";
		} else if (str.contains("TimeoutError")) {
		    message="您的网络环境不好，请检查网络";
		} else if (str.contains("ServerError")) {
		    byte[] htmlBodyBytes = error.networkResponse.data;
		    // For server errors the raw response body is written to the log as a string in the
		    // platform default charset, tagged with the error, before the message is chosen.
		    Log.e("VolleyError", new String(htmlBodyBytes), error);
		    message="服务器没有响应";
		} else if (str.contains("NetworkError")) {
		    message="网络错误";
		} else if (str.contains("NoConnectionError")) {
		    message="您的网络环境不好，请检查网络";
		}else
		{
			message="未知错误";
		}
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		return message;
	}
}
