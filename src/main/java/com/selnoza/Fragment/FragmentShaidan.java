/*
 * Shows a paged list of shaidan entries loaded from the GetSunList service, five per page, inside
 * a pull-to-refresh list. Pulling down reloads page 1 and replaces the adapter contents; pulling
 * up derives the next page from the adapter's item count and appends. Each response, success or
 * error, resets the list to both pull directions and ends the refresh indicator. The add button
 * stores shaidan=1 and opens zjjlActivity, or opens login with code 2 when logged out.
 */
package com.selnoza.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.FragmentShaidanAdapter;
import com.selnoza.aliduobao.Dblogin_Activity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.zjjlActivity;
import com.selnoza.entity.ShaidanResultModel;
import com.selnoza.entity.shaidan;
import com.selnoza.sys.App;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.List;

public class FragmentShaidan extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	Activity mActivity;
	FragmentShaidanAdapter adapter;
	PullToRefreshListView mListView;
	private String uid = "0";
	private RelativeLayout shaidanAdd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shaidan, container,
				false);
		mActivity = getActivity();
		try {
			mListView = (PullToRefreshListView) view.findViewById(R.id.list_shaidan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing ID becomes "0" so that getData, which inserts uid unquoted into the request,
		// always has a value to send.
		uid = SharedPreferencesUtils.getID();
		if (uid == null){
			uid = "0";
		}
		shaidanAdd = (RelativeLayout)view.findViewById(R.id.shaidanAdd);
		shaidanAdd.setOnClickListener(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		adapter = new FragmentShaidanAdapter(getActivity());
		mListView.getRefreshableView().setAdapter(adapter);
		mListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
	        
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	            
	            
	        }
	        
	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            
	            Log.e("firstVisibleItem","!"+firstVisibleItem);
	        }
	    });
		// Only pull-down is allowed until the first response switches the mode back to BOTH; the
		// direct onPullDownToRefresh call below loads page 1 without a user gesture.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setRefreshing(false);
		onPullDownToRefresh(mListView);
		return view;
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shaidanAdd:
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
		sharedPreferencesUtils.putValue("shaidan",1);
			if (!App.isLogin()) {
				Intent intent = new Intent(getContext(), Dblogin_Activity.class);
				intent.putExtra("tiaoye", "2");
				startActivity(intent);
			} else {
				startActivity(new Intent(getContext(), zjjlActivity.class));
			}
			break;
		}	
		
	}
	
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(1, true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			int count = adapter.getCount();
			int page;
			// Counts full pages of five and asks for the one after: 10 items give page 3; a partly
			// filled last page adds one more.
			if (count % 5 == 0){
				page = count / 5 + 1;
			}else{
				page = count/5 + 2;
			}
			Log.e("下拉", "加载更多,页面:" + page);
			getData(page, false);
		}
		
		public void getData(int page, final boolean isRefresh) {
			// Pages are one-based here and zero-based in the request, e.g. page 1 with uid 0 sends
			// "uid":0,"gid":0,"pageIndex":0,"pageSize":5.
			String cont = "\"uid\":" + uid + ",\"gid\":0,\"pageIndex\":"+(page-1)+",\"pageSize\":5";
			String url = HttpUtil.getUrl("GetSunList", cont);
			IRequest.get(getActivity(), url,ShaidanResultModel.class, "正在加载数据",
					new RequestJsonListener<ShaidanResultModel>() {
				@Override
				public void requestSuccess(ShaidanResultModel result) {
					List<shaidan> shaidans = result.Result;
					if(result.Error.ErrorCode.toString().equals("0")){
						// An empty result on refresh clears the list and reports no data; on
						// load-more it only reports the end and keeps the rows already shown.
						if(result.Result.size()==0){
							Log.e("refresh", isRefresh+".");
							if(isRefresh){
								Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT).show();
								adapter.setData(shaidans);
							}else {
								Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
							}
						}else {
							if(isRefresh){
								adapter.setData(shaidans);
							}else {
								adapter.append(shaidans);
							}
						}
					}else {
						// Any non-zero code only shows a toast with the error object's string
						// form; the list is left as it was.
						Toast.makeText(mActivity, "错误：:"+result.Error, Toast.LENGTH_SHORT).show();
					}
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
					mListView.onRefreshComplete();
				}

				@Override
				public void requestError(VolleyError e) {
					ErrorUtils.showError(e, mActivity);
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
					mListView.onRefreshComplete();
				}
			});
		}
}
