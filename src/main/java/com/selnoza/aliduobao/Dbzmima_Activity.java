/*
 * First step of an SMS-code flow: the user enters a phone number, requests a code, then moves on
 * to DbRestmm_Activity carrying the number and the code. hqCode requires exactly 11 digits before
 * calling SendMessage with Type 2. On an error code of 0 it starts a TimeCountUtil on the code
 * button with 60 000 ms and 1 000 ms. commite only requires a non-empty code and checks neither
 * value with the server, so both are passed on as typed.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.entity.AdvertInfoResult;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.TimeCountUtil;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dbzmima_Activity extends BaseActivity implements OnClickListener {
	public TextView user;
	public Button Code;
	public EditText code;
	public RelativeLayout dbBake;
	public TextView zc;
	
	public String userValue;
	public String codeValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_zmima);
        initLayout();
	}

	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		Code = (Button) findViewById(R.id.CodeButton);
		code = (EditText) findViewById(R.id.register_yzm2);
		user = (TextView) findViewById(R.id.register_sjh2);
		zc = (TextView) findViewById(R.id.register_zc);
		
		Code.setOnClickListener(this);
		dbBake.setOnClickListener(this);
		zc.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		case R.id.register_zc:
			commite();
			break;
		case R.id.CodeButton:
			hqCode();
			break;
		}

	}
	
	public void commite() {
		// Both fields are read at submit time; the phone number is not validated again here, so
		// whatever the field holds is passed on.
		codeValue=code.getText().toString();
		userValue=user.getText().toString();
		
		// Only an empty code is rejected; a code of any length or content moves on.
		if (!codeValue.equals("")) {
			Intent intent = new Intent(Dbzmima_Activity.this, DbRestmm_Activity.class);
			intent.putExtra("userValue", userValue);
			intent.putExtra("codeValue", codeValue);
			startActivity(intent);
			
		} else {
			Toast.makeText(this, "请您输入验证码", Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Empty input gets a prompt, a number that is not 11 digits gets an error message and no
	 * request, and only an 11-digit number reaches SendMessage.
	 */
	public void hqCode() {
		userValue = user.getText().toString();
		if (!userValue.equals("")) {
			if (!checkMobileNumber(userValue)) {
				Toast.makeText(this, "手机号码错误,短信未发出", Toast.LENGTH_LONG).show();
				return;
			}
			String url = HttpUtil.getUrl("SendMessage", "\"Mobile\":\"" + userValue + "\",\"Type\":2");
			IRequest.get(this, url, AdvertInfoResult.class, "发送中", new RequestJsonListener<AdvertInfoResult>() {

				@Override
				public void requestSuccess(AdvertInfoResult result) {
					// The 11-digit check already ran before the request, so it passes here.
					if (!checkMobileNumber(userValue)) {
						Toast.makeText(Dbzmima_Activity.this, "手机号码错误,短信未发出", Toast.LENGTH_LONG).show();
					} else {
						// ErrorCode is parsed as an integer: 0 starts the timer on the code button
						// and shows the server's message, 1 shows a network error, -1 shows the
						// server's message, and any other value shows nothing.
						Integer jg = Integer.parseInt(result.Error.ErrorCode);
						if (jg==0) {
							new TimeCountUtil(Dbzmima_Activity.this, 60000L, 1000L, Code).start();
							Toast.makeText(Dbzmima_Activity.this, result.Error.ErrorMessage, Toast.LENGTH_LONG).show();
						} else if (jg==1) {
							Toast.makeText(Dbzmima_Activity.this, "网络出错了！", Toast.LENGTH_LONG).show();
						} else if (jg==-1) {
							Toast.makeText(Dbzmima_Activity.this, result.Error.ErrorMessage, Toast.LENGTH_LONG).show();
						}
					}
				}

				@Override
				public void requestError(VolleyError error) {
					ErrorUtils.showError(error, Dbzmima_Activity.this);
				}
			});

		} else {
			Toast.makeText(this, "请您输入手机号", Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Matches exactly 11 digits and nothing else: "13800000000" passes, while a 10-digit number or
	 * one with a leading + fails; a null argument throws inside the try and returns false.
	 */
	public static boolean checkMobileNumber(String mobileNumber) {
		boolean flag = false;
		try {
			Pattern regex = Pattern.compile("^[\\d]{11}$");
			Matcher matcher = regex.matcher(mobileNumber);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
}
