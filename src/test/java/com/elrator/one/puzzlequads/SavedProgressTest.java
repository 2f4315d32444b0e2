package com.elrator.one.puzzlequads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.elrator.one.framework.Data;
import com.elrator.one.framework.GameHost;
import com.elrator.one.framework.Pending;
import com.elrator.one.framework.StoredData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saved progress: what the campaign and both trails save at their ends is what the next start
 * reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SavedProgressTest {

	@Test
	public void aNewStartShowsTheProgressOfTheCampaignAndBothTrails() {
		// Sub-level 1-10 and the memory trail open, and no score waiting to be sent.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("Level 1 SubLevel 10 Unlocked", true)
				.putBoolean("Simon Say Unlocked", true)
				.putBoolean("Campaign Score Pending", false)
				.putBoolean("Time Trail Score Pending", false)
				.putBoolean("Memory Trail Score Pending", false).commit();
		GameHost host = new GameHost();
		GameScreen screen = host.toMainMenu();
		StoredData stored = host.storedData();
		assertEquals("[]", pendingScores(stored));

		// The memory round 1-10 with two stars opens the time trail and page 2.
		host.tap(screen.menuFontManager.words.get(GameScreen.CAMPAIGN_MENU));
		finishCampaignLevel(host, screen, 0, 9, 2);
		host.game.onBackPressed();
		host.frames(0.5f);

		// Four bonuses crushed in the time trail.
		stored.data.timeTrailStars = 4;
		endTrail(host, screen, GameScreen.TIME_TRAIL_MENU, 1230);
		endTrail(host, screen, GameScreen.MEMORY_TRAIL_MENU, 57);

		// 2-1 last, so the campaign's own save is the latest.
		host.tap(screen.menuFontManager.words.get(GameScreen.CAMPAIGN_MENU));
		finishCampaignLevel(host, screen, 1, 0, 3);

		assertEquals(2, stored.data.levels.get(0).subLevels.get(9).stars);
		assertEquals(3, stored.data.levels.get(1).subLevels.get(0).stars);
		assertTrue(stored.data.levels.get(1).subLevels.get(1).isUnlocked);
		assertTrue(stored.data.timeTrailUnlocked);
		assertEquals(1230, stored.data.timeTrailHiScore);
		assertEquals(4, stored.data.timeTrailStars);
		assertEquals(57, stored.data.simonSayHiScore);
		assertEquals(6, stored.data.simonSayHighInARow);
		assertEquals(4, stored.data.gamesPlayed);
		assertEquals("[3, 4, 5]", pendingScores(stored));

		GameHost again = new GameHost();
		again.toMainMenu();
		assertEquals(saved(stored), saved(again.storedData()));
	}

	/** Opens a sub-level in the level picker and ends it with the given stars and results. */
	void finishCampaignLevel(GameHost host, GameScreen screen, int page, int subLevel, int stars) {
		host.frames(0.5f);
		Level tile = screen.menuManager.levelManager.get(page).subLevels.get(subLevel);
		host.tap((tile.hitArea.region.x + tile.hitArea.region.xf) / 2,
				(tile.hitArea.region.y + tile.hitArea.region.yf) / 2);
		host.frames(4);
		StoneManager stones = screen.stoneManager;
		stones.moves = 14;
		stones.timeToSolve = 21.5f;
		stones.score = 340 + stars;
		stones.maxInARow = 5;
		stones.starsScored = stars;
		stones.fase.state = 12;
		host.frames(8);
	}

	/**
	 * Starts a trail from the main menu, ends it the way the last heart ends it, and goes back to
	 * the menu from the retry menu.
	 */
	void endTrail(GameHost host, GameScreen screen, int entry, int score) {
		host.tap(screen.menuFontManager.words.get(entry));
		host.frames(3);
		StoneManager stones = screen.stoneManager;
		stones.score = score;
		stones.maxInARow = 6;
		stones.isDead = true;
		stones.fase.state = 18;
		host.frames(4);
		host.tap(screen.retryMenuFontManager.words.get(GameScreen.RETRY_GO_BACK));
		host.frames(0.5f);
	}

	static String pendingScores(StoredData stored) {
		List<Integer> types = new ArrayList<Integer>();
		for (Pending pending : stored.pending)
			types.add(pending.scoreType);
		Collections.sort(types);
		return types.toString();
	}

	/** Everything GLGame.loading() reads back into the progress, one line per entry. */
	static String saved(StoredData stored) {
		Data data = stored.data;
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < Data.LEVELS; i++) {
			for (int j = 0; j < Data.SUB_LEVELS; j++) {
				Data.SubLevel sub = data.levels.get(i).subLevels.get(j);
				text.append(String.format("%d-%d unlocked %b stars %d moves %d..%d time %s..%s total %s score %d in a row %d%n",
						i + 1, j + 1, sub.isUnlocked, sub.stars, sub.minMoves, sub.maxMoves, sub.minTimeToSolve,
						sub.maxTimeToSolve, sub.totalTimePlayed, sub.maxScore, sub.maxPushsInARow));
			}
		}
		text.append(String.format("time trail %b level %d score %d time %s total %s stars %d%n", data.timeTrailUnlocked,
				data.timeTrailHighLevel, data.timeTrailHiScore, data.timeTrailTimePlayed, data.timeTrailTotalTime,
				data.timeTrailStars));
		text.append(String.format("memory trail %b in a row %d level %d score %d time %s total %s pushes %d%n",
				data.simonSayUnlocked, data.simonSayHighInARow, data.simonSayHighLevel, data.simonSayHiScore,
				data.simonSayTimePlayed, data.simonSayTotalTime, data.simonSayTotalPushs));
		text.append(String.format("games %d time to ad %s pending %s%n", data.gamesPlayed, stored.timeToAdvertising,
				pendingScores(stored)));
		return text.toString();
	}
}
