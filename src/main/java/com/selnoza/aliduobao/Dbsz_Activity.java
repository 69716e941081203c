/*
 * Runs the settings screen. onCreate binds the rows, hides account-only rows when App.isLogin is
 * false, and shows the installed version name. onClick opens the help, feedback, support, about
 * and agreement screens or an update check, and the logout dialog clears stored data, calls
 * App.logout and returns to the main screen with type 3. The back button and the hardware back key
 * both lead to that same main screen.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.DownloadManager;
import com.torneno.util.SharedPreferencesUtils;

// 设置的Activity
public class Dbsz_Activity extends BaseActivity implements OnClickListener {

	public RelativeLayout sz1,    sz4,  dbBake, tcdl;
	public Button bakedl;
    public LinearLayout   sz2,      sz5, sz6, sz_yijian, sz_lianxikefu;
    public TextView sz_dq;
	/**
	 * Assigned in onCreate after initLayout; it is read only inside click handlers, which run
	 * later.
	 */
	private Activity context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.activity_sz);
		// Must come before the login check, because that check hides sz1, which initLayout binds.
		initLayout();
		context = this;
		if (!App.isLogin()) {
			tcdl = (RelativeLayout) findViewById(R.id.tcdl);
			// INVISIBLE keeps the logout row's space in the layout, while GONE removes sz1's space
			// entirely.
			tcdl.setVisibility(View.INVISIBLE);
			sz1.setVisibility(View.GONE);
		}
		PackageManager manage = context.getPackageManager();
		try {
			// Flags 0 request only basic package info; if NameNotFoundException is thrown, sz_dq
			// keeps its layout text.
			PackageInfo packInfo = manage.getPackageInfo(context.getPackageName(), 0);
			sz_dq.setText("当前版本：" + packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		bakedl = (Button) findViewById(R.id.bakedl);
		dbBake.setOnClickListener(this);
		bakedl.setOnClickListener(this);
		sz1 = (RelativeLayout) findViewById(R.id.sz_center);
		sz1.setOnClickListener(this);
		sz2 = (LinearLayout) findViewById(R.id.sz_center1);
		sz2.setOnClickListener(this);
		sz4 = (RelativeLayout) findViewById(R.id.sz_center3);
		sz4.setOnClickListener(this);
		sz5 = (LinearLayout) findViewById(R.id.sz_center4);
		sz5.setOnClickListener(this);
		sz6 = (LinearLayout) findViewById(R.id.sz_center5);
		sz6.setOnClickListener(this);
		sz_dq = (TextView) findViewById(R.id.sz_dq);
		sz_yijian = (LinearLayout) findViewById(R.id.sz_yijian);
		sz_yijian.setOnClickListener(this);
		sz_lianxikefu = (LinearLayout) findViewById(R.id.sz_lianxikefu);
		sz_lianxikefu.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			Intent i1 = new Intent(context, ZnMainActivity.class);
			i1.putExtra("type", 3);
			context.startActivity(i1);
			break;
		case R.id.sz_center:
			Intent intent = new Intent(context, Dbxguser_Activity.class);
			// Passes "sz" as the "tiaoye" extra to the user-edit screen.
			intent.putExtra("tiaoye", "sz");
			context.startActivity(intent);
			break;
		case R.id.sz_center1://帮助中心
			startActivity(new Intent(context, HelpActivity.class));
			break;
		case R.id.sz_center3://检查 更新
			DownloadManager updateManager = new DownloadManager();
			// The second argument is passed as true for this manual check from the settings menu.
			updateManager.checkAppUpdate(this, true);
			break;
		case R.id.sz_yijian://意见反馈
			startActivity(new Intent(context, Dbyjfk_Activity.class));
			break;
		case R.id.sz_lianxikefu://联系客服
			startActivity(new Intent(context, Dbzxkf_Activity.class));
			break;
		case R.id.sz_center4://关于
			startActivity(new Intent(context, AboutActivity.class));
			break;
		case R.id.sz_center5://服务协议
			startActivity(new Intent(context, FwxyActivity.class));
			break;
		case R.id.bakedl:// 退出
			// The first listener handles the "退出" (exit) choice and the second handles "继续夺宝"
			// (keep playing), which only closes the dialog.
			DialogUtils.tYDialog(context, "是否离开阿里夺宝", "退出", "继续夺宝", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Order matters: stored data is cleared and App.logout runs before the main
					// screen opens, so that screen starts logged out.
					SharedPreferencesUtils.cleanSharedPreference();
					App app =new App();
					app.logout();
					Intent i =new Intent(context,ZnMainActivity.class);
					i.putExtra("type",3);
					context.startActivity(i);
					dialog.dismiss();
				}
			}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			break;
		default:
			break;
		}
	}
	/**
	 * Same as the back button: the key is consumed and the main screen opens with type 3, and this
	 * activity is not finished here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(context, ZnMainActivity.class);
			i.putExtra("type", 3);
			context.startActivity(i);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

}
