/*
 * Feeds a pinned-section home list in which row 0 is an ad banner, row 1 is a pinned header of
 * four sort tabs, and each later row shows up to two products from one HomeDbList entry. setData
 * and append fill the list and refresh it, while setAdvData only stores ads and the count label,
 * so new ads take effect when the banner row is next inflated and the count on its next bind.
 * getView keeps the latest banner and header widgets in adapter fields, and the handlers from
 * setClickListener read those fields at click time, so tab clicks act on the header bound most
 * recently. Tab and add clicks call back into the hosting ZnMainActivity; card and banner clicks
 * open other screens.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.Dbjpxq_Activity;
import com.selnoza.aliduobao.HelpActivity;
import com.selnoza.aliduobao.LhxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;
import com.selnoza.entity.AdvertInfo;
import com.selnoza.protocol.model.HomeDbList;
import com.selnoza.util.ImageUtil;
import com.selnoza.util.MyProgressBar;
import com.torneno.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	/**
	 * Must be a ZnMainActivity, because tab and add clicks cast it to call changeHomeSort and
	 * getdata1.
	 */
	Context context;
	/**
	 * Fixed sid sent with banner clicks that open a product detail; nothing in the adapter changes
	 * it.
	 */
	private String sid = "0";
	double screenWidth;
	LinearLayout.LayoutParams params2;
	TextView tvRq, tvSy, tvZx, tvZxy;
	/**
	 * Header view bound most recently; a newly inflated or recycled header copies underline
	 * visibility and label colors from it, so the selected tab carries over.
	 */
	View view2;
	/**
	 * Underlines and labels of the header last bound in getView; the tab click handler reads these
	 * fields, not the clicked view's own children.
	 */
	View divRq, divSy, divZx, divZxy;
	final int isSort;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	LayoutInflater mInflater;
	/**
	 * Indexes 0 and 1 line up with the banner and header rows, whose views never read their
	 * entries, so products are drawn from index 2 on.
	 */
	List<HomeDbList> homeDbList = new ArrayList<HomeDbList>();

	public FragmentHomeAdapter(Context context, double screenWidth, int isSort) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.isSort = isSort;
		// Two columns with 30 px taken off in total, after screenWidth is truncated: a 1080 px
		// screen gives (1080 - 30) / 2 = 525 wide and 525 + 100 = 625 high.
		int picWidth = ((int) screenWidth - 30) / 2;
		int picHeight = picWidth + 100;
		mInflater = LayoutInflater.from(context);
		params2 = new LinearLayout.LayoutParams(picWidth, picHeight);
	}

	/**
	 * Replaces the whole list, including the two entries under the banner and header rows, and
	 * redraws.
	 */
	public void setData(List<HomeDbList> mdata) {
		homeDbList.clear();
		homeDbList.addAll(mdata);
		notifyDataSetChanged();
	}

	/**
	 * Stores ads and the count label without notifying the list; pager pages are built only when
	 * the banner is inflated, so ads set later don't reach a banner that is being recycled. A null
	 * number becomes the text null through string concatenation.
	 */
	public void setAdvData(List<AdvertInfo> mdata, String number) {
		imageAdvers.clear();
		imageAdvers.addAll(mdata);
		this.userNum = "累计注册人数:" + number;

	}

	/**
	 * Adds after the existing entries, each new entry becoming one two-product row.
	 */
	public void append(List<HomeDbList> mdata) {
		homeDbList.addAll(mdata);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return homeDbList.size();
	}

	@Override
	public HomeDbList getItem(int position) {
		return homeDbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids don't tell rows apart.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the banner, 1 the sort header, and any later position a product row;
		// position 5, for example, gives TYPE_3.
		return position == 0 ? TYPE_1 : (position == 1 ? TYPE_2 : TYPE_3);
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only the sort header stays pinned at the top while the list scrolls.
		return viewType == TYPE_2;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns, so that the list recycles each
		// layout only into rows of its own type.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder1 holder1;
		switch (type) {
		case TYPE_1:
			ViewHolder3 holder;
			if (convertView == null) {
				// Pages, dots and listeners are built only on first inflation; a recycled banner
				// keeps what it was built with.
				convertView = mInflater.inflate(R.layout.fragment_home3, parent,
						false);
				// ljt2, viewPager and dotLayout are adapter fields, so they point at the banner
				// inflated most recently.
				ljt2 = (TextView) convertView.findViewById(R.id.ljt2);
				holder = new ViewHolder3();
				viewPager = (ViewPager) convertView
						.findViewById(R.id.viewpager);
				dotLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_dots);

				// Each ad gets a placeholder drawable until ImageLoader fills it in. With an empty
				// ad list, the pager and the dot row stay empty. A banner inflated again starts
				// new page and dot lists, as the earlier banner keeps its own.
				imageViews = new ArrayList<ImageView>();
				dots = new ArrayList<View>();
				for (int i = 0; i < imageAdvers.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.home_ad));
					ImageLoader.getInstance().displayImage(
							imageAdvers.get(i).imgurl, imageView);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViews.add(imageView);
					// The click handler looks the ad up in imageAdvers by this index at click
					// time, so a later setAdvData changes what an existing page opens.
					final int index = i;
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A weburl containing "http:" or "https:" opens as a web page. Any
							// other value except "0" is taken as a gid and opened in the detail
							// screen with the fixed sid "0". The value "0" opens the help screen.
							if (imageAdvers.get(index).weburl.indexOf("http:") != -1
									|| imageAdvers.get(index).weburl.indexOf("https:") != -1) {
								Intent intent = new Intent().setClass(context,
										LhxqActivity.class);
								intent.putExtra("url",
										imageAdvers.get(index).weburl);
								context.startActivity(intent);
							} else if (!imageAdvers.get(index).weburl
									.equals("0")) {
								Intent intent = new Intent().setClass(context,
										Dbjpxq_Activity.class);
								intent.putExtra("sid", sid);
								intent.putExtra("gid",
										imageAdvers.get(index).weburl);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent().setClass(context,
										HelpActivity.class);
								context.startActivity(intent);
							}
						}
					});
				}
				for (int i = 0; i < imageAdvers.size(); i++) {
					View view = new View(context);
					// Each dot is 5 dp square with 5 px side margins, one per ad, so dot indexes
					// match page indexes for MyPageChangeListener.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ImageUtil.dip2px(context, 5),
							ImageUtil.dip2px(context, 5));
					params.setMargins(5, 0, 5, 0);
					view.setLayoutParams(params);
					if (i == 0) {
						// 默认选中第一张图片
						view.setBackgroundDrawable(context.getResources()
								.getDrawable(R.mipmap.dot_focused));
					} else {
						view.setBackgroundDrawable(context.getResources()
								.getDrawable(R.mipmap.dot_normal));
					}
					dotLayout.addView(view);
					dots.add(view);
				}
				pagerAdapter = new MyPagerAdapter();
				pagerAdapter.setPageView(imageViews);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOnPageChangeListener(new MyPageChangeListener());
			} else {
				holder = (ViewHolder3) convertView.getTag();
			}
			// Runs on every bind, so a count stored by setAdvData shows once the banner row is
			// rebound, for example after setData.
			ljt2.setText(userNum);
			break;
		case TYPE_2:
			ViewHolder2 holder2;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_home2,
						parent, false);
				holder2 = new ViewHolder2();
				holder2.parenttype = (LinearLayout) convertView
						.findViewById(R.id.parenttype);
				holder2.layout_rq = (FrameLayout) convertView
						.findViewById(R.id.layout_rq);
				holder2.layout_sy = (FrameLayout) convertView
						.findViewById(R.id.layout_sy);
				holder2.layout_zx = (FrameLayout) convertView
						.findViewById(R.id.layout_zx);
				holder2.layout_zxy = (FrameLayout) convertView
						.findViewById(R.id.layout_zxy);
				divRq = convertView.findViewById(R.id.divrq);
				divSy = convertView.findViewById(R.id.divsy);
				divZx = convertView.findViewById(R.id.divzx);
				divZxy = convertView.findViewById(R.id.divZxy);
				tvRq = (TextView) convertView.findViewById(R.id.tvRq);
				tvSy = (TextView) convertView.findViewById(R.id.tvSy);
				tvZx = (TextView) convertView.findViewById(R.id.tvZx);
				tvZxy = (TextView) convertView.findViewById(R.id.tvZxy);
				// carry the sort tab state over from the previous header view
				if (view2 != null) {

					divRq.setVisibility(view2.findViewById(R.id.divrq)
							.getVisibility());
					divSy.setVisibility(view2.findViewById(R.id.divsy)
							.getVisibility());
					divZx.setVisibility(view2.findViewById(R.id.divzx)
							.getVisibility());
					divZxy.setVisibility(view2.findViewById(R.id.divZxy)
							.getVisibility());
					tvRq.setTextColor(((TextView) view2.findViewById(R.id.tvRq))
							.getTextColors());
					tvSy.setTextColor(((TextView) view2.findViewById(R.id.tvSy))
							.getTextColors());
					tvZx.setTextColor(((TextView) view2.findViewById(R.id.tvZx))
							.getTextColors());
					tvZxy.setTextColor(((TextView) view2
							.findViewById(R.id.tvZxy)).getTextColors());

				}
				convertView.setTag(holder2);
				// Keeps this header as the source for the next state copy.
				view2 = convertView;
			} else {
				// Finds the widgets again so that the shared fields, and with them the click
				// handler, target this recycled header rather than an earlier one.
				divRq = convertView.findViewById(R.id.divrq);
				divSy = convertView.findViewById(R.id.divsy);
				divZx = convertView.findViewById(R.id.divzx);
				divZxy = convertView.findViewById(R.id.divZxy);
				tvRq = (TextView) convertView.findViewById(R.id.tvRq);
				tvSy = (TextView) convertView.findViewById(R.id.tvSy);
				tvZx = (TextView) convertView.findViewById(R.id.tvZx);
				tvZxy = (TextView) convertView.findViewById(R.id.tvZxy);
				// Copies state only from a different header; when the same view comes back, its
				// own underlines and colors are already current.
				if (view2 != convertView) {
					divRq.setVisibility(view2.findViewById(R.id.divrq)
							.getVisibility());
					divSy.setVisibility(view2.findViewById(R.id.divsy)
							.getVisibility());
					divZx.setVisibility(view2.findViewById(R.id.divzx)
							.getVisibility());
					divZxy.setVisibility(view2.findViewById(R.id.divZxy)
							.getVisibility());
					tvRq.setTextColor(((TextView) view2.findViewById(R.id.tvRq))
							.getTextColors());
					tvSy.setTextColor(((TextView) view2.findViewById(R.id.tvSy))
							.getTextColors());
					tvZx.setTextColor(((TextView) view2.findViewById(R.id.tvZx))
							.getTextColors());
					tvZxy.setTextColor(((TextView) view2
							.findViewById(R.id.tvZxy)).getTextColors());
					view2 = convertView;
				}
				holder2 = (ViewHolder2) convertView.getTag();
			}

			// Each bind replaces the four tab listeners; the position they capture is not used by
			// the tab branches.
			setClickListener(holder2.layout_rq, position);
			setClickListener(holder2.layout_sy, position);
			setClickListener(holder2.layout_zx, position);
			setClickListener(holder2.layout_zxy, position);
			break;
		case TYPE_3:
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_home1,
						parent, false);

				holder1 = new ViewHolder1();
				holder1.ivDbImg1 = (ImageView) convertView
						.findViewById(R.id.ivDb1);
				holder1.ivDbImg2 = (ImageView) convertView
						.findViewById(R.id.ivDb2);
				holder1.zhuanqvtu1 = (ImageView) convertView
						.findViewById(R.id.zhuanqvtu1);
				holder1.zhuanqvtu2 = (ImageView) convertView
						.findViewById(R.id.zhuanqvtu2);
				holder1.tvDbName1 = (TextView) convertView
						.findViewById(R.id.tvDbName1);
				holder1.tvDbName2 = (TextView) convertView
						.findViewById(R.id.tvDbName2);
				holder1.parent1 = (LinearLayout) convertView
						.findViewById(R.id.parent1);
				holder1.parent2 = (LinearLayout) convertView
						.findViewById(R.id.parent2);
				holder1.Addqd1 = (RelativeLayout) convertView
						.findViewById(R.id.addQd1);
				holder1.Addqd2 = (RelativeLayout) convertView
						.findViewById(R.id.addQd2);
				holder1.tvJd1Value = (TextView) convertView
						.findViewById(R.id.tvJd1Value);
				holder1.tvJd2Value = (TextView) convertView
						.findViewById(R.id.tvJd2Value);
				holder1.progressBar1 = (MyProgressBar) convertView
						.findViewById(R.id.progressBar1);
				holder1.progressBar2 = (MyProgressBar) convertView
						.findViewById(R.id.progressBar2);

				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			// Any failure while binding, such as a null toale or ysunk on unboxing, is caught and
			// logged, so the row view is still returned.
			try {
				ImageLoader.getInstance().displayImage(
						homeDbList.get(position).imgurl, holder1.ivDbImg1);
				holder1.tvDbName1.setText(homeDbList.get(position).dbname);
				Double d1 = homeDbList.get(position).toale;
				Double d2 = homeDbList.get(position).ysunk;
				int jindu = 0;
				// Percent sold is ysunk / toale * 100, truncated: 3 of 1000 gives 0.3, cast to 0,
				// then raised to 1 below, so any sale shows at least 1%; 500 of 1000 gives 50.
				// With toale 0, a zero ysunk gives NaN, which casts to 0, while a nonzero ysunk
				// gives Infinity, which casts to Integer.MAX_VALUE.
				jindu = (int) (d2 / d1 * 100);
				if (d2 != 0 && jindu == 0) {
					jindu = 1;
				}
				holder1.tvJd1Value.setText(jindu + "%");
				holder1.progressBar1.setProgress(jindu);

				// The corner image shows only for a non-empty timg; INVISIBLE keeps its space, so
				// the card layout doesn't shift.
				if (homeDbList.get(position).timg != null
						&& !homeDbList.get(position).timg.equals("")) {
					holder1.zhuanqvtu1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							homeDbList.get(position).timg, holder1.zhuanqvtu1);
				} else {
					holder1.zhuanqvtu1.setVisibility(View.INVISIBLE);
				}
				setClickListener(holder1.Addqd1, position);
				setClickListener(holder1.parent1, position);

				// A null gid1 marks a row with one product, such as the last row of an odd count;
				// the second slot is hidden but keeps its space.
				if (homeDbList.get(position).gid1 != null) {
					holder1.parent2.setVisibility(View.VISIBLE);
					Double dd1 = homeDbList.get(position).toale1;
					Double dd2 = homeDbList.get(position).ysunk1;
					int jindu2 = 0;
					// Same percentage rule as the first slot, applied to toale1 and ysunk1.
					jindu2 = (int) (dd2 / dd1 * 100);
					if (dd2 != 0 && jindu2 == 0) {
						jindu2 = 1;
					}
					holder1.progressBar2.setProgress(jindu2);
					holder1.tvJd2Value.setText(jindu2 + "%");
					holder1.tvDbName2.setText(homeDbList.get(position).dbname1);
					ImageLoader.getInstance().displayImage(
							homeDbList.get(position).imgurl1, holder1.ivDbImg2);

					if (homeDbList.get(position).timg1 != null
							&& !homeDbList.get(position).timg1.equals("")) {
						holder1.zhuanqvtu2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								homeDbList.get(position).timg1,
								holder1.zhuanqvtu2);
					} else {
						holder1.zhuanqvtu2.setVisibility(View.INVISIBLE);
					}
					setClickListener(holder1.parent2, position);
					setClickListener(holder1.Addqd2, position);
				} else {
					holder1.parent2.setVisibility(View.INVISIBLE);
				}
			} catch (Exception ex) {
				Log.e("233", ex.getMessage());
			}
			break;
		}

		return convertView;
	}

	/**
	 * Installs a handler that picks its action by the clicked view's id, so one method serves the
	 * four sort tabs, both product cards and both add buttons; position selects the HomeDbList
	 * entry for the card and add branches.
	 */
	public void setClickListener(final View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tab acts only when its underline is GONE, so tapping the selected tab again
				// does nothing; otherwise its underline shows, the rest hide, its label turns red
				// and the others black, and changeHomeSort gets 1 for rq, 2 for sy, 3 for zx or 4
				// for zxy.
				if (v.getId() == R.id.layout_rq) {

					if (divRq.getVisibility() == View.GONE) {
						divRq.setVisibility(View.VISIBLE);
						divZxy.setVisibility(View.GONE);
						divSy.setVisibility(View.GONE);
						divZx.setVisibility(View.GONE);
						tvRq.setTextColor(Color.RED);
						tvSy.setTextColor(Color.BLACK);
						tvZx.setTextColor(Color.BLACK);
						tvZxy.setTextColor(Color.BLACK);
						((ZnMainActivity) context).changeHomeSort(1);
					}

				} else if (v.getId() == R.id.layout_sy) {
					if (divSy.getVisibility() == View.GONE) {
						divSy.setVisibility(View.VISIBLE);
						divZx.setVisibility(View.GONE);
						divZxy.setVisibility(View.GONE);
						divRq.setVisibility(View.GONE);
						tvRq.setTextColor(Color.BLACK);
						tvSy.setTextColor(Color.RED);
						tvZx.setTextColor(Color.BLACK);
						tvZxy.setTextColor(Color.BLACK);
						((ZnMainActivity) context).changeHomeSort(2);
					}
				} else if (v.getId() == R.id.layout_zx) {
					if (divZx.getVisibility() == View.GONE) {
						divZx.setVisibility(View.VISIBLE);
						divZxy.setVisibility(View.GONE);
						divSy.setVisibility(View.GONE);
						divRq.setVisibility(View.GONE);
						tvRq.setTextColor(Color.BLACK);
						tvSy.setTextColor(Color.BLACK);
						tvZx.setTextColor(Color.RED);
						tvZxy.setTextColor(Color.BLACK);
						((ZnMainActivity) context).changeHomeSort(3);
					}

				} else if (v.getId() == R.id.layout_zxy) {
					if (divZxy.getVisibility() == View.GONE) {
						divZxy.setVisibility(View.VISIBLE);
						divZx.setVisibility(View.GONE);
						divSy.setVisibility(View.GONE);
						divRq.setVisibility(View.GONE);
						tvRq.setTextColor(Color.BLACK);
						tvSy.setTextColor(Color.BLACK);
						tvZx.setTextColor(Color.BLACK);
						tvZxy.setTextColor(Color.RED);
						((ZnMainActivity) context).changeHomeSort(4);
					}
				} else if (v.getId() == R.id.parent1) {
					// The first card opens the detail screen with the entry's sid and gid; parent2
					// below uses sid1 and gid1 instead.
					Intent intent2 = new Intent(context, Dbjpxq_Activity.class);
					intent2.putExtra("sid", getItem(position).sid);
					intent2.putExtra("gid", getItem(position).gid);
					context.startActivity(intent2);
				} else if (v.getId() == R.id.parent2) {
					Intent intent2 = new Intent(context, Dbjpxq_Activity.class);
					intent2.putExtra("sid", getItem(position).sid1);
					intent2.putExtra("gid", getItem(position).gid1);
					context.startActivity(intent2);
				} else if (v.getId() == R.id.addQd1) {
					// Without a stored ID, getdata1 is called with user id 0; its first argument
					// is the gid of the tapped slot.
					String userid = SharedPreferencesUtils.getID();
					String dbnum = getItem(position).gid;
					if (userid == null) {
						userid = "0";
					}
					((ZnMainActivity) context).getdata1(dbnum, userid);
				} else if (v.getId() == R.id.addQd2) {
					String dbnum = getItem(position).gid1;
					String userid = SharedPreferencesUtils.getID();
					if (userid == null) {
						userid = "0";
					}
					((ZnMainActivity) context).getdata1(dbnum, userid);
				}
			}
		});
	}

	/**
	 * Keeps the focused dot in step with the visible page; oldPosition starts at 0 to match the
	 * dot focused when the banner is built.
	 */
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
			// currentItem records the selected page; dots is read from the adapter field, so it is
			// the list belonging to the banner inflated last.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.mipmap.dot_normal);
			dots.get(position).setBackgroundResource(R.mipmap.dot_focused);
			oldPosition = position;
		}
	}

	/**
	 * Widgets of a product row, with suffix 1 for the first slot and suffix 2 for the second.
	 */
	public final class ViewHolder1 {
		public MyProgressBar progressBar1, progressBar2;
		public ImageView ivDbImg1, ivDbImg2, zhuanqvtu1, zhuanqvtu2;
		public TextView tvDbName1, tvDbName2;
		public LinearLayout parent1, parent2;
		public TextView tvJd1Value, tvJd2Value;
		public RelativeLayout Addqd1, Addqd2;
	}

	/**
	 * Tab containers of the sort header, stored as that header view's tag.
	 */
	public final class ViewHolder2 {
		public LinearLayout parenttype;
		public TextView ljt2;
		public FrameLayout layout_rq, layout_sy, layout_zx, layout_zxy;
	}

	public final class ViewHolder3 {
		private LinearLayout dotLayout;
		private ViewPager viewPager;
	}

	private LinearLayout dotLayout;
	private List<String> imageUrl;
	private TextView ljt2;
	private ViewPager viewPager = null;
	private List<ImageView> imageViews = new ArrayList<ImageView>();// 滑动的图片集合

	private List<View> dots = new ArrayList<View>(); // 图片标题正文的那些点
	private int currentItem = 0; // 当前图片的索引号
	public List<AdvertInfo> imageAdvers = new ArrayList<AdvertInfo>();
	/**
	 * Label shown until setAdvData supplies a count.
	 */
	public String userNum = "累计注册人数:加载中";
	private MyPagerAdapter pagerAdapter = null;

	/**
	 * Pager adapter for the banner ImageViews passed in through setPageView; isFromLocal returns
	 * true for it.
	 */
	private class MyPagerAdapter extends BasePagerAdapter<ImageView> {

		@Override
		public boolean isFromLocal() {
			return true;
		}
	}
}
