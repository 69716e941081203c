/*
 * Shows a paged list from the GetCommList service in a pull-to-refresh list, ten rows per page.
 * onCreate wires the list to a YongjinAdapter and loads page 1 at once. Pull-down reloads with a
 * flag that replaces the adapter data, while pull-up derives the next page from the adapter's row
 * count and appends. Both request callbacks end by restoring the list mode to BOTH and finishing
 * the refresh. The back key and the header back button both open ZnMainActivity on its type-3 tab.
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

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.YongjinAdapter;
import com.selnoza.entity.YongjinResult;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

public class YongjinActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
	PullToRefreshListView mListView;
	int type;
	YongjinAdapter adapter;
	Activity mActivity;
	TextView title;
	public RelativeLayout dbBake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yongjin);
		initLayout();
		mListView = (PullToRefreshListView) findViewById(R.id.listview);

		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);

		mActivity = YongjinActivity.this;
		adapter = new YongjinAdapter(mActivity);
		mListView.getRefreshableView().setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// Narrowed to pull-down only while the first load runs; getData's callbacks switch it back
		// to BOTH, so pull-up becomes available only after a response or error arrives.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setRefreshing(false);
		// Calls the pull-down handler directly so page 1 is fetched with the replacing refresh
		// path, without waiting for a user gesture.
		onPullDownToRefresh(mListView);
	}

	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);

		dbBake.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			Intent i = new Intent(mActivity, ZnMainActivity.class);
			// In ZnMainActivity, type 3 is not 0, 1, 2 or 100, so its tab selection falls to the
			// last branch, clickMyBtn.
			i.putExtra("type", 3);
			mActivity.startActivity(i);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page is derived from how many rows are shown, using integer division: 20 rows
		// gives 20 / 10 + 1 = 3, while 25 rows gives 25 / 10 + 2 = 4.
		int num = adapter.getCount();
		int pageIndex;
		if (num % 10 == 0) {
			pageIndex = num / 10 + 1;
		} else {
			pageIndex = num / 10 + 2;
		}
		Log.e("下拉", "加载更多,页面:" + pageIndex);
		getData(pageIndex, false);
	}

	/**
	 * pageIndex is one-based here and is sent as pageIndex - 1, so page 1 asks for server page 0,
	 * with pageSize 10 and the stored user ID; the stored mobile and password go to
	 * HttpUtil.getUrl as well.
	 */
	public void getData(int pageIndex, final boolean isRefresh) {
		String url = HttpUtil.getUrl("GetCommList", "\"pageIndex\":\""
				+ (pageIndex - 1) + "\",\"pageSize\":" + 10 + ",\"uid\":\""
				+ SharedPreferencesUtils.getID() + "\"",
				SharedPreferencesUtils.getmobile(),
				SharedPreferencesUtils.getPassWord());

		IRequest.get(this, url, YongjinResult.class, "数据正在加载中",
				new RequestJsonListener<YongjinResult>() {

					@Override
					public void requestSuccess(YongjinResult result) {
						// ErrorCode "0" is success. An empty result clears the list on refresh,
						// through setData with the empty list, but leaves existing rows on
						// load-more; each case shows its own toast. A non-empty result replaces
						// the rows on refresh or is appended otherwise.
						if (result.Error.ErrorCode.toString().equals("0")) {
							if (result.Result.size() == 0) {
								Log.e("refresh", isRefresh + ".");
								if (isRefresh) {
									Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT)
											.show();
									adapter.setData(result.Result);
								} else {
									Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								if (isRefresh) {
									adapter.setData(result.Result);
								} else {
									adapter.append(result.Result);
								}
							}
						} else if (result.Error.ErrorCode.toString().equals(
								"-1")) {
							// ErrorCode "-1" opens a confirm dialog whose button wipes all stored
							// preferences and then exits the app through App.exit.
							DialogUtils.showEnsure(mActivity,
									"您的账号被冻结，请联系管理员",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											SharedPreferencesUtils
													.cleanSharedPreference();
											App ap = new App();
											ap.exit();

										}
									});
						} else {
							// Any other code shows the server's ErrorMessage in a toast and leaves
							// the list unchanged.
							Toast.makeText(mActivity,
									"错误：:" + result.Error.ErrorMessage, Toast.LENGTH_SHORT)
									.show();

						}
						// Runs after every branch above. It re-enables both pull directions after
						// the start-only mode set in onCreate, and stops the refresh indicator.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the header button: it opens ZnMainActivity with type 3 instead of
		// finishing this activity, and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(mActivity, ZnMainActivity.class);
			i.putExtra("type", 3);
			mActivity.startActivity(i);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
