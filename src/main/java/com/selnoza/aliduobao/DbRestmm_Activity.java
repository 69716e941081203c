/*
 * Completes a password reset. It validates the new password typed twice, then sends its uppercase
 * MD5 to FindPWD together with the user name and verification code passed in by the launching
 * intent. commite does the checks and the reset request, and it calls czcommite only when the
 * reset returns code 0. czcommite logs in at once with the new password; on success it caches the
 * session, stores the user profile, registers the user with App and opens ZnMainActivity. The
 * Mdpwd field carries the password digest between these steps.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.entity.AdvertInfoResult;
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

import org.json.JSONObject;

/**
 * 功能描述：忘记密码
 */
public class DbRestmm_Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Uppercase MD5 of the new password. commite sets it, czcommite recomputes it from the same
	 * text, and it is saved in the stored user data as PassWord.
	 */
	String Mdpwd;
	public TextView wc;
	public RelativeLayout dbBake;
	public EditText qrmima;
	public EditText zcqrmima;
	/**
	 * userValue and codeValue are read again from the launching intent's extras on each submit;
	 * pwdValue and zcpwdValue come from the two fields.
	 */
	public String userValue,pwdValue,codeValue,zcpwdValue,checkcode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qrmm);
		initLayout();
	}
	
	public void initLayout() {
		qrmima = (EditText) findViewById(R.id.qr_mm1);
		zcqrmima = (EditText) findViewById(R.id.zcqr_mm2);
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		wc = (TextView) findViewById(R.id.register_zc);
		// The two password fields get this listener too, but onClick has no case for their ids, so
		// clicking them does nothing here.
		qrmima.setOnClickListener(this);
		zcqrmima.setOnClickListener(this);
		dbBake.setOnClickListener(this);
		wc.setOnClickListener(this);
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

		}
	}
	/**
	 * 功能：提交设置密码
	 */
	public void commite(){
		userValue=getIntent().getStringExtra("userValue");
		pwdValue=qrmima.getText().toString();
		zcpwdValue=zcqrmima.getText().toString();
		codeValue=getIntent().getStringExtra("codeValue");
		// Checks run in order and stop at the first failure. Only the first entry's length is
		// tested, which is enough because the last check requires both entries to be equal;
		// "abc12" fails with the 6-20 message.
		if (pwdValue.equals("")) {
			Toast.makeText(this, "密码不能为空哦！", Toast.LENGTH_LONG).show();
			
		} else if (zcpwdValue.equals("")) {
			Toast.makeText(this, "密码不能为空哦！", Toast.LENGTH_LONG).show();
		}else if ((pwdValue.length()<6)||(pwdValue.length()>20)) {
			Toast.makeText(this, "密码必须要6-20位", Toast.LENGTH_LONG).show();
		}else if (!pwdValue.equals(zcpwdValue)) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_LONG).show();
		}else{
			try {
				// Only the uppercase MD5 hex of the new password goes into the request, next to
				// the user name and the code from the intent.
				Mdpwd = Md5Util.getMd5(pwdValue).toUpperCase();
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserName", getIntent().getStringExtra("userValue"));
				params.put("Pwd", Mdpwd); 
				params.put("Code",codeValue);
				JSONObject jsonObjectValue = new JSONObject(params);
				// Braces are stripped because HttpUtil.getUrl takes just the inner key-value
				// pairs. Since the map is a HashMap, the keys may come out in any order.
				String jsonStr = jsonObjectValue.toString().replace("{", "")
						.replace("}", "");
				String url = HttpUtil.getUrl("FindPWD", jsonStr);
				IRequest.get(this, url, AdvertInfoResult.class, "正在重置中",
						new RequestJsonListener<AdvertInfoResult>() {
							@Override
							public void requestSuccess(AdvertInfoResult result) {
								// Codes other than 0, 1 and -1 show no message.
								Integer jg = Integer.parseInt(result.Error.ErrorCode);
								if (jg == 0) {
									// On success the user is logged in straight away with the new
									// password.
									Toast.makeText(DbRestmm_Activity.this, result.Error.ErrorMessage,Toast.LENGTH_LONG).show();
									//跳转到登陆
									czcommite(userValue, pwdValue);
									
								} else if(jg == 1){
									Toast.makeText(DbRestmm_Activity.this, "验证码已失效",Toast.LENGTH_LONG).show();
								}else if(jg == -1){
									Toast.makeText(DbRestmm_Activity.this, result.Error.ErrorMessage,Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void requestError(VolleyError error) {
								ErrorUtils.showError(error, DbRestmm_Activity.this);
							}
						});
			} catch (Exception e) {
				// Any exception while hashing or building the request is only printed; the user
				// sees no message.
				e.printStackTrace();
			}

		}
		
	}
	/**
	 * 功能：获取登陆
	 */
	public void czcommite(final String uValue,final String pwdvalue) {
		try {
			Mdpwd = Md5Util.getMd5(pwdvalue).toUpperCase();
			// The login proof is MD5(userName + MD5(password)) with both digests uppercased, so
			// the request carries only the user name and this check code.
			checkcode =Md5Util.getMd5(uValue+Mdpwd).toUpperCase();
			Map<String, String> params = new HashMap<String, String>();
			params.put("UserName", uValue);
			params.put("CheckCode", checkcode);  
			JSONObject jsonObjectValue = new JSONObject(params);
			String jsonStr = jsonObjectValue.toString().replace("{", "").replace("}", "");
			String url = HttpUtil.getUrl("Login", jsonStr);
			IRequest.get(this, url, LoginResult.class,new RequestJsonListener<LoginResult>() {
				@Override
				public void requestSuccess(LoginResult result) {
					Integer jg = Integer.parseInt(result.Error.ErrorCode);
					if (jg == 0) {
						SessionCacheUtil cache = new SessionCacheUtil(DbRestmm_Activity.this);
						cache.save(result.session);//缓存sesison
						// The first Result entry's profile fields plus the password digest are
						// serialized to JSON and saved through SharedPreferencesUtils; App.login
						// then receives the same entry.
						Map<String, String> params = new HashMap<String, String>();
						params.put("Userid", result.Result.get(0).user_id);
						params.put("NickName", result.Result.get(0).nick_name);
						params.put("email", result.Result.get(0).email);
						params.put("id", result.Result.get(0).id);
						params.put("mobile", result.Result.get(0).mobile);
						params.put("sex", result.Result.get(0).sex);
						params.put("qq", result.Result.get(0).qq);
						params.put("avatar", result.Result.get(0).avatar);
						params.put("user_name", result.Result.get(0).user_name);
						params.put("PassWord", Mdpwd);
						JSONObject jsonObjectValue = new JSONObject(params);
						String jsonStr = jsonObjectValue.toString();
						SharedPreferencesUtils.putLoginUserData(jsonStr);// 序列化用户信息
						App app = new App();
						app.login(result.Result.get(0));
						Intent i=new Intent(DbRestmm_Activity.this,ZnMainActivity.class);
						i.putExtra("type", 3);
						startActivity(i);
					} else if (jg == -1) {
						Toast.makeText(DbRestmm_Activity.this, "用户名或密码错误", Toast.LENGTH_LONG).show();
					} else if (jg == 1) {
						// Code 1 is reported as a network error; any other non-zero code shows
						// nothing.
						Toast.makeText(DbRestmm_Activity.this, "网络出错了！", Toast.LENGTH_LONG).show();
					}
				}
				@Override
				public void requestError(VolleyError error) {
					ErrorUtils.showError(error, DbRestmm_Activity.this);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
