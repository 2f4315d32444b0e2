package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The board every mode plays on, size x size cells indexed [row][col]. types holds the stone type
 * (-1 for empty), stones the index into StoneManager's stone list, positions the screen corner
 * of each cell. path (x column, y row, shifted to the corner) is the target shape of type, and
 * min, med and max are the star thresholds of a campaign sublevel.
 */
public class Kernel {
	public int[][] types;
	public int[][] stones;
	public Vector2D[][] positions;
	public int[][] destroyers;
	
	public List<Vector2DI> path;
	public int type;
	public List<Integer> typeList;
	public int min, med, max;
	public int size;
	
	/**
	 * Fills a starting board of random types below maxTypes, with no same-type group larger
	 * than maxStonesTogether. maxStonesPerPiece is not needed here: the piece comes later.
	 */
	public Kernel(Orthographic view, int maxTypes, int maxStonesPerPiece, int maxStonesTogether, int size){
		Random rand = new Random();
		List<Vector2DI> group = new ArrayList<Vector2DI>();
		path = new ArrayList<Vector2DI>();
		typeList = new ArrayList<Integer>();
		type = 0;
		generateNewMatrixes(size);
		setCells(view);
		for(int row = 0; row < size; row++)
			Arrays.fill(types[row], -1);
		for(int row = 0; row < size; row++){
			for(int col = 0; col < size; col++){
				do{
					types[row][col] = rand.nextInt(maxTypes);
					group.clear();
					MathHelper.getPath(group, types, col, row, types[row][col], size);
				}while(group.size() > maxStonesTogether);
			}
		}
	}
	
	/**
	 * New matrixes for a size x size board; StoneManager.generateNewMatrixData fills them.
	 */
	public void generateNewMatrixes(int size){
		this.size = size;
		types = new int[size][size];
		stones = new int[size][size];
		destroyers = new int[size][size];
		positions = new Vector2D[size][size];
		for(int row = 0; row < size; row++)
			for(int col = 0; col < size; col++)
				positions[row][col] = new Vector2D();
	}
	
