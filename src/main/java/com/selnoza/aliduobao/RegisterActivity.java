/*
 * A registration screen that takes a phone number, a password and an SMS code, checks them
 * locally, and talks to the server through two calls built by HttpUtil.getUrl: "SendMessage" to
 * have a code texted and "Reg" to create the account. onCreate runs initLayout, which attaches
 * this activity as the click listener for every button. onClick then routes each click to hqCode,
 * to commite, to the agreement screen, or to finish. Both request methods read the input views
 * into the shared userValue field, and their callbacks check that field again once the response
 * arrives. Server results are judged by Error.ErrorCode, where 0 means success.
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
import com.selnoza.util.Md5Util;
import com.selnoza.util.TimeCountUtil;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements OnClickListener {

	public RelativeLayout dbBake;
	public Button Code;
	public EditText code;
	public TextView user, pwd, zc;
	public String userValue, pwdValue, codeValue;
	private TextView register_ydl;
	/**
	 * Upper-cased output of Md5Util.getMd5 for the entered password, set in commite just before it
	 * is sent as "Pwd".
	 */
	String Mdpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		initLayout();
	}

	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		Code = (Button) findViewById(R.id.CodeButton);
		code = (EditText) findViewById(R.id.register_yzm2);
		user = (TextView) findViewById(R.id.register_sjh2);
		pwd = (TextView) findViewById(R.id.register_mm2);
		zc = (TextView) findViewById(R.id.register_zc);
		// 服务协议
		fwxy = (TextView) findViewById(R.id.remeber_fuwu);
		fwxy.setOnClickListener(this);

		Code.setOnClickListener(this);
		dbBake.setOnClickListener(this);

		// 已有帐号登录
		register_ydl = (TextView) findViewById(R.id.register_ydl);
		register_ydl.setClickable(true); // 启动监听
		register_ydl.setOnClickListener(this); // 点击监听

		zc.setOnClickListener(this);
	}

	/**
	 * Assigned in initLayout even though it is declared here; it opens the service-agreement
	 * screen.
	 */
	public TextView fwxy;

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
		case R.id.remeber_fuwu:
			startActivity(new Intent(RegisterActivity.this, FwxyActivity.class));
			break;
		// The "already have an account" link does the same as the back button and simply closes
		// this screen.
		case R.id.register_ydl:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is reported. For example, an empty
	 * phone and an empty password show only the phone message, and a request is sent only when
	 * every check passes.
	 */
	public void commite() {
		userValue = user.getText().toString();
		pwdValue = pwd.getText().toString();
		codeValue = code.getText().toString();
		if (userValue.equals("")) {
			Toast.makeText(this, "请您输入手机号码！", Toast.LENGTH_LONG).show();
		} else if (pwdValue.equals("")) {
			Toast.makeText(this, "密码不能为空哦！", Toast.LENGTH_LONG).show();
		} else if (codeValue.equals("")) {
			Toast.makeText(this, "验证码不能为空哦", Toast.LENGTH_LONG).show();
		} else if (pwdValue.length() < 6 || pwdValue.length() > 20) {
			Toast.makeText(this, "密码必须要6-20位", Toast.LENGTH_LONG).show();
		} else if (!checkMobileNumber(userValue)) {
			Toast.makeText(this, "手机号码错误", Toast.LENGTH_LONG).show();
		} else {
			try {
				Mdpwd = Md5Util.getMd5(pwdValue).toUpperCase();
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserName", userValue);
				params.put("Pwd", Mdpwd);
				params.put("Code", codeValue);
				// The map is serialised to JSON and both braces are removed, leaving bare pairs
				// such as "UserName":"…","Pwd":"…","Code":"…". That is the same braceless form
				// hqCode builds by hand for getUrl.
				String jsonstring = new JSONObject(params).toString()
						.replace("{", "").replace("}", "");
				String url = HttpUtil.getUrl("Reg", jsonstring); // 注册接口
				IRequest.get(RegisterActivity.this, url,
						AdvertInfoResult.class, "正在注册哦",
						new RequestJsonListener<AdvertInfoResult>() {
							@Override
							public void requestSuccess(AdvertInfoResult result) {
								// userValue is a field that hqCode also overwrites, so this check
								// uses whatever value it holds when the response arrives.
								if (!checkMobileNumber(userValue)) {
									Toast.makeText(RegisterActivity.this,
											"手机号码错误", Toast.LENGTH_LONG).show();
								} else {
									// Code 0 shows the server message and closes the screen, 1
									// shows a fixed expired-code message, and -1 shows the server
									// message. Any other number gives no feedback.
									Integer jg = Integer
											.parseInt(result.Error.ErrorCode);
									if (jg == 0) {
										Toast.makeText(RegisterActivity.this,
												result.Error.ErrorMessage, Toast.LENGTH_LONG)
												.show();
										RegisterActivity.this.finish();
									} else if (jg == 1) {
										Toast.makeText(RegisterActivity.this,
												"验证码已失效", Toast.LENGTH_LONG)
												.show();
									} else if (jg == -1) {
										Toast.makeText(RegisterActivity.this,
												result.Error.ErrorMessage, Toast.LENGTH_LONG)
												.show();
									}
								}
							}

							@Override
							public void requestError(VolleyError error) {
								ErrorUtils
										.showError(error,
												RegisterActivity.this);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests an SMS verification code for the entered phone. An empty field gets a prompt and an
	 * invalid number gets an error, and neither sends a request.
	 */
	public void hqCode() {
		userValue = user.getText().toString();
		if (!userValue.equals("")) {
			if (!checkMobileNumber(userValue)) {
				Toast.makeText(this, "手机号码错误,短信未发出", Toast.LENGTH_LONG).show();
				return;
			}
			// For phone 13800000000 this produces "Mobile":"13800000000","Type":1, where Type 1
			// marks a registration message.
			String jsonstring = "\"Mobile\":" + "\"" + userValue + "\""
					+ ",\"Type\":1"; // 注册
			String url = HttpUtil.getUrl("SendMessage", jsonstring);
			IRequest.get(this, url, AdvertInfoResult.class, "发送中",
					new RequestJsonListener<AdvertInfoResult>() {
						@Override
						public void requestSuccess(AdvertInfoResult result) {
							if (!checkMobileNumber(userValue)) {
								Toast.makeText(RegisterActivity.this,
										"手机号码错误,短信未发出", Toast.LENGTH_LONG)
										.show();
							} else {
								Integer jg = Integer
										.parseInt(result.Error.ErrorCode);
								if (jg == 0) {
									// Starts the resend countdown on the Code button only after
									// the server confirms the SMS: 60000 ms in 1000 ms steps,
									// which is 60 ticks.
									TimeCountUtil time = new TimeCountUtil(
											RegisterActivity.this, 60000L, 1000L,
											Code);// 参数依次为总时长,和计时的时间间隔
									time.start();
									Toast.makeText(RegisterActivity.this,
											result.Error.ErrorMessage,
											Toast.LENGTH_LONG).show();
								} else if (jg == 1) {
									Toast.makeText(RegisterActivity.this,
											"网络出错了！", Toast.LENGTH_LONG)
											.show();
								} else if (jg == -1) {
									Toast.makeText(RegisterActivity.this,
											result.Error.ErrorMessage,
											Toast.LENGTH_LONG).show();
								}
							}
						}

						@Override
						public void requestError(VolleyError error) {
							ErrorUtils.showError(error, RegisterActivity.this);
						}
					});
		} else {
			Toast.makeText(this, "请您输入手机号", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * @param mobileNumber
	 * @return 手机号码验证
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
