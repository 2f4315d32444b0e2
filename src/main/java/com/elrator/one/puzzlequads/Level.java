/*
 * Holds one sub-level tile: its saved progress, the door sprite region, three stars along its
 * bottom edge and a rectangular hit area. The door region depends on lock state and stars, and
 * click detection needs a press and then a release inside the area. After the owner moves
 * position, updatePositions() and updateHitAreas() bring the stars and the hit area along. Door
 * animations replace uvRegion frame by frame through the sprite manager, and unlockStar() lights
 * stars one at a time with a delay.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Data;
import com.elrator.one.framework.GLGame;
import com.elrator.one.framework.HitArea;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.SpriteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One sub-level tile: door sprite, three stars along its bottom edge and a rectangular hit area.
 */
public class Level {
	public static final int STAR_WIDTH = 10;
	public static final int STAR_HEIGHT = 10;
	public Vector2D size;
	/**
	 * Time gathered by unlockStar() between star unlocks, reset to 0 after each one.
	 */
	float localTime = 0;
	
	SpriteManager spriteManager = new SpriteManager();
	public Vector3D position;
	boolean isUnlocked;
	
	int starsScore;
	int minMoves;
	int maxMoves;
	
	float minTimeToSolve;
	float maxTimeToSolve;
	float totalTimePlayed;
	
	List<StarItem> stars;
	
	int maxScore;
	
	HitArea hitArea;
	boolean isPartialClick;
	boolean isClicked;
	
	Vector3D rotation;
	float angle;
	Vector3D scale;
	Vector3D pivot;
	Vector3D pivotScale;
	Region uvRegion;
	Region openDoorRegion;
	int level;
	
	public Level(Data.SubLevel subLevel, Vector2D size, Vector3D position, List<Region> uvRegions, int level){
		this.isUnlocked = subLevel.isUnlocked;
		
		this.starsScore = subLevel.stars;
		this.minMoves = subLevel.minMoves;
		this.maxMoves = subLevel.maxMoves;
		
		this.minTimeToSolve = subLevel.minTimeToSolve;
		this.maxTimeToSolve = subLevel.maxTimeToSolve;
		this.totalTimePlayed = subLevel.totalTimePlayed;
		
		this.maxScore = subLevel.maxScore;

		this.isPartialClick = false;
		this.isClicked = false;
		this.size = new Vector2D(size);
		this.position = new Vector3D(position);
		
		this.rotation = new Vector3D();
		this.angle = 0;
		this.scale = new Vector3D(1, 1, 1);
		this.pivot = new Vector3D();
		this.pivotScale = new Vector3D();
		// A 128x128 cell at (896, 896) on the 1024x1024 atlas, converted to UV.
		openDoorRegion = new Region(Region.toUV(new Region(896, 896, 128, 128), 1024, 1024));
		
		// A locked tile shows uvRegions[1], an unlocked tile with no stars shows uvRegions[2] and
		// one with stars shows the open door.
		if(isUnlocked){
			if(starsScore <= 0)
				this.uvRegion = uvRegions.get(2);
			else
				this.uvRegion = this.openDoorRegion;	
		}else{
			this.uvRegion = uvRegions.get(1);
		}
		this.level = level;
		
		stars = new ArrayList<StarItem>();
		hitArea = new HitArea(this.position, this.size);
		// Star n lights when starsScore is at least n, so a score of 2 lights the left and middle
		// stars.
		boolean isActive = starsScore >= 1;
		
		stars.add(new StarItem(new Vector2D(STAR_WIDTH, STAR_HEIGHT), new Vector3D(position.x, 
					position.y + size.y - STAR_HEIGHT, position.z), isActive, -1));
		
		isActive = starsScore >= 2;
		
		// With a 30-wide tile the stars sit at x offsets 0, 10 and 20 (integer 10 / 2 = 5), all at
		// y + 20.
		stars.add(new StarItem(new Vector2D(STAR_WIDTH, STAR_HEIGHT), new Vector3D(position.x + size.x / 2 - STAR_WIDTH / 2, 
				position.y + size.y - STAR_HEIGHT, position.z), isActive, -1));
		
		isActive = starsScore >= 3;
		
		stars.add(new StarItem(new Vector2D(STAR_WIDTH, STAR_HEIGHT), new Vector3D(position.x + size.x - STAR_WIDTH, 
				position.y + size.y - STAR_HEIGHT, position.z), isActive, -1));
	}
	
