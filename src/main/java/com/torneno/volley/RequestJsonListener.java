/*
 * Request callback pair: one receives a typed T, the other a VolleyError.
 */
package com.torneno.volley;

import com.android.volley.VolleyError;

public interface RequestJsonListener<T> {
	void requestSuccess(T response);
	void requestError(VolleyError error);
}
