/*
 * Shows the calculation details of one period: a total, the result number or a waiting note, and a
 * list of records handed to a JsxqAdapter. onCreate reads the period id "sid" and the
 * "shifoujiexiao" flag from the launching intent. A flag of "1" marks the result as drawn. "000"
 * hides the list, the result sections and the dividers and fetches nothing. Any other value
 * triggers getData. The header arrow shows or hides the list header and its divider, and the back
 * bar closes the screen.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.adapter.JsxqAdapter;
import com.selnoza.entity.jsxqListResultModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

public class JsxqActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout dbBake;
	/**
	 * Starts as "0" but is replaced in onCreate by the intent extra before getData builds the
	 * request.
	 */
	private String sid="0";//商品id
	private TextView jisuanjieguo1,jisuanjieguo2,jianxia;
	private ListView liebiao;
	private JsxqAdapter adapter;
	private Context context;
	private View hengxian1,hengxian2,hengxian3,hengxian4;
	private RelativeLayout lbbt,a1,a2,jisuanjieguo;
	/**
	 * Only "1" switches the result line from the waiting text to the returned winno value; "0" and
	 * every other value leave it waiting.
	 */
	private String shifoujiexiao="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jsxq);
		
		// initLayout must run before the intent checks below, because the "000" branch hides views
		// that it looks up.
		initLayout();
		context=this;
		adapter=new JsxqAdapter(context);
		liebiao=(ListView) findViewById(R.id.liebiao);
		liebiao.setAdapter(adapter);
		sid=getIntent().getStringExtra("sid");
		if(getIntent().getStringExtra("shifoujiexiao").equals("1")){
			shifoujiexiao="1";
		}
		
		if(getIntent().getStringExtra("shifoujiexiao").equals("000")){
			lbbt.setVisibility(View.GONE);
			a2.setVisibility(View.GONE);
			jisuanjieguo.setVisibility(View.GONE);
			hengxian1.setVisibility(View.GONE);
			hengxian2.setVisibility(View.GONE);
			hengxian3.setVisibility(View.GONE);
			hengxian4.setVisibility(View.GONE);
		}else{
			getData();
		}
	}
	public void initLayout(){
  		
  		dbBake=(RelativeLayout) findViewById(R.id.personal_bake_button);
  		dbBake.setOnClickListener(this);
  		jisuanjieguo1=(TextView) findViewById(R.id.jisuanjieguo1);
  		jisuanjieguo2=(TextView) findViewById(R.id.jisuanjieguo2);
  		jianxia=(TextView) findViewById(R.id.jianxia);
  		jianxia.setOnClickListener(this);
  		hengxian1=findViewById(R.id.hengxian1);
  		hengxian2=findViewById(R.id.hengxian2);
  		hengxian3=findViewById(R.id.hengxian3);
  		hengxian4=findViewById(R.id.hengxian4);
  		lbbt=(RelativeLayout) findViewById(R.id.lbbt);
  		a1=(RelativeLayout) findViewById(R.id.a1);
  		a2=(RelativeLayout) findViewById(R.id.a2);
  		jisuanjieguo=(RelativeLayout) findViewById(R.id.jisuanjieguo);
  	}

  	@Override
  	public void onClick(View v) {
  		switch(v.getId()){
  		case R.id.personal_bake_button:
  			finish();
  			break;
  		case R.id.jianxia://收缩
  			// The label doubles as state. When it shows the first glyph, the header and divider
  			// are revealed and the glyph swaps; otherwise they are hidden and it swaps back, so
  			// each tap flips between the two.
  			if(jianxia.getText().equals("\ufe40")){
  				jianxia.setText("\ufe3f");
  				lbbt.setVisibility(View.VISIBLE);
  				hengxian4.setVisibility(View.VISIBLE);
  			}else{
  				jianxia.setText("\ufe40");
  				lbbt.setVisibility(View.GONE);
  				hengxian4.setVisibility(View.GONE);
  			}
  			break;

  		default:
  			break;
  		}

  	}
  	//获取计算详情
  	public void getData(){
  		// The id goes into a JSON-style fragment without quotes. For example, sid "42" gives
  		// "id":42, which is passed with the action name GetResultInfo to HttpUtil.getUrl.
  		String content="\"id\":"+sid;
  		String url = HttpUtil.getUrl("GetResultInfo", content);
          IRequest.get(this, url, jsxqListResultModel.class
          		,"正在加载数据中", new RequestJsonListener<jsxqListResultModel>() {
              @Override
              public void requestSuccess(jsxqListResultModel result) {
                  // Only ErrorCode "0" counts as success. The first Result entry then fills the
                  // header and Result_s becomes the list data, while any other code shows the
                  // Error object in a toast.
                  if (result.Error.ErrorCode.toString().equals("0")) {
                      jisuanjieguo1.setText(result.Result.get(0).totalnum);
                      if(shifoujiexiao.equals("1")){
                    	  jisuanjieguo2.setText("计算结果："+result.Result.get(0).winno);
                      }else{
                    	  jisuanjieguo2.setText("计算结果：等待揭晓");
                      }
                      adapter.setData(result.Result_s);

                  } else {
                      Toast.makeText(context, "错误：:" + result.Error, Toast.LENGTH_SHORT).show();
                  }
              }

              @Override
              public void requestError(VolleyError e) {
                  ErrorUtils.showError(e, context);
              }
          });
  	}


}
