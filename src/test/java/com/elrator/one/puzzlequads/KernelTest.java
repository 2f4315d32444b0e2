/*
 * Checks Kernel.loadLevel for all 100 campaign sublevels, sharing one Orthographic view. The first
 * test loads a sublevel, loads another in between, then reloads it on a fresh kernel and on the
 * same kernel. It compares describe() text each time and checks that the earlier path and typeList
 * objects are left untouched. The second test checks board size, type ranges, the ordering of min,
 * med and max, and that the board does not start solved. For boards with min of at most 3, the
 * solves search proves that min moves are enough, using the isSolved rule.
 */
package com.elrator.one.puzzlequads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.helper.Vector2DI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The campaign's 100 sublevels as Kernel.loadLevel makes them: page (level) 0..9, sublevel
 * 1..10, the tenth a memory round and page 9 special.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class KernelTest {
	/**
	 * Built once per test instance from the Robolectric application; every Kernel and loadLevel
	 * call in a test shares it.
	 */
	private final Orthographic view = new Orthographic(RuntimeEnvironment.getApplication());

	@Test
	public void aSublevelAlwaysComesOutTheSameInFreshLists() {
		Kernel kernel = new Kernel(view, 4, 4, 3, 4);
		for (int level = 0; level < 10; level++) {
			for (int subLevel = 1; subLevel <= 10; subLevel++) {
				kernel.loadLevel(view, level, subLevel);
				String first = describe(kernel);
				List<Vector2DI> path = kernel.path;
				List<Integer> typeList = kernel.typeList;

				// Another sublevel in between, then the same one on a new kernel and on this one.
				kernel.loadLevel(view, (level + 3) % 10, subLevel % 10 + 1);
				Kernel other = new Kernel(view, 4, 4, 3, 4);
				other.loadLevel(view, level, subLevel);
				assertEquals(first, describe(other));
				kernel.loadLevel(view, level, subLevel);
				assertEquals(first, describe(kernel));

				// A reload must hand out new path and typeList objects instead of refilling the
				// old ones, or the saved references would change and the substring check below
				// would fail.
				assertNotSame(path, kernel.path);
				assertNotSame(typeList, kernel.typeList);
				// The substring from "path" on drops the size, min and board prefix, so only the
				// old lists' text is compared.
				assertEquals("the old lists stay as they were", first.substring(first.indexOf("path")),
						"path " + cells(path) + " typeList " + typeList);
			}
		}
	}

	@Test
	public void everySublevelIsAScrambledBoardOfFourToTenThatMinMovesSolve() {
		Kernel kernel = new Kernel(view, 4, 4, 3, 4);
		for (int level = 0; level < 10; level++) {
			for (int subLevel = 1; subLevel <= 10; subLevel++) {
				int size = kernel.loadLevel(view, level, subLevel);
				String at = "page " + level + " sublevel " + subLevel + ": " + describe(kernel);
				// Page 9 is solved by making the whole board equal typeList, not by placing the
				// cells of one type along path.
				boolean special = level == 9;

				assertTrue(at, size >= 4 && size <= 10);
				assertEquals(at, size, kernel.size);
				assertEquals(at, size, kernel.types.length);
				for (int[] row : kernel.types)
					for (int type : row)
						assertTrue(at, row.length == size && type >= 0 && type < size);
				assertTrue(at, 0 < kernel.min && kernel.min <= kernel.med && kernel.med <= kernel.max);
				assertFalse(at + " is already solved", isSolved(kernel.types, kernel, special));

				if (special) {
					// On page 9, path lists every cell in row order: for size 4, index 5 is x 1, y
					// 1.
					assertEquals(at, size * size, kernel.path.size());
					for (int i = 0; i < kernel.path.size(); i++) {
						assertEquals(at, i % size, kernel.path.get(i).x);
						assertEquals(at, i / size, kernel.path.get(i).y);
					}
					// typeList must be a rearrangement of the board's own types, or no sequence of
					// shifts could reach it.
					assertEquals(at, sorted(kernel.typeList), sorted(boardTypes(kernel.types)));
				} else {
					int count = 0;
					for (int type : boardTypes(kernel.types))
						count += type == kernel.type ? 1 : 0;
					// The board holds exactly as many cells of kernel.type as path has cells, so
					// the shape can match.
					assertEquals(at, kernel.path.size(), count);
				}

				if (subLevel == 10) {
					// Tap counts of whole memory rounds: 1 + 2 + ... + n taps.
					for (int taps : new int[] { kernel.min, kernel.med, kernel.max })
						assertTrue(at, isTriangular(taps));
				} else if (kernel.min <= 3) {
					// 20 of the 90 boards; searching min 4 and up takes minutes.
					assertTrue(at + " takes more than min moves", solves(kernel.types, kernel, special, kernel.min, -1));
				}
			}
		}
	}

	/** Depth-first over every row and column shift, never the same line twice in a row. */
	private boolean solves(int[][] types, Kernel kernel, boolean special, int movesLeft, int lastLine) {
		// Testing for solved before the zero check lets the result of the last allowed move count.
		if (isSolved(types, kernel, special))
			return true;
		if (movesLeft == 0)
			return false;
		int size = types.length;
		for (int line = 0; line < 2 * size; line++) {
			// Shifting one line twice in a row equals a single shift, so lastLine is skipped. Off
			// page 9, a line without the target type is skipped because shifting it moves no
			// target cell.
			if (line == lastLine || (!special && !holds(types, line, kernel.type)))
				continue;
			// Amount 0 or size leaves the line unchanged, and a left shift equals a right shift of
			// size minus amount.
			for (int amount = 1; amount < size; amount++) {
				if (solves(shifted(types, line, amount), kernel, special, movesLeft - 1, line))
					return true;
			}
		}
		return false;
	}

	/** Lines 0..size-1 are rows, size..2*size-1 columns; a shift moves right or down. */
	static int[][] shifted(int[][] types, int line, int amount) {
		int size = types.length;
		// Every row is cloned first, so the input board, which sibling branches of the search
		// share, stays unchanged.
		int[][] result = new int[size][];
		for (int row = 0; row < size; row++)
			result[row] = types[row].clone();
		// Cell i moves to (i + amount) % size: row [a,b,c,d] shifted by 1 becomes [d,a,b,c].
		for (int i = 0; i < size; i++) {
			if (line < size)
				result[line][(i + amount) % size] = types[line][i];
			else
				result[(i + amount) % size][line - size] = types[i][line - size];
		}
		return result;
	}

	private static boolean holds(int[][] types, int line, int type) {
		int size = types.length;
		for (int i = 0; i < size; i++)
			if ((line < size ? types[line][i] : types[i][line - size]) == type)
				return true;
		return false;
	}

	/** Special: the board equals typeList. Otherwise the cells of type, moved to the corner, are path. */
	private static boolean isSolved(int[][] types, Kernel kernel, boolean special) {
		if (special)
			return boardTypes(types).equals(kernel.typeList);
		List<Vector2DI> cells = new ArrayList<Vector2DI>();
		// left and top are the smallest column and row of the type's cells. Subtracting them moves
		// the shape to the origin, so it matches path wherever it sits on the board.
		int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE;
		for (int row = 0; row < types.length; row++)
			for (int col = 0; col < types.length; col++)
				if (types[row][col] == kernel.type) {
					cells.add(new Vector2DI(col, row));
					left = Math.min(left, col);
					top = Math.min(top, row);
				}
		Set<String> shape = new HashSet<String>();
		for (Vector2DI cell : cells)
			shape.add((cell.x - left) + "," + (cell.y - top));
		Set<String> path = new HashSet<String>();
		for (Vector2DI cell : kernel.path)
			path.add(cell.x + "," + cell.y);
		// Both sides are sets of "x,y" strings, so order does not matter.
		return shape.equals(path);
	}

	private static List<Integer> boardTypes(int[][] types) {
		List<Integer> list = new ArrayList<Integer>();
		for (int[] row : types)
			for (int type : row)
				list.add(type);
		return list;
	}

	private static List<Integer> sorted(List<Integer> list) {
		List<Integer> copy = new ArrayList<Integer>(list);
		Collections.sort(copy);
		return copy;
	}

	private static boolean isTriangular(int taps) {
		// Stops once n(n+1)/2 exceeds taps: 6 is found at n 3, 7 gives false after n 3, and 0
		// never enters the loop.
		for (int n = 1; n * (n + 1) / 2 <= taps; n++)
			if (n * (n + 1) / 2 == taps)
				return true;
		return false;
	}

	private static String cells(List<Vector2DI> path) {
		StringBuilder text = new StringBuilder();
		for (Vector2DI cell : path)
			text.append(cell.x).append(',').append(cell.y).append(' ');
		return text.toString();
	}

	/**
	 * Puts everything loadLevel sets into one string, so a single assertEquals compares whole
	 * sublevels and labels any failure.
	 */
	private static String describe(Kernel kernel) {
		return "size " + kernel.size + " type " + kernel.type + " min " + kernel.min + " med " + kernel.med
				+ " max " + kernel.max + " board " + Arrays.deepToString(kernel.types)
				+ " path " + cells(kernel.path) + " typeList " + kernel.typeList;
	}
}
