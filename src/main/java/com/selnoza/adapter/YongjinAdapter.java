/*
 * Shows yongjinModel rows in cell_yongjin cells as a name, a date and a number. Inflated rows are
 * reused through a ViewHolder stored in the view tag. setData replaces the backing list, append
 * extends it, and both notify observers so visible rows rebind.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.entity.yongjinModel;

import java.util.ArrayList;
import java.util.List;

public class YongjinAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; items are copied in by setData and append.
     */
    private List<yongjinModel> data = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;

    public YongjinAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<yongjinModel> mdata) {
        data.clear();
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    public void append(List<yongjinModel> mdata) {
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public yongjinModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag supplies the child views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_yongjin, null);
            holder.yj_name = (TextView) convertView.findViewById(R.id.yj_name);
            holder.yj_rq = (TextView) convertView.findViewById(R.id.yj_rq);
            holder.yj_num = (TextView) convertView.findViewById(R.id.yj_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.yj_name.setText(data.get(position).uname);
        // Keeps only the first ten characters of addtime, so a timestamp shaped like yyyy-MM-dd
        // plus a time keeps just its date part. A shorter or null value throws, and nothing here
        // catches it.
        holder.yj_rq.setText(data.get(position).addtime.substring(0, 10));
        holder.yj_num.setText(data.get(position).num);
        return convertView;
    }

    /**
     * Holds the three TextViews of one cell for reuse.
     */
    public final class ViewHolder {
        public TextView yj_name;
        public TextView yj_rq;
        public TextView yj_num;
    }
}
