/*
 * Lists zhModel entries in cell_zhdetaile cells, showing the amount, the time and a fixed label in
 * the method column. Rows are recycled through a ViewHolder kept in the view tag. setData replaces
 * the backing list, append extends it, and each call notifies observers.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.entity.zhModel;

import java.util.ArrayList;
import java.util.List;

public class ZhDetaileAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; setData and append copy items into it.
     */
    private List<zhModel> data = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;

    public ZhDetaileAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<zhModel> mdata) {
        data.clear();
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    public void append(List<zhModel> mdata) {
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public zhModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not identify entries.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches views only for a brand-new row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_zhdetaile, null);
            holder.mxdel = (TextView) convertView.findViewById(R.id.mx_dtl);
            holder.mxje = (TextView) convertView.findViewById(R.id.mx_je);
            holder.mxfs = (TextView) convertView.findViewById(R.id.mx_fs);
            holder.mxsj = (TextView) convertView.findViewById(R.id.mx_sj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The amount and time come straight from the model strings with no formatting.
        holder.mxje.setText(data.get(position).money);
        // The method column always shows the same label, meaning "recharge amount", whatever the
        // entry holds.
        holder.mxfs.setText("充值金额");
        holder.mxsj.setText(data.get(position).addtime);
        return convertView;
    }

    /**
     * Caches the four TextViews of one cell so rebinding avoids lookups.
     */
    public final class ViewHolder {
        public TextView mxdel;
        public TextView mxje;
        public TextView mxsj;
        public TextView mxfs;

    }
}
