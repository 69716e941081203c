/*
 * Backs a list of jsxqListModel rows, each in a cell_jsxq layout showing a time, the same time
 * reduced to digits, and a nickname shortened to fit. setData replaces all rows and notifies the
 * list, and getView reuses rows through a ViewHolder stored in the row's tag.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.entity.jsxqListModel;
import com.selnoza.util.CharUtil;

import java.util.ArrayList;
import java.util.List;

public class JsxqAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInflater;
	private List<jsxqListModel> data = new ArrayList<jsxqListModel>();

	public JsxqAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setData(List<jsxqListModel> mdata) {
		this.data.clear();
		this.data.addAll(mdata);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public jsxqListModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cell_jsxq, null);
			holder.shijian1 = (TextView) convertView
					.findViewById(R.id.shijian1);
			holder.shijian3 = (TextView) convertView
					.findViewById(R.id.shijian3);
			holder.yonghumin = (TextView) convertView
					.findViewById(R.id.yonghumin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.shijian1.setText(data.get(position).time_s);
		// replaceAll takes a regex, so the dot is escaped while the colon needs no escape; for
		// example "12:34:56.789" becomes "123456789".
		holder.shijian3.setText(data.get(position).time_s.replaceAll(":", "")
				.replaceAll("\\.", ""));

		String nick_name = data.get(position).nick_name;
		// nick_name must be non-null here, since its length is read in both branches.
		if (CharUtil.isContainChinese(nick_name)) {
			// 含有汉字
			if (nick_name.length() > 6) {
				holder.yonghumin.setText(nick_name.substring(0, 5) + "...");
			} else {
				holder.yonghumin.setText(nick_name);
			}
		} else {
			// Other names are cut only past 11 characters and keep 8; for example a 12-character
			// name shows its first 8 followed by "...".
			if (nick_name.length() > 11) {
				holder.yonghumin.setText(nick_name.substring(0, 8) + "...");
			} else {
				holder.yonghumin.setText(nick_name);
			}
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView shijian1;
		public TextView shijian3;
		public TextView yonghumin;
	}
}
