/*
 * Lists mxModel account entries in cell_mx cells, showing type, amount, method and time directly
 * from the model's strings. Rows are recycled through a ViewHolder stored in the view tag. setData
 * replaces the adapter's own list, append adds to it, and both notify observers so visible rows
 * redraw.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.entity.mxModel;

import java.util.ArrayList;
import java.util.List;

public class ZhmxAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; callers change it only through setData or append.
     */
    private List<mxModel> data = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;

    public ZhmxAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<mxModel> mdata) {
        data.clear();
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    public void append(List<mxModel> mdata) {
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public mxModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows look up their four TextViews once; recycled rows take them from the tag
        // instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_mx, null);
            holder.mxdel = (TextView) convertView.findViewById(R.id.mx_dtl);
            holder.mxje = (TextView) convertView.findViewById(R.id.mx_je);
            holder.mxfs = (TextView) convertView.findViewById(R.id.mx_fs);
            holder.mxsj = (TextView) convertView.findViewById(R.id.mx_sj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four fields are set on every bind, so a recycled row never keeps a previous entry's
        // text.
        holder.mxdel.setText(data.get(position).type);
        holder.mxje.setText(data.get(position).money);
        holder.mxfs.setText(data.get(position).mold);
        holder.mxsj.setText(data.get(position).addtime);
        return convertView;
    }

    /**
     * Holder for the four TextViews of one cell.
     */
    public final class ViewHolder {
        public TextView mxdel;
        public TextView mxje;
        public TextView mxsj;
        public TextView mxfs;

    }
}
