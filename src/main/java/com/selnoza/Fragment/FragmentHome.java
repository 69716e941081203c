/*
 * Shows the home list of goods two per row behind two leading placeholder rows, filled first from
 * a per-user cached result and otherwise from page 1 of the GetDuoBao request. Pull-down and
 * changeSort reload page 1, replace the adapter's rows and save the result to the cache; pull-up
 * works out the next page from the row count and appends. The current sort Type is shared by every
 * list request. getData1 fetches one item's details and hands them to getjrqd, which adds an entry
 * to the shop list kept as JSON in SharedPreferences, skipping an id already present and refusing
 * once the stored list holds more than eleven entries.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.selnoza.adapter.FragmentHomeAdapter;
import com.selnoza.aliduobao.FenleiActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.AdvertInfoResult;
import com.selnoza.entity.dbInfoModel;
import com.selnoza.entity.dbInfoResultModel;
import com.selnoza.entity.jiexiaoModel;
import com.selnoza.entity.qdModel;
import com.selnoza.protocol.BasicProtocolCache;
import com.selnoza.protocol.model.HomeDbList;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.UnitUtils;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends Fragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set in onCreateView and used as the context for toasts, the cache and the activity launch.
     */
    Activity mActivity;
    FragmentHomeAdapter adapter;
    /**
     * Pull-to-refresh wrapper around the ListView; its mode is reset to BOTH and its refresh
     * indicator cleared after every response, success or error.
     */
    PullToRefreshPinnedSectionListView mListView;

    private RelativeLayout type_button;
    private String mc;// 名称
    private String sy;// 剩余
    private String zx;// 总需
    private String tp;// 图片
    /**
     * Sent as "Type" in every list request from this fragment; only changeSort replaces it, so
     * later pull-down and pull-up loads keep the chosen order.
     */
    private int Type = 1;// 排序方式
    private String gid = "0";
    private String sid = "0";

    /**
     * Only usable after onCreateView has assigned mListView; returns the inner ListView that holds
     * the adapter.
     */
    public ListView getListView() {
        if (mListView == null)

        {
        }
        return mListView.getRefreshableView();
    }

    /**
     * Stores the new sort first, then reloads page 1 as a refresh, so the rows are replaced rather
     * than appended and the new result is cached.
     */
    public void changeSort(int type) {
        this.Type = type;
        getData(1, true, type);
    }

    /**
     * Per-user cache keyed by the stored UserId; onCreateView reads its last saved result and
     * getData saves each successful refresh into it.
     */
    BasicProtocolCache<AdvertInfoResult> cache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.mActivity = getActivity();
        cache = BasicProtocolCache.getInstance(mActivity,
                AdvertInfoResult.class, SharedPreferencesUtils.getValue("UserId", ""));
        View view = inflater.inflate(R.layout.fragment_home, null);
        type_button = (RelativeLayout) view.findViewById(R.id.type_button);
        type_button.setOnClickListener(this);
        mListView = (PullToRefreshPinnedSectionListView) view
                .findViewById(R.id.list);
        // BOTH lets the user pull down to reload page 1 and pull up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        adapter = new FragmentHomeAdapter(getActivity(),
                UnitUtils.getScreenWidth(getActivity()), 0);
        mListView.getRefreshableView().setAdapter(adapter);

        // 先显示缓存的数据，没有缓存时才请求第一页
        AdvertInfoResult advertInfoResult = cache.localIProtocol;
        // Adverts and the goods list are restored independently; a cached result with adverts but
        // no goods list still triggers a network load below.
        if (advertInfoResult.Result_s != null) {
            adapter.setAdvData(advertInfoResult.Result_s, advertInfoResult.userNum);
        }
        if (advertInfoResult.Result != null) {
            List<jiexiaoModel> DbList = advertInfoResult.Result;
            List<HomeDbList> homeDbList = new ArrayList<HomeDbList>();
            // The same empty object is added twice as the two leading rows, matching what getData
            // puts in front of page 1; onPullUpToRefresh subtracts these two before paging.
            HomeDbList h = new HomeDbList();
            homeDbList.add(h);
            homeDbList.add(h);

            // 每行放两个商品
            for (int i = 0; i < DbList.size(); i++) {

                // Only even indices open a row and the next item fills its second slot, so 5 items
                // give rows for items 0-1, 2-3 and 4 alone.
                if (i % 2 == 0) {
                    HomeDbList h1 = new HomeDbList();
                    h1.dbname = DbList.get(i).g_name;
                    h1.imgurl = DbList.get(i).img;
                    h1.stagenum = DbList.get(i).stagenum;
                    h1.sid = DbList.get(i).sid;
                    h1.toale = DbList.get(i).toale;
                    h1.ysunk = DbList.get(i).ysunk;
                    h1.gid = DbList.get(i).gid;
                    h1.timg = DbList.get(i).timg;
                    if (i + 1 < DbList.size()) {
                        h1.sid1 = DbList.get(i + 1).sid;
                        h1.dbname1 = DbList.get(i + 1).g_name;
                        h1.imgurl1 = DbList.get(i + 1).img;
                        h1.stagenum1 = DbList.get(i + 1).stagenum;
                        h1.sid1 = DbList.get(i + 1).sid;
                        h1.toale1 = DbList.get(i + 1).toale;
                        h1.ysunk1 = DbList.get(i + 1).ysunk;
                        h1.gid1 = DbList.get(i + 1).gid;
                        h1.timg1 = DbList.get(i + 1).timg;
                    }

                    homeDbList.add(h1);
                }
            }
            adapter.setData(homeDbList);
        } else
            getData(1, true, this.Type);
        return view;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        getData(1, true, this.Type);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // The 2 removes the placeholder rows. Each page holds up to 6 items, i.e. 3 rows: with 6
        // rows the next page is 6/3+1 = 3; with 4 rows (3 from page 1, 1 from page 2) it is 4/3+2
        // = 3.
        int count = adapter.getCount() - 2;
        int i;
        if (count % 3 == 0) {
            i = count / 3 + 1;
        } else {
            i = count / 3 + 2;
        }
        Log.e("下拉", "加载更多,页面:" + i);
        getData(i, false, this.Type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_button:
                startActivity(new Intent(mActivity, FenleiActivity.class));
                break;
            default:
                Toast.makeText(
                        mActivity,
                        "Item: " + v.getTag(),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void getData(final int page, final boolean isRefresh, int Type) {
        // pageIndex is zero-based, so page 1 is sent as 0; each page asks for 6 items, which pair
        // into up to 3 rows.
        String url = HttpUtil.getUrl("GetDuoBao", "\"Type\":" + Type + ",\"pageIndex\":" + (page - 1) + ",\"pageSize\":6");
        Log.e("url", url);

        IRequest.get(getActivity(), url,
                AdvertInfoResult.class,
                new RequestJsonListener<AdvertInfoResult>() {

                    @Override
                    public void requestSuccess(AdvertInfoResult result) {
                        Log.e("url", "123");
                        // Adverts are replaced on every successful response, including load-more
                        // pages.
                        adapter.setAdvData(result.Result_s, result.userNum);
                        List<jiexiaoModel> DbList = result.Result;
                        List<HomeDbList> homeDbList = new ArrayList<HomeDbList>();
                        // Placeholders go in front of page 1 only, so appended pages add goods
                        // rows alone.
                        if (page == 1) {
                            HomeDbList h = new HomeDbList();
                            homeDbList.add(h);
                            homeDbList.add(h);
                        }

                        for (int i = 0; i < DbList.size(); i++) {

                            if (i % 2 == 0) {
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
                                    h.sid1 = DbList.get(i + 1).sid;
                                    h.dbname1 = DbList.get(i + 1).g_name;
                                    h.imgurl1 = DbList.get(i + 1).img;
                                    h.stagenum1 = DbList.get(i + 1).stagenum;
                                    h.sid1 = DbList.get(i + 1).sid;
                                    h.toale1 = DbList.get(i + 1).toale;
                                    h.ysunk1 = DbList.get(i + 1).ysunk;
                                    h.gid1 = DbList.get(i + 1).gid;
                                    h.timg1 = DbList.get(i + 1).timg;
                                } else {
                                    // An odd last item leaves the second slot empty, marked by an
                                    // empty sid1 instead of copied data.
                                    h.sid1 = "";
                                }
                                homeDbList.add(h);
                            }
                        }
                        // An empty row list only shows a message; the adapter and the cache are
                        // left as they are.
                        if (homeDbList.size() == 0) {
                            if (isRefresh) {
                                Toast.makeText(mActivity, "当前没有数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isRefresh) {
                                adapter.setData(homeDbList);
                                // Only refresh results are cached, so the next onCreateView
                                // restores the first page rather than a later one.
                                cache.save(result);
                            } else {
                                adapter.append(homeDbList);
                            }
                        }

                        // Restored on both success and error so the list can be pulled again in
                        // either direction.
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

    public void getData1(final String sid, String uid) {
        // sid and uid are placed unquoted into the request's JSON fragment.
        String url = HttpUtil.getUrl("GetNewDuoBaoInfo", "\"sid\":" + sid + ",\"uid\":" + uid);
        IRequest.get(mActivity, url, dbInfoResultModel.class, new RequestJsonListener<dbInfoResultModel>() {
            @Override
            public void requestSuccess(dbInfoResultModel result) {
                // Only ErrorCode "0" counts as success; the first entry of Result is then the item
                // passed on to getjrqd.
                if (result.Error.ErrorCode.toString().equals("0")) {
                    dbInfoModel dbInfoModel1 = result.Result.get(0);

                    getjrqd(dbInfoModel1.gid, sid, dbInfoModel1.title, dbInfoModel1.toale, dbInfoModel1.sunk, dbInfoModel1.img, dbInfoModel1.timg, dbInfoModel1.mincount);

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
     * Shared by getjrqd for reading and writing the stored shop list.
     */
    private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();


    // 加入清单，保存在本地的购物车数据中
    public void getjrqd(String gid, String sid, String mc, String zx, String sy, String tp, String timg, String mincount) {
        try {
            List<qdModel> jsonArray;
            qdModel q;
            // An empty stored string means no list has been saved yet and is handled by the last
            // branch.
            String json = SharedPreferencesUtils.getShopData();
            if (!json.equals("")) {
                jsonArray = mGson.fromJson(json, new TypeToken<List<qdModel>>() {
                }.getType());
                // Adding is allowed while the list holds at most 11 entries, so it can grow to 12;
                // with 12 or more the cart-full message is shown and nothing is stored.
                if (jsonArray.size() <= 11) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // An entry whose _id equals gid is a duplicate: the success message is
                        // still shown, but nothing is added or saved.
                        if (jsonArray.get(i)._id.equals(gid)) {
                            Toast.makeText(mActivity, "成功加入清单", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    q = new qdModel();
                    q._id = gid;
                    q.sid = sid;
                    q.mc = mc;
                    q.zx = zx;
                    q.sy = sy;
                    q.img = tp;
                    // Every new entry starts with buynum "5".
                    q.buynum = "5";
                    q.mincount = mincount;
                    q.timg = timg;
                    jsonArray.add(q);
                    String jsondata;
                    // The whole list is written back to SharedPreferences, replacing the previous
                    // JSON.
                    jsondata = mGson.toJson(jsonArray, jsonArray.getClass());
                    SharedPreferencesUtils.putShopData(jsondata);
                    Toast.makeText(mActivity, "成功加入清单", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "购物车已满", Toast.LENGTH_SHORT).show();
                }

            } else {
                // First entry: a fresh list holding only this item is saved.
                jsonArray = new ArrayList<>();
                q = new qdModel();
                q._id = gid;
                q.sid = sid;
                q.mc = mc;
                q.zx = zx;
                q.sy = sy;
                q.img = tp;
                q.buynum = "5";
                q.mincount = mincount;
                q.timg = timg;
                jsonArray.add(q);
                String jsondata;
                jsondata = mGson.toJson(jsonArray, jsonArray.getClass());
                SharedPreferencesUtils.putShopData(jsondata);
                Toast.makeText(mActivity, "成功加入清单", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception, such as stored JSON that Gson can't parse, is only printed with
            // printStackTrace and shows no message.
            e.printStackTrace();
        }

    }
}
