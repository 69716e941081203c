/*
 * Edit screen for one text value. It shows the "mz" extra as heading and label and the "Data"
 * extra in an editable field. On save it returns non-empty text to the caller under "Nr" with
 * result code 3, then finishes.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Dbgrbj_Activity extends BaseActivity implements View.OnClickListener {
	public RelativeLayout dbBake;
	Context context;
	String mz;
	String data;
	String nr;
	String Type;
	TextView MZ;
	TextView Bjmc;
	TextView Nr;
	RelativeLayout BJ;
	private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_grbj);
		// initLayout must run before the setText calls below, because it binds the views they
		// write to.
		initLayout();
		context = this;
		Bundle b = this.getIntent().getExtras();// 接收传递过来的数据
		mz = b.getString("mz");
		data = b.getString("Data");
		Type = b.getString("Type");
		MZ.setText(mz);
		Bjmc.setText(mz);
		Nr.setText(data);
	}

	public void initLayout() {
		MZ = (TextView) findViewById(R.id.mz);
		Bjmc=(TextView) findViewById(R.id.bj_mc);
		// The field is declared as TextView but bound to an EditText, and onClick reads the user's
		// edits back from it.
		Nr = (EditText) findViewById(R.id.bj_nr);
		BJ=(RelativeLayout) findViewById(R.id.bj_bc_button);
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		
		BJ.setOnClickListener(this);
		dbBake.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.personal_bake_button:
			finish();
			break;
		case R.id.bj_bc_button:
			nr = Nr.getText().toString();
			// Empty input keeps the screen open with a prompt; text made only of spaces is still
			// accepted.
			if (!nr.equals("")) {
				Intent i = new Intent(this, Dbxguser_Activity.class);
				Bundle b = new Bundle();
				b.putString("Nr", nr);
				i.putExtras(b);
				// The caller receives result code 3 with the "Nr" extra; the back button finishes
				// without setting any result.
				this.setResult(3, i);
				finish();
			} else {
				Toast.makeText(context, "请填写内容", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
