/*
 * A list adapter that keeps its own copy of the friend list and fills recycled rows with each
 * friend's userName and memo. setData replaces the whole list and append adds to its end; both
 * refresh the list view.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.entity.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近好友列表：每行显示好友账号和备注
 */
public class NearFriendAdapter extends BaseAdapter {
	private List<Friend> data = new ArrayList<Friend>();
	Context context;
	LayoutInflater mInflater;

	public NearFriendAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * The caller's elements are copied into this adapter's own list, so later changes to the
	 * caller's list do not show until setData or append is called again.
	 */
	public void setData(List<Friend> mdata) {
		data.clear();
		data.addAll(mdata);
		super.notifyDataSetChanged();
	}

	public void append(List<Friend> mdata) {
		data.addAll(mdata);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Friend getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered. Its two TextViews are
		// looked up once and stored in the tag, so a recycled row reuses them without calling
		// findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cell_nearfriend, parent, false);
			holder.userName = (TextView) convertView.findViewById(R.id.friend_name);
			holder.memo = (TextView) convertView.findViewById(R.id.friend_memo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.userName.setText(data.get(position).userName);
		holder.memo.setText(data.get(position).memo);
		return convertView;
	}

	public final class ViewHolder {
		public TextView userName;
		public TextView memo;
	}
}
