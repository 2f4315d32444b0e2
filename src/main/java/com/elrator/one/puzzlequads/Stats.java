/*
 * Plain holder for level, block-crush and push counters, filled once by the constructor.
 */
package com.elrator.one.puzzlequads;

public class Stats {
	public int level;
	public int crushedBlocksThisGame;
	public int totalCrushedThisGame;
	public int totalBlocksCrushedEver;

	public int totalPushsEver;
	public int pushesThisRound;
	
	/**
	 * Parameters are assigned by position, not by name: crushedBlocksRoundTime goes to
	 * crushedBlocksThisGame and totalCrushedBlocksThisRound goes to totalCrushedThisGame.
	 */
	public Stats(int level, int crushedBlocksRoundTime,
			int totalCrushedBlocksThisRound, int totalCrushedBlocksInAllGames,
			int TotalTimesPushedScreenInAllGames, int totalPushsThisRound) {
		this.totalBlocksCrushedEver = totalCrushedBlocksInAllGames;
		this.level = level;
		this.crushedBlocksThisGame = crushedBlocksRoundTime;
		this.totalCrushedThisGame = totalCrushedBlocksThisRound;

		this.totalPushsEver = TotalTimesPushedScreenInAllGames;
		this.pushesThisRound = totalPushsThisRound;
	}
}
