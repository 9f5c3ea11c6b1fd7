/*
 * Reacts when the ViewPager settles on a page: it loads that page's view if it is a BaseLayout,
 * then has the shared CompareView move its cursor and click for the same index.
 */
package com.quariria.pise;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
    CompareView cv;

    public ViewPagerChangeListener(CompareView cv) {
        this.cv = cv;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        View currentView = this.cv.viewPageList.get(position);
        // Pages that are not BaseLayout skip loading but still update the cursor and click state.
        if (currentView instanceof BaseLayout) {
            BaseLayout layout = (BaseLayout) currentView;
            layout.selectload();
        }
        this.cv.startMoveCursor(position);
        this.cv.setPerformClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
