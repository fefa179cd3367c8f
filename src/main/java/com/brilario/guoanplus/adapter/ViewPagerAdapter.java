/*
 * Feeds a ViewPager from a list of ready-made ImageViews, adding one to the pager when its page is
 * needed and removing it when the page is dropped.
 */
package com.brilario.guoanplus.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<ImageView> images;

	public ViewPagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity is the match test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The modulo keeps the index inside the list.
		ImageView image = images.get(position % images.size());
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing is required: a view can have only one parent, so adding it again later would
		// fail while it is still attached.
		container.removeView((View) object);
	}
}
