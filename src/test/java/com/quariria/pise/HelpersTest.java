/*
 * Checks the Helpers utilities on Robolectric: bitmap scaling, dip-to-pixel rounding and network
 * detection.
 */
package com.quariria.pise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void matrixBitmapOnlyShrinksEachSideApart() {
		// 400x100 limited to 200x200 gives 200x100: the width is cut to fit, while the height,
		// already within bounds, stays, so the aspect ratio is not kept.
		Bitmap scaled = Helpers.matrixBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888), 200, 200);
		assertEquals(200, scaled.getWidth());
		assertEquals(100, scaled.getHeight());
	}

	@Test
	public void matrixImageStretchesToTheGivenSize() {
		// matrixImage sets both sides exactly, so 400x100 becomes 50x60.
		BitmapDrawable drawable = (BitmapDrawable) Helpers.matrixImage(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888), 50, 60);
		assertEquals(50, drawable.getBitmap().getWidth());
		assertEquals(60, drawable.getBitmap().getHeight());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dip2pxRoundsToTheNearestPixel() {
		// hdpi is density 1.5: 1 dip is 1.5 px, rounded to 2; 2.5 dip is 3.75 px, rounded to 4.
		assertEquals(2, Helpers.dip2px(context, 1.0F));
		assertEquals(4, Helpers.dip2px(context, 2.5F));
	}

	@Test
	public void networkAvailableFollowsTheActiveNetwork() {
		assertTrue(Helpers.isNetworkAvailable(context));
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Helpers.isNetworkAvailable(context));
	}
}
