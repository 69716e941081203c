/*
 * Shows a paged list for the category whose id comes from the "cid" intent extra, 20 items per
 * page, with the screen title taken from the "title" extra. Pulling down reloads page 1 and
 * replaces the data, while pulling up works out the next page from the adapter's count and appends
 * it. onCreate starts the first load directly through onPullDownToRefresh. Both response callbacks
 * set the list mode back to BOTH and end the refresh indicator.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.TypeListActivityAdapter;
import com.selnoza.entity.TypeListResultModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.List;

/**
 * 云购列表
 */
public class TypeListActivity extends BaseActivity implements OnClickListener,OnRefreshListener2<ListView> {
	PullToRefreshListView mListView;
	TypeListActivityAdapter adapter;
	private RelativeLayout dbBake;
	Activity mActivity;
	private RelativeLayout qingdan;
	private List<TypeListResultModel> CyjlResultModel;
	TextView title;
	RequestQueue mQueue;//请求队列
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_typelist);
		mActivity=this;
		mListView = (PullToRefreshListView) findViewById(R.id.list_type);
		// Set to BOTH and then narrowed at the PULL_FROM_START line below, so only pull-down is
		// possible until the first response restores BOTH.
		mListView.setMode(Mode.BOTH);
		//下拉刷新监听
		mListView.setOnRefreshListener(this);
		adapter = new TypeListActivityAdapter(mActivity);
		mListView.getRefreshableView().setAdapter(adapter);
		// Item taps are accepted but do nothing.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		mListView.setMode(Mode.PULL_FROM_START);
		mListView.setRefreshing(false);
		// Called directly so that the first page loads through the same path as a manual
		// pull-down.
		onPullDownToRefresh(mListView);
		dbBake=(RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
		qingdan = (RelativeLayout) findViewById(R.id.qingdan);
		qingdan.setOnClickListener(this);
		title=(TextView) findViewById(R.id.type_title);
		title.setText(getIntent().getStringExtra("title"));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.personal_bake_button:
			finish();
			break;
		// Opens ZnMainActivity with extra "type" set to 2.
		case R.id.qingdan://清单
			Intent i=new Intent(mActivity, ZnMainActivity.class);
			i.putExtra("type", 2);
			mActivity.startActivity(i);
			break;
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(1, true);
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page follows from the 20-item page size. Count 40 gives page 3 and count 0
		// gives page 1. Count 45 gives 45/20 + 2 = 4.
		int count = adapter.getCount();
		int i;
		if (count % 20 == 0) {
			i = count/20+1;
		} else {
			i = count/20+2;
		}
		Log.e("下拉", "加载更多,页面:" +i);
		getData(i, false);
	}
	
	/*
	 * isRefresh：true为刷新，false急表加载更多
	 */
	public void getData(int page,final boolean isRefresh){
		// A refresh sends sid 0. Loading more sends the sid of the first item already shown, and
		// if reading it throws, the 0 is kept.
		String firstSid="0";
		if(!isRefresh){
			try{
				firstSid=adapter.getData().get(0).sid;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		String cid=getIntent().getStringExtra("cid");
		// cid and sid are inserted without quotes, and pageIndex is zero-based, so page 3 is sent
		// as pageIndex 2.
		String jsonstring="\"cid\":"+cid+",\"sid\":"+firstSid+",\"pageIndex\":"+(page-1)+",\"pageSize\":20";
		String url=HttpUtil.getUrl("GetDuoBao_c", jsonstring);
		Log.e("url", url);
		IRequest.get(TypeListActivity.this, url, TypeListResultModel.class, "正在加载数据", new RequestJsonListener<TypeListResultModel>() {
					@Override
					public void requestSuccess(TypeListResultModel result) {
						if ((result.Error.ErrorCode).toString().equals("0")) {
							// An empty page on refresh clears the list and shows "no data". On
							// load-more it leaves the list unchanged and shows "no more data".
							if(result.Result.size()==0){
								Log.e("refresh", isRefresh+".");
								if(isRefresh){
									Toast.makeText(mActivity, "当前没有数据" , Toast.LENGTH_SHORT).show();
									adapter.setData(result.Result);
								}else{
									Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
								}
							}else{
								if(isRefresh){
									adapter.setData(result.Result);
								}else{
									adapter.append(result.Result);
								}
							}
						}else{
							// Shows result.Error in its string form.
							Toast.makeText(mActivity, "错误：" +":"+result.Error, Toast.LENGTH_SHORT).show();
						}
						// Runs after success and after error alike, so the list can always be
						// pulled again.
						mListView.setMode(Mode.BOTH);
						mListView.onRefreshComplete();
					}
					@Override
					public void requestError(VolleyError error) {
						ErrorUtils.showError(error, mActivity);
						mListView.setMode(Mode.BOTH);
						mListView.onRefreshComplete();
					}
				});
		
	}
}
