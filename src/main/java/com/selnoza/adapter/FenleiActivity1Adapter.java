/*
 * Shows items two per row. Each HomeDbList element carries a left item (imgurl, stagenum, dbname,
 * toale, ysunk, timg, sid, gid) and a right item with the same fields suffixed 1, and getView
 * fills both halves of cell_fenlei2 from that one element. Each half gets its name prefixed by the
 * stage in parentheses, a total, a remaining count, a progress percentage and an optional timg
 * overlay. Tapping a half's parent area opens Dbjpxq_Activity for that item. Tapping its addQd
 * area passes the item's gid and the stored ID to the hosting FenleiActivity's getData1.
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
import com.selnoza.aliduobao.Dbjpxq_Activity;
import com.selnoza.aliduobao.FenleiActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.protocol.model.HomeDbList;
import com.selnoza.util.MyProgressBar;
import com.torneno.util.SharedPreferencesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FenleiActivity1Adapter extends BaseAdapter {
	/**
	 * Public count of loaded elements, reset by setData and append. Each element fills one row
	 * holding up to two items.
	 */
	public Integer posis = 0;
	List<HomeDbList> homeDbList = new ArrayList<HomeDbList>();
	Context context;
	LayoutInflater mInflater;
	LinearLayout.LayoutParams params2;
	double screenWidth;
	private FenleiActivity fla;

	/**
	 * fl receives the addQd clicks, so it must be the activity that hosts this list.
	 */
	public FenleiActivity1Adapter(FenleiActivity fl, Context context, double screenWidth, int isSort) {
		// 场景环境
		this.context = context;
		this.screenWidth = screenWidth;
		this.fla=fl;
		// For example, screenWidth 720 gives width = (720 - 30) / 2 = 345 and height = 445.
		int width = (((int) screenWidth - 30) / 2);
		int height = width + 100;

		mInflater = LayoutInflater.from(context);

		params2 = new LinearLayout.LayoutParams(width, height);

	}

	/**
	 * Builds a new list instead of clearing the old one. A list returned earlier by getData
	 * therefore keeps the old rows and is no longer the one shown.
	 */
	public void setData(List<HomeDbList> mdata) {
		this.homeDbList = new ArrayList<HomeDbList>();
		this.homeDbList.addAll(mdata);
		posis = homeDbList.size();
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, so callers' edits appear on the next rebind.
	 */
	public List<HomeDbList> getData() {
		return homeDbList;
	}

	/**
	 * Appends to the current backing list, so a list returned by getData since the last setData
	 * also sees the new elements.
	 */
	public void append(List<HomeDbList> mdata) {
		this.homeDbList.addAll(mdata);
		posis = homeDbList.size();
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return homeDbList.size();
	}

	public HomeDbList getItem(int position) {
		return homeDbList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every row is type 0, so all rows share one recycled pool even though three types are
	 * declared below.
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 3;// 返回类型个数
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		if (convertView == null) {
			// 直接加载inflate布局
			convertView = mInflater.inflate(R.layout.cell_fenlei2, parent, false);
			holder1 = new ViewHolder1();
			holder1.ivDb1 = (ImageView) convertView.findViewById(R.id.ivDb1);
			holder1.ivDb2 = (ImageView) convertView.findViewById(R.id.ivDb2);
			holder1.tvDbName1 = (TextView) convertView.findViewById(R.id.tvDbName1);
			holder1.tvDbName2 = (TextView) convertView.findViewById(R.id.tvDbName2);
			holder1.Addqd1 = (RelativeLayout) convertView.findViewById(R.id.addQd1);
			holder1.Addqd2 = (RelativeLayout) convertView.findViewById(R.id.addQd2);

			holder1.progressBar1 = (MyProgressBar) convertView
					.findViewById(R.id.progressBar1);
			holder1.progressBar2 = (MyProgressBar) convertView
					.findViewById(R.id.progressBar2);
			holder1.tvJd1Text = (TextView) convertView.findViewById(R.id.tvJd1Text);
			holder1.tshengyu = (TextView) convertView
					.findViewById(R.id.tshengyu);

			holder1.tvJd2Text = (TextView) convertView.findViewById(R.id.tvJd2Text);
			holder1.tshengyu2 = (TextView) convertView
					.findViewById(R.id.tshengyu2);
			holder1.parent1 = (RelativeLayout) convertView.findViewById(R.id.parent1);
			holder1.parent2 = (RelativeLayout) convertView.findViewById(R.id.parent2);
			holder1.zhuanqvtu1 = (ImageView) convertView.findViewById(R.id.zhuanqvtu1);
			holder1.zhuanqvtu2 = (ImageView) convertView.findViewById(R.id.zhuanqvtu2);

			// 设置tag
			convertView.setTag(holder1);

		} else {
			// 根据tab取得holder
			holder1 = (ViewHolder1) convertView.getTag();
			convertView.setTag(holder1);
		}

		// All four listeners are rebound on each call because their handler captures position, and
		// a recycled row must act on its new element.
		setonClickListener(holder1.parent1,position);
		setonClickListener(holder1.parent2,position);
		setonClickListener(holder1.Addqd1, position);
		setonClickListener(holder1.Addqd2,position);
		
		ImageLoader.getInstance().displayImage(homeDbList.get(position).imgurl,
				holder1.ivDb1);
		holder1.tvDbName1.setText("(" + homeDbList.get(position).stagenum + ")"
				+ homeDbList.get(position).dbname);
		// 获取总需和已经购买的钱
		Integer total = Integer.parseInt(
				new DecimalFormat("0").format(homeDbList.get(position).toale));
		Integer bought = Integer.parseInt(
				new DecimalFormat("0").format(homeDbList.get(position).ysunk));

		Integer remaining = total - bought;

		holder1.tvJd1Text.setText("总需：" + total.toString());
		holder1.tshengyu.setText("剩余：" + remaining.toString());
		// 乘以100得到百分数，避免整除结果为0
		Integer jindu = bought * 100 / total;
		// A nonzero sale that rounds down to 0 percent is shown as 1, so any purchase shows some
		// progress. For example, bought 3 of total 500 gives 300 / 500 = 0, which is lifted to 1.
		if (bought != 0 && jindu == 0) {
			jindu = 1;
		}
		holder1.progressBar1.setProgress(jindu);
		// INVISIBLE rather than GONE keeps the overlay's space when the left item has no timg.
		if (homeDbList.get(position).timg != null && !homeDbList.get(position).timg.equals("")) {
			holder1.zhuanqvtu1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(homeDbList.get(position).timg,
					holder1.zhuanqvtu1);
		} else {
			holder1.zhuanqvtu1.setVisibility(View.INVISIBLE);
		}
		// 判断第二个是否是无内容的
		if (homeDbList.get(position).dbname1.equals("无内容")) {
			holder1.parent2.setVisibility(View.INVISIBLE);
		} else {
			// 拿到第二个方块的数据
			ImageLoader.getInstance().displayImage(homeDbList.get(position).imgurl1,
					holder1.ivDb2);
			holder1.tvDbName2.setText("(" + homeDbList.get(position).stagenum1
					+ ")" + homeDbList.get(position).dbname1);
			holder1.parent2.setVisibility(View.VISIBLE);
			// 获取总需和已经购买的钱
			Integer total1 = Integer.parseInt(new DecimalFormat("0")
					.format(homeDbList.get(position).toale1));
			Integer bought1 = Integer.parseInt(new DecimalFormat("0")
					.format(homeDbList.get(position).ysunk1));

			Integer remaining1 = total1 - bought1;

			holder1.tvJd2Text.setText("总需：" + total1.toString());
			holder1.tshengyu2.setText("剩余：" + remaining1.toString());
			// 乘以100得到百分数，避免整除结果为0
			jindu = bought1 * 100 / total1;
			if (bought1 != 0 && jindu == 0) {
				jindu = 1;
			}
		if (homeDbList.get(position).timg1 != null && !homeDbList.get(position).timg1.equals("")) {
				holder1.zhuanqvtu2.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(homeDbList.get(position).timg1,
						holder1.zhuanqvtu2);
			} else {
				holder1.zhuanqvtu2.setVisibility(View.INVISIBLE);
			}
			holder1.progressBar2.setProgress(jindu);
		}

		return convertView;
	}

	/**
	 * One handler serves all four views and picks the action from the clicked view's id.
	 */
	public void setonClickListener(View view, final int position) {
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent1;
				switch (v.getId()) {
				case R.id.parent1:
				
				 intent1 = new Intent(context,
						 Dbjpxq_Activity.class);
				 // The left half opens the detail screen with sid and gid, and the right half
				 // below uses sid1 and gid1.
				 intent1.putExtra("sid", getItem(position).sid);
				 intent1.putExtra("gid", getItem(position).gid);
				context.startActivity(intent1);
					break;
				case R.id.parent2:
					
					 intent1 = new Intent(context,
						 Dbjpxq_Activity.class);
			        
					 intent1.putExtra("sid", getItem(position).sid1);
					 intent1.putExtra("gid", getItem(position).gid1);
			context.startActivity(intent1);
					break;
				case R.id.addQd1:
				// A missing stored ID is sent as "0", together with the left item's gid.
				String	sid = SharedPreferencesUtils.getID();
				String	g_id=	  getItem(position).gid;
				
				fla.getData1(g_id, sid == null ? "0" : sid);
				
					break;
				case R.id.addQd2:
					// Same as the left case, but with the right item's gid1.
					String g_id1=	  getItem(position).gid1;
					String	sid1 = SharedPreferencesUtils.getID();
					
					fla.getData1(g_id1, sid1 == null ? "0" : sid1);
					
					break;
				default:
					break;
				}
			}

		});
	}

	/**
	 * Holds both halves' views, found once at inflation so recycled rows skip findViewById.
	 */
	public final class ViewHolder1 {
		public ImageView ivDb1, ivDb2;
		public RelativeLayout Addqd1, Addqd2;
		public TextView tvDbName1, tvDbName2;

		public TextView tvJd1Text, tshengyu,
				tvJd2Text, tshengyu2;

		public MyProgressBar progressBar1, progressBar2;
		public RelativeLayout parent1;
		public RelativeLayout parent2;
		public ImageView zhuanqvtu1;
		public ImageView zhuanqvtu2;

	}

}
