/*
 * Starts MainActivity through GameHost and runs the logo and loading up to the main menu. It
 * checks the menu game type, that 133 sounds are loaded, and that the menu music is playing and
 * looping. It then taps the campaign word and checks that the game type becomes campaign.
 */
package com.elrator.one.puzzlequads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elrator.one.framework.GLGame;
import com.elrator.one.framework.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainActivityTest {

	@Test
	public void startsThroughTheLogoAndLoadingToTheMainMenuAndOpensTheCampaign() {
		GameHost host = new GameHost();
		GameScreen screen = host.toMainMenu();

		assertNotNull(screen);
		assertEquals(GameScreen.MENU, screen.gameType);
		assertEquals(133, screen.sounds.size());
		assertTrue(screen.music.get(GLGame.MENU_MUSIC).isPlaying());
		assertTrue(screen.music.get(GLGame.MENU_MUSIC).isLooping());

		host.tap(screen.menuFontManager.words.get(GameScreen.CAMPAIGN_MENU));
		// Adds half a second of frames beyond the tap's own before the game type is read.
		host.frames(0.5f);

		assertEquals(GameScreen.CAMPAIGN, screen.gameType);
	}
}
