/*
 * Lists the signed-in user's delivery addresses. The mobile, ID and hashed password come from
 * SharedPreferences when the activity object is built, and getData sends them to "GetAddress"
 * through IRequest. Results fill ShdzAdapter; error code "-1" clears the stored preferences and
 * exits the app. The back button, the hardware back key and the add button each start another
 * screen, and neither back path calls finish.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selnoza.adapter.ShdzAdapter;
import com.selnoza.entity.shdzListResultModel;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

// 收货地址的Activity
public class Dbshdz_Activity extends BaseActivity implements OnClickListener {
	Activity mActivity;
	int type;
	public RelativeLayout dbBake;
	ListView yListView;
	ShdzAdapter adapter;
	RequestQueue mQueue;
	public Button dbm;
	/**
	 * Field initializers run at construction, before onCreate, so they hold the login stored at
	 * that moment and do not change for this instance.
	 */
	String name = SharedPreferencesUtils.getmobile();
	String uid= SharedPreferencesUtils.getID();
	String pwd= SharedPreferencesUtils.getPassWord();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.activity_shdz);
		mActivity = this;
		// Defaults to -1 when the extra is absent.
		type = getIntent().getIntExtra("type", -1);
		// This queue is stopped in onDestroy.
		mQueue = Volley.newRequestQueue(mActivity);
		yListView = (ListView) findViewById(R.id.shdz_listView);
		adapter = new ShdzAdapter(mActivity);
		yListView.setAdapter(adapter);
		getData(1,false);
		initLayout();
	}

	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbm = (Button) findViewById(R.id.personal_more_button);
		dbm.setOnClickListener(this);
		dbBake.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:// 返回按钮
			Intent ii = new Intent(Dbshdz_Activity.this, ZnMainActivity.class);
			ii.putExtra("type", 3);
			startActivity(ii);
			break;
		case R.id.personal_more_button:// 添加地址按钮
			Intent intent2 = new Intent();
			intent2.setClass(this, AddressAddActivity.class);
			startActivity(intent2);
			break;
		}

	}

	public void getData(int page, final boolean isRefresh) {

		// The uid is inserted without quotes, so uid 42 becomes the parameter text "uid":42, sent
		// along with the mobile and the password hash.
		String url = HttpUtil.getUrl("GetAddress",   "\"uid\":" + uid, name, pwd);
		Log.e("url", "GetAddress");
		IRequest.get(this, url, shdzListResultModel.class, "正在加载数据中", new RequestJsonListener<shdzListResultModel>() {
			@Override
			public void requestSuccess(shdzListResultModel s) {
				// Codes are compared as strings: "0" means success, "-1" means a frozen account,
				// and anything else shows the Error object as text.
				if(s.Error.ErrorCode.toString().equals("0")) {
				// A TotalNum of "0" shows a toast and leaves the adapter's current rows in place.
				if (s.TotalNum.equals("0")) {
					Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT).show();
				} else {
					adapter.setData(s.Result);
				}
			}else if(s.Error.ErrorCode.toString().equals("-1")){
					DialogUtils.showEnsure(mActivity, "您的账号被冻结，请联系管理员", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Preferences are cleared before App.exit, so the next launch starts
							// logged out.
							SharedPreferencesUtils.cleanSharedPreference();
							App.exit();
						}
					});
				}else{
					Toast.makeText(mActivity,  "错误：:" + s.Error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void requestError(VolleyError e) {
				ErrorUtils.showError(e, mActivity);
			}
		});



	}
	/**
	 * Back is consumed by returning true, so the default close does not happen; instead the main
	 * screen opens on type 3.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(mActivity, ZnMainActivity.class);
			i.putExtra("type", 3);
			mActivity.startActivity(i);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue is stopped after super.onDestroy, when the activity is being torn down.
		mQueue.stop();
	}
}
