/*
 * The same callback pair, except success receives the raw response String.
 */
package com.torneno.volley;

import com.android.volley.VolleyError;

public interface RequestListener {
	void requestSuccess(String response);
	void requestError(VolleyError error);
}
