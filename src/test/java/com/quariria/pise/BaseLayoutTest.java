/*
 * Checks that a page registered by setRegister turns download, money and package broadcasts into
 * refresh calls. It also checks that each unregister method stops only its own kind, and how
 * islastPage reads total_num and start_position.
 */
package com.quariria.pise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseLayoutTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Records every refresh call as "gid:percent" or as the package name, so the test can compare
	 * the exact order.
	 */
	private final BaseLayout page = new BaseLayout(context, false) {
		@Override
		public void refreshGridview(String gid, int percent) {
			calls.add(gid + ":" + percent);
		}

		@Override
		public void refreshPackageGridview(String packageName) {
			calls.add(packageName);
		}
	};

	private void send(Intent intent) {
		context.sendBroadcast(intent);
		// Receivers run on the main looper, so idling it after each send delivers the broadcasts
		// one by one, in order.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void broadcastsReachThePage() {
		page.setRegister();
		send(new Intent(BaseLayout.downloadStart).putExtra("gid", 7));
		send(new Intent(BaseLayout.downloadCompleted).putExtra("gid", 7));
		send(new Intent(BaseLayout.downloadProgress).putExtra("gid", 7).putExtra("downItemPercent", 42));
		send(new Intent(BaseLayout.nomoney));
		send(new Intent(BaseLayout.clicknomoney).putExtra("gid", 3));
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.a.b")));
		send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.c.d")));
		page.unRegisterPackageReceiver();
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.e.f")));
		page.unRegisterReceiver();
		send(new Intent(BaseLayout.downloadStart).putExtra("gid", 9));
		// Expected percents: start gives -1, completed 101, progress its own 42, nomoney 201 with
		// gid 0 and clicknomoney 202. The package added after unRegisterPackageReceiver and the
		// start sent after unRegisterReceiver must be absent.
		assertEquals(List.of("7:-1", "7:101", "7:42", "0:201", "3:202", "com.a.b", "com.c.d"), calls);
	}

	@Test
	public void lastPageWhenFewerThanTenRemain() {
		page.total_num = 25;
		page.start_position = 20;
		// 25 items from position 20 leave 5, fewer than ten; from position 10, 15 remain.
		assertTrue(page.islastPage());
		page.start_position = 10;
		assertFalse(page.islastPage());
		page.total_num = 9;
		page.start_position = 0;
		assertTrue(page.islastPage());
	}
}
