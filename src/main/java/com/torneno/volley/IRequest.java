/*
 * Issues GET requests through one lazily created Volley queue and turns each UTF-8 JSON body into
 * the requested class. GsonRequest parses on Volley's worker thread and catches any exception as a
 * ParseError, so a bad body reaches requestError just like a network failure. The progress
 * overload wraps the caller's listener so the dialog is dismissed before either callback is
 * forwarded.
 */
package com.torneno.volley;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.selnoza.widget.ProgressDialog;
import com.torneno.util.JsonUtils;

/**
 * Volley GET请求，返回的JSON（UTF-8）由Gson转成指定的类，结果在主线程回调。
 * 所有请求共用一个队列；任何失败（包括解析失败）都回调requestError。
 */
public class IRequest {

	private static RequestQueue queue;

	private static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			// The application context is used so the process-wide queue does not keep the calling
			// activity alive.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	public static <T> void get(Context context, String url, Class<T> clazz, RequestJsonListener<T> listener) {
		getQueue(context).add(new GsonRequest<T>(url, clazz, listener));
	}

	/**
	 * 请求期间显示带progressTitle的ProgressDialog，成功或失败时关闭；context须是FragmentActivity
	 */
	public static <T> void get(Context context, String url, Class<T> clazz, String progressTitle,
			final RequestJsonListener<T> listener) {
		final ProgressDialog dialog = ProgressDialog.makeDialog(progressTitle);
		// The cast throws ClassCastException for any other Context, before the request is queued.
		dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "progress");
		get(context, url, clazz, new RequestJsonListener<T>() {

			@Override
			public void requestSuccess(T response) {
				// dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
				// once the activity has saved its state.
				dialog.dismissAllowingStateLoss();
				listener.requestSuccess(response);
			}

			@Override
			public void requestError(VolleyError error) {
				dialog.dismissAllowingStateLoss();
				listener.requestError(error);
			}
		});
	}

	private static class GsonRequest<T> extends Request<T> {
		private final Class<T> clazz;
		private final RequestJsonListener<T> listener;

		GsonRequest(String url, Class<T> clazz, final RequestJsonListener<T> listener) {
			super(Method.GET, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					listener.requestError(error);
				}
			});
			this.clazz = clazz;
			this.listener = listener;
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				String json = new String(response.data, "UTF-8");
				// parseCacheHeaders lets Volley cache the reply according to the server's headers.
				return Response.success(JsonUtils.object(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			listener.requestSuccess(response);
		}
	}
}
