/*
 * Loads the category list on the left, marks the first category, and loads its goods into a
 * pull-to-refresh list on the right. Each row holds two goods. Selecting a category stores its id
 * in cid and reloads page 1. Pulling down reloads page 1; pulling up works out the next page from
 * the number of rows. getData1 and getjrqd add one item to a shopping list stored as JSON in
 * SharedPreferences, holding at most 12 entries.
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.FenleiActivity1Adapter;
import com.selnoza.adapter.FenleiActivityAdapter;
import com.selnoza.entity.dbInfoModel;
import com.selnoza.entity.dbInfoResultModel;
import com.selnoza.entity.jiexiaoListResultModel;
import com.selnoza.entity.jiexiaoModel;
import com.selnoza.entity.qdModel;
import com.selnoza.entity.typeResultModel;
import com.selnoza.protocol.model.HomeDbList;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.UnitUtils;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类：左边是分类列表，右边是选中分类的商品，每行两个
 */
public class FenleiActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView> {
	ListView typeListView;
	PullToRefreshListView mListView;
	FenleiActivityAdapter typeAdapter;
	FenleiActivity1Adapter adapter;
	private RelativeLayout dbBake;
	Activity mActivity;
	/**
	 * 选中的分类id，GetDuoBao_c的cid
	 */
	private String cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fenleinew);
		mActivity = this;
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
		typeListView = (ListView) findViewById(R.id.fenlei_type);
		typeAdapter = new FenleiActivityAdapter(mActivity, this);
		typeListView.setAdapter(typeAdapter);
		mListView = (PullToRefreshListView) findViewById(R.id.fenlei_list);
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(this);
		// The screen width is passed so the adapter can size the two cells of each row.
		adapter = new FenleiActivity1Adapter(this, mActivity, UnitUtils.getScreenWidth(mActivity), 0);
		mListView.getRefreshableView().setAdapter(adapter);
		// Loading the categories starts the chain: on success it selects the first category, which
		// then loads that category's goods.
		getType();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		}
	}

	/**
	 * 分类列表，第一个分类默认选中
	 */
	public void getType() {
		String url = HttpUtil.getUrl("GetCategoryList", "");
		Log.e("url", url);
		IRequest.get(mActivity, url, typeResultModel.class, "正在加载数据", new RequestJsonListener<typeResultModel>() {
			@Override
			public void requestSuccess(typeResultModel result) {
				if ((result.Error.ErrorCode).toString().equals("0")) {
					if (result.Result.size() > 0) {
						// The first category is flagged before setData so its row is drawn as
						// selected from the start.
						result.Result.get(0).isSelect = true;
					}
					typeAdapter.setData(result.Result);
					if (result.Result.size() > 0) {
						// An empty category list loads no goods, so cid stays unset.
						xuanzhong(result.Result.get(0).tid, result.Result.get(0).id);
					}
				} else {
					Toast.makeText(mActivity, "错误：" + ":" + result.Error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				ErrorUtils.showError(error, mActivity);
			}
		});
	}

	/**
	 * 选中分类（FenleiActivityAdapter已改好isSelect），重新加载右边的商品
	 */
	public void xuanzhong(String tid, String id) {
		// The adapter has already changed the isSelect flags; this redraw makes the new selection
		// visible.
		typeAdapter.notifyDataSetChanged();
		cid = id;
		// Switching category always replaces the list with page 1.
		getData(1, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 每页20个商品，即10行
		int count = adapter.getCount();
		// count is the number of rows, and a full page of 20 items fills 10 rows. For example, 20
		// rows gives 20 % 10 == 0, so page 3 is requested. With 25 rows the else branch gives 25 /
		// 10 + 2 = 4.
		int i;
		if (count % 10 == 0) {
			i = count / 10 + 1;
		} else {
			i = count / 10 + 2;
		}
		Log.e("下拉", "加载更多,页面:" + i);
		getData(i, false);
	}

	/*
	 * isRefresh：true为刷新，false为加载更多
	 */
	public void getData(int page, final boolean isRefresh) {
		// When loading more, the sid of the first row goes with the request. A refresh, or an
		// empty list, sends "0".
		String firstSid = "0";
		if (!isRefresh && adapter.getCount() > 0) {
			firstSid = adapter.getItem(0).sid;
		}
		// cid and firstSid are inserted without quotes, and pageIndex is zero-based. For example,
		// page 1 with cid 5 sends "cid":5,"sid":0,"pageIndex":0,"pageSize":20.
		String jsonstring = "\"cid\":" + cid + ",\"sid\":" + firstSid + ",\"pageIndex\":" + (page - 1) + ",\"pageSize\":20";
		String url = HttpUtil.getUrl("GetDuoBao_c", jsonstring);
		Log.e("url", url);
		IRequest.get(mActivity, url, jiexiaoListResultModel.class, "正在加载数据", new RequestJsonListener<jiexiaoListResultModel>() {
			@Override
			public void requestSuccess(jiexiaoListResultModel result) {
				if ((result.Error.ErrorCode).toString().equals("0")) {
					List<jiexiaoModel> DbList = result.Result;
					List<HomeDbList> homeDbList = new ArrayList<HomeDbList>();
					// 每行放两个商品，单出的最后一个右边为"无内容"
					for (int i = 0; i < DbList.size(); i += 2) {
						HomeDbList h = new HomeDbList();
						h.dbname = DbList.get(i).g_name;
						h.imgurl = DbList.get(i).img;
						h.stagenum = DbList.get(i).stagenum;
						h.sid = DbList.get(i).sid;
						h.toale = DbList.get(i).toale;
						h.ysunk = DbList.get(i).ysunk;
						h.gid = DbList.get(i).gid;
						h.timg = DbList.get(i).timg;
						if (i + 1 < DbList.size()) {
							h.dbname1 = DbList.get(i + 1).g_name;
							h.imgurl1 = DbList.get(i + 1).img;
							h.stagenum1 = DbList.get(i + 1).stagenum;
							h.sid1 = DbList.get(i + 1).sid;
							h.toale1 = DbList.get(i + 1).toale;
							h.ysunk1 = DbList.get(i + 1).ysunk;
							h.gid1 = DbList.get(i + 1).gid;
							h.timg1 = DbList.get(i + 1).timg;
						} else {
							h.dbname1 = "无内容";
						}
						homeDbList.add(h);
					}
					// An empty answer clears the list only on a refresh. When loading more, the
					// rows already shown are kept.
					if (homeDbList.size() == 0) {
						if (isRefresh) {
							Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT).show();
							adapter.setData(homeDbList);
						} else {
							Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (isRefresh) {
							adapter.setData(homeDbList);
						} else {
							adapter.append(homeDbList);
						}
					}
				} else {
					Toast.makeText(mActivity, "错误：" + ":" + result.Error, Toast.LENGTH_SHORT).show();
				}
				// The mode is reset and the refresh indicator is closed on every outcome,
				// including error codes and network errors, so the list can be pulled again.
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

	/**
	 * 取商品当前一期的信息，加入清单
	 */
	public void getData1(String gid, String uid) {
		// The value passed as gid is sent in the sid field together with the user id. The first
		// entry of the result is then added to the shopping list.
		String url = HttpUtil.getUrl("GetNewDuoBaoInfo", "\"sid\":" + gid + ",\"uid\":" + uid);
		IRequest.get(mActivity, url, dbInfoResultModel.class, new RequestJsonListener<dbInfoResultModel>() {
			@Override
			public void requestSuccess(dbInfoResultModel result) {
				if (result.Error.ErrorCode.toString().equals("0")) {
					dbInfoModel d = result.Result.get(0);
					getjrqd(d.gid, d.sid, d.title, d.toale, d.sunk, d.img, d.timg, d.mincount);
				} else {
					Toast.makeText(mActivity, "错误：:" + result.Error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void requestError(VolleyError e) {
				ErrorUtils.showError(e, mActivity);
			}
		});
	}

	/**
	 * This date format is used when the stored shopping list is read and written.
	 */
	private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

	// 加入清单，保存在本地的购物车数据中，最多12个
	public void getjrqd(String gid, String sid, String mc, String zx, String sy, String tp, String timg, String mincount) {
		try {
			List<qdModel> jsonArray = new ArrayList<qdModel>();
			String json = SharedPreferencesUtils.getShopData();
			// A non-empty stored string is parsed as a list of qdModel. Otherwise the list starts
			// empty.
			if (!json.equals("")) {
				jsonArray = mGson.fromJson(json, new TypeToken<List<qdModel>>() {
				}.getType());
			}
			// More than 11 stored entries means 12 or more, so with 12 entries the item is
			// refused. The list therefore never grows past 12 through this method.
			if (jsonArray.size() > 11) {
				Toast.makeText(mActivity, "购物车已满", Toast.LENGTH_SHORT).show();
				return;
			}
			// An item whose gid is already stored is not added again, but the same success message
			// is shown.
			for (int i = 0; i < jsonArray.size(); i++) {
				if (jsonArray.get(i)._id.equals(gid)) {
					Toast.makeText(mActivity, "成功加入清单", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			qdModel q = new qdModel();
			q._id = gid;
			q.sid = sid;
			q.mc = mc;
			q.zx = zx;
			q.sy = sy;
			q.img = tp;
			// A new entry starts with buynum "5".
			q.buynum = "5";
			q.mincount = mincount;
			q.timg = timg;
			jsonArray.add(q);
			// The whole list is serialized and stored again, replacing the previous value.
			SharedPreferencesUtils.putShopData(mGson.toJson(jsonArray, jsonArray.getClass()));
			Toast.makeText(mActivity, "成功加入清单", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
