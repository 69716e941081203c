/*
 * Provides a form for a delivery address with mobile, receiver, region and detail fields.
 * initLayout fills the fields from intent extras, and tapping the region field starts addMActivity
 * with the current field text under those same keys. commite checks the fields, builds a key/value
 * fragment with the region parts taken from the intent, and sends it as SaveAddress through
 * HttpUtil.getUrl and IRequest.get. On ErrorCode "0" it opens Dbshdz_Activity. The layout back
 * button and the hardware back key both start Dbshdz_Activity instead of simply finishing.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.entity.shdzMrListResultModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener
{
	
	public RelativeLayout dbBake;
	
	public TextView mobile;
	
	public TextView shouhuoren, ss, xx;

	private Button btn_add;
	
	public String mobileValue, shrValue, xxV;
	
	String Mdpwd;
	
	public TextView zc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addressadd);
		
		initLayout();
	}
	
	public void initLayout()
	{
		
		dbBake = (RelativeLayout)findViewById(R.id.personal_bake_button);
		mobile = (TextView)findViewById(R.id.mobtxt);
		shouhuoren = (TextView)findViewById(R.id.shrtxt);
		ss = (TextView)findViewById(R.id.ssTxt);
		xx = (TextView)findViewById(R.id.mpTxt);
		btn_add=(Button) findViewById(R.id.btn_add);
		ss.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		dbBake.setOnClickListener(this);
		
		String sheng = this.getIntent().getStringExtra("sheng");
		String shi = this.getIntent().getStringExtra("shi");
		String xian = this.getIntent().getStringExtra("xian");
		String m = this.getIntent().getStringExtra("mobile");
		String s = this.getIntent().getStringExtra("shouhuoren");
		String x = this.getIntent().getStringExtra("xx");
		// The region line is set when either sheng or shi is present, and a missing part prints as
		// "null" through string concatenation. For example, sheng "A", shi "B" and no xian give "A
		// B null".
		if (sheng != null || shi != null)
		{
			ss.setText(sheng + " " + shi + " " + xian);
		}
		if (m != null)
		{
			mobile.setText(m);
		}
		if (s != null)
		{
			shouhuoren.setText(s);
		}
		if (x != null)
		{
			xx.setText(x);
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.personal_bake_button:
			{
				Intent intent1 = new Intent(AddressAddActivity.this,
						Dbshdz_Activity.class);
				startActivity(intent1);
			}
				break;
			
			// Sends the current text of the three fields under the same extra keys that initLayout
			// reads.
			case R.id.ssTxt:
				Intent intent = new Intent(AddressAddActivity.this,
						addMActivity.class);
				intent.putExtra("mobile", mobile.getText().toString());
				intent.putExtra("shouhuoren", shouhuoren.getText().toString());
				intent.putExtra("xx", xx.getText().toString());
				startActivity(intent);
				break;
			
			case R.id.btn_add:
				commite();
				break;
		}
	}
	
	/** 转义JSON字符串中的反斜杠和引号 */
	private static String escapeJson(String value)
	{
		// Backslashes are escaped before quotes; the reverse order would double the backslash just
		// added in front of each quote. For example, a"b becomes a\"b and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * The checks run in order (mobile, receiver, then both address fields), and only the first
	 * failure shows a toast. The request is sent only when all of them are non-empty, and
	 * whitespace counts as non-empty.
	 */
	public void commite()
	{
		mobileValue = mobile.getText().toString();
		shrValue = shouhuoren.getText().toString();
		
		if (mobileValue.equals(""))
		{
			Toast.makeText(AddressAddActivity.this, "手机号码不能为空哦",
					Toast.LENGTH_LONG).show();
		}
		else if (shrValue.equals(""))
		{
			Toast.makeText(AddressAddActivity.this, "收货人不能为空哦！",
					Toast.LENGTH_LONG).show();
		}
		else if (ss.getText().toString().equals("")
				|| xx.getText().toString().equals(""))
		{
			Toast.makeText(AddressAddActivity.this, "收货地址要输入全了哦",
					Toast.LENGTH_LONG).show();
		}
		else
		{
			try
			{
				// The region parts come from the launching intent, not from the text shown in ss.
				String sheng = this.getIntent().getStringExtra("sheng");
				String shi = this.getIntent().getStringExtra("shi");
				String xian = this.getIntent().getStringExtra("xian");
				// The fragment has no outer braces and always sends id 0. Only the detail address,
				// mobile and receiver go through escapeJson.
				String jsonStr = "\"userid\":\"" + SharedPreferencesUtils.getID()
						+ "\",\"address\":\"" + escapeJson(xx.getText().toString())
						+ "\",\"mobile\":\"" + escapeJson(mobileValue) + "\",\"sheng\":\""
						+ sheng + "\",\"shi\":\"" + shi + "\",\"xian\":\"" + xian
						+ "\",\"shouhuoren\":\"" + escapeJson(shrValue) + "\",\"id\":0";

				// This getUrl overload also takes the stored mobile and password along with the
				// method name and fragment.
				String url = HttpUtil.getUrl("SaveAddress", jsonStr,SharedPreferencesUtils.getmobile(),SharedPreferencesUtils.getPassWord());
				
				
				IRequest.get(this, url, shdzMrListResultModel.class, "加载中",
						new RequestJsonListener<shdzMrListResultModel>()
						{
							
							@Override
							public void requestSuccess(shdzMrListResultModel s)
							{
								// ErrorCode is compared as a string. Any value other than "0"
								// shows the server's ErrorMessage.
								if (s.Error.ErrorCode.toString().equals("0"))
								{
									Toast.makeText(AddressAddActivity.this, "添加成功！",
											Toast.LENGTH_SHORT).show();
									// The address list is started on top of this activity; this
									// one is not finished.
									startActivity(new Intent(
											AddressAddActivity.this,
											Dbshdz_Activity.class));
								}
								else
								{
									Toast.makeText(AddressAddActivity.this,
											"失败：:" + s.Error.ErrorMessage, Toast.LENGTH_SHORT)
											.show();
								}
							}
							
							@Override
							public void requestError(VolleyError e)
							{
								ErrorUtils.showError(e,AddressAddActivity.this);
							}
						});


			}
			catch (Exception e)
			{
				// Any exception while building or sending the request is only printed, and the
				// user sees no message.
				e.printStackTrace();
			}
		}
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the back key, so the default finish does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent1 = new Intent(AddressAddActivity.this,
					Dbshdz_Activity.class);
			startActivity(intent1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
