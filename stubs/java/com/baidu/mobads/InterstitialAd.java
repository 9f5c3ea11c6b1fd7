/*
 * Plain stand-in for the Baidu ad SDK's interstitial ad (an ad service is not rebuilt): no network
 * and no real ad. loadAd reports the ad ready later on the main looper; showAd shows a dialog with
 * one solid placeholder reading 广告.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {

	private InterstitialAdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady();
			}
		});
	}

	public void showAd(Activity activity) {
		TextView placeholder = new TextView(activity);
		placeholder.setText("广告");
		placeholder.setTextSize(32);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(30, 90, 160));
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setMinimumHeight(400);
		placeholder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdClick(InterstitialAd.this);
			}
		});
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onAdDismissed();
			}
		});
		dialog.show();
		listener.onAdPresent();
	}
}
