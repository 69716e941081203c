/*
 * Base for fragment activities. Each instance is registered with EventBus and the App activity
 * list from onCreate until onDestroy. The latest MyEvent is recorded, then replayed once through
 * RebackRefresh on the next onResume. Clicks on views that use this listener are forwarded by id
 * to ViewClick.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selnoza.protocol.MyEvent;
import com.selnoza.sys.App;

import de.greenrobot.event.EventBus;

public abstract class ZnBaseActivity extends FragmentActivity implements View.OnClickListener
{
    public Activity mActivity;
    public ZnBaseActivity()
    {
        isRefresh = false;
        busCode = -1;
        busMsg = "";
    }
    //是否需要重新加载数据
    public boolean isRefresh ;
    public int busCode;
    public String busMsg;
    public abstract void initView();
    public abstract void ViewClick(int id);
    public void finish(View v)
    {
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mActivity = this;
        App.addActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        App.removeActivity(this);
    }

    @Override
    protected void onResume()
    {
        // Runs before super.onResume. If several events arrive while paused, only the last code
        // and message are kept. Clearing the flag makes each recorded event replay only once.
        if (isRefresh)
        {
            RebackRefresh(busCode,busMsg);
            isRefresh = false;
        }
        super.onResume();
    }
    protected void onPause()
    {
        super.onPause();
    }
    public abstract void RebackRefresh(int code,String Msg);
    @SuppressWarnings("unused")
    public void onEventMainThread(MyEvent event)
    {
        isRefresh = true;
        busCode=event.getCode();
        busMsg=event.getMsg();

    }
    public void onClick(View v){ViewClick(v.getId());}

}
