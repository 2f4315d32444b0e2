package com.elrator.one.puzzlequads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.elrator.one.framework.Data;
import com.elrator.one.framework.GameHost;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The campaign: the level picker, a board played with drags, its stars and what they unlock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CampaignTest {

	@Test
	public void eachStoneTypesAnimationRisesThroughItsSixteenFramesAndFallsBack() {
		List<Integer> keyframes = new GameHost().toMainMenu().stoneManager.keyframes;
		for (int type = 0; type < 10; type++) {
			List<Integer> run = new ArrayList<Integer>();
			for (int i = 0; i < 30; i++)
				run.add(16 * type + (i < 16 ? i : 30 - i));
			assertEquals(run, keyframes.subList(30 * type, 30 * type + 30));
		}
	}

	@Test
	public void solvingSublevelOneWithDragsGivesStarsByMovesAndOpensSublevelTwo() {
		GameHost host = new GameHost();
		GameScreen screen = toPicker(host);
		MenuManager picker = screen.menuManager;
		tapTile(host, screen, 0, 1);
		StoneManager stoneManager = screen.stoneManager;
		Kernel kernel = screen.kernel;
		for (int i = 0; i < 600 && stoneManager.fase.state != 1; i++)
			host.frame(1 / 60f);
		assertEquals("the board has landed", 1, stoneManager.fase.state);
		assertEquals(GameScreen.CAMPAIGN, screen.gameType);
		assertEquals(1, kernel.min);

		// One shift (right or down) solves sublevel 1. A row shift that does not solve is made
		// and taken back first, so the solve takes 3 moves: above med (2), within max (3).
		int[] solution = null;
		int wasted = -1;
		for (int line = 0; line < 2 * kernel.size; line++) {
			for (int amount = 1; amount < kernel.size; amount++) {
				if (solution == null && solvesWith(stoneManager, kernel, line, amount))
					solution = new int[] { line, amount };
			}
			if (wasted < 0 && line < kernel.size && !solvesWith(stoneManager, kernel, line, 1))
				wasted = line;
		}
		assertNotNull(solution);
		drag(host, kernel, wasted, 1);
		drag(host, kernel, wasted, -1);
		assertEquals(2, stoneManager.moves);
		assertEquals("not solved yet", 1, stoneManager.fase.state);
		drag(host, kernel, solution[0], solution[1]);
		assertEquals(3, stoneManager.moves);
		assertEquals("solved", 8, stoneManager.fase.state);

		Data.Level page = host.storedData().data.levels.get(0);
		for (int i = 0; i < 1200 && (page.subLevels.get(0).stars == 0 || picker.state != MenuManager.SHOWING); i++)
			host.frame(1 / 60f);
		assertEquals(1, page.subLevels.get(0).stars);
		assertEquals(3, page.subLevels.get(0).minMoves);
		assertTrue(page.subLevels.get(1).isUnlocked);
		Level tile = picker.levelManager.get(0).subLevels.get(0);
		assertEquals(1, tile.starsScore);
		assertTrue(tile.stars.get(0).isUnlocked);
		assertFalse(tile.stars.get(1).isUnlocked);

		// The picker's tile for sublevel 2 now opens its board.
		tapTile(host, screen, 0, 2);
		assertEquals(2, picker.subLevel);
		assertEquals("a puzzle board is played", 0, screen.gameMode);
	}

	@Test
	public void starsGoByMovesAgainstMinMedAndMaxAndNoStarKeepsTheNextSublevelShut() {
		GameHost host = new GameHost();
		GameScreen screen = toPicker(host);
		tapTile(host, screen, 0, 1);
		StoneManager stoneManager = screen.stoneManager;
		Kernel kernel = screen.kernel;
		assertEquals("min med max", "1 2 3", kernel.min + " " + kernel.med + " " + kernel.max);

		// The board's end phase (16) gives the stars; the last count, 4 moves, earns none.
		int[] stars = { 3, 3, 2, 1, 0 };
		for (int moves = 0; moves <= 4; moves++) {
			stoneManager.moves = moves;
			stoneManager.starsScored = -1;
			stoneManager.fase.state = 16;
			host.frame(1 / 60f);
			assertEquals(moves + " moves", stars[moves], stoneManager.starsScored);
		}

		Data.Level page = host.storedData().data.levels.get(0);
		for (int i = 0; i < 1200 && (page.subLevels.get(0).minMoves == -1 || screen.menuManager.state != MenuManager.SHOWING); i++)
			host.frame(1 / 60f);
		assertEquals("the result is stored", 4, page.subLevels.get(0).minMoves);
		assertEquals(0, page.subLevels.get(0).stars);
		assertFalse(page.subLevels.get(1).isUnlocked);
		assertFalse(screen.menuManager.levelManager.get(0).subLevels.get(1).isUnlocked);
	}

	@Test
	public void aFirstOneStarFinishOfSublevelTenScrollsToTheNextPageWithItsFirstSublevelOpen() {
		GameHost host = new GameHost();
		GameScreen screen = toPicker(host);
		MenuManager picker = screen.menuManager;
		finish(host, picker, 0, 10, 1);

		assertEquals(MenuManager.MOVING, picker.state);
		assertEquals(MenuManager.MOVING_RIGHT, picker.movingTo);
		host.frames(2f);
		assertEquals(MenuManager.SHOWING, picker.state);
		assertEquals(1, picker.levelFront);
		assertTrue(host.storedData().data.levels.get(1).subLevels.get(0).isUnlocked);
		assertTrue(picker.levelManager.get(1).subLevels.get(0).isUnlocked);
		tapTile(host, screen, 1, 1);
		assertEquals(1, picker.subLevel);
		assertEquals("page 2's first board is played", 0, screen.gameMode);
	}

	@Test
	public void finishingTheLastSublevelOfTheLastPageWithAStarCongratulates() {
		GameHost host = new GameHost();
		MenuManager picker = toPicker(host).menuManager;
		finish(host, picker, 9, 10, 1);

		Word message = picker.message.message.words.get(0);
		assertEquals("Congratulation you have saved the universe!", message.preWord);
		assertTrue(message.isActive);
	}

	/** From the main menu into the campaign's level picker. */
	private static GameScreen toPicker(GameHost host) {
		GameScreen screen = host.toMainMenu();
		host.tap(screen.menuFontManager.words.get(GameScreen.CAMPAIGN_MENU));
		return screen;
	}

	/** Taps a sublevel's tile and waits for its door to open and its board to load. */
	private static void tapTile(GameHost host, GameScreen screen, int page, int subLevel) {
		Region area = screen.menuManager.levelManager.get(page).subLevels.get(subLevel - 1).hitArea.region;
		host.tap((area.x + area.xf) / 2, (area.y + area.yf) / 2);
		for (int i = 0; i < 300 && screen.gameMode == -1; i++)
			host.frame(1 / 60f);
	}

	/**
	 * What the game hands the picker when a board ends (GameScreen, state 7), then frames until
	 * the stars are given and the result is stored.
	 */
	private static void finish(GameHost host, MenuManager picker, int page, int subLevel, int stars) {
		picker.levelFront = page;
		picker.subLevel = subLevel;
		picker.latestStarScored = stars;
		picker.latestMoves = 12;
		picker.latestTime = 30f;
		picker.latestScored = 500;
		picker.latestPushsInARow = 6;
		picker.state = MenuManager.REWARDING;
		for (int i = 0; i < 600 && picker.state == MenuManager.REWARDING; i++)
			host.frame(1 / 60f);
		assertEquals(stars, host.storedData().data.levels.get(page).subLevels.get(subLevel - 1).stars);
	}

	/** Whether shifting line (rows, then columns) by amount cells solves the board, by the game's check. */
	private static boolean solvesWith(StoneManager stones, Kernel kernel, int line, int amount) {
		int[][] board = kernel.types;
		kernel.types = KernelTest.shifted(board, line, amount);
		boolean solved = stones.isThePiece(kernel);
		kernel.types = board;
		return solved;
	}

	/**
	 * A player's drag of a row or column (lines as in solvesWith) by amount cells, right or down
	 * when positive: down on a stone, then moves of at most 2 units a frame, then up.
	 */
	private static void drag(GameHost host, Kernel kernel, int line, int amount) {
		int size = kernel.size;
		float cell = 100f / size;
		int from = amount > 0 ? 0 : size - 1;
		boolean isRow = line < size;
		float x = kernel.positions[0][isRow ? from : line - size].x + cell / 2;
		float y = kernel.positions[isRow ? line : from][0].y + cell / 2;
		float distance = amount * cell;
		int steps = (int) Math.ceil(Math.abs(distance) / 2);
		host.touch(MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= steps; step++) {
			float along = distance * step / steps;
			host.touch(MotionEvent.ACTION_MOVE, isRow ? x + along : x, isRow ? y : y + along);
		}
		host.touch(MotionEvent.ACTION_UP, isRow ? x + distance : x, isRow ? y : y + distance);
	}
}
