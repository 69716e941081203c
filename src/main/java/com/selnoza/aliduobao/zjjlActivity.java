/*
 * Lists the user's winning records (中奖记录) in a pull-to-refresh list, 20 rows per page. onCreate
 * calls onPullDownToRefresh itself to load the first page. A pull-down reloads page 1 and replaces
 * the rows; a pull-up derives the next page from the adapter's row count and appends. getData
 * sends GetZhongJiang with a uid and credentials read from SharedPreferencesUtils, and each
 * callback re-enables both pull directions. Both the header back button and the Back key open
 * ZnMainActivity with a type chosen by the stored "shaidan" flag.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.zjjlAdapter;
import com.selnoza.entity.zjjlListResultModel;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

// 中奖记录
public class zjjlActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
	PullToRefreshListView mListView;
	Activity mActivity;
	RequestQueue mQueue;
	zjjlAdapter adapter;
	TextView title;
	int type;
	public RelativeLayout dbBake;
	/**
	 * These three values are read once, when the activity object is constructed, so later
	 * preference changes are not seen by this instance.
	 */
	String name = SharedPreferencesUtils.getmobile();
	String uid = SharedPreferencesUtils.getID();
	String pwd = SharedPreferencesUtils.getPassWord();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zjjl);

		findViewById(R.id.personal_bake_button).setOnClickListener(this);

		mActivity = this;

		mListView = (PullToRefreshListView) findViewById(R.id.listview);

		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);

		adapter = new zjjlAdapter(mActivity);
		mListView.getRefreshableView().setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			}
		});

		// Only pull-down is allowed during the first load; the callbacks switch the list back to
		// BOTH, so pull-up becomes possible only after a response.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setRefreshing(false);
		// Starts the first load directly as a refresh of page 1.
		onPullDownToRefresh(mListView);

		initLayout();

	}
	
	public void initLayout() {
		
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			// The flag defaults to 0; a value of 1 sends type 100, and anything else sends type 3.
			int shaidan = SharedPreferencesUtils.getValue("shaidan", 0);
			if (shaidan == 1) {
				Intent i = new Intent(mActivity, ZnMainActivity.class);
				i.putExtra("type", 100);
				mActivity.startActivity(i);
			} else {
				Intent i = new Intent(mActivity, ZnMainActivity.class);
				i.putExtra("type", 3);
				mActivity.startActivity(i);

			}
			break;
		default:
			break;
		}
	}

	
	// 下拉刷新
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		getData(1, true);
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// The 1-based page number comes from the rows already loaded. 40 rows gives 40/20+1 = 3,
		// 45 rows gives 45/20+2 = 4, and 0 rows gives page 1.
		int i = adapter.getCount();
		if (i % 20 == 0) {
			i = i / 20 + 1;
		} else {
			i = i / 20 + 2;
		}
		Log.e("下拉", "加载更多,页面:" + i);
		getData(i, false);
	}

	public void getData(final int page, final boolean isRefresh) {
		// The server counts pages from zero, so page 1 is sent as pageIndex 0.
		String url = HttpUtil.getUrl("GetZhongJiang", "\"uid\":" + uid + ",\"pageIndex\":" + (page -1) + ",\"pageSize\":"
				+ 20, name, pwd);
		Log.e("url", "GetZhongJiang");
		IRequest.get(this, url, zjjlListResultModel.class, "正在加载数据中",
				new RequestJsonListener<zjjlListResultModel>() {
					public void requestSuccess(zjjlListResultModel f) {
						if (f.Error.ErrorCode.toString().equals("0")) {
							if (f.TotalNum.equals("0")) {
								Log.e("refresh", isRefresh + ".");
								// On a refresh the empty Result is still set, which clears stale
								// rows; when loading more, only a toast is shown.
								if (isRefresh) {
									Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT).show();
									adapter.setData(f.Result);
								} else {
									Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
								}
							} else {
								if (isRefresh) {
									adapter.setData(f.Result);
								} else {
									adapter.append(f.Result);
								}
							}
						}else if(f.Error.ErrorCode.toString().equals("-1")){
							DialogUtils.showEnsure(mActivity, "您的账号被冻结，请联系管理员", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									SharedPreferencesUtils.cleanSharedPreference();
									App.exit();
								}
							});
						} else {
							Toast.makeText(mActivity, "错误：" + ":" + f.Error, Toast.LENGTH_SHORT).show();
						}
						// Runs after every success branch, restoring both pull directions and
						// closing the refresh indicator.
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
						mListView.onRefreshComplete();
					}

					@Override
					public void requestError(VolleyError e) {
						ErrorUtils.showError(e, mActivity);
						// The error path does the same, so the list does not stay stuck in its
						// refreshing state.
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
						mListView.onRefreshComplete();
					}
				});
	}
	
	
	/**
     * 点击返回键监听，点击之后回到主界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // The Back key is consumed (true is returned) after ZnMainActivity starts; any other key
        // is left to the default handling.
        boolean conTinue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int shaidan = SharedPreferencesUtils.getValue("shaidan", 0);
            if (shaidan == 1) {
                Intent i = new Intent(this, ZnMainActivity.class);
                i.putExtra("type", 100);
                mActivity.startActivity(i);
            } else {
                Intent i = new Intent(this, ZnMainActivity.class);
                i.putExtra("type", 3);
                mActivity.startActivity(i);
            }
        } else {
            conTinue = super.onKeyDown(keyCode, event);
        }
        return conTinue;
    }
}
