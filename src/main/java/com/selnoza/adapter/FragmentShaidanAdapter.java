/*
 * Shows share posts (shaidan) with avatar, text, user name, time and up to four photos. imgcount
 * selects the layout: one large image or two to four small ones. Thumbnails come from s_img and
 * full-size images from imgs, both split on '|', and tapping photo i opens ImagePagerActivity at
 * index i of the full list. The headpic tag remembers the raw avatar value last shown in a
 * recycled view, so the default icon is set first only when the avatar changes. Two other click
 * areas open detail screens, passing the entry's ids as extras.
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
import com.selnoza.aliduobao.ImagePagerActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.shaidanxqActivity;
import com.selnoza.entity.shaidan;
import com.selnoza.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentShaidanAdapter extends BaseAdapter {


	LayoutInflater mInflater;
	Context context;
	private  List<shaidan> data = new ArrayList<>();
	public FragmentShaidanAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the contents and notifies observers.
	 */
	public void setData(List<shaidan> mdata){
		this.data.clear();
		this.data.addAll(mdata);
		super.notifyDataSetChanged();
	}

	/**
	 * Adds to the end and notifies; earlier rows keep their positions.
	 */
	public void append(List<shaidan> mdata){
		this.data.addAll(mdata);
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public shaidan getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Opens the pager with all full-size URLs and the index to start at; position must index into
	 * urls.
	 */
	private void imageBrower(int position, String [] urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.cell_shaidan, null);
			
			holder.headpic = (ImageView)convertView.findViewById(R.id.headpic);
			// Starts as "" so the getTag().toString() below never meets null on a fresh view.
			holder.headpic.setTag("");
			holder.shaidancontext = (TextView)convertView.findViewById(R.id.shaidancontext);
			holder.xiaotu1 = (ImageView)convertView.findViewById(R.id.xiaotu1);
			holder.xiaotu2 = (ImageView)convertView.findViewById(R.id.xiaotu2);
			holder.xiaotu3 = (ImageView)convertView.findViewById(R.id.xiaotu3);
			holder.xiaotu4 = (ImageView)convertView.findViewById(R.id.xiaotu4);
			holder.xiaotu5 = (ImageView)convertView.findViewById(R.id.xiaotu5);
			holder.datu = (ImageView)convertView.findViewById(R.id.datu);
			holder.shishishouqi = (RelativeLayout)convertView.findViewById(R.id.shishishouqi);
			holder.username = (TextView)convertView.findViewById(R.id.username);
			holder.shijian = (TextView)convertView.findViewById(R.id.shijian);
			holder.dianji = (LinearLayout)convertView.findViewById(R.id.dianji);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
			
		}
		// Compared as a string: any value other than "1" to "4", such as "0" or "5", falls to
		// default and hides every photo view.
		String imgcount = data.get(position).imgcount;
		// The pipe is escaped because split takes a regex. For example, "a|b|c" gives three
		// entries; the chosen case indexes up to imgcount-1, so s_img must hold at least that
		// many.
		final String[] imgs = data.get(position).s_img.split("\\|");
		// Full-size list for the pager; a thumbnail's index selects the same index here.
		final String[] imgss = data.get(position).imgs.split("\\|");
		switch (imgcount) {
		case "1":
			// A single photo uses only the large view datu.
			holder.datu.setVisibility(View.VISIBLE);
			holder.xiaotu1.setVisibility(View.GONE);
			holder.xiaotu2.setVisibility(View.GONE);
			holder.xiaotu3.setVisibility(View.GONE);
			holder.xiaotu4.setVisibility(View.GONE);
			holder.xiaotu5.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					imgs[0],holder.datu);
			holder.datu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(0, imgss);
				}
			});
			break;
			
		// Two photos use xiaotu1 and xiaotu2 and hide the rest.
		case "2":
			holder.datu.setVisibility(View.GONE);
			holder.xiaotu1.setVisibility(View.VISIBLE);
			holder.xiaotu2.setVisibility(View.VISIBLE);
			holder.xiaotu3.setVisibility(View.GONE);
			holder.xiaotu4.setVisibility(View.GONE);
			holder.xiaotu5.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					imgs[0],holder.xiaotu1);
			ImageLoader.getInstance().displayImage(
					imgs[1],holder.xiaotu2);
			holder.xiaotu1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(0, imgss);
				}
			});
			holder.xiaotu2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(1, imgss);
				}
			});
			break;
			
		// Three photos fill xiaotu1 to xiaotu3.
		case "3":
			holder.datu.setVisibility(View.GONE);
			holder.xiaotu1.setVisibility(View.VISIBLE);
			holder.xiaotu2.setVisibility(View.VISIBLE);
			holder.xiaotu3.setVisibility(View.VISIBLE);
			holder.xiaotu4.setVisibility(View.GONE);
			holder.xiaotu5.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					imgs[0],holder.xiaotu1);
			ImageLoader.getInstance().displayImage(
					imgs[1],holder.xiaotu2);
			ImageLoader.getInstance().displayImage(
						imgs[2],holder.xiaotu3);
			holder.xiaotu1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(0, imgss);
				}
			});
			holder.xiaotu2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(1, imgss);
				}
			});
			holder.xiaotu3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(2, imgss);
				}
			});
			break;
			
		// Four photos skip xiaotu3: imgs[2] goes to xiaotu4 and imgs[3] to xiaotu5, and those open
		// the pager at indices 2 and 3.
		case "4":
			holder.datu.setVisibility(View.GONE);
			holder.xiaotu1.setVisibility(View.VISIBLE);
			holder.xiaotu2.setVisibility(View.VISIBLE);
			holder.xiaotu3.setVisibility(View.GONE);
			holder.xiaotu4.setVisibility(View.VISIBLE);
			holder.xiaotu5.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					imgs[0],holder.xiaotu1);
			ImageLoader.getInstance().displayImage(
					imgs[1],holder.xiaotu2);
			ImageLoader.getInstance().displayImage(
						imgs[2],holder.xiaotu4);
			ImageLoader.getInstance().displayImage(
						imgs[3],holder.xiaotu5);
			holder.xiaotu1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(0, imgss);
				}
			});
			holder.xiaotu2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(1, imgss);
				}
			});
			holder.xiaotu4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(2, imgss);
				}
			});
			holder.xiaotu5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					imageBrower(3, imgss);
				}
			});
			break;

		// Every photo view is hidden because each recycled view may still show the layout from its
		// earlier bind.
		default:
			holder.datu.setVisibility(View.GONE);
			holder.xiaotu1.setVisibility(View.GONE);
			holder.xiaotu2.setVisibility(View.GONE);
			holder.xiaotu3.setVisibility(View.GONE);
			holder.xiaotu4.setVisibility(View.GONE);
			holder.xiaotu5.setVisibility(View.GONE);
			break;
		}
		// Read before any change so it can be compared with the new avatar.
		String curTag = holder.headpic.getTag().toString();
		
		// A null or empty avatar shows the default icon, drops a load still pending for this
		// recycled view, and leaves the tag unchanged.
		if (data.get(position).avatar == null || data.get(position).avatar.equals("")) {
			// A null or empty avatar cancels any pending load into this view, so an earlier post's
			// avatar can't arrive later and replace the icon.
			ImageLoader.getInstance().cancelDisplayTask(holder.headpic);
			holder.headpic.setImageResource(R.mipmap.user_icon);
		}
		else {
			//如果是新的头像图片，先设置默认图标。
			if (!curTag.equals(data.get(position).avatar)) {
				holder.headpic.setImageResource(R.mipmap.user_icon);
			}
			// The tag stores the raw avatar value, not the URL from getImgUrl100, so the
			// comparison above uses raw values.
			ImageLoader.getInstance().displayImage(
					UnitUtils.getImgUrl100(data.get(position).avatar),holder.headpic);
			holder.headpic.setTag(data.get(position).avatar==null?  "":data.get(position).avatar); //记录当前头像图片的URL
		}
		holder.shaidancontext.setText(data.get(position).detail);
		holder.username.setText(data.get(position).nick_name);
		holder.shijian.setText(data.get(position).addtime);
		// Captured per bind so each listener opens the entry of this row's current post.
		final String sid = data.get(position).sid;
		final String gid = data.get(position).gid;
		final String sdid = data.get(position).id;
		// Opens Dbjpxq_Activity with the post's sid and gid.
		holder.shishishouqi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Dbjpxq_Activity.class);
				intent.putExtra("sid", sid);
				intent.putExtra("gid", gid);
				context.startActivity(intent);
			}
		});
		// Opens shaidanxqActivity with the post's id under "sdid".
		holder.dianji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, shaidanxqActivity.class);
				intent.putExtra("sdid", sdid);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}


	/**
	 * Caches the row views found at inflation; headpic's tag is used as described above.
	 */
	public final class ViewHolder {

		
		public ImageView headpic;
		public TextView shaidancontext;
		public ImageView xiaotu1;
		public ImageView xiaotu2;
		public ImageView xiaotu3;
		public ImageView xiaotu4;
		public ImageView xiaotu5;
		public ImageView datu;
		public RelativeLayout shishishouqi;
		public TextView username;
		public TextView shijian;
		public LinearLayout dianji;
	}
	
	

}
