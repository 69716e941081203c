/*
 * Shows the list of drawn results two records per row, loads page 1 when the view is created and
 * again on pull-down, and appends further pages on pull-up. Each request sends sort type 6 and,
 * for later pages, the sid of the first loaded row. After the first page-1 response for a view,
 * the adapter is started and a Handler loop calls updataView on positions 1 to getPosis() every 10
 * ms to refresh the countdowns. onDestroyView removes the pending message and stops the adapter,
 * and isFirstLoad keeps the loop from starting twice per view.
 */
package com.selnoza.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.FragmentJiexiaoAdapter;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.jiexiaoList1;
import com.selnoza.entity.jiexiaoListResultModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.UnitUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentJxlb extends Fragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    Activity mActivity;
    FragmentJiexiaoAdapter adapter;
    /**
     * Set when the view is created and cleared once the first page-1 result starts the countdown,
     * or when the view is destroyed. This keeps the handler loop from being started twice per
     * view, or after its view is gone.
     */
    private boolean isFirstLoad = false;
    /**
     * Its mode is narrowed to PULL_FROM_START during the first load and set back to BOTH after
     * each response.
     */
    PullToRefreshListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiexiao, container,
                false);
        // Set before the first request so that its page-1 response starts the countdown loop.
        isFirstLoad = true;
        mActivity = getActivity();
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

        adapter = new FragmentJiexiaoAdapter(getActivity(),
                UnitUtils.getScreenWidth(getActivity()), 0);
        mListView.getRefreshableView().setAdapter(adapter);

        // The scroll listener only logs the first visible position; loading does not depend on it.
        mListView
                .getRefreshableView()
                .setOnScrollListener(
                        new AbsListView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(AbsListView view,
                                                             int scrollState) {
                            }

                            @Override
                            public void onScroll(AbsListView view,
                                                 int firstVisibleItem, int visibleItemCount,
                                                 int totalItemCount) {
                                Log.e("firstVisibleItem", "!"
                                        + firstVisibleItem);
                            }
                        });

        // 加载第一页数据
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Shows the refreshing indicator while page 1 loads; the narrowed mode is reset to BOTH in
        // both request callbacks.
        mListView.setRefreshing(false);
        onPullDownToRefresh(mListView);

        return view;
    }

    // The countdown ends with its view; onCreateView starts it again for a new view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = false;
        handler.removeMessages(1);
        adapter.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    // 这个是下拉刷新
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Always a refresh of page 1, so getData sends sid "0" and replaces the rows.
        getData(1, true);
    }

    // 这个是之前的内容
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // No placeholder rows here, so every row counts. With 3 rows (one full page of 6 records)
        // the next page is 3/3+1 = 2; with 4 rows it is 4/3+2 = 3.
        int count = adapter.getCount();
        int i;
        if (count % 3 == 0) {
            i = count / 3 + 1;
        } else {
            i = count / 3 + 2;
        }
        Log.e("下拉", "加载更多,页面:" + i);
        getData(i, false);
    }

    // 初始加载、下拉刷新和上拉加载更多
    public void getData(final int page, final boolean isRefresh) {
        String firstSid;
        if (isRefresh || adapter.getCount() == 0) {
            firstSid = "0";
        } else {
            // Later pages send the sid of the first loaded row, so paging is anchored to the top
            // of the current list. With no row loaded, "0" asks for the list from its top.
            firstSid = adapter.getData().get(0).sid;
        }

        // Type is fixed at 6 here; pageIndex is zero-based and each page asks for 6 records, i.e.
        // up to 3 rows.
        String url = HttpUtil.getUrl("GetDuoBao", "\"Type\":6,\"sid\":" + firstSid + ",\"pageIndex\":" + (page - 1) + ",\"pageSize\":6");
        Log.e("url", url);

        IRequest.get(getActivity(), url, jiexiaoListResultModel.class, "正在加载数据", new RequestJsonListener<jiexiaoListResultModel>() {
            @Override
            public void requestSuccess(jiexiaoListResultModel result) {
                Log.e("url", "123");
                List<jiexiaoList1> jiexiaoLists = new ArrayList<jiexiaoList1>();
                jiexiaoList1 j = null;
                // Rows are built before the error code is checked, so on an error they are
                // discarded.
                Integer c = result.Result.size();
                // 每行放两条揭晓记录
                for (Integer i = 0; i < c; i++) {
                    // An even index pushes the previous row and starts a new one; an odd index
                    // fills the second slot of the current row. With 5 records the rows are 0-1,
                    // 2-3 and 4 alone, the last one added after the loop.
                    if (i % 2 == 0) {
                        if (j != null) {
                            jiexiaoLists.add(j);
                        }
                        j = new jiexiaoList1();
                        j.g_name = result.Result.get(i).g_name;
                        j.img = result.Result.get(i).img;
                        j.stagenum = result.Result.get(i).stagenum;
                        j.daojishi = result.Result.get(i).remaintime;
                        j.huojiangzhe = result.Result.get(i).u_name;
                        j.xingyunhaoma = result.Result.get(i).u_no;
                        j.cishu = result.Result.get(i).partin;
                        j.endtime = result.Result.get(i).endtime_s;
                        j.sid = result.Result.get(i).sid;
                        j.timg = result.Result.get(i).timg;
                    } else {
                        j.g_name1 = result.Result.get(i).g_name;
                        j.img1 = result.Result.get(i).img;
                        j.stagenum1 = result.Result.get(i).stagenum;
                        j.daojishi1 = result.Result.get(i).remaintime;
                        j.huojiangzhe1 = result.Result.get(i).u_name;
                        j.xingyunhaoma1 = result.Result.get(i).u_no;
                        j.cishu1 = result.Result.get(i).partin;
                        j.endtime1 = result.Result.get(i).endtime_s;
                        j.sid1 = result.Result.get(i).sid;
                        j.timg1 = result.Result.get(i).timg;
                    }
                }
                // An odd count leaves the last row with one record, so its second slot gets the
                // placeholder name and a countdown of "0".
                if (c % 2 == 1) {
                    j.g_name1 = "无内容";
                    j.daojishi1 = "0";
                }
                // j stays null only when the result is empty, which leaves an empty row list.
                if (j != null)
                    jiexiaoLists.add(j);

                // Only ErrorCode "0" updates the adapter; any other code shows the error and keeps
                // the current rows.
                if (result.Error.ErrorCode.toString().equals("0")) {
                    if (result.Result.size() == 0) {
                        Log.e("refresh", isRefresh + ".");
                        if (isRefresh) {
                            Toast.makeText(mActivity, "当前没有数据",
                                    Toast.LENGTH_SHORT).show();
                            // An empty refresh clears the list by setting the empty row list.
                            adapter.setData(jiexiaoLists);
                        } else {
                            Toast.makeText(mActivity, "没有更多数据了",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isRefresh) {
                            adapter.setData(jiexiaoLists);
                        } else {
                            adapter.append(jiexiaoLists);
                        }
                    }
                } else {
                    Toast.makeText(mActivity, "错误：:" + result.Error,
                            Toast.LENGTH_SHORT).show();
                }

                // Runs on the first page-1 response of this view even when its error code is not
                // "0", starting the adapter and the countdown loop once.
                if (page == 1 && isFirstLoad) {
                    adapter.start();
                    handler.sendEmptyMessageDelayed(1, 1);
                    isFirstLoad = false;
                }
                // Reset after success and error alike, ending the PULL_FROM_START restriction of
                // the first load.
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

    // 定时刷新列表中的倒计时
    public Handler handler = new Handler() {

        // Message 1 is the only one handled: it refreshes rows 1 to getPosis() and posts itself
        // again 10 ms later, so the loop runs until onDestroyView removes message 1.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Integer posis = adapter.getPosis();

                    if (posis != 0) {
                        for (Integer i = 1; i <= posis; i++) {
                            // Each row's update is caught on its own, so one failing row stops
                            // neither the rest nor the loop.
                            try {
                                adapter.updataView(i, mListView.getRefreshableView());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    handler.sendEmptyMessageDelayed(1, 10);
                    break;

                default:
                    break;
            }
        }
    };
}
