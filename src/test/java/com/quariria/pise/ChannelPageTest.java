/*
 * Runs MainActivity against the local catalogue server and checks the channel pages. The first
 * page loads its pictures at start, the others only once selected, and a reused grid row keeps the
 * picture of its last position.
 */
package com.quariria.pise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

public class ChannelPageTest extends CatalogTest {

	private static GridView grid(MainActivity activity, int page) {
		// Pages are kept in viewPageList in tab order; the cast fails for any other page type.
		return ((ChannelCommonPageLayout) activity.viewPageList.get(page)).gridView;
	}

	@Test
	public void firstPageShowsItsPicturesAtStart() throws Exception {
		MainActivity activity = start(server.url());
		waitFor(() -> activity.viewPageList != null && grid(activity, 0).getAdapter() != null);
		GridView grid = grid(activity, 0);
		assertEquals(3, grid.getAdapter().getCount());
		waitFor(() -> grid.getChildCount() > 0 && shows((ImageView) grid.getChildAt(0).findViewById(R.id.imgView), "1/p1.png"));
	}

	@Test
	public void selectingAPageLoadsItsChannel() throws Exception {
		MainActivity activity = start(server.url());
		waitFor(() -> activity.viewPageList != null);
		// No adapter yet shows that the second page has not loaded before being selected.
		assertEquals(null, grid(activity, 1).getAdapter());
		activity.compareView.viewPager.setCurrentItem(1);
		waitFor(() -> grid(activity, 1).getAdapter() != null);
		ImageAdapter adapter = (ImageAdapter) grid(activity, 1).getAdapter();
		assertEquals(2, adapter.getCount());
		assertTrue(adapter.info.getImgs().get(0).endsWith("/img/2/p1.png"));
	}

	@Test
	public void reusedRowShowsItsLastPicture() throws Exception {
		MainActivity activity = start(server.url());
		waitFor(() -> activity.viewPageList != null && grid(activity, 0).getAdapter() != null);
		GridView grid = grid(activity, 0);
		View row = grid.getAdapter().getView(0, null, grid);
		row = grid.getAdapter().getView(2, row, grid);
		ImageView view = (ImageView) row.findViewById(R.id.imgView);
		waitFor(() -> shows(view, "1/p3.png"));
		// Gives any load still running for position 0 time to finish; it must not replace p3 in
		// the reused view.
		Thread.sleep(300);
		finishTasks();
		assertTrue(shows(view, "1/p3.png"));
	}
}
