package com.quariria.pise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import catalog.CatalogServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs MainActivity as the program does, against the catalogue stand-in serving the sample folder
 * on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CatalogTest {

	/**
	 * Overridable with -Dcatalog. shows also reads its expected pictures from here.
	 */
	static final File CATALOG = new File(System.getProperty("catalog", "stubs/catalog"));
	CatalogServer server;
	ActivityController<MainActivity> controller;

	@Before
	public void startServer() throws Exception {
		// Each test gets its own server on a port picked when the server is created.
		server = new CatalogServer(CATALOG);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Builds MainActivity, points it at the given catalogue address and starts it. */
	MainActivity start(String cUrl) {
		controller = Robolectric.buildActivity(MainActivity.class);
		// Set before setup runs the lifecycle, so the activity uses this address from its first
		// request.
		controller.get().cUrl = cUrl;
		controller.setup();
		return controller.get();
	}

	/** Runs the main looper until the condition holds. */
	static void waitFor(Condition condition) throws Exception {
		// Up to 1000 rounds of 10 ms simulated plus 10 ms real time, about 10 seconds of real
		// waiting, before failing.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.holds()) {
				return;
			}
			// Idling advances only simulated time. The real sleep lets background threads, fetches
			// and the server make progress.
			Thread.sleep(10);
		}
		fail("timed out");
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Lets every AsyncTask started so far finish and deliver its result. */
	static void finishTasks() throws Exception {
		// SERIAL_EXECUTOR runs tasks one at a time in order, so once this empty task completes,
		// every task queued before it has finished its background work.
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(10, TimeUnit.SECONDS);
		// Delivers the results those tasks posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the view shows the decoded picture file of the sample catalogue. */
	static boolean shows(ImageView view, String picture) throws IOException {
		Drawable drawable = view.getDrawable();
		Bitmap expected;
		try (InputStream in = new FileInputStream(new File(CATALOG, picture))) {
			expected = BitmapFactory.decodeStream(in);
		}
		// sameAs compares size, config and pixels, so a scaled or differently decoded copy does
		// not match.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().sameAs(expected);
	}
}
