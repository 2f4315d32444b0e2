/*
 * Runs the level-select menu. It shows ten levels of sub-level tiles placed on three horizontal
 * anchors, with left and right arrow buttons that slide one level into view at a time. update
 * drives a state machine (SHOWING, MOVING, OPENING_DOOR, SELECTED, REWARDING) from touches and
 * frame time. REWARDING animates newly earned stars and then calls setStats, which merges the
 * latest game's results into stored data, handles unlocks and calls saveData to write them through
 * stored.editor and queue a campaign-score entry. draw packs every tile, star and arrow into one
 * quad batch, then draws messages and the sub-level labels, whose boxes are kept in step with the
 * tiles by the word index level*subLevels.size()+sub.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.FontData;
import com.elrator.one.framework.GLGame;
import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Pending;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.FontManager;
import com.elrator.one.framework.managers.RenderManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MenuManager 
{	
	/**
	 * Margin, in view units, between each arrow button and the screen edges.
	 */
	public final static float FRAME = 5.0f;
	/**
	 * Copied into stored.timeToAdvertising by setStats, then persisted by saveData under "Time To
	 * A".
	 */
	float timeToAdvertising;
	/**
	 * Values for state. MOVING_LEFT and MOVING_RIGHT below reuse 3 and 4, but they are only
	 * compared against movingTo, so they never clash with SELECTED and OPENING_DOOR.
	 */
	public final static int REWARDING = 5;
	public final static int OPENING_DOOR = 4;
	public final static int SELECTED = 3;
	public final static int MOVING_RIGHT = 4;
	public final static int MOVING_LEFT = 3;
	public final static int MOVING = 2;
	public final static int SHOWING = 1;
	/**
	 * Slide speed in units per unit of frame time: each sliding level moves SPEED*time per frame,
	 * so a 0.02 frame moves it 10 units.
	 */
	public final static int SPEED = 500;
	/**
	 * Direction of the current slide, MOVING_LEFT or MOVING_RIGHT; it is read only while state is
	 * MOVING.
	 */
	int movingTo;	
	MessageManager message;
	/**
	 * WIDTH and HEIGHT are the layout unit. Anchors are offset by 6 and 4.5 of them from the
	 * screen centre, and each label box is 3 by 1.5 of them, which is 30 by 15.
	 */
	public final static float HEIGHT = 10.0f;
	public final static float WIDTH = 10.0f;
	/**
	 * Holds one label word per sub-level, added level by level, so level i, sub-level j is word
	 * i*10+j.
	 */
	FontManager levelFontManager;

	public boolean isTimeTrailUnlocked;
	public boolean isSimonSayUnlocked;

	/**
	 * Makes the door sound play once per opening in OPENING_DOOR; it is rearmed after the
	 * one-second hold.
	 */
	boolean canPlayASound;
	/**
	 * Results of the latest game, which setStats merges into the stored record of
	 * levelFront/subLevel; latestStarScored also picks the REWARDING branch.
	 */
	int latestPushsInARow;
	int latestStarScored;
	int latestScored;
	float latestTime;
	int latestMoves;	
	/**
	 * Timer for the OPENING_DOOR hold and the REWARDING delays; OPENING_DOOR sets it back to zero
	 * when its hold ends.
	 */
	float localTime;

	/**
	 * 1-based number of the chosen sub-level, so its list index is subLevel - 1. While SHOWING, it
	 * is -1 when nothing was picked this frame.
	 */
	public int subLevel;

	int state;
	public final static float FAR = 50.0f;

	/**
	 * Three anchors at the same y. Index 0 is one screen width left of centre, 1 is the visible
	 * slot and 2 is one screen width right; levels out of view sit on 0 or 2.
	 */
	List<Vector3D> positions;
	/**
	 * Next free quad slot in geometryMenu, restarted at 0 on each draw.
	 */
	int polyCount;
	List<LevelManager> levelManager;
	/**
	 * Atlas regions addressed by fixed index: the arrows take 3 to 8 and closeDoor takes 2, and
	 * the whole list is handed to every LevelManager, so the add order must not change.
	 */
	List<Region> uvRegions;
	/**
	 * Pixel size of the menu atlas, passed to Region.toUV when each pixel rectangle below is
	 * converted.
	 */
	public final static int TEXTURE_WIDTH = 1024;
	public final static int TEXTURE_HEIGHT = 1024;
	
	public final static int REGION_X_0 = 0;
	public final static int REGION_Y_0 = 0;
	public final static int REGION_IDLE_WIDTH = 1;
	public final static int REGION_IDLE_HEIGHT = 1;
	
	/**
	 * Pixel rectangles of tiles, arrows and stars inside the atlas. Each arrow has released,
	 * pressed and disabled cells in one row at y 704.
	 */
	public final static int LEVEL_REGION_WIDTH = 128;
	public final static int LEVEL_REGION_HEIGHT = 128;	
	public final static int LEVEL_LOCKED_X = 128;
	public final static int LEVEL_LOCKED_Y = 896;
	public final static int LEVEL_UNLOCKED_X = 256;
	public final static int LEVEL_UNLOCKED_Y = 896;	
	
	public final static int ITEMS_REGION_WIDTH = 64;
	public final static int ITEMS_REGION_HEIGHT = 64;
	public final static int LEFT_BUTTON_RELEASED_Y = 704;
	public final static int LEFT_BUTTON_PRESSED_Y = 704;
	public final static int LEFT_BUTTON_DISABLED_Y = 704;
	public final static int LEFT_BUTTON_RELEASED_X = 0;
	public final static int LEFT_BUTTON_PRESSED_X = 64;
	public final static int LEFT_BUTTON_DISABLED_X = 128;
	
	public final static int RIGHT_BUTTON_DISABLED_Y = 704;
	public final static int RIGHT_BUTTON_PRESSED_Y = 704;
	public final static int RIGHT_BUTTON_RELEASED_Y = 704;
	public final static int RIGHT_BUTTON_RELEASED_X = 192;
	public final static int RIGHT_BUTTON_PRESSED_X = 256;
	public final static int RIGHT_BUTTON_DISABLED_X = 320;
	
	public final static int STARS_UNLOCKED_X = 0;
	public final static int STARS_UNLOCKED_Y = 640;
	public final static int STARS_LOCKED_X = 64;
	public final static int STARS_LOCKED_Y = 640;
	
	public final static float BUTTON_WIDTH = 20.0f;
	public final static float BUTTON_HEIGHT = 20.0f;
	
	/**
	 * Index of the level on the centre anchor; the arrow checks in update keep it between 0 and
	 * levelManager.size() - 1.
	 */
	int levelFront;
	/**
	 * Index 0 is the left arrow and 1 the right arrow; update and the constructor rely on this
	 * order.
	 */
	List<Button> buttons;

	/**
	 * One quad batch for every tile, star and arrow; its quad capacity is fixed once, from polys.
	 */
	Geometry geometryMenu;
	
	/**
	 * Builds the layout once: the atlas regions, the three anchors, ten LevelManagers, one label
	 * per sub-level, the two arrows, and the batch sized from the summed quad count.
	 */
	public MenuManager(Orthographic view, FontData fontData, StoredData stored)
	{
			
		message = new MessageManager(view, fontData, stored);
		levelFontManager = new FontManager(view);


		// Unlock flags are read once here; setStats later updates the flags in stored.data.
		isTimeTrailUnlocked = stored.data.timeTrailUnlocked;
		isSimonSayUnlocked = stored.data.simonSayUnlocked;

		canPlayASound = true;
		latestPushsInARow = -1;
		latestStarScored = -1;

		latestScored = -1;
		latestTime = -1;
		latestMoves = -1;
		
		localTime = 0.0f;
		subLevel = -1;
		state = SHOWING;
		
		positions = new ArrayList<Vector3D>();
		polyCount = 0;
		
		levelManager = new ArrayList<LevelManager>();
		
		uvRegions = new ArrayList<Region>();
		uvRegions.add(Region.toUV(new Region(REGION_X_0, REGION_Y_0,
				REGION_IDLE_WIDTH, REGION_IDLE_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //0
		
		uvRegions.add(Region.toUV(new Region(LEVEL_LOCKED_X, LEVEL_LOCKED_Y,
				LEVEL_REGION_WIDTH, LEVEL_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //1
		uvRegions.add(Region.toUV(new Region(LEVEL_UNLOCKED_X, LEVEL_UNLOCKED_Y,
				LEVEL_REGION_WIDTH, LEVEL_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //2
		
		uvRegions.add(Region.toUV(new Region(LEFT_BUTTON_RELEASED_X, LEFT_BUTTON_RELEASED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //3
		uvRegions.add(Region.toUV(new Region(LEFT_BUTTON_PRESSED_X, LEFT_BUTTON_PRESSED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //4
		uvRegions.add(Region.toUV(new Region(LEFT_BUTTON_DISABLED_X, LEFT_BUTTON_DISABLED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //5
		uvRegions.add(Region.toUV(new Region(RIGHT_BUTTON_RELEASED_X, RIGHT_BUTTON_RELEASED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //6
		uvRegions.add(Region.toUV(new Region(RIGHT_BUTTON_PRESSED_X, RIGHT_BUTTON_PRESSED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //7
		uvRegions.add(Region.toUV(new Region(RIGHT_BUTTON_DISABLED_X, RIGHT_BUTTON_DISABLED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //8
		
		uvRegions.add(Region.toUV(new Region(STARS_LOCKED_X, STARS_LOCKED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //9
		uvRegions.add(Region.toUV(new Region(STARS_UNLOCKED_X, STARS_UNLOCKED_Y,
				ITEMS_REGION_WIDTH, ITEMS_REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT)); //10
		
		levelFront = 0;
		
		int polys = 0;
		// All anchors share y = centerScreen.y - 45 and start at x = centerScreen.x - 60; the left
		// and right ones are shifted by one full screen width.
		positions.add(new Vector3D(view.centerScreen.x - WIDTH*6.0f - view.gameScreenSize.x, 
				view.centerScreen.y - HEIGHT*4.5f, FAR));
		positions.add(new Vector3D(view.centerScreen.x - WIDTH*6.0f, 
				view.centerScreen.y - HEIGHT*4.5f, FAR));
		positions.add(new Vector3D(view.centerScreen.x - WIDTH*6.0f + view.gameScreenSize.x,
				view.centerScreen.y - HEIGHT*4.5f, FAR));
		
		// Level 0 starts on the centre anchor and levels 1 to 9 on the right anchor, which matches
		// levelFront starting at 0.
		for(int i = 0; i < 10; i ++)
		{
			if(i == 0)
				levelManager.add(new LevelManager(stored, view, new Vector2D(
						view.gameScreenSize.x, view.gameScreenSize.y - view.offSide), 
						new Vector3D(positions.get(1)), uvRegions, i));
			else
				levelManager.add(new LevelManager(stored, view, new Vector2D(
						view.gameScreenSize.x, view.gameScreenSize.y - view.offSide), 
						new Vector3D(positions.get(2)), uvRegions, i));
			
			// polys adds up the quad capacity for geometryMenu; it must be at least the number of
			// quads draw writes each frame (tiles, their stars and two arrows).
			for(int p = 0; p < levelManager.size(); p ++)
				polys = polys + levelManager.get(p).subLevels.size() + 3;
		}
		
		// Adds labels "1 - 1" to "10 - 10" with j always running to 10, so each level needs at
		// least ten sub-levels. The later index i*subLevels.size()+j lands on the right word only
		// when every level has exactly ten.
		for(int i = 0; i < levelManager.size(); i++)
		{
			for(int j = 0; j < 10; j ++)
				levelFontManager.addWord(String.format("%d", i + 1) + " - " + String.format("%d", j + 1), 
						new Vector2D(5.3333335f, 5.3333335f), 
						new Vector3D(0.0f, 0.0f, 0.0f), new Vector3D(1.0f, 1.0f, 1.0f), 
						fontData, stored, new Region(levelManager.get(i).subLevels.get(j).position.x,
								levelManager.get(i).subLevels.get(j).position.y, WIDTH*3.0f, HEIGHT*1.5f),
								true, false, true, false, 0.0f, 0.0f);
				
		}
		
		// Each arrow's region list holds its released, pressed and disabled cells in that order,
		// from uvRegions 3 to 5 and 6 to 8.
		buttons = new ArrayList<Button>();
		List<Region> leftButtonRegions = new ArrayList<Region>();
		List<Region> rightButtonRegions = new ArrayList<Region>();
		leftButtonRegions.add(uvRegions.get(3));
		leftButtonRegions.add(uvRegions.get(4));
		leftButtonRegions.add(uvRegions.get(5));
		rightButtonRegions.add(uvRegions.get(6));
		rightButtonRegions.add(uvRegions.get(7));
		rightButtonRegions.add(uvRegions.get(8));
		
		// The left arrow sits at x = FRAME and y = gameScreenSize.y - 25; the right one mirrors it
		// at x = gameScreenSize.x - 25.
		buttons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT),
				new Vector3D(FRAME, view.gameScreenSize.y - BUTTON_HEIGHT - FRAME, FAR), new Vector3D(),
				0.0f, new Vector3D(1.0f, 1.0f, 1.0f), leftButtonRegions, true));
		buttons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT),
				new Vector3D(view.gameScreenSize.x - BUTTON_WIDTH - FRAME, view.gameScreenSize.y - BUTTON_HEIGHT - FRAME, FAR), new Vector3D(),
				0.0f, new Vector3D(1.0f, 1.0f, 1.0f), rightButtonRegions, true));
		polys = polys + buttons.size();
		
		geometryMenu = new Geometry.Builder(new Vector2D(levelManager.get(0).size)).quads(polys).state(Geometry.Running).build();
	}
	
	/**
	 * Called once per frame with the frame's elapsed time. It refreshes messages and labels, sets
	 * the arrows' enable flags from levelFront, updates the arrows, then advances the state
	 * machine.
	 */
	public void update(GL10 gl, float time, StoredData stored, List<Input.TouchEvent> touches, 
			List<Integer> keyframes, List<Sound> sounds, 
			GameScreen gameScreen, FontData fontData)
	{
		message.update(gl, time, fontData, touches);
		levelFontManager.update(gl, time, fontData, false, touches);
	
		// Arrows are disabled at the ends of the level list: the left one at levelFront 0 and the
		// right one at the last level.
		if(levelFront == 0)
			this.buttons.get(0).isEnable = false;
		else
			this.buttons.get(0).isEnable = true;
		if(levelFront == levelManager.size() - 1)
			this.buttons.get(1).isEnable = false;
		else
			this.buttons.get(1).isEnable = true;
		
		for(int i = 0; i < this.buttons.size(); i++)
			this.buttons.get(i).update();
		
		
		// There is no SELECTED case, so update leaves the state unchanged while it is SELECTED.
		switch(state)
		{
		case SHOWING:
			// Both arrows are polled every frame, and the levelFront bounds repeat the enable
			// check so a click at an end never starts a slide. If both fire in one frame, the
			// right arrow wins because it is assigned last.
			if(this.buttons.get(0).isClicked(time, stored, touches, sounds))
				if(levelFront > 0)
				{
					movingTo = MOVING_LEFT; state = MOVING;
				}
			if(this.buttons.get(1).isClicked(time, stored, touches, sounds))
				if(levelFront < levelManager.size() - 1)
				{
					movingTo = MOVING_RIGHT; state = MOVING;
				}
			
			// isClicked's result is used as a 1-based number. Only an unlocked sub-level leads to
			// OPENING_DOOR; a locked one leaves the menu in SHOWING.
			subLevel = -1;
			subLevel = levelManager.get(levelFront).isClicked(time, touches);
			if(subLevel >= 0)
			{
				if(levelManager.get(levelFront).subLevels.get(subLevel - 1).isUnlocked)
				{
					state = OPENING_DOOR;
				}
			}
			break;
		case MOVING:
			switch(movingTo)
			{
			case MOVING_LEFT:
				
				// Slide until the previous level's first sub-level reaches the centre anchor's x.
				// Only the three levels around levelFront move; the rest stay parked on their
				// anchors.
				if(levelManager.get(levelFront - 1).subLevels.get(0).position.x < positions.get(1).x)
				{
					// Each moving level's labels follow it: x tracks the sub-level tile, and xf
					// stays 30 units (WIDTH*3) to its right.
					for(int i = 0; i < levelManager.size(); i++)
					{
						if(i == levelFront - 1 || i == levelFront || i == levelFront + 1)
						{
							levelManager.get(i).position.x = levelManager.get(i).position.x + SPEED*time;
							
							levelManager.get(i).updatePositions();
							
							
							for(int j = 0; j < levelManager.get(i).subLevels.size(); j++)
							{
								levelFontManager.words.get(i*levelManager.get(i).subLevels.size() + 
										j).centerTo.x = levelManager.get(i).subLevels.get(j).position.x;
								levelFontManager.words.get(i*levelManager.get(i).subLevels.size() + 
										j).centerTo.xf = levelFontManager.words.get(i*levelManager.get(i).subLevels.size() + 
												j).centerTo.x + WIDTH*3.0f;
							}
						}
					}
					
				}
				else
				{
					// The slide ends once the target reaches the centre x. Every level is then
					// snapped onto an anchor (centre for levelFront, left for lower indexes, right
					// for higher) to remove overshoot from the last SPEED*time step, and hit areas
					// are rebuilt for the new places.
					state = SHOWING;
					levelFront = levelFront - 1;
					
					for(int i = 0; i < levelManager.size(); i++)
					{
						if(i == levelFront)
							setFinalPositions(i, positions.get(1));
						else if(i < levelFront)
							setFinalPositions(i, positions.get(0));
						else if(i > levelFront)
							setFinalPositions(i, positions.get(2));
				
						levelManager.get(i).updateHitAreas();
					}
				}
				
				break;
				
			case MOVING_RIGHT:
			
				// Mirror of MOVING_LEFT: levels move toward lower x until the next level's first
				// sub-level reaches the centre anchor's x, and then levelFront goes up by one.
				if(levelManager.get(levelFront + 1).subLevels.get(0).position.x > positions.get(1).x)
				{
					for(int i = 0; i < levelManager.size(); i++)
					{
						if(i == levelFront - 1 || i == levelFront || i == levelFront + 1)
						{
							levelManager.get(i).position.x = levelManager.get(i).position.x - SPEED*time;
							levelManager.get(i).updatePositions();
							
							for(int j = 0; j < levelManager.get(i).subLevels.size(); j++)
							{
								levelFontManager.words.get(i*levelManager.get(i).subLevels.size() + 
										j).centerTo.x = levelManager.get(i).subLevels.get(j).position.x;
								levelFontManager.words.get(i*levelManager.get(i).subLevels.size() + 
										j).centerTo.xf = levelFontManager.words.get(i*levelManager.get(i).subLevels.size() + 
												j).centerTo.x + WIDTH*3.0f;
							}
						}	
					}
				}
				else
				{
					state = SHOWING;
					levelFront = levelFront + 1;
					
					for(int i = 0; i < levelManager.size(); i++)
					{
						if(i == levelFront)
							setFinalPositions(i, positions.get(1));
						else if(i < levelFront)
							setFinalPositions(i, positions.get(0));
						else if(i > levelFront)
							setFinalPositions(i, positions.get(2));

						levelManager.get(i).updateHitAreas();
					}
				}
				
				break;
			default:
				break;
			}
			// Label characters are refreshed only while a slide is running.
			levelFontManager.updateChars(time, fontData);
			break;
			
		case OPENING_DOOR:

			// A sub-level with no stars yet plays the door animation; one already starred goes
			// straight to SELECTED.
			if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore <= 0)
			{
				if(canPlayASound)
				{
					// Volume is scaled by 0.01, so a soundVolume of 80 plays at 0.8.
					sounds.get(GLGame.DOOR_SOUND).play(0.01f*stored.soundVolume);
					canPlayASound = false;
				}
				
				// openDoor is called every frame. Once it reports done, localTime counts a
				// one-second hold before SELECTED, and canPlayASound is rearmed for the next
				// opening.
				if(levelManager.get(levelFront).openDoor(time, subLevel - 1))
				{
					localTime += time;
					
					
					if(localTime >= 1.0f)
					{
						localTime = 0.0f;
						canPlayASound = true;
						state = SELECTED;
					}
				}
			}
			else
				state = SELECTED;
			
			break;
		
		case REWARDING:
			localTime += time;
			
			// latestStarScored picks the case, and within it the stored starsScore picks the first
			// star not yet shown, so only newly earned stars animate. For example, starsScore 1
			// with latestStarScored 3 takes the starsScore < 2 branch and animates stars 1 and 2.
			switch(latestStarScored)
			{
			// No stars earned: an unstarred tile runs closeDoor each frame until it reports done,
			// then stats are saved, while a starred tile saves at once. While localTime is not yet
			// above zero, the tile is reset and shown with its open-door region.
			case 0:
				if(localTime > 0.0f)
				{
					if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore <= 0)
					{
						if(levelManager.get(levelFront).closeDoor(time, subLevel - 1))
						{
							setStats(time, stored, fontData, gameScreen);
							state = SHOWING;
						}
					}
					else
					{
						setStats(time, stored, fontData, gameScreen);
						state = SHOWING;
					}
				}
				else
				{
					levelManager.get(levelFront).subLevels.get(subLevel - 1).spriteManager.resetProperties();
					levelManager.get(levelFront).subLevels.get(subLevel - 1).uvRegion = 
							levelManager.get(levelFront).subLevels.get(subLevel - 1).openDoorRegion;
				}
				break;
			// state is set to SHOWING before setStats, so setStats can still switch it to MOVING
			// when it unlocks the next level.
			case 1:
				if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore < 1)
				{
			    	if(localTime > 1.0f)
			    		if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 0, keyframes, 60, sounds))
			    		{
			    			state = SHOWING;
			    			setStats(time, stored, fontData, gameScreen);
			    		}
				}
				else
				{
					state = SHOWING;
					setStats(time, stored, fontData, gameScreen);
				}
				break;
			
			case 2:
				if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore < 1)
				{
			    	// The nested calls make star 1's unlockStar run only on frames where star 0's
			    	// call returns true, so the stars play one after another.
			    	if(localTime > 1.0f)
			    		if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 0, keyframes, 60, sounds))	
			    			if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 1, keyframes, 60, sounds))
			    			{
			    				state = SHOWING;
			    				setStats(time, stored, fontData, gameScreen);
			    			}
				}
				else if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore < 2)
				{
			    	if(localTime > 1.0f)
			    		if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 1, keyframes, 60, sounds))
			    		{
			    			state = SHOWING;
			    			setStats(time, stored, fontData, gameScreen);	
			    		}
				}
				else
				{
					state = SHOWING;
					setStats(time, stored, fontData, gameScreen);
				}
		    		
				break;
				
			case 3:
				if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore < 1)
				{
			    	if(localTime > 1.0f)
			    		if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 0, keyframes, 60, sounds))	
			    			if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 1, keyframes, 60, sounds))
			    				if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 2, keyframes, 60, sounds))
				    			{
				    				state = SHOWING;
				    				setStats(time, stored, fontData, gameScreen);
				    			}
				}
				else if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore < 2)
				{
			    	if(localTime > 1.0f)
			    		if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 1, keyframes, 60, sounds))					    			
			    			if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 2, keyframes, 60, sounds))
				    		{
				    			state = SHOWING;
				    			setStats(time, stored, fontData, gameScreen);
				    		}
				}
				else if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore < 3)
				{
			    	if(localTime > 1.0f)
			    		if(levelManager.get(levelFront).unlockStar(time, stored, subLevel - 1, 2, keyframes, 60, sounds))					    			
				    		{
				    			state = SHOWING;
				    			setStats(time, stored, fontData, gameScreen);
				    		}
	
				}
				else
				{
					state = SHOWING;
					setStats(time, stored, fontData, gameScreen);
				}
				
				
				break;
			}
			break;
			
		}

			
	}
	
	/**
	 * Snaps one level onto an anchor's x, leaving y as it is, and recomputes its sub-level
	 * positions. It then resets each label's box to 30 by 15 units starting at its tile's
	 * position, using the word index level*subLevels.size()+i.
	 */
	void setFinalPositions(int level, Vector3D position)
	{
		levelManager.get(level).position.x = position.x;
		levelManager.get(level).updatePositions();
	
		for(int i = 0; i < levelManager.get(level).subLevels.size(); i++)
		{
			levelFontManager.words.get(level*levelManager.get(level).subLevels.size() + 
									i).centerTo.x = levelManager.get(level).subLevels.get(i).position.x;
			levelFontManager.words.get(level*levelManager.get(level).subLevels.size() + 
									i).centerTo.xf = levelFontManager.words.get(level*levelManager.get(level).subLevels.size() + 
								  i).centerTo.x + WIDTH*3.0f;
			levelFontManager.words.get(level*levelManager.get(level).subLevels.size() + 
					i).centerTo.y = levelManager.get(level).subLevels.get(i).position.y;
			levelFontManager.words.get(level*levelManager.get(level).subLevels.size() + 
							i).centerTo.yf = levelFontManager.words.get(level*levelManager.get(level).subLevels.size() + 
											  i).centerTo.y + HEIGHT*1.5f;
		}
	}
	
	/**
	 * Merges the latest game into stored.data for levelFront and subLevel, mirrors the best stars
	 * onto the tile, unlocks what follows, recounts campaign stars and calls saveData. subLevel
	 * must be between 1 and 10.
	 */
	public void setStats(float time, StoredData stored, FontData fontData, GameScreen gameScreen)
	{
		stored.timeToAdvertising = timeToAdvertising;
		
		//Assign stars, min and max time and moves
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxMoves < latestMoves || 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxMoves == -1)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxMoves = latestMoves;
		
		// In each min/max pair, -1 means no record yet, so a first result of 14 moves sets both
		// minMoves and maxMoves to 14.
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minMoves > latestMoves || 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minMoves == -1)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minMoves = latestMoves;
		
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minTimeToSolve > latestTime || 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minTimeToSolve == -1)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minTimeToSolve = latestTime;
		
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxTimeToSolve < latestTime || 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxTimeToSolve == -1)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxTimeToSolve = latestTime;
		
		// Stars, max score and longest push run only ever rise; a worse replay leaves them as they
		// are.
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).stars < latestStarScored)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).stars = latestStarScored;
		
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxScore < latestScored)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxScore = latestScored;
		
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxPushsInARow < latestPushsInARow)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxPushsInARow = latestPushsInARow;
		
		
		// totalTimePlayed starts at -1 and is first set to 0, so a first game of 12.5 stores 12.5
		// and not 11.5.
		if(stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).totalTimePlayed == -1)
			stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).totalTimePlayed = 0.0f;
		stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).totalTimePlayed += latestTime;
		
		// The tile's starsScore mirrors the best stored stars, and the door and reward logic read
		// it.
		levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore = 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).stars;
		
		// For sub-levels 1 to 9, list index subLevel is the next sub-level of the same level;
		// sub-level 10 instead unlocks the first sub-level of the next level.
		if(subLevel <= 9)
		{
			//unlocking level
			if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore > 0)
			{
				stored.data.levels.get(levelFront).subLevels.get(subLevel).isUnlocked = true;
				levelManager.get(levelFront).subLevels.get(subLevel).isUnlocked = true;
			}
			else
				closeDoor(levelFront, subLevel - 1);
			
			// The next tile shows its open-door region if it already has stars, or the closed
			// unlocked tile through closeDoor if it is only unlocked.
			if(levelManager.get(levelFront).subLevels.get(subLevel).starsScore > 0)
				levelManager.get(levelFront).subLevels.get(subLevel).uvRegion = levelManager.get(levelFront).subLevels.get(subLevel).openDoorRegion;
			else if(levelManager.get(levelFront).subLevels.get(subLevel).isUnlocked)
			{
				closeDoor(levelFront, subLevel);
			}
			
		}
		else
		{
			// The closing message appears only after starring sub-level 10 of the tenth level.
			if(levelFront == 9 && subLevel == 10 && levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore > 0)
			{
				message.activateMessage(
						"Congratulation you have saved the universe!",
						time, 5.0f, fontData);
			}
			
			// Only levels 1 to 9 have a following level to unlock.
			if(levelFront < 9)
			{
				if(levelManager.get(levelFront).subLevels.get(subLevel - 1).starsScore > 0)
				{
					//unlocking bonus level
					if(levelFront == 0 && subLevel == 10 && !stored.data.timeTrailUnlocked)
					{
						// Each bonus mode unlocks once, because its stored flag is checked first;
						// the triggers are sub-level 10 of levelFront 0 and levelFront 4.
						stored.data.timeTrailUnlocked = true;
						message.activateMessage("Time Trail Unlocked",
								time, 1.0f, fontData);
						gameScreen.unlockBonusLevel(fontData, stored);
					}
					
					if(levelFront == 4 && subLevel == 10  && !stored.data.simonSayUnlocked)
					{
						stored.data.simonSayUnlocked = true;
						
						message.activateMessage("Memory Trail Unlocked", 
								time, 1.0f, fontData);
						gameScreen.unlockBonusLevel(fontData, stored);
					}
					
					//Unlocking next level
					if(!stored.data.levels.get(levelFront + 1).subLevels.get(0).isUnlocked)
					{
						// A first-time unlock starts an automatic slide right to the new level; an
						// unlock that was already set does not slide.
						state = MOVING;
						movingTo = MOVING_RIGHT;
					}
						
					stored.data.levels.get(levelFront + 1).subLevels.get(0).isUnlocked = true;
					levelManager.get(levelFront + 1).subLevels.get(0).isUnlocked = true;
				}
				else
					closeDoor(levelFront, subLevel - 1);
				
				if(levelManager.get(levelFront + 1).subLevels.get(0).starsScore > 0)
					levelManager.get(levelFront + 1).subLevels.get(0).uvRegion = levelManager.get(levelFront + 1).subLevels.get(0).openDoorRegion;
				else if(levelManager.get(levelFront + 1).subLevels.get(0).isUnlocked)
				{
					closeDoor(levelFront + 1, 0);
				}
			}
			
		}
		
		// Counts every finished game; displayAds reads this count.
		stored.data.gamesPlayed ++;
		
		int score = 0;
		// Campaign stars are recounted from scratch over all levels. The inner bound uses level
		// 0's sub-level count for every level, so all levels must have the same count.
		for(int i = 0; i < stored.data.levels.size(); i++)
			for(int j = 0; j < stored.data.levels.get(0).subLevels.size(); j++)
				score += stored.data.levels.get(i).subLevels.get(j).stars;
		
		stored.data.campaignStars = score;
		stored.data.totalStars = stored.data.campaignStars + stored.data.timeTrailStars;
		
		saveData(stored, fontData, gameScreen);
		
	}	
	
	/**
	 * Shows a tile as closed but unlocked (uvRegions index 2) and resets its sprite animation.
	 * Tiles with stars are left alone and keep their open-door look.
	 */
	public void closeDoor(int level, int subLevel)
	{
		if(levelManager.get(level).subLevels.get(subLevel).starsScore <= 0)
		{
			levelManager.get(level).subLevels.get(subLevel).uvRegion = uvRegions.get(2);
			levelManager.get(level).subLevels.get(subLevel).spriteManager.resetProperties();
		}
		
	}

	/**
	 * Writes the changed unlock flags and the record of levelFront/subLevel under text keys with
	 * 1-based numbers, commits them, queues at most one campaign-score Pending, then checks the ad
	 * counter.
	 */
	void saveData(StoredData stored, FontData fontData, GameScreen gameScreen)
	{

		// The flag saved is the next sub-level's: levelFront 2 with subLevel 4 writes "Level 3
		// SubLevel 5 Unlocked" from list index 4.
		if(subLevel <= 9)
		{
			stored.editor.putBoolean("Level " + String.format("%d", levelFront + 1) + 
						" SubLevel " + String.format("%d", subLevel + 1) + " Unlocked", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel).isUnlocked);
	
		}
		else
		{
			// After sub-level 10, the flag saved is the next level's first sub-level, so
			// levelFront 2 writes "Level 4 SubLevel 1 Unlocked".
			if(levelFront < 9)
			{
				stored.editor.putBoolean("Level " + 
						String.format("%d", levelFront + 2) + 
						" SubLevel " + String.format("%d", 1) + " Unlocked",  
						stored.data.levels.get(levelFront + 1).subLevels.get(0).isUnlocked);
			}
		}
		stored.editor.putBoolean("Time Trail Unlocked", stored.data.timeTrailUnlocked);
		stored.editor.putBoolean("Simon Say Unlocked", stored.data.simonSayUnlocked);
		
		// Record keys use subLevel as it is, since it is already 1-based: levelFront 2 with
		// subLevel 4 gives "Level 3 SubLevel 4 Stars".
		stored.editor.putInt("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Stars", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).stars);
		
		stored.editor.putInt("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Min Moves", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minMoves);
		stored.editor.putInt("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Max Moves", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxMoves);
		stored.editor.putFloat("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Min Time", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).minTimeToSolve);
		stored.editor.putFloat("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Max Time", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxTimeToSolve);
		
		stored.editor.putFloat("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Total Time Played", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).totalTimePlayed);
		
		stored.editor.putInt("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Max Score", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxScore);
		
		stored.editor.putInt("Level " + 
				String.format("%d", levelFront + 1) + " SubLevel " + String.format("%d", subLevel) + " Max Pushs In A Row", 
				stored.data.levels.get(levelFront).subLevels.get(subLevel - 1).maxPushsInARow);
		
		stored.editor.putFloat("Time To A", stored.timeToAdvertising);
		stored.editor.putInt("Games Played", stored.data.gamesPlayed);
		
		// Written before commit, so the pending flag is saved together with the record.
		stored.editor.putBoolean("Campaign Score Pending", true);
		stored.editor.commit();
		
		int t = 0;
		if(stored.pending.size() > 0)
			t = 5;
		
		// At most one CAMPAIGN_SCORES entry is queued; a repeat finish leaves the queued one in place.
		boolean found = false;
		if(stored.pending.size() > 0)
			for(int i = 0; i < stored.pending.size(); i++)
				if(stored.pending.get(i).scoreType == GLGame.CAMPAIGN_SCORES)
					found = true;
		
		if(!found)
			stored.pending.add(new Pending(GLGame.CAMPAIGN_SCORES, t));

		displayAds(stored);
	}
	
	void displayAds(StoredData stored)
	{
		// goBuy is set on games 10, 20, 30 and so on.
		if(stored.data.gamesPlayed != 0 && stored.data.gamesPlayed % 10 == 0)
			stored.goBuy = true;
	}
	
	/**
	 * Rebuilds the whole batch every frame on texture id 0. Slots from 0 onward take each
	 * sub-level tile followed by its stars, level by level, then the two arrows. Messages and
	 * labels are drawn after the batch ends.
	 */
	public void draw(GL10 gl, Texture textures)
	{
		polyCount = 0;
		
		geometryMenu.beginBatch(gl, textures.ids.get(0));
	
		for(int i = 0; i < levelManager.size(); i++)
			for(int j = 0; j < levelManager.get(i).subLevels.size(); j++)
			{
				geometryMenu.updateGeometries(polyCount++,
						levelManager.get(i).subLevels.get(j).position, 
						levelManager.get(i).subLevels.get(j).rotation, 
						levelManager.get(i).subLevels.get(j).angle, 
						levelManager.get(i).subLevels.get(j).scale, 
						levelManager.get(i).subLevels.get(j).size, 
						levelManager.get(i).subLevels.get(j).pivot, 
						levelManager.get(i).subLevels.get(j).pivotScale, 
						levelManager.get(i).subLevels.get(j).uvRegion);	

				for(int k = 0; k < levelManager.get(i).subLevels.get(j).stars.size(); k++)
					geometryMenu.updateGeometries(polyCount++,
							levelManager.get(i).subLevels.get(j).stars.get(k).position, 
							levelManager.get(i).subLevels.get(j).stars.get(k).rotation, 
							levelManager.get(i).subLevels.get(j).stars.get(k).angle, 
							levelManager.get(i).subLevels.get(j).stars.get(k).scale, 
							levelManager.get(i).subLevels.get(j).stars.get(k).size, 
							levelManager.get(i).subLevels.get(j).stars.get(k).pivot, 
							levelManager.get(i).subLevels.get(j).stars.get(k).pivotScale, 
							levelManager.get(i).subLevels.get(j).stars.get(k).uvRegion);	
			}
		
		for(int i = 0; i < buttons.size(); i++)
		{
			geometryMenu.updateGeometries(polyCount++,
					buttons.get(i).position, 
					buttons.get(i).rotation, 
					buttons.get(i).angle, 
					buttons.get(i).scale, 
					buttons.get(i).size, 
					buttons.get(i).pivot, 
					buttons.get(i).pivotScale, 
					buttons.get(i).uvRegion);

		}
		
		// Transformations are applied and the batch is ended before the text draws, which go
		// through their own managers.
		RenderManager.doTransformations(gl, geometryMenu);
		geometryMenu.end(gl);
		
		message.draw(gl, textures);
		levelFontManager.draw(gl, textures);
	}
}
