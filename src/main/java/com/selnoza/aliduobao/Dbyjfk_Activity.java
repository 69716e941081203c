/*
 * Sends the text typed by the user as feedback with a GET request. The request carries the stored
 * user ID, mobile number and password. The screen closes only when the server answers with error
 * code "0".
 */
package com.selnoza.aliduobao;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.entity.subListResultModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import org.json.JSONObject;

// 意见反馈
public class Dbyjfk_Activity extends BaseActivity implements View.OnClickListener {
	EditText nr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yjfk);
		nr = (EditText) findViewById(R.id.yjfk_nr);
		findViewById(R.id.personal_bake_button).setOnClickListener(this);
		findViewById(R.id.yjfk_tj).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		case R.id.yjfk_tj:
			commite();
			break;
		}
	}

	public void commite() {
		String content = nr.getText().toString();
		// Input that is empty after trimming is refused before any request is made.
		if (content.trim().equals("")) {
			Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// JSONObject.quote adds the surrounding quotes and escapes characters such as quotes and
		// backslashes, so free text cannot break the JSON fragment. For example, the text a"b
		// becomes "a\"b".
		String url = HttpUtil.getUrl("SaveFeedback", "\"uid\":\"" + SharedPreferencesUtils.getID()
				+ "\",\"content\":" + JSONObject.quote(content),
				SharedPreferencesUtils.getmobile(), SharedPreferencesUtils.getPassWord());
		IRequest.get(this, url, subListResultModel.class, "提交中",
				new RequestJsonListener<subListResultModel>() {
					@Override
					public void requestSuccess(subListResultModel s) {
						// The server's message is shown on success and on failure alike. Only
						// ErrorCode "0" closes the screen.
						Toast.makeText(Dbyjfk_Activity.this, s.Error.ErrorMessage,
								Toast.LENGTH_SHORT).show();
						if (s.Error.ErrorCode.equals("0")) {
							finish();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						ErrorUtils.showError(e, Dbyjfk_Activity.this);
					}
				});
	}
}
