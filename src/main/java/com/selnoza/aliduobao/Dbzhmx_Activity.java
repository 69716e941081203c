/*
 * Shows a paged list of records from the GetRecharge endpoint in a pull-to-refresh list. Opening
 * the screen or pulling down loads page 1 and replaces the adapter's rows. Pulling up works out
 * the next page from the adapter's row count and appends it. getData builds the request from
 * stored account values. Its reply either fills the adapter, shows a message, or handles a frozen
 * account, and both reply paths then re-enable pulling in both directions and end the refresh. The
 * back button and the back key both open ZnMainActivity with a type extra of 3.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.ZhmxAdapter;
import com.selnoza.entity.mxListModel;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

public class Dbzhmx_Activity extends BaseActivity implements OnRefreshListener2<ListView>, OnClickListener {
	PullToRefreshListView mListView;
	ZhmxAdapter adapter;
	Activity mActivity;
	int type;
	
	TextView title;
	public RelativeLayout dbBake;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView because Android only accepts
		// window features before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_mx);	
        
        initLayout();
        
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(this);

		mActivity = this;
		
		adapter = new ZhmxAdapter(mActivity);
		mListView.getRefreshableView().setAdapter(adapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				
			}

		});
		// Only pull-down is allowed until the first load replies; getData's callbacks switch back
		// to BOTH, so pull-up cannot start before a first page is in the adapter.
		mListView.setMode(Mode.PULL_FROM_START);
		
		// Puts the list into its refreshing state without a scroll animation.
		mListView.setRefreshing(false);
		// Loads page 1 as a refresh so the list is filled as soon as the screen opens.
		onPullDownToRefresh(mListView);
	}
	

	public void initLayout(){
		dbBake = (RelativeLayout)findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
	}
	@Override

	public void onClick(View v) {
		switch(v.getId()){
		// Opens ZnMainActivity with type 3 rather than finishing, the same as the back-key
		// handling in onKeyDown.
		case R.id.personal_bake_button:
			 Intent intent = new Intent(mActivity, ZnMainActivity.class);
			 intent.putExtra("type", 3);
			 mActivity.startActivity(intent);
		 break;
		}
		
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page number comes from the rows already shown, at 10 per page: 20 rows gives
		// page 3, sent as pageIndex 2, and 25 rows gives page 4.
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
	 * page is 1-based and sent as a 0-based pageIndex with a fixed pageSize of 10; isRefresh
	 * decides whether the results replace or extend the adapter's rows; uid, mobile and password
	 * come from SharedPreferencesUtils.
	 */
	public void getData(int page,final boolean isRefresh) {
		String url = HttpUtil.getUrl("GetRecharge", "\"pageIndex\":\"" + (page - 1) + "\",\"pageSize\":10,\"uid\":\"" + SharedPreferencesUtils.getID() + "\"", SharedPreferencesUtils.getmobile(), SharedPreferencesUtils.getPassWord());
		IRequest.get(this, url, mxListModel.class, "数据正在加载中", new RequestJsonListener<mxListModel>() {

			@Override
			public void requestSuccess(mxListModel s) {
				if (s.Error.ErrorCode.toString().equals("0")) {
					// An empty page on refresh still calls setData so old rows are cleared, while
					// on load-more the existing rows stay and only a message is shown.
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
				// Runs after every success branch so the list leaves its refreshing state and
				// pull-up becomes available after the first load.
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
	
	/**
	 * Consumes only the back key, opening ZnMainActivity with type 3 without finishing this
	 * activity; other keys go to the default handling.
	 */
	@Override   
    public boolean onKeyDown(int keyCode, KeyEvent event) {   

        boolean ret=false; 

        switch(keyCode)    { 

        case KeyEvent.KEYCODE_BACK : 


            Intent i = new Intent(mActivity, ZnMainActivity.class);
            i.putExtra("type", 3);
   		 	mActivity.startActivity(i);

            ret = true; 

            break; 

        } 

        return ret?ret: super.onKeyDown(keyCode, event); 

	    } 


}
