/*
 * Builds one page of ten sub-level tiles for a level index: a 3x3 grid of 30x30 tiles plus a tenth
 * tile to the right of the middle row. Pages are shifted by level * size.x so they sit side by
 * side. Clicks, door animations and star unlocks are passed on to the tiles, which use the shared
 * ping-pong keyframe list.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;

import java.util.ArrayList;
import java.util.List;

public class LevelManager {
	public static final int START = 0;
	public static final int END = 5;
	public static final int SPRITE_SIZE_X = 128;
	public static final int SPRITE_SIZE_Y = 128;
	public static final int WIDTH = 30;
	public static final int HEIGHT = 30;
	
	List<Integer> keyframes;
	
	public Vector2D size;
	Vector2D subLevelSize;
	public Vector3D position;
	Vector3D rotation;
	float angle;
	Vector3D scale;
	Vector3D pivot;
	Vector3D pivotScale;
	Region uvRegion;
	
	List<Level> subLevels;
	int level;
	
	public LevelManager(StoredData storedData, Orthographic view, Vector2D size, Vector3D position, 
			List<Region> uvRegions, int level){
		keyframes = new ArrayList<Integer>();
		setKeyframes();
		
		this.size = new Vector2D(size);
		this.position = new Vector3D(position);
		
		this.rotation = new Vector3D();
		this.angle = 0;
		this.scale = new Vector3D(1, 1, 1);
		this.pivot = new Vector3D();
		this.pivotScale = new Vector3D();
		this.uvRegion = uvRegions.get(0);
		
		this.level = level;
		this.subLevelSize = new Vector2D(WIDTH, HEIGHT);
		
		subLevels = new ArrayList<Level>();
		
		// Tiles are numbered 1 to 10; the number is passed to each Level and, minus one, picks its
		// saved sub-level data.
		int count = 1;
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				// For example on level 1, the tile in row 2, column 1 sits at x = position.x + 30
				// + size.x and y = position.y + 60.
				subLevels.add(new Level(storedData.data.levels.get(level).subLevels.get(count - 1), 
						new Vector2D(subLevelSize), new Vector3D(position.x + subLevelSize.x * j + level * size.x, 
						position.y + subLevelSize.y * i, position.z), uvRegions, count++));
			}
		}
		
		// The tenth tile goes in column 4 of row 1, leaving column 3 empty.
		subLevels.add(new Level(storedData.data.levels.get(level).subLevels.get(count - 1), 
				new Vector2D(subLevelSize), new Vector3D(position.x + subLevelSize.x * 4 + level * size.x, 
				position.y + subLevelSize.y * 1, position.z), uvRegions, count++));
	}
	
	/**
	 * Returns the first tile number (1 to 10) that reports a click, or -1. Tiles after a hit are
	 * not updated that frame.
	 */
	public int isClicked(float gameTime, List<Input.TouchEvent> touchEvents){
		int returnValue = -1;
		for(int i = 0; i < subLevels.size(); i++){
			returnValue = subLevels.get(i).isClicked(gameTime, touchEvents);
			if(returnValue >= 0) break;
		}
		return returnValue;
	}
	
	public void updatePositions(){
		int count = 0;
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				subLevels.get(count).position.set(position.x + subLevelSize.x * j, position.y + subLevelSize.y * i, position.z);
				subLevels.get(count++).updatePositions();
			}
		}
		subLevels.get(9).position.set(position.x + subLevelSize.x * 4, position.y + subLevelSize.y * 1, position.z);
		// After the loop count is 9, so this updates the tenth tile's stars.
		subLevels.get(count).updatePositions();
	}
	
	public void updateHitAreas(){
		for(int i = 0; i < subLevels.size(); i++){
			subLevels.get(i).updateHitAreas();
		}
	}
	
	/**
	 * subLevel here is a list index from 0 to 9, one less than the number isClicked() returns.
	 */
	public boolean closeDoor(float gameTime, int subLevel){
		return subLevels.get(subLevel).playAnimation(gameTime, 6, 11, 24, false, keyframes);
	}
	
	public boolean openDoor(float gameTime, int subLevel){
		return subLevels.get(subLevel).playAnimation(gameTime, START, END, 24, false, keyframes);
	}
	
	public boolean unlockStar(float gameTime, StoredData storedData, int subLevel, int star,
			List<Integer> keyframes, int fps, List<Sound> sounds){
		return subLevels.get(subLevel).unlockStar(gameTime, storedData, star, keyframes, fps, sounds);
	}
	
	/**
	 * Appends frames rising from 58 to 63 and back, 12 entries; calling it again would append
	 * another 12.
	 */
	public void setKeyframes(){
		keyframes.add(58);
		keyframes.add(59);
		keyframes.add(60);
		keyframes.add(61);
		keyframes.add(62);
		keyframes.add(63);
		keyframes.add(63);
		keyframes.add(62);
		keyframes.add(61);
		keyframes.add(60);
		keyframes.add(59);
		keyframes.add(58);
	}
}
