package com.elrator.one.puzzlequads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.elrator.one.framework.GLGame;
import com.elrator.one.framework.GameHost;
import com.elrator.one.framework.helper.Vector2DI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The two bonus modes, each started from its main menu entry with both unlocked in the saved
 * progress: in the time trail a piece that runs out of time costs its hearts, in the memory trail
 * a wrong tap costs one, and the last heart ends the game in the retry menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TrailsTest {
	GameHost host;
	GameScreen screen;

	@Before
	public void toMainMenu() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("Time Trail Unlocked", true).putBoolean("Simon Say Unlocked", true).commit();
		host = new GameHost();
		screen = host.toMainMenu();
	}

	@Test
	public void timeTrailPiecesThatRunOutOfTimeCostHeartsThatFlyOffUntilTheLastEndsTheGame() {
		int[][] menuBoard = screen.kernel.types;
		host.tap(screen.menuFontManager.words.get(GameScreen.TIME_TRAIL_MENU));
		StoneManager manager = screen.stoneManager;
		until(() -> manager.fase.state == 1 && manager.piece.state == Piece.RUNNING);

		// A new 4x4 board from generateNewMatrixData, its stones resting on the kernel's cells.
		Kernel kernel = screen.kernel;
		assertNotSame(menuBoard, kernel.types);
		assertEquals(4, kernel.size);
		assertEquals(16, manager.stones.size());
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				assertTrue(kernel.types[row][col] >= 0 && kernel.types[row][col] < manager.maxTypes);
				Stones stone = manager.stones.get(kernel.stones[row][col]);
				assertEquals(kernel.types[row][col], stone.type);
				assertEquals(kernel.positions[row][col].x, stone.position.x, 0);
				assertEquals(kernel.positions[row][col].y, stone.position.y, 0);
			}
		}
		assertEquals(4, manager.piece.stones.size());

		// Out of time: the piece's four hearts fly off, and the next piece comes once they are
		// below the screen.
		host.frame(61);
		assertEquals(Piece.FLYING, manager.piece.state);
		assertEquals(21, manager.life.lifeRemaining);
		List<HeartItem> lost = manager.life.hearts.subList(0, 4);
		for (HeartItem heart : lost)
			assertEquals(HeartItem.FLY, heart.state);
		until(() -> manager.piece.state == Piece.RUNNING);
		for (HeartItem heart : lost) {
			assertEquals(HeartItem.IDLE, heart.state);
			assertTrue(heart.position.y > screen.view.gameScreenSize.y);
		}
		for (Stones stone : manager.piece.stones)
			assertTrue(stone.type >= 0);

		// Five more leave one heart and the game goes on; the seventh takes it.
		for (int i = 0; i < 5; i++) {
			host.frame(61);
			until(() -> manager.piece.state == Piece.RUNNING);
		}
		assertEquals(1, manager.life.lifeRemaining);
		host.frame(61);
		until(() -> manager.isDead);

		assertEndsInTheRetryMenu(GameScreen.TIME_TRAIL);
	}

	@Test
	public void memoryTrailWrongTapsAreMissesThatCostAHeartEachUntilTheLastEndsTheGame() {
		host.tap(screen.menuFontManager.words.get(GameScreen.MEMORY_TRAIL_MENU));
		StoneManager manager = screen.stoneManager;

		// The game plays its one-stone sequence by pressing that stone, then it is the player's
		// turn.
		until(() -> manager.simonSayFase.state == 13);
		Vector2DI shown = manager.listOfPushedStones.get(0);
		Stones stone = manager.stones.get(screen.kernel.stones[shown.y][shown.x]);
		until(() -> stone.isPressed);

		// Each tap on the next cell is a miss that launches one heart and shows the wrong mark; the
		// sequence is replayed.
		for (int miss = 1; miss <= LifeHearts.MAX_LIFE; miss++) {
			until(() -> manager.simonSayFase.state == 14);
			tapCell((shown.x + 1) % manager.size, shown.y);
			assertEquals(miss, manager.miss);
			if (miss < LifeHearts.MAX_LIFE)
				assertSame(manager.memoryJudge.uvRegions.get(2), manager.memoryJudge.uvRegion);
			assertEquals(LifeHearts.MAX_LIFE - miss, manager.life.lifeRemaining);
			assertEquals(HeartItem.FLY, manager.life.hearts.get(miss - 1).state);
			assertEquals(miss == LifeHearts.MAX_LIFE, manager.isDead);
		}
		assertEquals(1, manager.listOfPushedStones.size());

		assertEndsInTheRetryMenu(GameScreen.SIMON_SAY);
	}

	@Test
	public void aMemoryMarkShowsForItsWholeTimeAfterAResetCutTheLastOneShort() {
		MemoryJudge judge = screen.stoneManager.memoryJudge;
		judge.activeJudge(true, 1);
		judge.update(0.6f);
		judge.reset();

		judge.activeJudge(false, 1);
		judge.update(0.6f);

		assertSame(judge.uvRegions.get(2), judge.uvRegion);
	}

	/**
	 * The retry menu (game state 3) brings the menu music back, and its Go back entry returns to
	 * the main menu.
	 */
	void assertEndsInTheRetryMenu(int gameType) {
		until(() -> screen.music.get(GLGame.MENU_MUSIC).isPlaying());
		assertEquals(gameType, screen.gameType);
		host.tap(screen.retryMenuFontManager.words.get(GameScreen.RETRY_GO_BACK));
		assertEquals(GameScreen.MENU, screen.gameType);
	}

	/** The board is 100 units square, from 50 left of and above the screen centre. */
	void tapCell(int col, int row) {
		float cell = 100f / screen.stoneManager.size;
		host.tap(screen.view.centerScreen.x - 50 + (col + 0.5f) * cell,
				screen.view.centerScreen.y - 50 + (row + 0.5f) * cell);
	}

	/** Frames of 1/60 s until the condition holds, for at most 20 s of game time. */
	void until(BooleanSupplier condition) {
		for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++)
			host.frame(1 / 60f);
		assertTrue(condition.getAsBoolean());
	}
}
