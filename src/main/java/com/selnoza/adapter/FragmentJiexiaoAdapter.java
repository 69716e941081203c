/*
 * Backs a ListView in which each row shows two entries side by side, each with an image, a title,
 * and either a running countdown or a result block once its countdown reaches zero. setData and
 * append load rows, and getView binds both halves from one jiexiaoList1 item. A Timer task started
 * by start lowers each positive countdown string by 10 every 10 milliseconds, under the same lock
 * that setData and append take. The task changes only data, so the screen changes when getView
 * runs again or when updataView is called for a visible row. Tapping either half opens
 * JxxqActivity with that half's sid.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.JxxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.AdvertInfo;
import com.selnoza.entity.jiexiaoList1;
import com.selnoza.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentJiexiaoAdapter extends BaseAdapter {

    /**
     * Row count after the last setData or append; it starts at 0 and always equals
     * jiexiaoList.size() right after either call.
     */
    public Integer posis = 0;
    Context context;
    double screenWidth;
    LinearLayout.LayoutParams params2;
    LayoutInflater mInflater;
    /**
     * Shared with the timer thread; read or replace it only while holding the adapter's lock, as
     * setData, append and the task do.
     */
    List<jiexiaoList1> jiexiaoList = new ArrayList<jiexiaoList1>();
    /**
     * A java.util.Timer starts its background thread when it is constructed, so each adapter owns
     * one thread from construction until stop cancels it.
     */
    Timer timer = new Timer();

    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<View> dots = new ArrayList<View>();
    private List<String> imageUrl;// 轮滚图网络地址
    private int currentItem = 0; // 当前图片的索引号
    private LinearLayout dotLayout;

    public FragmentJiexiaoAdapter(Context context, double screenWidth, int isSort) {
        this.context = context;
        this.screenWidth = screenWidth;
        // Two cells share the width, with 30 pixels taken out first: a screenWidth of 720 gives
        // (720 - 30) / 2 = 345 wide and 345 + 100 = 445 high.
        int width = ((int) screenWidth - 30) / 2;
        int height = width + 100;
        this.mInflater = LayoutInflater.from(context);
        this.params2 = new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Builds a fresh list, so later changes to the caller's list do not reach the adapter, while
     * the jiexiaoList1 items themselves stay shared and the timer keeps changing their countdown
     * fields.
     */
    public synchronized void setData(List<jiexiaoList1> mdata) {
        jiexiaoList = new ArrayList<jiexiaoList1>();
        jiexiaoList.addAll(mdata);
        posis = jiexiaoList.size();
        super.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see the timer's changes and must not change it
     * outside the adapter's lock.
     */
    public List<jiexiaoList1> getData() {
        return jiexiaoList;
    }

    public Integer getPosis() {
        return posis;
    }

    /**
     * Adds to the existing list under the same lock the timer task holds, so the task never
     * iterates while rows are being added.
     */
    public synchronized void append(List<jiexiaoList1> mdata) {
        this.jiexiaoList.addAll(mdata);
        posis = jiexiaoList.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jiexiaoList.size();
    }

    @Override
    public jiexiaoList1 getItem(int position) {
        return jiexiaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The ListView keeps three recycle pools, but getItemViewType reports type 0 for every
        // row, so all rows share one pool and the fragment_jiexiao1 layout.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder1 holder1;
        getItemViewType(position);
        if (convertView == null) {
            // Views are inflated with the parent but not attached, so the ListView can add them
            // itself; every lookup below is cached in the holder so recycled rows skip
            // findViewById.
            convertView = mInflater.inflate(R.layout.fragment_jiexiao1, parent, false);
            holder1 = new ViewHolder1();
            holder1.ivDbImg1 = (ImageView) convertView.findViewById(R.id.ivDb1);
            holder1.ivDbImg2 = (ImageView) convertView.findViewById(R.id.ivDb2);
            holder1.tvDbName1 = (TextView) convertView.findViewById(R.id.tvDbName1);
            holder1.tvDbName2 = (TextView) convertView.findViewById(R.id.tvDbName2);
            holder1.daojishi1 = (TextView) convertView.findViewById(R.id.daojishi1);
            holder1.daojishi2 = (TextView) convertView.findViewById(R.id.daojishi2);

            holder1.name1 = (TextView) convertView.findViewById(R.id.name);
            holder1.name2 = (TextView) convertView.findViewById(R.id.name1);
            holder1.Num1 = (TextView) convertView.findViewById(R.id.Num);
            holder1.Num2 = (TextView) convertView.findViewById(R.id.Num1);
            holder1.Timece1 = (TextView) convertView.findViewById(R.id.Timece);
            holder1.Timece2 = (TextView) convertView.findViewById(R.id.Timece1);
            holder1.jxxq_t91 = (TextView) convertView.findViewById(R.id.jxxq_t9);
            holder1.jxxq_t92 = (TextView) convertView.findViewById(R.id.jxxq_t91);

            holder1.xiangqing_zt1 = (ImageView) convertView.findViewById(R.id.xiangqing_zt);
            holder1.xiangqing_zt2 = (ImageView) convertView.findViewById(R.id.xiangqing_zt1);

            holder1.zhuanqvtu1 = (ImageView) convertView.findViewById(R.id.zhuanqvtu1);
            holder1.zhuanqvtu2 = (ImageView) convertView.findViewById(R.id.zhuanqvtu2);

            holder1.parent1 = (LinearLayout) convertView.findViewById(R.id.parent1);
            holder1.parent2 = (LinearLayout) convertView.findViewById(R.id.parent2);

            holder1.ly_daojishi1 = (LinearLayout) convertView.findViewById(R.id.ly_daojishi1);
            holder1.ly_daojishi2 = (LinearLayout) convertView.findViewById(R.id.ly_daojishi2);

            holder1.ly_xiangqing1 = (LinearLayout) convertView.findViewById(R.id.ly_xiangqing1);
            holder1.ly_xiangqing2 = (LinearLayout) convertView.findViewById(R.id.ly_xiangqing2);


            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
            convertView.setTag(holder1);
        }

        setonClickListener(holder1.parent1, position);
        setonClickListener(holder1.parent2, position);
        // Both images load on every bind, because a recycled view still shows the previous row's
        // pictures until these calls replace them.
        ImageLoader.getInstance().displayImage(jiexiaoList.get(position).img, holder1.ivDbImg1);
        ImageLoader.getInstance().displayImage(jiexiaoList.get(position).img1, holder1.ivDbImg2);

        holder1.tvDbName1.setText("(" + jiexiaoList.get(position).stagenum + ")" + jiexiaoList.get(position).g_name);
        holder1.tvDbName2.setText("(" + jiexiaoList.get(position).stagenum1 + ")" + jiexiaoList.get(position).g_name1);

        // daojishi must hold integer text, or parseInt throws NumberFormatException. Each branch
        // sets all three views' visibility, so a recycled row never keeps the other state: 0 or
        // below shows the result fields, and anything above shows the countdown.
        if (Integer.parseInt(jiexiaoList.get(position).daojishi) <= 0) {
            holder1.ly_daojishi1.setVisibility(View.GONE);
            holder1.ly_xiangqing1.setVisibility(View.VISIBLE);
            holder1.xiangqing_zt1.setVisibility(View.VISIBLE);
            holder1.name1.setText(jiexiaoList.get(position).huojiangzhe);
            holder1.Num1.setText(jiexiaoList.get(position).xingyunhaoma);
            holder1.Timece1.setText(jiexiaoList.get(position).cishu);
            holder1.jxxq_t91.setText(jiexiaoList.get(position).endtime);
        } else {
            holder1.xiangqing_zt1.setVisibility(View.GONE);
            holder1.ly_xiangqing1.setVisibility(View.GONE);
            holder1.ly_daojishi1.setVisibility(View.VISIBLE);
            Integer t1 = Integer.parseInt(jiexiaoList.get(position).daojishi);
            // A new TimeUtils is made for each bind to format the remaining value.
            TimeUtils timeUtils = new TimeUtils();
            if (t1 > 0) {
                holder1.daojishi1.setText(timeUtils.DateFormats(t1));
            } else {
                holder1.daojishi1.setText(timeUtils.DateFormats(0));
            }

        }

        // INVISIBLE rather than GONE keeps the image's space, so the layout of the half does not
        // shift between rows with and without timg.
        if(jiexiaoList.get(position).timg != null && !(jiexiaoList.get(position).timg.equals(""))){
            holder1.zhuanqvtu1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(jiexiaoList.get(position).timg,holder1.zhuanqvtu1);
        }else
        {
            holder1.zhuanqvtu1.setVisibility(View.INVISIBLE);
        }

        // g_name1 must be non-null. The fixed placeholder text marks a row whose second half is
        // empty; that half is made INVISIBLE so the first half keeps its width and position.
        if (jiexiaoList.get(position).g_name1.equals("无内容")) {
            holder1.parent2.setVisibility(View.INVISIBLE);
        } else {
            holder1.parent2.setVisibility(View.VISIBLE);

            if(jiexiaoList.get(position).timg1 != null && !(jiexiaoList.get(position).timg1.equals(""))){
                holder1.zhuanqvtu2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(jiexiaoList.get(position).timg1,holder1.zhuanqvtu2);
            }
            else
            {
                holder1.zhuanqvtu2.setVisibility(View.INVISIBLE);
            }

        }

        // Evaluated even when the second half is hidden, so daojishi1 must still hold integer text
        // for placeholder rows.
        if (Integer.parseInt(jiexiaoList.get(position).daojishi1) <= 0) {
            holder1.ly_daojishi2.setVisibility(View.GONE);
            holder1.ly_xiangqing2.setVisibility(View.VISIBLE);
            holder1.xiangqing_zt2.setVisibility(View.VISIBLE);
            holder1.name2.setText(jiexiaoList.get(position).huojiangzhe1);
            holder1.Num2.setText(jiexiaoList.get(position).xingyunhaoma1);
            holder1.Timece2.setText(jiexiaoList.get(position).cishu1);
            holder1.jxxq_t92.setText(jiexiaoList.get(position).endtime1);
        } else {
            holder1.ly_xiangqing2.setVisibility(View.GONE);
            holder1.ly_daojishi2.setVisibility(View.VISIBLE);
            holder1.xiangqing_zt2.setVisibility(View.GONE);
            Integer t2 = Integer.parseInt(jiexiaoList.get(position).daojishi1);
            TimeUtils timeUtils = new TimeUtils();
            if (t2 > 0) {
                holder1.daojishi2.setText(timeUtils.DateFormats(t2));
            } else {
                holder1.daojishi2.setText(timeUtils.DateFormats(0));
            }
        }

        return convertView;
    }

    /**
     * Updates one row in place without rebuilding the list, and does nothing when posi is off
     * screen. The child index is counted from the first visible position, while data is read at
     * posi - 1: with the first visible position 3 and posi 5, child 2 is updated from data item 4.
     */
    public void updataView(int posi, ListView listView) {
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();
        if (posi >= visibleFirstPosi && posi <= visibleLastPosi) {
            View view = listView.getChildAt(posi - visibleFirstPosi);
            // The tag was set by getView, so the child must have come from this adapter's getView.
            ViewHolder1 holder = (ViewHolder1) view.getTag();
            Integer t1 = Integer.parseInt(jiexiaoList.get(posi-1).daojishi);
            TimeUtils timeUtils = new TimeUtils();
            // Unlike getView, this refresh also moves a row back to the countdown view when its
            // value is positive, and both halves are updated in every call.
            if (t1 > 0) {
                holder.daojishi1.setText(timeUtils.DateFormats(t1));
                holder.ly_daojishi1.setVisibility(View.VISIBLE);
                holder.ly_xiangqing1.setVisibility(View.GONE);
                holder.xiangqing_zt1.setVisibility(View.GONE);
            } else {
                holder.daojishi1.setText(timeUtils.DateFormats(0));
                holder.ly_daojishi1.setVisibility(View.GONE);
                holder.ly_xiangqing1.setVisibility(View.VISIBLE);
                holder.xiangqing_zt1.setVisibility(View.VISIBLE);
                holder.name1.setText(jiexiaoList.get(posi-1).huojiangzhe);
                holder.Num1.setText(jiexiaoList.get(posi-1).xingyunhaoma);
                holder.Timece1.setText(jiexiaoList.get(posi-1).cishu);
                holder.jxxq_t91.setText(jiexiaoList.get(posi-1).endtime);
            }
            Integer t2 = Integer.parseInt(jiexiaoList.get(posi-1).daojishi1);
            if (t2 > 0) {
                holder.daojishi2.setText(timeUtils.DateFormats(t2));
                holder.ly_daojishi2.setVisibility(View.VISIBLE);
                holder.ly_xiangqing2.setVisibility(View.GONE);
                holder.xiangqing_zt2.setVisibility(View.GONE);
            } else {
                holder.daojishi2.setText(timeUtils.DateFormats(0));
                holder.ly_daojishi2.setVisibility(View.GONE);
                holder.ly_xiangqing2.setVisibility(View.VISIBLE);
                holder.xiangqing_zt2.setVisibility(View.VISIBLE);
                holder.name2.setText(jiexiaoList.get(posi-1).huojiangzhe1);
                holder.Num2.setText(jiexiaoList.get(posi-1).xingyunhaoma1);
                holder.Timece2.setText(jiexiaoList.get(posi-1).cishu1);
                holder.jxxq_t92.setText(jiexiaoList.get(posi-1).endtime1);
            }
        }
    }

    /**
     * The listener stores only the position and reads jiexiaoList when the tap happens, so after
     * setData it opens the entry now at that position.
     */
    public void setonClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both halves; the tapped view's id picks sid for parent1 or
                // sid1 for parent2, and any other id does nothing.
                switch (v.getId()) {
                    case R.id.parent1:

                        Intent intent = new Intent(context, JxxqActivity.class);
                        intent.putExtra("sid", jiexiaoList.get(position).sid);
                        context.startActivity(intent);
                        break;
                    case R.id.parent2:
                        Intent intent1 = new Intent(context, JxxqActivity.class);
                        intent1.putExtra("sid", jiexiaoList.get(position).sid1);
                        context.startActivity(intent1);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Created once per inflated row and stored as the view's tag, so every later bind of that view
     * reuses these references.
     */
    public final class ViewHolder1 {
        public ImageView ivDbImg1, ivDbImg2, xiangqing_zt1, xiangqing_zt2, zhuanqvtu1, zhuanqvtu2;
        public TextView tvDbName1, tvDbName2, daojishi1, daojishi2, name1, name2, Num1, Num2, Timece1, Timece2, jxxq_t91, jxxq_t92;
        public LinearLayout parent1, parent2, ly_daojishi1, ly_daojishi2, ly_xiangqing1, ly_xiangqing2;
    }

    /**
     * The countdown only advances after this call. A TimerTask can be scheduled once, so a second
     * call throws IllegalStateException, as does a call after stop.
     */
    public void start() {
        timer.schedule(task, 0, 10);// 开启定时器时长10毫秒刷新一次
    }

    public void stop() {
        // Cancelling a java.util.Timer ends its thread, and no task can be scheduled on it again,
        // so the countdown cannot be restarted on this adapter.
        timer.cancel();
    }

    // 每次执行时将所有倒计时减去10毫秒
    TimerTask task = new TimerTask() {
        // Runs on the Timer's own thread and only changes the data strings, which are shown again
        // by getView or updataView. It holds the adapter's lock, as setData and append do, so rows
        // added meanwhile wait for the loop to end.
        public void run() {
            synchronized (FragmentJiexiaoAdapter.this) {
                // Each run lowers a positive value by 10 and leaves a value of 0 or below alone,
                // so a value can end below zero: 5 becomes -5 and then stays. A start of 1000
                // reaches 0 after 100 runs, about one second if the timer keeps pace.
                if (jiexiaoList != null && jiexiaoList.size() > 0) {
                    for (jiexiaoList1 row : jiexiaoList) {
                        Integer t1 = Integer.parseInt(row.daojishi);
                        Integer t2 = Integer.parseInt(row.daojishi1);
                        if (t1 > 0) {
                            row.daojishi = (Integer.parseInt(row.daojishi) - 10) + "";
                        }
                        if (t2 > 0) {
                            row.daojishi1 = (Integer.parseInt(row.daojishi1) - 10) + "";
                        }
                    }
                }
            }
        }
    };

    /**
     * Public list that starts empty; nothing in this adapter adds to it.
     */
    public List<AdvertInfo> imageAdvers = new ArrayList<>();

    // 当ViewPager中页面的状态发生改变时调用
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.mipmap.dot_normal);
            dots.get(position).setBackgroundResource(R.mipmap.dot_focused);
            oldPosition = position;
        }

    }

    private MyPagerAdapter pagerAdapter = null;

    // 适配器
    private class MyPagerAdapter extends BasePagerAdapter<ImageView> {

        @Override
        public boolean isFromLocal() {
            return true;
        }
    }


}
