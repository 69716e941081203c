/*
 * Binds DbjlModel records to rows inflated from cell_dbjl, filling title, stagenum, partincount,
 * addtime, a cover image and an optional timg overlay. The isXianshi flag is passed with every
 * setData or append, and it decides whether each row also shows a status label chosen from stauts.
 * Tapping a row's mx_detaile area opens one of two detail activities depending on stauts. Tapping
 * the ck_xyh text calls back into DbJl_Activity, so the context given to the constructor must be
 * that activity.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.DbJl_Activity;
import com.selnoza.aliduobao.Dbjpxq_Activity;
import com.selnoza.aliduobao.JxxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.DbjlModel;

import java.util.ArrayList;
import java.util.List;

public class DbjlAdapter extends BaseAdapter {
	// 数据领域
	String Result = "";
	List<DbjlModel> data = new ArrayList<DbjlModel>();
	Context context;

	LayoutInflater mInflater;
	View convertView;
	ViewGroup parent;
	double screenWidth;
	Boolean isXianshi;// 是否显示当前进行中为已揭晓项目
	LinearLayout.LayoutParams params2;
	int isSort;

	public DbjlAdapter(Context context, double screenWidth, int isSort) {
		// 场景环境
		this.context = context;
		this.screenWidth = screenWidth;
		this.isSort = isSort;
		// This gives a cell width of half the screen after a margin of 30, and a height 100
		// larger. For example, screenWidth 1080 gives w = (1080 - 30) / 2 = 525 and h = 625.
		int w = ((int) screenWidth - 30) / 2;
		int h = w + 100;
		mInflater = LayoutInflater.from(context);
		params2 = new LinearLayout.LayoutParams(w, h);
	}

	/**
	 * Replaces the rows and the status-label flag together. The flag applies to all rows, not to
	 * each item.
	 */
	public void setData(List<DbjlModel> mdata , Boolean isXianshi) {
		this.data.clear();
		this.data.addAll(mdata);
		this.isXianshi = isXianshi;
		super.notifyDataSetChanged();
	}

	/**
	 * Adds rows at the end. The new isXianshi value also applies to rows that were already loaded.
	 */
	public void append(List<DbjlModel> mdata, Boolean isXianshi) {
		this.data.addAll(mdata);
		this.isXianshi = isXianshi;
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public DbjlModel getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every row is type 0, so all rows share one recycled view pool even though three types are
	 * declared below.
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 3;// 返回类型个数
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		if (convertView == null) {
			holder1 = new ViewHolder1();
			convertView = mInflater.inflate(R.layout.cell_dbjl, parent, false);
			holder1.dbdel = (TextView) convertView.findViewById(R.id.db_mc);
			holder1.jingxz = (TextView) convertView.findViewById(R.id.jingxz);
			holder1.dbqs = (TextView) convertView.findViewById(R.id.db_jl1);
			holder1.dbsj = (TextView) convertView.findViewById(R.id.qd_sj);
			holder1.dbrc = (TextView) convertView.findViewById(R.id.db_rc);
			holder1.dbtp = (ImageView) convertView.findViewById(R.id.db_tp);
			holder1.zhuanqvtu = (ImageView) convertView
					.findViewById(R.id.zhuanqvtu);
			holder1.dbxyh = (TextView) convertView.findViewById(R.id.ck_xyh);
			holder1.mx_detaile = (RelativeLayout) convertView
					.findViewById(R.id.mx_detaile);
			convertView.setTag(holder1);

		} else {
			holder1 = (ViewHolder1) convertView.getTag();
		}

		// The listener is reattached on each bind so a recycled view acts on its current position,
		// not the position it was inflated for.
		setClickListener(holder1.mx_detaile, position);
		holder1.dbdel.setText(data.get(position).title);
		// 设置期数
		holder1.dbqs.setText(data.get(position).stagenum);
		// 设置确定参与次数
		holder1.dbrc.setText(data.get(position).partincount);
		// 夺宝时间
		holder1.dbsj.setText(data.get(position).addtime);
		// With the flag on, stauts "2" shows 已揭晓 and any other value shows 进行中. With the flag off,
		// GONE removes the label from the layout entirely.
		if(isXianshi){
			if(data.get(position).stauts.equals("2")){
				holder1.jingxz.setText("已揭晓");
			}else{
				holder1.jingxz.setText("进行中");
			}
			holder1.jingxz.setVisibility(View.VISIBLE);
		}else{
			holder1.jingxz.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(data.get(position).coverimgurl,
				holder1.dbtp);
		// INVISIBLE rather than GONE keeps the overlay's space in the row when an item has no
		// timg.
		if (data.get(position).timg != null && !data.get(position).timg.equals("")) {
			holder1.zhuanqvtu.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(data.get(position).timg,
					holder1.zhuanqvtu);
		} else {
			holder1.zhuanqvtu.setVisibility(View.INVISIBLE);
		}

		// Sends this row's aid and s_id to the activity. The cast throws unless the adapter's
		// context is a DbJl_Activity.
		holder1.dbxyh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((DbJl_Activity) context).getxyhData(data.get(position).aid,
						data.get(position).s_id);
			}
		});
		return convertView;
	}

	/**
	 * Routes by stauts. "0" opens Dbjpxq_Activity with the sid and gid extras, and any other value
	 * opens JxxqActivity with only sid.
	 */
	public void setClickListener(View view, final int position) {
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if(data.get(position).stauts.equals("0")){
					Intent intent1 =new Intent(context, Dbjpxq_Activity.class);
					intent1.putExtra("sid", data.get(position).s_id);
					 intent1.putExtra("gid", data.get(position).g_id);
					 context.startActivity(intent1);
				}else{
					Intent intent1 =new Intent(context, JxxqActivity.class);
					intent1.putExtra("sid", data.get(position).s_id);
					 context.startActivity(intent1);
				}

			}

		});
	}

	/**
	 * Caches the row's views found once at inflation, so recycled rows skip findViewById.
	 */
	public final class ViewHolder1 {
		public TextView dbdel, dbsj, dbxyh, dbqs, dbrc,jingxz;
		public ImageView dbtp;
		public ImageView zhuanqvtu;
	

		public RelativeLayout mx_detaile;
	}

}
