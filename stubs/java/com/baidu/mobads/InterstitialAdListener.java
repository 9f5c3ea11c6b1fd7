/*
 * Plain stand-in for the Baidu ad SDK's interstitial listener (an ad service is not rebuilt).
 */
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdReady();

	void onAdPresent();

	void onAdFailed(String reason);

	void onAdDismissed();

	void onAdClick(InterstitialAd ad);
}
