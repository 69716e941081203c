/*
 * Lists records from the GetRechargeList endpoint in a pull-to-refresh list for the user whose id
 * is stored in preferences, or hands over to the login screen when no one is logged in. Setup and
 * paging follow the same pattern as Dbzhmx_Activity. Opening the screen or pulling down loads page
 * 1 and replaces the rows, and pulling up derives the next page from the adapter's row count and
 * appends. Each reply fills the adapter, reports an empty page, handles a frozen account, or shows
 * the server's error message. Both reply paths restore two-way pulling and end the refresh.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.ZhDetaileAdapter;
import com.selnoza.entity.zhListResultModel;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

public class Dbzhxq_Activity extends BaseActivity implements OnRefreshListener2<ListView>,OnClickListener {
	PullToRefreshListView mListView;
	ZhDetaileAdapter adapter;
	Activity mActivity;
	int type;
	public RelativeLayout dbBake;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_zhdetaile);	
        
        mActivity = this;
        
        // initLayout runs before the login check, so the back button is wired even on the path
        // that finishes straight away.
        initLayout();
        
        // When not logged in, the login screen opens in place of this one, which closes without
        // setting up the list and adapter.
        if (!App.isLogin()) {
			this.startActivity(new Intent(this, Dblogin_Activity.class));
			finish();
		} else {
			mListView = (PullToRefreshListView) findViewById(R.id.listview);
			mListView.setMode(Mode.BOTH);
			mListView.setOnRefreshListener(this);
			
			adapter = new ZhDetaileAdapter(mActivity);
			mListView.getRefreshableView().setAdapter(adapter);
			mListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					
				}

			});
			// Pull-up stays off until getData's callback sets Mode.BOTH, so paging cannot start
			// before the first page arrives.
			mListView.setMode(Mode.PULL_FROM_START);
			mListView.setRefreshing(false);
			// Starts the first load of page 1 as a refresh.
			onPullDownToRefresh(mListView);
		}
	}		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.personal_bake_button:
			// Unlike Dbzhmx_Activity, the back button here simply finishes this screen.
			finish();
		 break;
		}
		
	}

	 public void initLayout(){
		 dbBake = (RelativeLayout)findViewById(R.id.personal_bake_button);
			dbBake.setOnClickListener(this);
	 }
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is worked out from the rows already loaded at 10 per page: 10 rows gives
		// page 2, sent as pageIndex 1, and 15 rows gives page 3.
		int orders = adapter.getCount();
		int page = 0;
		if (orders % 10 == 0)
			page = (orders / 10) + 1;
		else
			page = (orders / 10) + 2;
		Log.e("下拉", "加载更多,页面:" + page);
		getData(page, false);
	}

	/**
	 * Same request shape as Dbzhmx_Activity.getData, but it calls GetRechargeList and parses into
	 * zhListResultModel; page is 1-based and sent as page - 1, with pageSize 10.
	 */
	public void getData(int page,final boolean isRefresh) {
		String url = HttpUtil.getUrl("GetRechargeList", "\"pageIndex\":\"" + (page - 1) + "\",\"pageSize\":10,\"uid\":\"" + SharedPreferencesUtils.getID() + "\"", SharedPreferencesUtils.getmobile(), SharedPreferencesUtils.getPassWord());
		IRequest.get(this, url, zhListResultModel.class, "数据正在加载中", new RequestJsonListener<zhListResultModel>() {

			@Override
			public void requestSuccess(zhListResultModel s) {
				if (s.Error.ErrorCode.toString().equals("0")) {
					// An empty page on refresh clears the rows through setData, while on load-more
					// the existing rows are left as they are.
					if (s.Result.size() == 0) {
						Log.e("refresh", isRefresh+".");
						if (isRefresh) {
							Toast.makeText(mActivity,"当前没有数据", Toast.LENGTH_SHORT).show();
							adapter.setData(s.Result);
						} else {
							Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (isRefresh) {
							adapter.setData(s.Result);
						} else {
							adapter.append(s.Result);
						}
					}
				} else if (s.Error.ErrorCode.toString().equals("-1")) {
					DialogUtils.showEnsure(mActivity, "您的账号被冻结，请联系管理员", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							SharedPreferencesUtils.cleanSharedPreference();
							App app = new App();
							app.exit();
						}
					});
				} else {
					Toast.makeText(mActivity, "错误：:" + s.Error.ErrorMessage, Toast.LENGTH_SHORT).show();
				}
				// Both callbacks end here so the refresh indicator stops and pull-up is enabled
				// after the first reply.
				mListView.setMode(Mode.BOTH);
				mListView.onRefreshComplete();
			}

			@Override
			public void requestError(VolleyError e) {
				ErrorUtils.showError(e, mActivity);
				mListView.setMode(Mode.BOTH);
				mListView.onRefreshComplete();
			}
		});
	}
}
