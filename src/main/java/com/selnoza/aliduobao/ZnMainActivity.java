/*
 * Hosts five bottom tabs. Each tab swaps a newly created fragment into frame_content and marks
 * only its own tab layout selected. The field Type records the shown tab (0, 1, 2, 3 or 100) so
 * that tapping that tab again does nothing. onCreate reads the starting value from the "type"
 * extra, and any value other than 0, 1, 2 or 100 opens the last tab. When launched with update
 * extras, onCreate also starts an update check. The back key returns to tab 0 before a timed
 * double press exits the app.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selnoza.Fragment.FragmentHome;
import com.selnoza.Fragment.FragmentJxlb;
import com.selnoza.Fragment.FragmentMy;
import com.selnoza.Fragment.FragmentQd;
import com.selnoza.Fragment.FragmentShaidan;
import com.selnoza.entity.AppDetail;
import com.selnoza.entity.LoginModel;
import com.selnoza.sys.App;
import com.selnoza.util.DownloadManager;
import com.torneno.util.SharedPreferencesUtils;

public class ZnMainActivity extends BaseActivity implements View.OnClickListener {

	private FragmentHome fragmentHome;
	private FragmentQd fragmentQd;
	private FragmentJxlb Dbjxlb;
	private FragmentMy dbMycenter;
	private FragmentShaidan dbShaidan;
	private FrameLayout homeFl, findFl, msgFl, myFl, shaidanFl;
	private long exitTime = 0;
	private int Type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_select);

		Intent intent = getIntent();
		// The update extras arrive as strings. version is parsed with Integer.parseInt, so a
		// present url with a missing or non-numeric version throws NumberFormatException here.
		if (intent.getStringExtra("url") != null) {
			AppDetail appDetail = new AppDetail();
			appDetail.setDescription(intent.getStringExtra("description"));
			appDetail.setUrl(intent.getStringExtra("url"));
			appDetail.setVersion(Integer.parseInt(intent
					.getStringExtra("version")));

			DownloadManager downloadManager = new DownloadManager();
			downloadManager.checkAppUpdate1(ZnMainActivity.this, appDetail);
		}
		Type = intent.getIntExtra("type", 0);

		// When a user ID is stored, this logs in through App with only the stored mobile number
		// set on the LoginModel.
		if (SharedPreferencesUtils.getID() != null) {
			LoginModel log = new LoginModel();
			log.mobile = SharedPreferencesUtils.getmobile();
			App app = new App();
			app.login(log);
		}
		initLayout();
	}

	public void initLayout() {

		homeFl = (FrameLayout) findViewById(R.id.layout_home);
		findFl = (FrameLayout) findViewById(R.id.layout_find);
		msgFl = (FrameLayout) findViewById(R.id.layout_msg);
		myFl = (FrameLayout) findViewById(R.id.layout_my);
		shaidanFl = (FrameLayout) findViewById(R.id.layout_shaidan);
		homeFl.setOnClickListener(this);
		findFl.setOnClickListener(this);
		msgFl.setOnClickListener(this);
		myFl.setOnClickListener(this);
		shaidanFl.setOnClickListener(this);
		// Sets the starting tab from the extra. For example, YongjinActivity passes 3, which
		// reaches the final else and opens the last tab.
		if (Type == 100) {
			clickShaidanBtn();
		} else if (Type == 0) {
			clickHomeBtn();
		} else if (Type == 1) {
			clickFindBtn();
		} else if (Type == 2) {
			clickMsgBtn();
		} else {
			clickMyBtn();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_home:
			// Each case compares against Type first, so tapping the tab already shown neither
			// rebuilds its fragment nor resets its state; Type is updated only after a switch.
			if (Type != 0) {
				clickHomeBtn();
				Type = 0;
			}
			break;

		case R.id.layout_find:
			if (Type != 1) {
				clickFindBtn();
				Type = 1;
			}
			break;
		case R.id.layout_shaidan:
			if (Type != 100) {
				clickShaidanBtn();
				Type = 100;
			}
			break;
		case R.id.layout_msg:
			if (Type != 2) {
				clickMsgBtn();
				Type = 2;
			}
			break;
		case R.id.layout_my:
			if (Type != 3) {
				clickMyBtn();
				Type = 3;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each click*Btn method follows the same steps. A new fragment instance replaces whatever is
	 * in frame_content, the matching field is overwritten, and setSelected marks only the matching
	 * tab layout.
	 */
	private void clickHomeBtn() {
		fragmentHome = new FragmentHome();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, fragmentHome);
		fragmentTransaction.commit();
		homeFl.setSelected(true);
		findFl.setSelected(false);
		msgFl.setSelected(false);
		myFl.setSelected(false);
		shaidanFl.setSelected(false);
	}

	/**
	 * changeHomeSort and getdata1 delegate to fragmentHome, which is assigned only in
	 * clickHomeBtn. The home tab must therefore have been shown at least once. The field still
	 * points at the last home instance even after another tab has replaced it.
	 */
	public void changeHomeSort(int number) {
		fragmentHome.changeSort(number);
	}

	/**
	 * fragmentQd is assigned only by clickMsgBtn, so the tab with Type 2 must have been opened
	 * first.
	 */
	public void refreshQdHj() {
		fragmentQd.RefreshHj();
	}

	public void getdata1(String sid, String uid) {
		fragmentHome.getData1(sid, uid);
	}

	private void clickFindBtn() {
		Dbjxlb = new FragmentJxlb();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, Dbjxlb);
		fragmentTransaction.commit();

		homeFl.setSelected(false);
		findFl.setSelected(true);
		msgFl.setSelected(false);
		myFl.setSelected(false);
		shaidanFl.setSelected(false);
	}

	private void clickMsgBtn() {
		fragmentQd = new FragmentQd();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, fragmentQd);
		fragmentTransaction.commit();

		homeFl.setSelected(false);
		findFl.setSelected(false);
		msgFl.setSelected(true);
		myFl.setSelected(false);
		shaidanFl.setSelected(false);
	}

	private void clickShaidanBtn() {
		dbShaidan = new FragmentShaidan();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, dbShaidan);
		fragmentTransaction.commit();

		homeFl.setSelected(false);
		findFl.setSelected(false);
		msgFl.setSelected(false);
		myFl.setSelected(false);
		shaidanFl.setSelected(true);
	}

	private void clickMyBtn() {
		dbMycenter = new FragmentMy();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, dbMycenter);
		fragmentTransaction.commit();

		homeFl.setSelected(false);
		findFl.setSelected(false);
		msgFl.setSelected(false);
		myFl.setSelected(true);
		shaidanFl.setSelected(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back from any other tab returns to home. On the home tab, the first press shows a
			// toast and stamps exitTime, and a second press within 2000 ms calls App.exit. For
			// example, presses at 10,000 and 11,500 ms exit; presses at 10,000 and 12,500 ms only
			// show the toast twice.
			if (Type != 0) {
				Type = 0;
				clickHomeBtn();
			} else {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "别按了，再按就退出了呀！",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					App ap = new App();
					ap.exit();
				}
			}
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Reports the menu key as handled and does nothing with it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
