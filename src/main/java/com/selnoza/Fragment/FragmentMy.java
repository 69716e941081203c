/*
 * Shows the account center. onCreateView fills the header from the stored nickname, phone number
 * and avatar URL, and registers this fragment as the click listener on the entry rows and buttons.
 * It then shows the balance: a fixed zero when logged out, or a value fetched by GetBalance when
 * logged in. onClick sends each tapped entry to its own activity when logged in, and otherwise to
 * the login activity with a "tiaoye" code that differs per entry. GetBalance's success callback
 * hands the returned list to setData, which writes into the bye view kept as a field.
 */
package com.selnoza.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.DbJl_Activity;
import com.selnoza.aliduobao.Dblogin_Activity;
import com.selnoza.aliduobao.Dbshdz_Activity;
import com.selnoza.aliduobao.Dbsz_Activity;
import com.selnoza.aliduobao.Dbxguser_Activity;
import com.selnoza.aliduobao.Dbzhmx_Activity;
import com.selnoza.aliduobao.FengxiangActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ReChargeActivity;
import com.selnoza.aliduobao.YongjinActivity;
import com.selnoza.aliduobao.zjjlActivity;
import com.selnoza.entity.LoginModel;
import com.selnoza.entity.LoginResult;
import com.selnoza.sys.App;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentMy extends Fragment implements View.OnClickListener {
	Activity mActivity;
	TextView bye;
	public String avatar;
	public Bitmap bitmap;
	private List<LoginModel> data = new ArrayList<LoginModel>();
	String mobile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mycenter, container,
				false);
		mActivity = getActivity();
		LinearLayout myMx = (LinearLayout) view.findViewById(R.id.myMx);
		LinearLayout myZj = (LinearLayout) view.findViewById(R.id.myZj);
		TextView dbZc = (TextView) view.findViewById(R.id.dbZc);
		ImageView userTx = (ImageView) view.findViewById(R.id.userTx);
		Button sz = (Button) view.findViewById(R.id.personal_more_button);
		// Any exception while reading preferences or building the header text is printed and
		// swallowed, leaving the layout's default header, and the listener wiring below still
		// runs.
		try {
			String name =  SharedPreferencesUtils.getNickName();
			mobile =  SharedPreferencesUtils.getmobile();
			avatar =  SharedPreferencesUtils.getavatar();
			if (avatar != null) {
				if (!avatar.equals("")) {
					// The random query suffix gives a new URL on each load, so the image loader's
					// cache misses and a changed avatar at the same address is fetched again.
					ImageLoader.getInstance().displayImage(avatar + "?r=" + Math.random(), userTx);
				}
			}
			if (mobile != null) {
				// A nickname takes precedence; with an empty one the phone number is shown masked.
				if (name.length() > 0) {
					dbZc.setText(name);
				} else {
					// Keeps characters 0-2 and 8-10, so 13812345678 becomes 138*****678; a number
					// shorter than 11 characters throws here and the catch leaves the text unset.
					dbZc.setText(mobile.subSequence(0, 3) + "*****"
							+ mobile.subSequence(8, 11));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayout dbDz = (LinearLayout) view.findViewById(R.id.myDz);
		LinearLayout loginRes = (LinearLayout) view.findViewById(R.id.loginRes);
		LinearLayout mydb = (LinearLayout) view.findViewById(R.id.myDb);
		LinearLayout myFk = (LinearLayout) view.findViewById(R.id.myFk);
		LinearLayout mykf = (LinearLayout) view.findViewById(R.id.myKf);
		view.findViewById(R.id.dbCz).setOnClickListener(this);
		view.findViewById(R.id.myZj).setOnClickListener(this);
		view.findViewById(R.id.banner).setOnClickListener(this);
		myMx.setOnClickListener(this);
		mykf.setOnClickListener(this);
		dbDz.setOnClickListener(this);
		sz.setOnClickListener(this);
		loginRes.setOnClickListener(this);
		mydb.setOnClickListener(this);
		myZj.setOnClickListener(this);
		myFk.setOnClickListener(this);
		// Held as a field because setData writes the balance into it later from the network
		// callback.
		bye = (TextView) view.findViewById(R.id.grJe);
		if (App.isLogin()) {
			GetBalance();
		} else {
			// No request is made when logged out; the balance is simply shown as zero.
			bye.setText("0夺宝币");
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 设置
		case R.id.personal_more_button:
			startActivity(new Intent(getContext(), Dbsz_Activity.class));
			break;
		// 注册登录
		case R.id.loginRes:
			// Tests the mobile value captured in onCreateView, not App.isLogin(), so the choice
			// reflects the state when the view was built.
			if (mobile == null) {
				startActivity(new Intent(getContext(), Dblogin_Activity.class));
			} else {
				startActivity(new Intent(getContext(), Dbxguser_Activity.class));
			}
			break;
		// The banner and dbCz both lead to recharge, and both pass login code 7 when logged out.
		case R.id.banner:
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "7");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), ReChargeActivity.class));
			}
			break;
		case R.id.dbCz:
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "7");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), ReChargeActivity.class));
			}
			break;
		// 参与记录
		case R.id.myDb:
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "1");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), DbJl_Activity.class));
			}
			break;
		// 晒单
		case R.id.myZj:
			// Stores shaidan=2 through the com.selnoza.util helper before the login check, so it
			// is written either way; FragmentShaidan's add button writes 1 under the same key
			// before opening the same zjjlActivity.
			com.selnoza.util.SharedPreferencesUtils sharedPreferencesUtils = new com.selnoza.util.SharedPreferencesUtils();
			sharedPreferencesUtils.putValue("shaidan", 2);
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "2");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), zjjlActivity.class));
			}
			break;
		// 账户明细
		case R.id.myMx:
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "3");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), Dbzhmx_Activity.class));
			}
			break;
		// 地址
		case R.id.myDz:
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "4");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), Dbshdz_Activity.class));
			}
			break;
		case R.id.myKf:
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "5");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), FengxiangActivity.class));
			}
			break;
		case R.id.myFk:
			if (!App.isLogin()) {
				intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "6");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), YongjinActivity.class));
			}
			break;
		}
	}

	/**
	 * 获取夺宝币
	 */
	public void GetBalance() {
		// Builds a bare JSON member without braces, e.g. ID 42 gives "uid":"42"; HttpUtil.getUrl
		// also receives the stored mobile and password.
		String cont = "\"uid\":\"" + SharedPreferencesUtils.getID() + "\"";
		String url = HttpUtil.getUrl("GetUserInfo", cont, SharedPreferencesUtils.getmobile(),
				SharedPreferencesUtils.getPassWord());
		IRequest.get(mActivity, url, LoginResult.class, new RequestJsonListener<LoginResult>() {
			@Override
			public void requestSuccess(LoginResult response) {
				String errCode = response.Error.ErrorCode;
				// Only codes 0 and -1 are handled; any other code leaves the balance text
				// unchanged and shows nothing.
				if (errCode.equals("0")) {
					setData(response.Result);
				} else if (errCode.equals("-1")) {
					Toast.makeText(getContext(), response.Error.ErrorMessage,
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void requestError(VolleyError e) {
				ErrorUtils.showError(e, mActivity);
			}
		});
	}

	/**
	 * Replaces data with the response list and writes each element's account into bye in turn, so
	 * the last element's value stays shown; an empty list leaves the previous text.
	 */
	public void setData(List<LoginModel> mdata) {
		data.clear();
		data.addAll(mdata);
		for (int i = 0; i < data.size(); i++) {
			String account = data.get(i).account;// 夺宝币
			bye.setText(account + "夺宝币");
		}
	}

}