	/**
	 * Makes campaign sublevel subLevel (1..10) of page level (0..9) and returns its size. The
	 * same sublevel always comes out the same. Colours, board and shape grow as in time trail
	 * (level + 3, capped at 10), the level counting pages and half pages. Sublevels 1..9 are the
	 * target scrambled by min row or column shifts; sublevel 10 is memory, where min, med and max
	 * are tap counts. Pages above 8 are special: path holds every cell row by row, typeList the
	 * whole target board, and the board grows from 4 to 8 over the sublevels.
	 */
	public int loadLevel(Orthographic view, int level, int subLevel){
		// Seeds next to each other give alike first numbers, so they are spread out first.
		Random rand = new Random(0x9E3779B97F4A7C15L * (level * 100 + subLevel));
		boolean isSpecial = level > 8;
		int step = level + 1 + (subLevel - 1) / 5;
		int s = Math.min(10, step + 3);
		int shifts = 1 + (level + subLevel) / 2;
		if(isSpecial){
			s = 4 + (subLevel - 1) / 2;
			shifts = 1 + subLevel / 2;
		}
		generateNewMatrixes(s);
		setCells(view);
		
		path = new ArrayList<Vector2DI>();
		typeList = new ArrayList<Integer>();
		type = rand.nextInt(s);
		int[][] target = new int[s][s];
		if(isSpecial){
			for(int row = 0; row < s; row++){
				for(int col = 0; col < s; col++){
					target[row][col] = rand.nextInt(s);
					path.add(new Vector2DI(col, row));
					typeList.add(target[row][col]);
				}
			}
		}
		else{
			// The shape grows from (0,0), one free neighbour of a random cell at a time.
			path.add(new Vector2DI(0, 0));
			while(path.size() < s){
				Vector2DI v = new Vector2DI(path.get(rand.nextInt(path.size())));
				if(rand.nextBoolean())
					v.x += rand.nextBoolean() ? 1 : -1;
				else
					v.y += rand.nextBoolean() ? 1 : -1;
				if(!MathHelper.contains(path, v))
					path.add(v);
			}
			Piece.normalize(path);
			int left = rand.nextInt(s - Piece.getRight(path));
			int top = rand.nextInt(s - Piece.getBottom(path));
			for(int row = 0; row < s; row++)
				for(int col = 0; col < s; col++)
					target[row][col] = (type + 1 + rand.nextInt(s - 1)) % s;
			for(int i = 0; i < path.size(); i++){
				target[top + path.get(i).y][left + path.get(i).x] = type;
				typeList.add(type);
			}
		}
		
		// Scrambles a copy of the target with shifts that touch the shape, never the same line
		// twice in a row, until the result is not already solved.
		do{
			for(int row = 0; row < s; row++)
				types[row] = target[row].clone();
			int last = -1;
			for(int i = 0; i < shifts; i++){
				int row, col, line;
				boolean isRow;
				do{
					row = rand.nextInt(s);
					col = rand.nextInt(s);
					isRow = rand.nextBoolean();
					line = isRow ? row : s + col;
				}while(line == last || (!isSpecial && types[row][col] != type));
				shift(isRow, isRow ? row : col, 1 + rand.nextInt(s - 1));
				last = line;
			}
		}while(isSolved(isSpecial));
		
		if(subLevel % 10 == 0){
			// Memory: a round of n stones takes n taps, so n rounds take n(n+1)/2.
			int n = 2 + level / 3;
			min = n * (n + 1) / 2;
			med = (n + 2) * (n + 3) / 2;
			max = (n + 4) * (n + 5) / 2;
		}
		else{
			min = shifts;
			med = 2 * shifts;
			max = 3 * shifts;
		}
		return s;
	}
	
	/**
	 * Same positions as StoneManager.generateNewMatrixData: a 100 unit board from 50 left of and
	 * above the screen centre. Stones are numbered row by row and no cell has a destroyer.
	 */
	private void setCells(Orthographic view){
		float width = 10 / ((float)size / 10);
		float height = 10 / ((float)size / 10);
		float y = view.centerScreen.y - 50;
		for(int row = 0; row < size; row++){
			float x = view.centerScreen.x - 50;
			for(int col = 0; col < size; col++){
				positions[row][col].set(x, y);
				stones[row][col] = row * size + col;
				destroyers[row][col] = -1;
				x += width;
			}
			y += height;
		}
	}
	
	/**
	 * Moves row or column line by amount cells, wrapping at the edge.
	 */
	private void shift(boolean isRow, int line, int amount){
		int[] old = new int[size];
		for(int i = 0; i < size; i++)
			old[i] = isRow ? types[line][i] : types[i][line];
		for(int i = 0; i < size; i++){
			if(isRow)
				types[line][(i + amount) % size] = old[i];
			else
				types[(i + amount) % size][line] = old[i];
		}
	}
	
	/**
	 * StoneManager's test: on a special level the board equals typeList; otherwise the stones of
	 * type, exactly path.size() of them here, form one group whose shape is path.
	 */
	private boolean isSolved(boolean isSpecial){
		List<Vector2DI> group = new ArrayList<Vector2DI>();
		for(int row = 0; row < size; row++){
			for(int col = 0; col < size; col++){
				if(isSpecial){
					if(types[row][col] != typeList.get(row * size + col))
						return false;
				}
				else if(types[row][col] == type){
					MathHelper.getPath(group, types, col, row, type, size);
					if(group.size() != path.size())
						return false;
					Piece.normalize(group);
					for(int i = 0; i < group.size(); i++)
						if(!MathHelper.contains(path, group.get(i)))
							return false;
					return true;
				}
			}
		}
		return isSpecial;
	}
}
