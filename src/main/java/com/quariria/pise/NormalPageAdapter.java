/*
 * Adds each listed view to the container when the pager creates its page, and removes it when the
 * page is dropped.
 */
package com.quariria.pise;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One pager page per view of viewList; no pages while the list is null.
 */
public class NormalPageAdapter extends PagerAdapter {

	public ArrayList<View> viewList;

	public NormalPageAdapter(ArrayList<View> viewList, int position) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList == null ? 0 : viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so identity decides the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
