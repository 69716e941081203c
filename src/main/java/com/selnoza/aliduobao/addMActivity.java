/*
 * Reads province, city and county. If all three are filled in, opens a new address-add screen and
 * closes this one, passing along the mobile, consignee and detail values this screen was started
 * with.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

// 所在地区：填省、市、县，带回添加地址页（连同那里已填的手机号、收货人、详细地址）
public class addMActivity extends BaseActivity implements View.OnClickListener {
	EditText sheng, shi, xian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addm);
		sheng = (EditText) findViewById(R.id.addm_sheng);
		shi = (EditText) findViewById(R.id.addm_shi);
		xian = (EditText) findViewById(R.id.addm_xian);
		findViewById(R.id.personal_bake_button).setOnClickListener(this);
		findViewById(R.id.addm_qd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		case R.id.addm_qd:
			String s = sheng.getText().toString().trim();
			String c = shi.getText().toString().trim();
			String x = xian.getText().toString().trim();
			// Each of the three fields must be non-empty after trimming. Otherwise a message is
			// shown and nothing happens.
			if (s.equals("") || c.equals("") || x.equals("")) {
				Toast.makeText(this, "请填写省、市、县", Toast.LENGTH_SHORT).show();
				break;
			}
			// A new AddressAddActivity is started instead of returning a result, so values typed
			// there earlier only survive through the three extras forwarded below.
			Intent intent = new Intent(this, AddressAddActivity.class);
			intent.putExtra("sheng", s);
			intent.putExtra("shi", c);
			intent.putExtra("xian", x);
			intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
			intent.putExtra("shouhuoren", getIntent().getStringExtra("shouhuoren"));
			intent.putExtra("xx", getIntent().getStringExtra("xx"));
			startActivity(intent);
			finish();
			break;
		}
	}
}
