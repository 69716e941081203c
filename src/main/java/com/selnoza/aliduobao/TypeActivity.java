/*
 * Fetches the category list from "GetCategoryList" once when the screen is created and shows it
 * two categories per row. Rows are built in the success callback and passed to
 * TypeActivityAdapter, which is given the screen width.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.adapter.TypeActivityAdapter;
import com.selnoza.entity.typeModel1;
import com.selnoza.entity.typeResultModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.UnitUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 云购分类
 */
public class TypeActivity extends BaseActivity implements OnClickListener {
	ListView mListView;
	TypeActivityAdapter adapter;
	private RelativeLayout dbBake;
	Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fenlei);
		dbBake=(RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
		mActivity=this;
		mListView=(ListView) findViewById(R.id.listview);
		adapter=new TypeActivityAdapter(mActivity,UnitUtils.getScreenWidth(mActivity));
		mListView.setAdapter(adapter);
		getData();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.personal_bake_button:
		finish();
		break;
		}
	}
	
	/**
	 * Sends an empty parameter string because the category list takes no arguments.
	 */
	public void getData(){
		String url=HttpUtil.getUrl("GetCategoryList", "");
		Log.e("url", url);
		IRequest.get(mActivity, url, typeResultModel.class, "正在加载数据", new RequestJsonListener<typeResultModel>() {
					@Override
					public void requestSuccess(typeResultModel result) {
					Integer c=result.Result.size();
					List<typeModel1> jiexiaoLists = new ArrayList<typeModel1>();
					typeModel1 j=null;
					// 每两个分类合并为一行
					for(Integer i=0;i<c;i++){
						// Even indices start a new row and fill id/img/title, and odd indices fill
						// id1/img1/title1 of that row. Five categories give rows (0,1), (2,3) and
						// (4).
						if(i%2==0){
							// A row is stored only when the next one begins, so the final row is
							// added after the loop.
							if(j!=null){
								jiexiaoLists.add(j);
							}
							j=new typeModel1();
							j.id=result.Result.get(i).id;
							j.img=result.Result.get(i).img;
							j.title=result.Result.get(i).title;
						}else{
							j.id1=result.Result.get(i).id;
							j.img1=result.Result.get(i).img;
							j.title1=result.Result.get(i).title;
						}
					}
					// With an odd count the last row has no second category, so only its title1
					// gets the placeholder and id1/img1 stay unset. With zero categories j stays
					// null and is never touched.
					if(c%2==1){
						j.title1="无内容";
					}
					if(j!=null){
						jiexiaoLists.add(j);
					}
					// Rows are built before the error code is checked, but the adapter receives
					// them only when ErrorCode reads "0".
					if ((result.Error.ErrorCode).toString().equals("0")) {
						adapter.setData(jiexiaoLists);
					}else{
						Toast.makeText(mActivity, "错误：" +":"+result.Error, Toast.LENGTH_SHORT).show();
					}
					}
					@Override
					public void requestError(VolleyError error) {
						ErrorUtils.showError(error, mActivity);
					}
				});
	}
}
