package com.elrator.one.puzzlequads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrator.one.framework.GameHost;
import com.elrator.one.framework.StoredData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The free version's interstitial: the ad service here has no ad, so the first load fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdsTest {

	/** An interstitial that counts the load requests and leaves them unanswered. */
	static class CountingAd extends InterstitialAd {
		int loads;

		CountingAd() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void loadAd(AdRequest adRequest) {
			loads++;
		}
	}

	@Test
	public void aFailedLoadIsRequestedAgainAfterAMinuteOfGameTime() throws Exception {
		GameHost host = new GameHost();
		host.toMainMenu();
		StoredData stored = host.storedData();
		assertTrue(stored.isLoadFailed);
		CountingAd ad = new CountingAd();
		host.interstitial(ad);

		// Frames of half a second: the wait is counted in game time, not in frames.
		for (int i = 0; i < 240 && stored.timeToAdRetry < 59; i++)
			host.frame(0.5f);
		assertEquals(0, ad.loads);

		host.frame(0.5f);
		host.frame(0.5f);
		host.frame(0.5f);
		assertEquals(1, ad.loads);
		assertFalse(stored.isLoadFailed);
		assertEquals(0, stored.timeToAdRetry, 0.6f);
	}
}
