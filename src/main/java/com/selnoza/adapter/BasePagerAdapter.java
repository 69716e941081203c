package com.selnoza.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页适配器：每页就是setPageView给的一个View
 */
public abstract class BasePagerAdapter<T extends View> extends PagerAdapter {
	/**
	 * The list given to setPageView, kept as it is, so views added to it later become pages.
	 */
	protected List<T> pageViews = new ArrayList<T>();

	public void setPageView(List<T> views) {
		this.pageViews = views;
		notifyDataSetChanged();
	}

	/**
	 * Whether the pages show local content (views already filled by the caller).
	 */
	public abstract boolean isFromLocal();

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		T view = pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
