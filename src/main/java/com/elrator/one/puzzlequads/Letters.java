package com.elrator.one.puzzlequads;

import java.util.ArrayList;
import java.util.List;

/**
 * Block forms of the logo's letters: 5 rows of 3 cells, 1 for a colour tile and 0 for a black
 * one. Upper and lower case share a form.
 */
public class Letters {

	public static class Letter {
		public char name;
		public int[][] form;

		Letter(char name, int[][] form) {
			this.name = name;
			this.form = form;
		}
	}

	public List<Letter> l;

	public Letters() {
		l = new ArrayList<Letter>();
		l.add(new Letter('A', new int[][] { { 0, 1, 0 }, { 1, 0, 1 }, { 1, 1, 1 }, { 1, 0, 1 }, { 1, 0, 1 } }));
		l.add(new Letter('D', new int[][] { { 1, 1, 0 }, { 1, 0, 1 }, { 1, 0, 1 }, { 1, 0, 1 }, { 1, 1, 0 } }));
		l.add(new Letter('E', new int[][] { { 1, 1, 1 }, { 1, 0, 0 }, { 1, 1, 0 }, { 1, 0, 0 }, { 1, 1, 1 } }));
		l.add(new Letter('L', new int[][] { { 1, 0, 0 }, { 1, 0, 0 }, { 1, 0, 0 }, { 1, 0, 0 }, { 1, 1, 1 } }));
		l.add(new Letter('P', new int[][] { { 1, 1, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 1, 0, 0 }, { 1, 0, 0 } }));
		l.add(new Letter('Q', new int[][] { { 1, 1, 1 }, { 1, 0, 1 }, { 1, 0, 1 }, { 1, 1, 0 }, { 0, 1, 1 } }));
		l.add(new Letter('S', new int[][] { { 0, 1, 1 }, { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 1, 0 } }));
		l.add(new Letter('U', new int[][] { { 1, 0, 1 }, { 1, 0, 1 }, { 1, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 } }));
		l.add(new Letter('Z', new int[][] { { 1, 1, 1 }, { 0, 0, 1 }, { 0, 1, 0 }, { 1, 0, 0 }, { 1, 1, 1 } }));
	}

	/**
	 * The index of the character's form in l, or -1 for a character without one.
	 */
	public int getIndex(char c) {
		for (int i = 0; i < l.size(); i++) {
			if (l.get(i).name == Character.toUpperCase(c)) {
				return i;
			}
		}
		return -1;
	}
}
