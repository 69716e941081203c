/*
 * Runs the login screen: it reads the phone and password fields, checks that both are filled and
 * that the phone is exactly 11 digits, then sends the phone and a derived check code through
 * IRequest.get to the URL that HttpUtil.getUrl builds for "Login". The password never leaves the
 * device in plain form; it is MD5-hashed, and that hash is hashed again together with the phone.
 * On error code 0 the callback saves the session and a JSON profile, calls App.login, and opens
 * either the screen chosen by the "tiaoye" extra or the main screen.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.config.tiaoyemian;
import com.selnoza.entity.LoginResult;
import com.selnoza.sys.App;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.Md5Util;
import com.selnoza.util.SessionCacheUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

//登录界面的Activity
public class Dblogin_Activity extends BaseActivity implements OnClickListener {

	public RelativeLayout dbBake, tViewForget; // 返回按钮，忘记密码
	/**
	 * Set in onCreate from the "tiaoye" extra; while it stays null, a successful login opens
	 * ZnMainActivity with type 3 instead.
	 */
	private Class tiaoye = null;
	public TextView user, pwd, dbZc, dl;//phone用户名

	private TextView tViewReg;
	Context context;
	/**
	 * Mdpwd holds the uppercase MD5 hex of the password; the success callback stores it as
	 * "PassWord".
	 */
	public String userValue, pwdValue,Mdpwd;
	/**
	 * Uppercase MD5 of the phone text followed by Mdpwd; it is sent in place of the password.
	 */
	private String checkcode;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.activity_login);
		context = this;
		initLayout();



		if (getIntent().getStringExtra("tiaoye") != null) {
			// The extra arrives as a string, is parsed to an int, and tiaoyemian.panduantiaoye
			// maps that int to the activity class to open after login.
			tiaoye =new tiaoyemian().panduantiaoye( Integer.parseInt(getIntent().getStringExtra("tiaoye")));
		}
	}

	/**
	 * Must run after setContentView; four of the bound views send their clicks to onClick, and
	 * dbZc is only looked up.
	 */
	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		tViewReg = (TextView) findViewById(R.id.tViewReg);
		tViewForget = (RelativeLayout) findViewById(R.id.tViewForget);
		tViewReg.setClickable(true);
		user = (TextView) findViewById(R.id.register_yzm2);//手机号
		pwd = (TextView) findViewById(R.id.register_mm2);
		dbZc = (TextView) findViewById(R.id.dbZc);
		dl = (TextView) findViewById(R.id.textView);
		tViewReg.setOnClickListener(this);
		dbBake.setOnClickListener(this);
		dl.setOnClickListener(this);
		tViewForget.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		case R.id.tViewReg:
			Intent reg = new Intent(context, RegisterActivity.class);
			startActivity(reg);
			break;
		case R.id.textView://用户登录
			commite();
			break;
		case R.id.tViewForget:
			Intent fIntent = new Intent(Dblogin_Activity.this,
					Dbzmima_Activity.class);
			startActivity(fIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run from cheapest to strictest, and each failure shows a toast and returns before any
	 * hashing or network work.
	 */
	public void commite() {
		userValue = user.getText().toString();
		pwdValue = pwd.getText().toString();
		if (userValue.equals("") || pwdValue.equals("")) {
			Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		if (!checkMobileNumber(userValue)) {
			Toast.makeText(this, "手机号码错误", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// Worked shape: for phone 13800000000 and password p, Mdpwd = UPPER(MD5(p)) and
			// CheckCode = UPPER(MD5("13800000000" + Mdpwd)).
			this.Mdpwd=Md5Util.getMd5(pwdValue).toUpperCase();
			this.checkcode=Md5Util.getMd5(userValue+Mdpwd).toUpperCase();

			Map<String, String> pm = new HashMap<String, String>();

			pm.put("UserName", userValue);
			pm.put("CheckCode", checkcode);


			// Removing the braces leaves only the pairs, such as
			// "UserName":"13800000000","CheckCode":"…", for getUrl; since HashMap order is
			// unspecified, the two pairs may appear in either order.
			String jsonStr = new JSONObject(pm).toString().replace("{", "").replace("}", "");

			String url = HttpUtil.getUrl("Login", jsonStr);

			// The response is parsed into LoginResult, and exactly one of requestSuccess or
			// requestError is called.
			IRequest.get(this, url, LoginResult.class, "登录中", new RequestJsonListener<LoginResult>() {
				@Override
				public void requestSuccess(final LoginResult result) {
					if(!checkMobileNumber(userValue)){
						Toast.makeText(Dblogin_Activity.this, "手机号码错误", Toast.LENGTH_LONG).show();
					}else {
						// ErrorCode comes as text and is parsed to an int: 0 means success, -1
						// shows the server's message, 1 shows a network message, and any other
						// code shows nothing.
						Integer jg=Integer.parseInt(result.Error.ErrorCode);
						if(jg==0) {
							SessionCacheUtil cache = new SessionCacheUtil(Dblogin_Activity.this);
							// The session is saved before the profile so that later requests made
							// from the next screen can use it.
							cache.save(result.session);
							// Each profile field comes from the first element of Result; PassWord
							// stores the hash and never the typed password.
							Map<String, String> pm = new HashMap<String, String>();
							pm.put("Userid", result.Result.get(0).user_id);
							pm.put("NickName", result.Result.get(0).nick_name);
							pm.put("email", result.Result.get(0).email);
							pm.put("id", result.Result.get(0).id);
							pm.put("mobile", result.Result.get(0).mobile);
							pm.put("sex", result.Result.get(0).sex);
							pm.put("qq", result.Result.get(0).qq);
							pm.put("avatar", result.Result.get(0).avatar);
							pm.put("user_name", result.Result.get(0).user_name);
							pm.put("PassWord", Mdpwd);
							String jsonStr = new JSONObject(pm).toString();
							SharedPreferencesUtils.putLoginUserData(jsonStr);
							App app = new App();
							app.login(result.Result.get(0));
							Toast.makeText(Dblogin_Activity.this, result.Error.ErrorMessage, Toast.LENGTH_LONG).show();
							if (tiaoye != null) {
								// The optional "values" extra is passed on unchanged to the target
								// screen.
								if (getIntent().getStringExtra("values") != null) {
									Intent intent = new Intent(Dblogin_Activity.this, tiaoye);
									intent.putExtra("values", getIntent().getStringExtra("values"));
									startActivity(intent);
								} else {
									startActivity(new Intent(Dblogin_Activity.this, tiaoye));
								}
							} else {
								Intent mainIntent = new Intent(Dblogin_Activity.this, ZnMainActivity.class);
								mainIntent.putExtra("type", 3);
								startActivity(mainIntent);
							}
						}else if(jg== -1){
							Toast.makeText(Dblogin_Activity.this, result.Error.ErrorMessage, Toast.LENGTH_LONG).show();
						}else if(jg== 1){
							Toast.makeText(Dblogin_Activity.this, "网络出错了！", Toast.LENGTH_LONG).show();
						}
					}
				}

				@Override
				public void requestError(VolleyError e) {
					ErrorUtils.showError(e, Dblogin_Activity.this);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	// 校验是否为11位数字的手机号
	public static boolean checkMobileNumber(String mobileNumber) {
		boolean flag = false;
		try {
			String REGEX_MOBILE = "^[\\d]{11}$";
			Pattern regex = Pattern.compile(REGEX_MOBILE);

			Matcher matcher = regex.matcher(mobileNumber);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}


}
