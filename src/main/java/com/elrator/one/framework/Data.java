package com.elrator.one.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved progress: 10 campaign levels of 10 sublevels each, and the records of both trails.
 * A new Data holds what GLGame.loading() reads when nothing is saved.
 */
public class Data {
	public static final int LEVELS = 10;
	public static final int SUB_LEVELS = 10;

	public List<Level> levels;

	public boolean timeTrailUnlocked, simonSayUnlocked;
	public int simonSayHighInARow, simonSayHighLevel, simonSayHiScore, simonSayTotalPushs;
	public float simonSayTimePlayed, simonSayTotalTime;
	public int timeTrailHighLevel, timeTrailHiScore, timeTrailTotalBlocksCrushed;
	public float timeTrailTimePlayed, timeTrailTotalTime;
	public int gamesPlayed, totalStars, campaignStars, timeTrailStars;

	public static class Level {
		public List<SubLevel> subLevels = new ArrayList<SubLevel>();
	}

	/**
	 * -1 marks a move or time record that was never set.
	 */
	public static class SubLevel {
		public boolean isUnlocked;
		public int stars;
		public int minMoves = -1, maxMoves = -1;
		public float minTimeToSolve = -1, maxTimeToSolve = -1, totalTimePlayed = -1;
		public int maxScore, maxPushsInARow;
	}

	public Data() {
		levels = new ArrayList<Level>();
		for (int i = 0; i < LEVELS; i++) {
			Level level = new Level();
			for (int j = 0; j < SUB_LEVELS; j++) {
				level.subLevels.add(new SubLevel());
			}
			levels.add(level);
		}
		levels.get(0).subLevels.get(0).isUnlocked = true;
	}
}
