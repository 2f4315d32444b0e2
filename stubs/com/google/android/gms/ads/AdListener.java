package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener, which no registry here serves: only the callbacks
 * that the game overrides.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
