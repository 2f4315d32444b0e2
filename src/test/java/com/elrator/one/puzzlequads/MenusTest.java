package com.elrator.one.puzzlequads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import com.elrator.one.framework.GLGame;
import com.elrator.one.framework.GameHost;
import com.elrator.one.framework.GameState;
import com.elrator.one.framework.interfaces.Music;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The options screen and the pause menu of a campaign level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = MenusTest.Uploads.class)
public class MenusTest {

	/** Keeps the colour at 30,30 of every atlas handed to GL, in upload order. */
	@Implements(GLUtils.class)
	public static class Uploads {
		static List<Integer> colours = new ArrayList<Integer>();

		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			colours.add(bitmap.getPixel(30, 30));
		}
	}

	/** An interstitial with an ad ready, which counts how often it is shown. */
	static class ReadyAd extends InterstitialAd {
		int shown;

		ReadyAd() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public boolean isLoaded() {
			return true;
		}

		@Override
		public void show() {
			shown++;
		}
	}

	@Test
	public void theChosenThemesAndVolumeAreLoadedNowAndAtTheNextStart() throws Exception {
		GameHost host = new GameHost();
		GameScreen screen = host.toMainMenu();
		host.tap(screen.menuFontManager.words.get(GameScreen.OPTIONS_MENU));
		OptionsManager options = screen.optionsManager;
		Uploads.colours.clear();

		// Stone theme and background theme up to 1, music down from 50 to 40, then Back.
		tap(host, options.stoneThemeButtons.get(1));
		tap(host, options.backgroundThemeButtons.get(1));
		tap(host, options.musicButtons.get(0));
		host.tap(screen.optionsFontManager.words.get(screen.optionsFontManager.words.size() - 1));

		assertEquals(GameScreen.MENU, screen.gameType);
		assertEquals(1, screen.stoneManager.theme);
		assertEquals(40, host.storedData().musicVolume);
		assertEquals(atlases(1), Uploads.colours);

		// The next start reads the choice back.
		GameHost again = new GameHost();
		Uploads.colours.clear();
		again.toMainMenu();
		assertEquals(atlases(1), Uploads.colours);
		assertEquals(40, again.storedData().musicVolume);
	}

	@Test
	public void aButtonClicksOnlyForAPressAndAReleaseBothOnIt() {
		GameHost host = new GameHost();
		GameScreen screen = host.toMainMenu();
		host.tap(screen.menuFontManager.words.get(GameScreen.OPTIONS_MENU));
		Button louder = screen.optionsManager.musicButtons.get(1);
		float x = (louder.hitArea.region.x + louder.hitArea.region.xf) / 2;
		float y = (louder.hitArea.region.y + louder.hitArea.region.yf) / 2;

		// Pressed on it and released off it, then pressed off it and released on it.
		host.touch(MotionEvent.ACTION_DOWN, x, y);
		host.touch(MotionEvent.ACTION_UP, 2, 2);
		host.touch(MotionEvent.ACTION_DOWN, 2, 2);
		host.touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(50, screen.optionsManager.musicVolume);

		tap(host, louder);
		assertEquals(60, screen.optionsManager.musicVolume);
	}

	@Test
	public void backPausesACampaignLevelWithAnAdAndTheMenuResumesOrLeavesIt() throws Exception {
		GameHost host = new GameHost();
		GameScreen screen = host.toMainMenu();
		ReadyAd ad = new ReadyAd();
		host.interstitial(ad);
		List<Music> music = screen.music;
		host.tap(screen.menuFontManager.words.get(GameScreen.CAMPAIGN_MENU));
		Level first = screen.menuManager.levelManager.get(0).subLevels.get(0);
		host.tap((first.hitArea.region.x + first.hitArea.region.xf) / 2,
				(first.hitArea.region.y + first.hitArea.region.yf) / 2);
		host.frames(3);
		assertEquals(GameState.RUNNING, host.gameState());
		assertTrue(music.get(GLGame.FLOTY_MUSIC).isPlaying());

		// BACK pauses: the level's music stops, the menu music plays and the ad is shown.
		host.game.onBackPressed();
		host.frames(0.2f);
		assertEquals(GameState.PAUSED, host.gameState());
		assertFalse(music.get(GLGame.FLOTY_MUSIC).isPlaying());
		assertTrue(music.get(GLGame.MENU_MUSIC).isPlaying());
		assertEquals(1, ad.shown);

		// BACK again, or Resume, carries on with the level and its music.
		host.game.onBackPressed();
		host.frames(0.2f);
		assertEquals(GameState.RUNNING, host.gameState());
		assertTrue(music.get(GLGame.FLOTY_MUSIC).isPlaying());
		assertFalse(music.get(GLGame.MENU_MUSIC).isPlaying());

		host.game.onBackPressed();
		host.frames(0.2f);
		host.tap(screen.pauseMenuFontManager.words.get(GameScreen.PAUSE_RESUME));
		assertEquals(GameState.RUNNING, host.gameState());
		assertTrue(music.get(GLGame.FLOTY_MUSIC).isPlaying());

		// Go back to menu, confirmed, leaves the level for the level picker.
		host.game.onBackPressed();
		host.frames(0.2f);
		host.tap(screen.pauseMenuFontManager.words.get(GameScreen.PAUSE_GO_BACK));
		host.tap(screen.warningMenuFontManager.words.get(GameScreen.WARNING_OK));
		assertEquals(GameScreen.CAMPAIGN, screen.gameType);
		assertEquals(GameState.INITIALIZED, host.gameState());
		assertFalse(music.get(GLGame.FLOTY_MUSIC).isPlaying());
		assertTrue(music.get(GLGame.MENU_MUSIC).isPlaying());
		assertEquals(3, ad.shown);
	}

	static void tap(GameHost host, Button button) {
		host.tap((button.hitArea.region.x + button.hitArea.region.xf) / 2,
				(button.hitArea.region.y + button.hitArea.region.yf) / 2);
	}

	/** The colours at 30,30 of a theme's stone and background atlases and of the font. */
	static List<Integer> atlases(int theme) throws IOException {
		List<Integer> colours = new ArrayList<Integer>();
		for (String name : new String[] {"Actors/Actors 0" + theme + ".png",
				"Background/Background 0" + theme + ".png", "Fonts/Carter One.png"}) {
			Bitmap atlas = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name));
			colours.add(atlas.getPixel(30, 30));
		}
		return colours;
	}
}
