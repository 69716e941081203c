/*
 * Shows the signed-in user's paged list of records from the GetUserDuoBao service in a
 * pull-to-refresh list, six rows per page, under three sort tabs. Pulling down or picking a tab
 * reloads page 1 and replaces the adapter's rows, while pulling up derives the next page from the
 * current row count and appends to it. Every load reads the shared Type and isXianshi fields, and
 * both result callbacks restore two-way pulling and end the refresh indicator. getxyhData
 * separately fetches one entry's numbers and shows them in a dialog, and both back paths open
 * ZnMainActivity.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.DbjlAdapter;
import com.selnoza.entity.DbjlListResult;
import com.selnoza.entity.DbxyhResultModel;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.UnitUtils;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbJl_Activity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

	Activity mActivity;
	PullToRefreshListView mListView;
	DbjlAdapter adapter;
	/**
	 * Passed to the adapter with each set or append; only picking the layout_rq tab makes it true,
	 * and the other two tabs make it false.
	 */
	Boolean isXianshi = false;
	public RelativeLayout dbBake;
	public FrameLayout layout_rq;
	public FrameLayout layout_sy;
	public FrameLayout layout_zx;
	/**
	 * These credentials and the user id are read from SharedPreferences once, when the activity
	 * object is constructed, and every getData call reuses them; getxyhData reads them again on
	 * each call instead.
	 */
	String name = SharedPreferencesUtils.getmobile();
	String uid = SharedPreferencesUtils.getID();
	String pwd = SharedPreferencesUtils.getPassWord();
	TextView tvRq;
	TextView tvSy;
	TextView tvZx;
	View divRq, divSy, divZx;
	/**
	 * Sort code sent as Type. The tabs set it to 1, 2 or 3, it starts at 2, and both pull
	 * directions reuse it so paging keeps the chosen sort.
	 */
	private int Type = 2;
	int type;

	/**
	 * 进行切换选项
	 * 
	 * @param type
	 */

	public void changeSort(int type) {
		// The code is stored before loading so that later pulls continue in the same sort; the
		// load always restarts at page 1 as a refresh, which replaces the list.
		this.Type = type;
		getData(1, true, type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dbjl);
		initLayout();
		mListView = (PullToRefreshListView) findViewById(R.id.list_dbjl);
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mActivity = this;
		adapter = new DbjlAdapter(mActivity,
				UnitUtils.getScreenWidth(mActivity), 0);
		mListView.getRefreshableView().setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		// Pulling is narrowed to pull-from-start until the first response arrives; both result
		// callbacks switch back to BOTH, so pull-up paging is offered only after a load has
		// finished.
		mListView.setMode(Mode.PULL_FROM_START);
		mListView.setRefreshing(false);
		// Loads page 1 with the current sort as soon as the screen is built.
		onPullDownToRefresh(mListView);

	}
	public void initLayout(){
		dbBake=(RelativeLayout)findViewById(R.id.personal_bake_button);
		layout_rq = (FrameLayout) findViewById(R.id.layout_rq);
		layout_sy = (FrameLayout) findViewById(R.id.layout_sy);
		layout_zx = (FrameLayout) findViewById(R.id.layout_zx);
		divRq = findViewById(R.id.divrq);
		divSy = findViewById(R.id.divsy);
		divZx = findViewById(R.id.divzx);
		tvRq = (TextView) findViewById(R.id.tvRq);
		tvSy = (TextView) findViewById(R.id.tvSy);
		tvZx = (TextView) findViewById(R.id.tvZx);
		layout_rq.setOnClickListener(this);
		layout_sy.setOnClickListener(this);
		layout_zx.setOnClickListener(this);
		dbBake.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			Intent i = new Intent(mActivity, ZnMainActivity.class);
			// The same intent with extra type 3 is built by the back-key handler.
			i.putExtra("type", 3);
			mActivity.startActivity(i);
			break;
		case R.id.layout_rq:
			divRq.setVisibility(View.VISIBLE);
			divSy.setVisibility(View.GONE);
			divZx.setVisibility(View.GONE);
			tvRq.setTextColor(Color.RED);
			tvSy.setTextColor(Color.BLACK);
			tvZx.setTextColor(Color.BLACK);
			changeSort(1);
			// The flag is set after the request is issued; the response callback reads the field
			// when it runs, so the list uses the value current at that moment.
			isXianshi = true;
			break;
		case R.id.layout_sy:
			divSy.setVisibility(View.VISIBLE);
			divZx.setVisibility(View.GONE);
			divRq.setVisibility(View.GONE);
			tvRq.setTextColor(Color.BLACK);
			tvSy.setTextColor(Color.RED);
			tvZx.setTextColor(Color.BLACK);
			isXianshi = false;
			changeSort(2);
			break;
		case R.id.layout_zx:
			divZx.setVisibility(View.VISIBLE);
			divSy.setVisibility(View.GONE);
			divRq.setVisibility(View.GONE);
			tvRq.setTextColor(Color.BLACK);
			tvSy.setTextColor(Color.BLACK);
			tvZx.setTextColor(Color.RED);
			isXianshi = false;
			changeSort(3);
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(1, true, Type);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		int count = adapter.getCount();
		// Derives the next page from the rows already shown, at six per page: 12 rows divide
		// evenly, giving 12/6+1 = page 3, which getData sends as pageIndex 2.
		int i = (count % 6 == 0) ? (count / 6 + 1) : (count / 6 + 2);
		Log.e("下拉", "加载更多,页面:" + i);
		getData(i, false, Type);
	}

	public void getData(final int page, final boolean isRefresh, int Type) {
		// Builds the JSON fragment by hand. pageIndex is the zero-based page as a quoted string,
		// while pageSize and Type are bare numbers, so page 1 with sort 2 sends pageIndex "0" and
		// Type 2.
		String url = HttpUtil.getUrl("GetUserDuoBao",
				"\"pageIndex\":\"" + (page - 1) + "\",\"pageSize\":" + 6
						+ ",\"uid\":\"" + uid + "\",\"Type\":" + Type, name,
				pwd);
		Log.e("url", "GetUserDuoBao");
		IRequest.get(this, url, DbjlListResult.class, "数据正在加载中",
				new RequestJsonListener<DbjlListResult>() {

					@Override
					public void requestSuccess(DbjlListResult s) {
						if (s.Error.ErrorCode.toString().equals("0")) {
							// ErrorCode "0" means success. An empty Result on a refresh hands the
							// empty list to setData; on paging it only tells the user there is
							// nothing more and keeps the rows.
							if (s.Result.size() == 0) {
								Log.e("refresh", isRefresh + ".");
								if (isRefresh) {
									Toast.makeText(mActivity, "当前没有数据",
											Toast.LENGTH_SHORT).show();
									adapter.setData(s.Result, isXianshi);
								} else {
									Toast.makeText(mActivity, "没有更多数据了",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								if (isRefresh) {
									adapter.setData(s.Result, isXianshi);
								} else {
									adapter.append(s.Result, isXianshi);
								}
							}
						} else {
							// Code "-1" is handled as a frozen account: confirming the dialog
							// wipes the stored preferences and calls App.exit.
							if (s.Error.ErrorCode.toString().equals("-1")) {
								DialogUtils
										.showEnsure(mActivity, "您的账号被冻结，请联系管理员",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														SharedPreferencesUtils
																.cleanSharedPreference();
														App.exit();
													}
												});
							} else {
								Toast.makeText(mActivity, "错误：:" + s.Error,
										Toast.LENGTH_SHORT).show();
							}
						}
						// Runs after every success outcome, so the pull indicator always stops and
						// both pull directions are re-enabled.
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
	 * Asks GetUserNos for the numbers tied to one aid/sid pair, filters punctuation out of the
	 * first Result entry's nos text and shows it in a dialog whose button only dismisses it. When
	 * ErrorCode is "0", Result is expected to hold at least one entry.
	 */
	public void getxyhData(String aid, String sid) {
		String url = HttpUtil.getUrl("GetUserNos", "\"aid\":\"" + aid
				+ "\",\"sid\":\"" + sid + "\",\"uid\":\""
				+ SharedPreferencesUtils.getID() + "\"",
				SharedPreferencesUtils.getmobile(),
				SharedPreferencesUtils.getPassWord());
		Log.e("url", "GetUserNos");
		IRequest.get(this, url, DbxyhResultModel.class, "数据正在加载中",
				new RequestJsonListener<DbxyhResultModel>() {

					@Override
					public void requestSuccess(DbxyhResultModel s) {
						if (s.Error.ErrorCode.toString().equals("0")) {

							String result = s.Result.get(0).nos;
							result = StringFilter(result);
							DialogUtils.dbJl(mActivity, result,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
						} else {
							Toast.makeText(mActivity, "错误：:" + s.Error,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						ErrorUtils.showError(e, mActivity);
						mListView.setMode(Mode.BOTH);
						mListView.onRefreshComplete();
					}

				});

	}

	public String StringFilter(String str) {
		// Replaces each ASCII or full-width punctuation character in this class with five spaces,
		// then trims only the ends: "12,34" becomes "12     34", and a leading or trailing mark
		// disappears.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("     ").trim();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the default handling does not finish the activity; it
		// opens ZnMainActivity with type 3, like the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(mActivity, ZnMainActivity.class);
			i.putExtra("type", 3);
			mActivity.startActivity(i);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
