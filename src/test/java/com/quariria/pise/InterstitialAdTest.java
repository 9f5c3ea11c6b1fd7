/*
 * Checks the interstitial ad that MainActivity shows at start. It appears after the looper runs, a
 * click on its content logs onAdClick under tag InterstitialAd, and dismissing it shows it exactly
 * once more.
 */
package com.quariria.pise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class InterstitialAdTest extends CatalogTest {

	@Test
	public void adShowsTwiceAndLogsClicks() {
		start(server.url());
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.equals("onAdClick")));
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// Dismissing the second dialog must not open a third, so the count stays at two.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
