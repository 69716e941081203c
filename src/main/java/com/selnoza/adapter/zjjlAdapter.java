/*
 * Shows a list of zjjlModel rows, each drawn from the cell_zjjl layout through a ViewHolder kept
 * in the row view's tag. setData replaces the backing list and append adds to its end, and both
 * notify the list so it redraws. getView fills the text fields and loads the avatar and timg
 * images through Universal Image Loader. It also stores the avatar last requested in the headpic
 * tag, so a recycled view only shows a placeholder when its image really changes. Taps on the spxq
 * and shaidan views start one of three activities, carrying the row's sid or issun.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.JxxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ShaidanActivity;
import com.selnoza.aliduobao.shaidanxqActivity;
import com.selnoza.entity.zjjlModel;
import com.selnoza.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class zjjlAdapter extends BaseAdapter
{
	
	Context context;
	
	/**
	 * setData and append copy the element references into this list, so later changes to the
	 * caller's list do not alter the rows until one of them is called again.
	 */
	private List<zjjlModel> data = new ArrayList<zjjlModel>();
	
	LayoutInflater mInflater;
	
	public zjjlAdapter(Context context)
	{
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Clearing before adding means an empty argument leaves the list with no rows. The notify call
	 * makes the ListView re-query getCount and getView.
	 */
	public void setData(List<zjjlModel> mdata)
	{
		data.clear();
		data.addAll(mdata);
		super.notifyDataSetChanged();
	}
	
	/**
	 * Keeps the existing rows and adds the new ones after them, which is how a further page is
	 * shown below the first.
	 */
	public void append(List<zjjlModel> mdata)
	{
		data.addAll(mdata);
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return data.size();
	}
	
	@Override
	public zjjlModel getItem(int position)
	{
		return data.get(position);
	}
	
	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its
		// children are looked up once. A recycled row gets its holder back from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.cell_zjjl, null);
			holder.spxq = (LinearLayout)convertView.findViewById(R.id.spxq);
			holder.headpic = (ImageView)convertView
					.findViewById(R.id.headpic);
			holder.headpic.setTag("");
			holder.name = (TextView)convertView.findViewById(R.id.Name);
			holder.shaidan = (TextView)convertView.findViewById(R.id.shaidan);
			holder.Num = (TextView)convertView.findViewById(R.id.Num);
			holder.Timece = (TextView)convertView.findViewById(R.id.Timece);
			holder.zjjl_id = (TextView)convertView.findViewById(R.id.zjjl_id);
			holder.jxtime = (TextView)convertView.findViewById(R.id.jxtime);
			holder.qishu = (TextView)convertView.findViewById(R.id.qishu);
			holder.zhuanqvtu = (ImageView)convertView
					.findViewById(R.id.zhuanqvtu);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Listeners are rebound on every call because a recycled view may have served another
		// position, and each closure captures the current position.
		setClickListener(holder.spxq, position);
		setClickListener(holder.shaidan, position);
		
		String imgurl = holder.headpic.getTag().toString();
		// A null or empty avatar shows the default icon and drops a load still pending for this
		// recycled view.
		if (data.get(position).avatar == null || data.get(position).avatar.equals(""))
		{
			ImageLoader.getInstance().cancelDisplayTask(holder.headpic);
			holder.headpic.setImageResource(R.mipmap.home_icon);
		}
		else
		{
			// The user_icon placeholder is shown only when the avatar differs from the one last
			// requested for this view. For example, a view that last loaded "a.png" and is now
			// bound to "b.png" shows the placeholder, then starts loading "b.png" and records it
			// in the tag. Rebinding the same row skips the placeholder.
			if (!imgurl.equals(data.get(position).avatar))
			{
				holder.headpic.setImageResource(R.mipmap.user_icon);
			}
			ImageLoader.getInstance().displayImage(
					UnitUtils.getImgUrl100(data.get(position).avatar),
					holder.headpic); // 显示网络图片
			holder.headpic
					.setTag(data.get(position).avatar == null ? "" : data
							.get(position).avatar);
		}
		
		// The timg URL is passed to the loader as it stands, without the UnitUtils conversion used
		// for the avatar.
		if (data.get(position).timg != null
				&& !data.get(position).timg.equals(""))
		{
			holder.zhuanqvtu.setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(data.get(position).timg,
					holder.zhuanqvtu);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the image's space, so rows without timg keep the
			// same layout.
			holder.zhuanqvtu.setVisibility(View.INVISIBLE);
		}
		
		holder.name.setText(data.get(position).g_name);
		
		holder.zjjl_id.setText(data.get(position).userid + "(唯一不变标识)");
		holder.Num.setText(data.get(position).u_no);
		holder.Timece.setText(data.get(position).num);
		holder.qishu.setText(data.get(position).stagenum);
		holder.jxtime.setText(data.get(position).endtime);
		
		return convertView;
	}
	
	/**
	 * The clicked view's id picks the target. shaidan opens ShaidanActivity with sid when issun is
	 * "0", and otherwise opens shaidanxqActivity with issun passed as "sdid". Any other view, here
	 * spxq, opens JxxqActivity with sid. The row is read at click time, so after setData the
	 * position refers to the current list.
	 */
	public void setClickListener(View view, final int position)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.shaidan)
				{
					String issun = data.get(position).issun;
					if (issun.equals("0"))
					{
						Intent intent = new Intent(context,
								ShaidanActivity.class);
						intent.putExtra("sid", data.get(position).sid);
						context.startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(context,
								shaidanxqActivity.class);
						intent.putExtra("sdid", issun);
						context.startActivity(intent);
					}

				}
				else
				{
					Intent it = new Intent(context, JxxqActivity.class);
					it.putExtra("sid", data.get(position).sid);
					context.startActivity(it);
				}
			}
		});
	}
	
	/**
	 * Holds the child views stored in the row's tag, so findViewById runs only when a row is
	 * inflated.
	 */
	public final class ViewHolder
	{
		public LinearLayout spxq;
		public ImageView headpic;
		public TextView name;
		public TextView shaidan;
		public TextView zjjl_id;
		public TextView Num;
		public TextView Timece;
		public TextView jxtime;
		public TextView qishu;
		public ImageView zhuanqvtu;
	}
	
}
