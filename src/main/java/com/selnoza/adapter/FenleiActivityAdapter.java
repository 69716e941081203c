/*
 * Lists typeModel categories by title in cell_fenlei1 rows and tracks which one is selected
 * through each element's isSelect flag. The selected row is drawn in the gravy color and the
 * others in white. Tapping a row that is not already selected clears isSelect on every element and
 * sets it on the tapped one. The tap then passes that element's tid and id to the hosting
 * FenleiActivity through xuanzhong.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnoza.aliduobao.FenleiActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.typeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class FenleiActivityAdapter extends BaseAdapter {
	/**
	 * 数据
	 */
	public List<typeModel> typeList = new ArrayList<typeModel>();
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * Inflater
	 */
	LayoutInflater mInflater;
	/**
	 * Receives the tid and id of each newly selected category.
	 */
	FenleiActivity mActivity;

	public FenleiActivityAdapter(Context context, FenleiActivity activity) {
		// 场景环境
		this.context = context;
	   this.mActivity=activity;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Clears and refills the same list, so a list returned by getData stays the one shown. The
	 * isSelect flags come from the incoming elements as they are.
	 */
	public void setData(List<typeModel> mdata) {
		this.typeList.clear();
		this.typeList.addAll(mdata);
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<typeModel> getData() {
		return typeList;
	}

	public int getCount() {
		return typeList.size();
	}

	public typeModel getItem(int position) {
		return typeList.get(position);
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

	/**
	 * 获取view
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1;
		if (convertView == null) {
			// 直接加载inflate布局
			convertView = mInflater
					.inflate(R.layout.cell_fenlei1, parent, false);
			holder1 = new ViewHolder1();
			holder1.fenleiname = (TextView) convertView
					.findViewById(R.id.fenleiname);
			holder1.dianji = (RelativeLayout) convertView.findViewById(R.id.dianji);
			// 设置tag
			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolder1) convertView.getTag();
			convertView.setTag(holder1);
		}
		// The listener is rebound on each bind because it captures position, and a recycled row
		// must select its new element.
		setonClickListener(holder1.dianji, position);
		holder1.fenleiname.setText(typeList.get(position).title);
		// The color is set on every bind so a recycled row does not keep the previous element's
		// highlight.
		if(typeList.get(position).isSelect)
		{
			holder1.dianji.setBackgroundColor(context.getResources().getColor(R.color.gravy));
			}else
			{
				holder1.dianji.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		return convertView;
	}
	public void setonClickListener(View view, final int position) {
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the already selected row does nothing. Otherwise the flags are changed
				// in place on the typeModel objects, so any other list holding the same objects
				// sees the change as well.
				if(!typeList.get(position).isSelect){
					for(int i = 0; i < typeList.size();i++){
						typeList.get(i).isSelect = false;
					}
					typeList.get(position).isSelect=true;
					mActivity.xuanzhong(typeList.get(position).tid,typeList.get(position).id);
					
				}
			}
		});
	}
	/**
	 * 避免滚动影响性能
	 */
	public final class ViewHolder1 {
		public RelativeLayout dianji;
		public TextView fenleiname;

		
	}

}
