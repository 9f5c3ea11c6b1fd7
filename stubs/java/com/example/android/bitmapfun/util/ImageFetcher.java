/*
 * Stand-in for the outside class com.example.android.bitmapfun.util.ImageFetcher, which no
 * registry serves: shows the loading image at once, fetches the URL off the main thread, decodes
 * it no larger than imageSize on either side and sets it on the main thread, unless the view has
 * been handed another URL since.
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageFetcher {

	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int imageSize;
	private int loadingImage;
	private volatile boolean exitTasksEarly;

	public ImageFetcher(Context context, int imageSize) {
		this.imageSize = imageSize;
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	public void loadImage(final Object data, final ImageView imageView) {
		imageView.setTag(data);
		imageView.setImageResource(loadingImage);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(String.valueOf(data));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && !exitTasksEarly && data.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		try (InputStream in = new URL(url).openStream()) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			float scale = Math.min(1f, (float) imageSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
			return scale == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap,
					Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		} catch (IOException e) {
			return null;
		}
	}
}
