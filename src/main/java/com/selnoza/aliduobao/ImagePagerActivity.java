/*
 * Turns the URLs in the "image_urls" extra into one ImageView each, hands them to a pager adapter,
 * and opens the pager at "image_index", which defaults to 0.
 */
package com.selnoza.aliduobao;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单大图：左右滑动浏览，从点中的那张开始
 */
public class ImagePagerActivity extends BaseActivity {
	ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_pager);
		String[] urls = getIntent().getStringArrayExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		List<ImageView> imageViews = new ArrayList<ImageView>();
		// Every page is created and starts loading its image up front, so the pager never creates
		// views itself; it only adds and removes these ones.
		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(urls[i], imageView);
			imageViews.add(imageView);
		}
		mPager = (ViewPager) findViewById(R.id.image_pager);
		MyPagerAdapter pagerAdapter = new MyPagerAdapter();
		// The page list is set before setAdapter, so the pager sees the full count when it first
		// lays out.
		pagerAdapter.setPageView(imageViews);
		mPager.setAdapter(pagerAdapter);
		// setCurrentItem moves to the page that was tapped. For example, index 2 opens on the
		// third image.
		mPager.setCurrentItem(index);
	}

	/**
	 * It only answers true for isFromLocal; page handling comes from BasePagerAdapter.
	 */
	private class MyPagerAdapter extends BasePagerAdapter<ImageView> {

		@Override
		public boolean isFromLocal() {
			return true;
		}
	}
}
