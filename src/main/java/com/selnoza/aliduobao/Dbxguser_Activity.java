/*
 * Shows the stored profile values and lets the user edit four of them. Each tap opens
 * Dbgrbj_Activity with a request code from 1 to 4, the field's label, its current text and its
 * key. When that screen returns result code 3, the new text is shown and written into the stored
 * user JSON under the same key. The back button and the back key share goBack, whose target
 * depends on the "tiaoye" extra.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torneno.util.SharedPreferencesUtils;

import org.json.JSONObject;

// 个人资料：昵称、手机号、邮箱、QQ、性别，点一项到Dbgrbj_Activity修改
public class Dbxguser_Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * The mobile number (sjh) is only displayed here; no click listener is set for it.
	 */
	TextView nc, sjh, email, qq, sex;
	// 从设置进来时为"sz"
	String tiaoye;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xguser);
		tiaoye = getIntent().getStringExtra("tiaoye");
		initLayout();
	}

	public void initLayout() {
		findViewById(R.id.personal_bake_button).setOnClickListener(this);
		findViewById(R.id.user_nc).setOnClickListener(this);
		findViewById(R.id.user_email).setOnClickListener(this);
		findViewById(R.id.user_qq).setOnClickListener(this);
		findViewById(R.id.user_sex).setOnClickListener(this);
		nc = (TextView) findViewById(R.id.user_nc_txt);
		sjh = (TextView) findViewById(R.id.user_sjh_txt);
		email = (TextView) findViewById(R.id.user_email_txt);
		qq = (TextView) findViewById(R.id.user_qq_txt);
		sex = (TextView) findViewById(R.id.user_sex_txt);
		// Each field is filled from the stored values each time the screen is created, so what is
		// saved in save() shows on the next visit.
		nc.setText(SharedPreferencesUtils.getNickName());
		sjh.setText(SharedPreferencesUtils.getmobile());
		email.setText(SharedPreferencesUtils.getemail());
		qq.setText(SharedPreferencesUtils.getqq());
		sex.setText(SharedPreferencesUtils.getsex());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			goBack();
			break;
		case R.id.user_nc:
			// The request code chosen here selects the field and key again in onActivityResult, so
			// the numbers 1 to 4 must stay the same in both places.
			edit(1, "昵称", nc, "NickName");
			break;
		case R.id.user_email:
			edit(2, "邮箱", email, "email");
			break;
		case R.id.user_qq:
			edit(3, "QQ", qq, "qq");
			break;
		case R.id.user_sex:
			edit(4, "性别", sex, "sex");
			break;
		}
	}

	// 打开编辑页，Type为存储用户信息中的字段名
	private void edit(int requestCode, String mz, TextView value, String type) {
		Intent intent = new Intent(this, Dbgrbj_Activity.class);
		Bundle b = new Bundle();
		b.putString("mz", mz);
		// The current text goes to the editor as its starting value.
		b.putString("Data", value.getText().toString());
		b.putString("Type", type);
		intent.putExtras(b);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 that comes with data counts as a finished edit. Anything else, such
		// as a cancelled editor, leaves the screen and the stored data unchanged.
		if (resultCode != 3 || data == null) {
			return;
		}
		String nr = data.getStringExtra("Nr");
		switch (requestCode) {
		case 1:
			nc.setText(nr);
			save("NickName", nr);
			break;
		case 2:
			email.setText(nr);
			save("email", nr);
			break;
		case 3:
			qq.setText(nr);
			save("qq", nr);
			break;
		case 4:
			sex.setText(nr);
			save("sex", nr);
			break;
		}
	}

	// 改存储的用户信息（UserStr）中的一个字段
	private void save(String key, String value) {
		try {
			// Reads the stored user JSON, changes one key and writes the whole object back. If
			// reading or parsing fails, the stack trace is printed and nothing is saved, although
			// the TextView already shows the new text.
			JSONObject user = new JSONObject(SharedPreferencesUtils.getUserData());
			user.put(key, value);
			SharedPreferencesUtils.putLoginUserData(user.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 从设置进来回设置，否则回"我的"
	private void goBack() {
		if ("sz".equals(tiaoye)) {
			finish();
		} else {
			// When the screen was not opened from settings, ZnMainActivity is started with type 3.
			// This screen is not finished here.
			Intent i = new Intent(this, ZnMainActivity.class);
			i.putExtra("type", 3);
			startActivity(i);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack, so it reaches the same screen as the on-screen back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
