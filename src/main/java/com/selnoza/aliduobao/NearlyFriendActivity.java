/*
 * Shows a pull-to-refresh list of nearby friends, with the title and a type value taken from the
 * launching Intent. On creation it starts the first load by calling onPullDownToRefresh directly.
 * A pull-down reloads page 1 and replaces the adapter's contents, and a pull-up works out the next
 * page from the current item count and appends to it. getData fills the adapter with one Friend
 * built locally, then re-enables both pull directions and ends the refresh animation.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnoza.adapter.NearFriendAdapter;
import com.selnoza.entity.Friend;
import com.selnoza.entity.FriendListResult;

import java.util.ArrayList;
import java.util.Arrays;

public class NearlyFriendActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    PullToRefreshListView mListView;
    NearFriendAdapter adapter;
    RequestQueue mQueue;
    Activity mActivity;
    TextView title;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearlyfriend);
        findViewById(R.id.corner_btn1).setOnClickListener(this);
        mActivity = this;
        title = (TextView) findViewById(R.id.text_title);
        title.setText(getIntent().getStringExtra("title"));
        // Falls back to -1 when the Intent carries no "type" extra.
        type = getIntent().getIntExtra("type", -1);
        mQueue = Volley.newRequestQueue(mActivity);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        adapter = new NearFriendAdapter(this);
        mListView.getRefreshableView().setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            }
        });
        // Only pull-down is allowed until the first load finishes; getData switches the mode back
        // to BOTH.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing(false);
        // Called directly so page 1 loads without the user having to pull.
        onPullDownToRefresh(mListView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.corner_btn1) {
            finish();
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
        // Assumes 20 items per page. For example, 40 items divides evenly and gives page 3, while
        // 45 items gives 45/20 = 2, plus 2, which is page 4.
        if (count % 20 == 0) {
            page = (count / 20) + 1;
        } else {
            page = (count / 20) + 2;
        }
        Log.e("下拉", "加载更多,页面:" + page);
        getData(page, false);
    }

    public void getData(int page, final boolean isRefresh) {
        Friend userMode = new Friend();
        userMode.userName = "kk";
        userMode.memo = "2015-01-01";
        FriendListResult result = new FriendListResult();
        result.f = new ArrayList<Friend>();
        result.f.add(userMode);
        if (isRefresh) {
            adapter.setData(Arrays.asList(userMode));
        } else {
            adapter.append(Arrays.asList(userMode));
        }
        // Restores pull-up after the start-only mode set in onCreate. Without onRefreshComplete
        // the list would stay stuck showing its refreshing indicator.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue created in onCreate so it does not outlive the screen.
        mQueue.stop();
    }
}
