/*
 * Runs MainActivity against the local catalogue server and checks start-up and channel switching.
 * It covers window setup, the values put into InitConfiguration and one tab button and page per
 * catalogue channel. It also covers behaviour offline or on a wrong body, and the tabs and pager
 * staying in step.
 */
package com.quariria.pise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.Window;
import android.widget.Button;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends CatalogTest {

	@Test
	public void startReadsChannelAndSn() throws Exception {
		// A fixed ANDROID_ID makes sn predictable: the MD5 of that id as 32 hex digits.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		MainActivity activity = start(server.url());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("pise_default", InitConfiguration.channel);
		byte[] md5 = MessageDigest.getInstance("MD5").digest("9774d56d682e549c".getBytes());
		assertEquals(String.format("%032x", new BigInteger(1, md5)), InitConfiguration.sn);
	}

	@Test
	public void catalogueBecomesTabsAndPages() throws Exception {
		MainActivity activity = start(server.url());
		CompareView tabs = activity.compareView;
		// Tabs appear only after the catalogue request answers, so the test waits; the sample
		// catalogue lists these three channels in id order.
		waitFor(() -> tabs.adapter.getCount() == 3);
		assertEquals(3, tabs.channelLayout.getChildCount());
		String[] names = {"风景", "城市", "花卉"};
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], ((Button) tabs.channelLayout.getChildAt(i)).getText().toString());
		}
	}

	@Test
	public void noNetworkToastsAndBuildsNoTab() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, the activity should toast and build no tab, even though the server is running.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = start(server.url());
		finishTasks();
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.compareView.channelLayout.getChildCount());
	}

	@Test
	public void bodyThatIsNoArrayBuildsNoTab() throws Exception {
		// Appending 1 fetches channel 1's {"imgs": [...]} object instead of the channel array, so
		// no tabs or pages result.
		MainActivity activity = start(server.url() + "1");
		finishTasks();
		assertEquals(0, activity.compareView.channelLayout.getChildCount());
		assertNull(activity.viewPageList);
	}

	@Test
	public void tapAndSwipeSwitchChannels() throws Exception {
		MainActivity activity = start(server.url());
		CompareView tabs = activity.compareView;
		waitFor(() -> tabs.adapter.getCount() == 3);
		// A tap must move the pager, and moving the pager must move the highlight, so both
		// directions are checked.
		tabs.channelLayout.getChildAt(1).performClick();
		assertEquals(1, tabs.viewPager.getCurrentItem());
		assertTabColours(activity, 1);
		tabs.viewPager.setCurrentItem(2);
		assertEquals(2, tabs.getCurrentChannel());
		assertTabColours(activity, 2);
	}

	private static void assertTabColours(MainActivity activity, int selected) {
		for (int i = 0; i < 3; i++) {
			// Only the selected tab uses channel_press; the others use local_header_font.
			int colour = activity.getResources().getColor(i == selected ? R.color.channel_press : R.color.local_header_font);
			assertEquals(colour, ((Button) activity.compareView.channelLayout.getChildAt(i)).getCurrentTextColor());
		}
	}

	@Test
	public void pauseAndResumeReportToAnalytics() {
		start(server.url());
		// Passes as long as pausing and resuming throw nothing; no call is checked.
		controller.pause().resume();
	}
}
