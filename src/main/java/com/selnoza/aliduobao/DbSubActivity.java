/*
 * Checkout screen for the items passed in the "values" extra. onCreate parses those items into a
 * request fragment, an item count and a total price. GetBalance then loads the user's balance into
 * bye through setData. Tapping sub compares that balance with the total; if the balance covers it,
 * Geturl submits the order, and on success it clears the stored cart and opens DbJl_Activity.
 * exitTime is shared between onClick and the submit callbacks to throttle repeated payments, and
 * the back key returns to ZnMainActivity with type 2.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.entity.LoginModel;
import com.selnoza.entity.LoginResult;
import com.selnoza.entity.subListResultModel;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

public class DbSubActivity extends BaseActivity implements  View.OnClickListener {

	public RelativeLayout dbBake;
	/**
	 * Time in milliseconds of the last accepted payment tap. A value of 0 means no tap has been
	 * accepted yet or the last submission failed, so the next tap passes the throttle in onClick.
	 */
	private long exitTime = 0;
	Activity mActivity;
	TextView bye;
	TextView balanceNum,balanceyf;
	private List<LoginModel> data = new ArrayList<LoginModel>();
	String json="";
	/**
	 * Total sums the buy counts, zongjia sums each buy count times its unit price and is what the
	 * balance is checked against, and sp counts the distinct items.
	 */
	int Total=0;
	Integer zongjia=0;
	int sp=0;
	String uid = SharedPreferencesUtils.getID();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sub);
		findViewById(R.id.personal_bake_button).setOnClickListener(this);
		findViewById(R.id.sub).setOnClickListener(this);
		mActivity = this;
		balanceNum=(TextView) findViewById(R.id.sub_Num);
		balanceyf=(TextView) findViewById(R.id.sub_yf);
		bye=(TextView) findViewById(R.id.sub_yue);
		String values=getIntent().getStringExtra("values");
		// Each item is "gid_buynum_price", and items are joined by "-". For "12_3_1-15_2_5" the
		// loop builds {"gid":"12","buynum":"3"},{"gid":"15","buynum":"2"}, with a trailing comma,
		// sets Total to 5, sets zongjia to 3*1+2*5 = 13, and sp becomes 2.
		String[]gid=values.split("-");
		for(int i=0;i<gid.length;i++){
			String[]gn=gid[i].split("_");	
    	  json+="{\"gid\":\""+gn[0]+"\",\"buynum\":\""+gn[1]+"\"},";
    	  Total+=Integer.parseInt(gn[1]);
    	  Integer a=Integer.parseInt(gn[1]);
    	  Integer b=Integer.parseInt(gn[2]);
    	    zongjia+=a*b;
		}
		sp = gid.length;
		// Drops the trailing comma left by the loop so the fragment fits inside the JSON array
		// that Geturl builds.
		json = json.substring(0,json.length() - 1);
		balanceNum.setText(sp+"个");
		balanceyf.setText(zongjia.toString()+"个夺宝币");
		GetBalance();
		initLayout();
	}
	public void GetBalance() {
		String url = HttpUtil.getUrl("GetUserInfo","\"uid\":\"" + uid + "\"",SharedPreferencesUtils.getmobile(),SharedPreferencesUtils.getPassWord());
		IRequest.get(mActivity, url, LoginResult.class, "正在加载数据",
				new RequestJsonListener<LoginResult>() {
			@Override
			public void requestSuccess(LoginResult response) {						
				// ErrorCode "0" fills the balance. "-1" means a frozen account, and its confirm
				// dialog clears stored preferences and exits the app. Any other code leaves the
				// balance text unchanged.
				if (response.Error.ErrorCode.equals("0")) {
					setData(response.Result);
				}else if(response.Error.ErrorCode.toString().equals("-1")){
					DialogUtils.showEnsure(mActivity, "您的账号被冻结，请联系管理员",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									SharedPreferencesUtils.cleanSharedPreference();
									App app = new App();
									app.exit();
								}
							});
				}
			}
			@Override
			public void requestError(VolleyError e) {
				ErrorUtils.showError(e, mActivity);
			}
		});
	}
	 /**
	  * Sends the uid and the item fragment as the Data array to DuoBaoSubmit, with the stored
	  * mobile and password; the Total argument is not part of the request.
	  */
	 public void Geturl(int Total, String json) {
		 String url=HttpUtil.getUrl("DuoBaoSubmit", "\"uid\":\""+uid+"\",\"Data\":["+json+"]", SharedPreferencesUtils.getmobile(),SharedPreferencesUtils.getPassWord());
		 IRequest.get(DbSubActivity.this, url, subListResultModel.class, "支付中，请等待", new RequestJsonListener<subListResultModel>() {

	         @Override
	         public void requestSuccess(subListResultModel response) {
	            if(response.Error.ErrorCode.toString().equals("0")){
	            	// The stored cart is emptied only after the server accepts the order, so a
	            	// failed payment keeps the items.
	            	SharedPreferencesUtils.putShopData("");
	            	Toast.makeText(mActivity, "购买成功！", Toast.LENGTH_SHORT).show();
	            	startActivity(new Intent(DbSubActivity.this, DbJl_Activity.class));
	            }else{
	            	Toast.makeText(mActivity, response.Error.ErrorMessage, Toast.LENGTH_SHORT).show();
					// Resetting exitTime lets the user retry at once instead of waiting out the
					// throttle window.
					exitTime=0;
	            }
	         }

	         @Override
	         public void requestError(VolleyError e) {
	            ErrorUtils.showError(e, mActivity);
	            exitTime=0;
	         }
	      });
	 }
	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
	}
	public void setData(List<LoginModel> mdata) {
		data.clear();
		data.addAll(mdata);
		// Each model overwrites the balance text, so the last one's account is shown, followed by
		// the four-character suffix that onClick strips off.
		for (int i = 0; i < data.size(); i++) {
			// 余额
			String a=data.get(i).account;
			bye.setText(a+"个夺宝币");
		}
	}
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.personal_bake_button:
			Intent intent = new Intent(mActivity, ZnMainActivity.class);
			intent.putExtra("type", 2);
			mActivity.startActivity(intent);
			break;
		// 支付
		case R.id.sub:
			// Accepts a tap only when more than 200000 ms (200 s) have passed since the last
			// accepted one; because exitTime starts at 0, the first tap passes.
			if (System.currentTimeMillis() - exitTime > 200000) {
				String a = bye.getText().toString();
				// The balance stays empty until GetUserInfo succeeds.
				if (a.equals("")) {
					Toast.makeText(mActivity, "未获取到余额，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				}
				// Removes the four-character suffix added by setData, so "120个夺宝币" becomes "120"
				// before parsing.
				String b = a.substring(0, a.length() - 4);
				double y = Double.parseDouble(b);
					// With a balance of 10 and zongjia 13 the tap is rejected, and the return
					// skips setting exitTime, so a retry after topping up is not throttled.
					if(y<zongjia){
						Toast.makeText(mActivity, "金额不足，请在个人中心先充值！", Toast.LENGTH_SHORT).show();
						return;
					}else{
						Geturl(Total, json);
					}
					// Set after Geturl starts, so taps within the next 200 s get the warning toast
					// until a failure callback resets it.
					exitTime = System.currentTimeMillis();
			} else {
				Toast.makeText(mActivity, "不要老点我~", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
	}
	/**
	 * The back key is consumed and opens ZnMainActivity with type 2 instead of finishing this
	 * screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(mActivity, ZnMainActivity.class);
			intent.putExtra("type", 2);
			mActivity.startActivity(intent);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
