/*
 * Shows a paged list of records for the intent's sid in a pull-to-refresh list backed by
 * CyjlActivityAdapter. Pulling down loads page 1 and replaces the rows. Pulling up works out the
 * next page from the adapter's row count and appends that page. getData sends GetCanYuList with a
 * zero-based pageIndex and a page size of 20. Whether the request succeeds or fails, the listener
 * resets the list to both pull directions and ends the refresh indicator. On open the list is
 * limited to pulling from the top and page 1 is requested directly.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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
import com.selnoza.adapter.CyjlActivityAdapter;
import com.selnoza.entity.CyjlResultModel;
import com.selnoza.sys.App;
import com.selnoza.util.DialogUtils;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.List;

public class CyjlActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>
{
	private RelativeLayout dbBake;
	
	Activity mActivity;
	
	CyjlActivityAdapter adapter;
	
	PullToRefreshListView mListView;
	
	RequestQueue mQueue;
	
	int type;
	
	TextView title;

	
	private List<CyjlResultModel> CyjlResultModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cyjl);
		mActivity = this;
		type = getIntent().getIntExtra("type", -1);
		mListView = (PullToRefreshListView)findViewById(R.id.list_cyjl);
		
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		adapter = new CyjlActivityAdapter(mActivity);
		mListView.getRefreshableView().setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				
			}
		});
		
		/** 进入时刷新一次 */
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setRefreshing(false);
		// Calls the pull-down handler directly so page 1 loads as soon as the activity opens.
		onPullDownToRefresh(mListView);
		
		dbBake = (RelativeLayout)findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.personal_bake_button:
				this.finish();
				break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		getData(1, true);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		int count = adapter.getCount();
		int i = 0;
		// Full pages give count/20+1 and a partial last page gives count/20+2. For example, 40
		// rows give page 3 (pageIndex 2), 45 rows give page 4, and 0 rows give page 1.
		if (count % 20 == 0)
		{
			i = count / 20 + 1;
		}
		else
		{
			i = count / 20 + 2;
		}
		Log.e("下拉", "加载更多,页面:" + i);
		getData(i, false);
	}
	
	/** 获取数据 */
	public void getData(int page, final boolean isRefresh)
	{
		String sid = this.getIntent().getStringExtra("sid");
		String url = "";
		
		// sid is inserted without quotes, so the server receives it as a number. Subtracting one
		// turns page into a zero-based pageIndex.
		String jsonStr = "\"sid\":" + sid + ",\"pageIndex\":" + (page - 1)
					+ ",\"pageSize\":" + 20;
		url = HttpUtil.getUrl("GetCanYuList", jsonStr);

		
		Log.e("url", url);
		IRequest.get(this, url, CyjlResultModel.class, "正在加载数据",
				new RequestJsonListener<CyjlResultModel>()
				{
					
					@Override
					public void requestSuccess(CyjlResultModel result)
					{
						if (result.Error.ErrorCode.toString().equals("0"))
						{
							// An empty page on refresh clears the list through setData and shows a
							// toast. On load-more, the existing rows stay and only a toast is
							// shown.
							if (result.Result.size() == 0)
							{
								Log.e("refresh", isRefresh + ".");
								if (isRefresh)
								{
									Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT)
											.show();
									adapter.setData(result.Result);
								}
								else
								{
									Toast.makeText(mActivity, "没有更多数据了",
											Toast.LENGTH_SHORT).show();
								}
								
							}
							else
							{
								if (isRefresh)
								{
									adapter.setData(result.Result);
								}
								else
								{
									adapter.append(result.Result);
								}
							}
						}
						else if (result.Error.ErrorCode.toString().equals("-1"))
						{// 冻结
							DialogUtils.showEnsure(mActivity, "您的账号被冻结，请联系管理员",
									new DialogInterface.OnClickListener()
									{
										
										@Override
										public void onClick(DialogInterface dialog,
												int which)
										{
											SharedPreferencesUtils
													.cleanSharedPreference();
											App.exit();
										}
									});
						}
						else
						{// 错误
							// Any other code shows the Error object through string concatenation.
							Toast.makeText(mActivity,
									"错误：:" + result.Error, Toast.LENGTH_SHORT)
									.show();
						}
						
						// Restoring BOTH re-enables pull-up after the initial PULL_FROM_START.
						// onRefreshComplete hides the indicator, and without it the list would
						// stay in its refreshing state.
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
						mListView.onRefreshComplete();
					}
					
					@Override
					public void requestError(VolleyError e)
					{
						ErrorUtils.showError(e, mActivity);
						
						// The error path resets the list the same way as the success path, so a
						// failed load does not leave the indicator spinning.
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
						mListView.onRefreshComplete();
						
					}
				});
	}
	
}
