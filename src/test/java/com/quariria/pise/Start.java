/*
 * Waits until the pager's current page has grid rows and none of them still shows the loading
 * drawable. It then prints the tab titles and the shown channel's name and picture URLs, and draws
 * the whole window into a bitmap of its size.
 */
package com.quariria.pise;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;

/**
 * The start, run by `mvn test -Dtest=Start`: serves the catalogue folder (stubs/catalog, or
 * -Dcatalog=DIR) on 127.0.0.1, runs MainActivity against it until the tabs are built and the shown
 * page has loaded, prints what it shows and saves a screenshot to target/screen.png.
 */
public class Start extends CatalogTest {

	@Test
	public void start() throws Exception {
		MainActivity activity = start(server.url());
		CompareView tabs = activity.compareView;
		// Cells still loading are recognised by sharing this ConstantState of the black drawable.
		Drawable.ConstantState loading = activity.getResources().getDrawable(R.drawable.black).getConstantState();
		waitFor(() -> {
			if (activity.viewPageList == null) {
				return false;
			}
			GridView grid = ((ChannelCommonPageLayout) activity.viewPageList.get(tabs.viewPager.getCurrentItem())).gridView;
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.imgView)).getDrawable().getConstantState() == loading) {
					return false;
				}
			}
			// An empty grid would pass the loop above, so it counts as not ready yet.
			return grid.getChildCount() > 0;
		});
		System.out.println("Tabs:");
		for (int i = 0; i < tabs.channelLayout.getChildCount(); i++) {
			System.out.println("  " + ((Button) tabs.channelLayout.getChildAt(i)).getText());
		}
		ChannelCommonPageLayout page = (ChannelCommonPageLayout) activity.viewPageList.get(tabs.viewPager.getCurrentItem());
		System.out.println("Shown page: " + page.channel.getName());
		for (String url : ((ImageAdapter) page.gridView.getAdapter()).info.getImgs()) {
			System.out.println("  " + url);
		}
		View window = activity.getWindow().getDecorView();
		// The window must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The target folder must exist, as FileOutputStream creates no folders.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
