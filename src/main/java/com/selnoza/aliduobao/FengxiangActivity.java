/*
 * Builds an invitation text from the app name and the stored user ID, shows it, and hands it to
 * the system share chooser when the share button is tapped.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torneno.util.SharedPreferencesUtils;

// 分享：用系统的分享选择发出邀请（应用名和用户ID，被邀请人注册后给邀请人佣金）
public class FengxiangActivity extends BaseActivity implements View.OnClickListener {
	String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fengxiang);
		// The text is built once here and reused for both the on-screen preview and the share
		// intent, so the two always match.
		text = "我在" + getString(R.string.app_name) + "一元夺宝，快来和我一起夺宝吧！注册时填写我的邀请ID："
				+ SharedPreferencesUtils.getID();
		((TextView) findViewById(R.id.fx_nr)).setText(text);
		findViewById(R.id.personal_bake_button).setOnClickListener(this);
		findViewById(R.id.fx_fx).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		case R.id.fx_fx:
			// ACTION_SEND with text/plain lets any app that accepts plain text receive the subject
			// and the body. createChooser makes the user pick an app each time.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(intent, "分享到"));
			break;
		}
	}
}
