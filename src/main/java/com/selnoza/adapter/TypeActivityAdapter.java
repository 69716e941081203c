/*
 * Shows a category grid where each list row holds two categories side by side: a typeModel1
 * carries img, title and id for the left half and img1, title1 and id1 for the right. setData
 * replaces the rows, and getView binds both halves of a reused activity_fenlei1 row. Tapping a
 * half opens TypeListActivity with that half's id as "cid" and its title. A right half whose
 * title1 is "无内容" is hidden, which covers a row with only one category.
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
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.TypeListActivity;
import com.selnoza.entity.typeModel1;

import java.util.ArrayList;
import java.util.List;

public class TypeActivityAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInflater;
	List<typeModel1> typeList = new ArrayList<typeModel1>();
	double screenWidth;
	android.widget.LinearLayout.LayoutParams params2;

	public TypeActivityAdapter(Context context, double screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;
		// Splits the screen width, less 30 pixels, between two cells and adds 100 to the height;
		// for example 1080 gives 525 by 625.
		int width = ((int) this.screenWidth - 30) / 2;
		int height = width + 100;
		this.mInflater = LayoutInflater.from(context);
		params2 = new LinearLayout.LayoutParams(width, height);
	}

	public void setData(List<typeModel1> mdata) {
		this.typeList.clear();
		this.typeList.addAll(mdata);
		super.notifyDataSetChanged();
	}


	/**
	 * Returns the adapter's own list, so a caller changing it must notify the adapter itself.
	 */
	public List<typeModel1> getData() {
		return typeList;
	}



	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public typeModel1 getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		ViewHolder1 holder1;
		if (convertView == null) {
			// Passing parent with false gives the row layout params from the list without
			// attaching it.
			convertView = mInflater.inflate(R.layout.activity_fenlei1, parent,false);

			holder1 = new ViewHolder1();
			holder1.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder1.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder1.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder1.title2 = (TextView) convertView.findViewById(R.id.title2);

			holder1.parent1 = (LinearLayout) convertView.findViewById(R.id.parent1);
			holder1.parent2 = (LinearLayout) convertView.findViewById(R.id.parent2);

			 convertView.setTag(holder1);
		} else {

			holder1 = (ViewHolder1) convertView.getTag();


			convertView.setTag(holder1);
		}

		// Rebound on every call so the captured position matches the row this recycled view now
		// shows.
		setonClickListener(holder1.parent1,position);
		setonClickListener(holder1.parent2,position);

		ImageLoader.getInstance().displayImage(typeList.get(position).img, holder1.img1);
		ImageLoader.getInstance().displayImage(typeList.get(position).img1, holder1.img2);

		holder1.title1.setText(typeList.get(position).title);
		holder1.title2.setText(typeList.get(position).title1);

		// title1 must be non-null here; INVISIBLE rather than GONE keeps the hidden half's space,
		// so the left half keeps its width.
		if (typeList.get(position).title1.equals("无内容")){
			holder1.parent2.setVisibility(View.INVISIBLE);
		} else {
			holder1.parent2.setVisibility(View.VISIBLE);
		}

		return convertView;
	}



	public void setonClickListener(View view, final int position){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The clicked view's id picks which half's cid and title are sent; any other id
				// does nothing.
				switch(view.getId()){
					case R.id.parent1:
						Intent intent = new Intent(context, TypeListActivity.class);
						intent.putExtra("cid",typeList.get(position).id);
						intent.putExtra("title",typeList.get(position).title);
						context.startActivity(intent);
						break;
					case R.id.parent2:
						Intent intent1 = new Intent(context, TypeListActivity.class);
						intent1.putExtra("cid",typeList.get(position).id1);
						intent1.putExtra("title",typeList.get(position).title1);
						context.startActivity(intent1);
						break;
				}
			}
		});

	}

	private class MyPagerAdapter extends BasePagerAdapter<ImageView> {
		public MyPagerAdapter() {
		}

		@Override
		public boolean isFromLocal() {
			return true;
		}

	}



	/**
	 * Holds both halves' views for one row, stored in the row's tag.
	 */
	public final class ViewHolder1 {

		public ImageView img1;
		public ImageView img2;
		public TextView title1;
		public TextView title2;

		public LinearLayout parent1;
		public LinearLayout parent2;
	}
}
