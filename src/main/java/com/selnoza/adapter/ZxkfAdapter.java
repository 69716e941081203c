/*
 * Lists zxkf contact entries as a name and a number in cell_zxkf rows. An entry whose name
 * contains the word for "phone" gets a clickable background drawable, and tapping it opens the
 * dialer with its number. Other entries get a plain white background and ignore taps. setData
 * replaces the list and notifies observers, and getData hands out the same live list.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.entity.zxkf;

import java.util.ArrayList;
import java.util.List;

public class ZxkfAdapter extends BaseAdapter {
    /**
     * Public and also returned by getData, so outside code can change it directly; such changes
     * show only after notifyDataSetChanged.
     */
    public List<zxkf> zxkfList = new ArrayList<>();
    LayoutInflater mInflater;
    Context context;

    public ZxkfAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
    }

    public void setData(List<zxkf> mdata) {
        zxkfList.clear();
        zxkfList.addAll(mdata);
        super.notifyDataSetChanged();
    }

    public List<zxkf> getData() {
        return zxkfList;
    }

    public int getCount() {
        return zxkfList.size();
    }

    public zxkf getItem(int position) {
        return zxkfList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Three view types are declared, but getItemViewType gives 0 for every row, so all rows
        // share one recycling pool.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1;
        if (convertView == null) {
            // Inflating against the parent without attaching applies the parent's layout params to
            // the row.
            convertView = mInflater.inflate(R.layout.cell_zxkf, parent, false);
            holder1 = new ViewHolder1();
            holder1.name = (TextView) convertView.findViewById(R.id.name);
            holder1.num = (TextView) convertView.findViewById(R.id.num);
            holder1.boda = (LinearLayout) convertView.findViewById(R.id.boda);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
            convertView.setTag(holder1);
        }
        // The listener is set again on every bind so it uses this row's position.
        setonClickListener(holder1.boda, position);
        holder1.name.setText(zxkfList.get(position).name);
        holder1.num.setText(zxkfList.get(position).num);
        // A name without the word for "phone" makes indexOf return -1, which gives the plain white
        // background. A null name throws here.
        if (zxkfList.get(position).name.indexOf("电话") == -1) {
            holder1.boda.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder1.boda.setBackground(context.getResources().getDrawable(R.drawable.db_clickable_change));
        }
        return convertView;
    }


    public void setonClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click branch checks the same name test as getView, so only phone rows react.
                if (zxkfList.get(position).name.indexOf("电话") > -1) {
                    // DIAL opens the dialer with the number filled in and does not place the call
                    // itself.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    Uri data = Uri.parse("tel:" + zxkfList.get(position).num);
                    phoneIntent.setData(data);
                    context.startActivity(phoneIntent);
                }

            }

        });
    }

    /**
     * Holds the row container and its two TextViews.
     */
    public final class ViewHolder1 {
        public LinearLayout boda;
        public TextView name;
        public TextView num;
    }

}
