package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads interstitial: an ad service with no ad to serve. Every load
 * reports a failed load to the listener on the main thread, as an answer that comes later;
 * isLoaded() stays false and show() shows nothing.
 */
public class InterstitialAd {
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener != null) {
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