	/**
	 * A release inside the area after a press inside returns this tile's number once, and the next
	 * call clears both flags. The point is read from the first event while the type comes from the
	 * last one, and the edges of the area do not count.
	 */
	public int isClicked(float gameTime, List<Input.TouchEvent> touchEvents){
		if(isPartialClick && isClicked){
			isPartialClick = false;
			isClicked = false;
		}
				
		if(isDownTouchEvent(touchEvents)){
			if(touchEvents.get(0).x > hitArea.region.x && touchEvents.get(0).x < hitArea.region.xf && 
				touchEvents.get(0).y > hitArea.region.y && touchEvents.get(0).y < hitArea.region.yf)
				isPartialClick = true;
			
		}else if(isUpTouchEvent(touchEvents)){
			if(touchEvents.get(0).x > hitArea.region.x && touchEvents.get(0).x < hitArea.region.xf && 
				touchEvents.get(0).y > hitArea.region.y && touchEvents.get(0).y < hitArea.region.yf)
				if(isPartialClick)
					isClicked = true;
		}
		
		return (isClicked)? level : -1;
	}
	
	public void updatePositions(){
		stars.get(0).position.set(position.x, position.y + size.y - STAR_HEIGHT, position.z);	
		stars.get(1).position.set(position.x + size.x / 2 - STAR_WIDTH / 2, position.y + size.y - STAR_HEIGHT, position.z);
		stars.get(2).position.set(position.x + size.x - STAR_WIDTH, position.y + size.y - STAR_HEIGHT, position.z);
	}
	
	/**
	 * The hit area is built anew from the current position and size.
	 */
	public void updateHitAreas(){
		hitArea = new HitArea(this.position, this.size);
	}
	
	public boolean playAnimation(float gameTime, int start, int end, int fps, boolean isLoop, 
			List<Integer> keyframes){
		// Asks the sprite manager for the current frame of a 128x128 animation on a 1024x1024
		// sheet, and the returned region becomes the tile's image.
		uvRegion = spriteManager.getAnimation(1024, 1024, 128, 128, start, end, keyframes, fps, gameTime, isLoop);
		return spriteManager.isAnimationFinished;
	}
	
	/**
	 * Returns true once 0.35 s have gathered. Only the first time for a star does it play its
	 * animation, the pop sound at soundVolume * 0.01 (80 gives 0.8) and reset the timer. For a
	 * star already unlocked the timer is kept, so the next star passes the wait at once.
	 */
	public boolean unlockStar(float gameTime, StoredData storedData, int star,
			List<Integer> keyframes, int fps, List<Sound> sounds){
		boolean unlocked = false;
		
		localTime += gameTime;
		if(localTime >= 0.35){
			if(!stars.get(star).isUnlocked){
				stars.get(star).playAnimation(gameTime, 314, 314, fps, false, keyframes);
				
				sounds.get(GLGame.POP_SOUND).play(storedData.soundVolume * 0.01f);
				
				stars.get(star).isUnlocked = true;
				localTime = 0;
			}
			unlocked = true;
		}
		
		return unlocked;
	}
	
	// Types 0 and 1 count as pressed
	boolean isDownTouchEvent(List<Input.TouchEvent> touchEvents){
		return touchEvents.size() > 0 && (touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_DOWN ||
				touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_DRAGGED);
	}
	
	// Type 2 counts as released
	boolean isUpTouchEvent(List<Input.TouchEvent> touchEvents){
		return touchEvents.size() > 0 && touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_UP;
	}
}
