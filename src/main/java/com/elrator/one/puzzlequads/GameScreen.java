/*
 * Runs every screen of the game from one object: the main menu, the campaign level picker with its
 * puzzle and memory levels, the time trail and memory trail modes, the leaderboards list and the
 * options. update is called once per frame: it switches on gameType and then on gameState.state,
 * passes touches to the matching font manager and to stoneManager, reads back clicks and results,
 * and moves between states. drawScreen then draws the same combination, and the FPS counters
 * advance. gameType, gameMode, level, timeTo, option and the shared music list hold the run
 * between frames, and restartInfinite puts most of them back to their start values whenever a run
 * ends or restarts.
 */
package com.elrator.one.puzzlequads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.elrator.one.framework.CHAR;
import com.elrator.one.framework.FontData;
import com.elrator.one.framework.GLGame;
import com.elrator.one.framework.GameState;
import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Music;
import com.elrator.one.framework.interfaces.Screen;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.FontManager;
import com.elrator.one.framework.managers.RenderManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**

*    GameScreen:  Create the game flow and keep them going

*
*/
public class GameScreen implements Screen{

	//First Menu
		public static final int FONT_SIZE_X=8;
		/**
		 * Base glyph size. Every word size is a multiple of it: 2 times for the highlighted main
		 * menu or scores entry, 1.4 and 1.2 times for the others, 1.5 for pause, warning and retry
		 * titles, and 2.5 for the end-of-level banner.
		 */
		public static final int FONT_SIZE_Y=8;
		/**
		 * Ad button base size. update sets it to 25 by 25 while the button is clicked and back to
		 * 20 by 20 on every other menu frame.
		 */
		public static final int SIZE_BUTTONS_X=20;
		public static final int SIZE_BUTTONS_Y=20;
		
		/**
		 * Ad button resting position. While the button is pressed, update moves it back 2.5 on
		 * both axes, half of the 5 units it grows.
		 */
		public static final int POSITION_AD_BUTTON_X=180;
		public static final int POSITION_AD_BUTTON_Y=0;
		
		public static final int LEADERBOARDS_ICON_POSITION_X=834;
		public static final int LEADERBOARDS_ICON_POSITION_Y=640;
		

		/**
		 * Atlas corner of the ad icon. The constructor cuts a 64 by 64 rectangle from here and
		 * converts it with Region.toUV against 1024 by 1024. The up and down regions use the same
		 * rectangle, so a press changes only the button's size and position.
		 */
		public static final int AD_ICON_POSITION_X=960;
		public static final int AD_ICON_POSITION_Y=640;
		
		public static final int GAME_SERVICES_ICON_POSITION_X=706;
		public static final int GAME_SERVICES_ICON_POSITION_Y=640;
		
		
		/**
		 * gameType value of the main menu. It differs from every other gameType value this class
		 * uses (CAMPAIGN 1, TIME_TRAIL 2, SIMON_SAY 3, SCORES 4, OPTIONS 6).
		 */
		public static final int MENU=7;
		/**
		 * Indices into menuFontManager.words. They follow the order of the addWord calls in
		 * createMainMenu, which adds all seven words even when an entry is locked or hidden, so
		 * each index keeps meaning the same entry.
		 */
		public static final int CAMPAIGN_MENU=0;
		public static final int TIME_TRAIL_MENU=1;
		public static final int MEMORY_TRAIL_MENU=2;
		public static final int LEADERBOARDS_MENU=3;
		public static final int ACHIEVEMENTS_MENU=4;
		public static final int OPTIONS_MENU=5;
		public static final int EXIT_MENU=6;
		//Variables
			Orthographic view;
		//Button ads part
				/**
				 * OpenGL geometry to render the buttons
				 */
				Geometry geometry;

				/**
				 * Buttons shown in the main menu
				 */
				List<Button> buttons;
				
				/**
				 * OpenGL attributes definer on it's little structures called vertices 
				 * (a combination of this vertices will define our actors)
				 */
				Geometry geometries;
			
	//Menu
		MenuManager menuManager;
	//Stones campaign
		Kernel kernel;
		/**
		 * setBackground is called with the current gameType on every main menu frame and again
		 * from saveData, so the background follows mode changes.
		 */
		BackgroundManager backgroundManager;
		
		/**
		 * Current touch event of the screen
		 */
		int currentTouchScreenState;
		
		/**
		 * Last touch event of the screen
		 */
		int lastTouchScreenState;	
		
		/**
		 * Menu sound timer
		 */
		float timeSound;
		
		/**
		 * 
		 * Indicates if we can play the sound
		 */
		boolean canIPlaySound;
		
		/**
		 * The sound list
		 */
		List<Sound> sounds;
		
		/**
		 * A font manager for each game mode
		 */
		FontManager menuFontManager,optionsFontManager,pauseMenuFontManager,retryMenuFontManager,warningMenuFontManager,scoresFontManager,
		puzzleFontManager,timeTrailFontManager,simonSayFontManager,memoryFontManager;
		
		/**
		 * The options menu of the game
		 */
		OptionsManager optionsManager;
		
		/**
		 * The list of music of the game
		 * (0 memory, 1 puzzle, 2 time trail, 3 menu background)
		 */
		List<Music> music;
		
		/**
		 * The type of the current level
		 */
		public static final int CAMPAIGN=1,TIME_TRAIL=2,SIMON_SAY=3,SCORES=4,ACHIEVEMENTS=5,LEVEL_MAX_UNTOUCHED=2,LEVEL_INIT=1;
		
		/**
		 * The level scene currently playing
		 */
		int gameType;
		
		/**
		 * The last level scene played
		 */
		int lastGameType;
		
		/**
		 * The Puzzle Level mode
		 */
		int gameMode;
		
		/**
		 * The Puzzle Level mode
		 */
		int lastGameMode;
		
		/**
		 * The current Level
		 */
		int level;
		
		/**
		 * The stats to show in the Level play screen
		 */
		Stats stats;
		
		/**
		 * The frames of the game
		 */
		int framesCount,totalFrames,totalFramesCount;//fps
		
		/**
		 * The time of the current level frame
		 */
		float gameTime;
		
		/**
		 * The time until the current level is finished
		 */
		float timeTo;
		
		/**
		 * The actual game score
		 */
		int score;
		
		/**
		 * The time in seconds for a level
		 */
		int seconds;
		
		/**
		 * Time accumulated since the last FPS log
		 */
		float fpsTime;
		
		/**
		 * Amount of color types in a Quad
		 */
		public static final int MAX_STONE_TYPES=4;
		
		/**
		 * The maximum amount of stones per piece on the level
		 */
		public static final int MAX_STONE_PIECE=4;
		
		/**
		 * Initial size and number of stones together
		 */
		public static final int SIZE=4,MAX_STONES_TOGETHER=1;
		/**
		 * Board parameters of the current level. setLevel raises them with the level,
		 * restartInfinite and the constructor reset them to MAX_STONE_TYPES, MAX_STONE_PIECE,
		 * MAX_STONES_TOGETHER and SIZE, and setLevel copies them into stoneManager.
		 */
		int maxTypes,maxStonesPerPiece,maxStonesTogether,size,blocksRemaining;
		
		/**
		 * The level option selected in the pause/Resume menu
		 */
		int option;

		/**
		 * Manages the stones
		 */
		public StoneManager stoneManager;
		
		/**
		 * Indices into the pause, retry and warning word lists, in the order createWords adds
		 * them. PAUSE_RESTART, PAUSE_GO_BACK and PAUSE_EXIT are also stored in option, so the
		 * warning step knows which pause choice it is confirming. OPTIONS doubles as the gameType
		 * of the options screen.
		 */
		public static final int OPTIONS=6,PAUSE_TITLE=0,PAUSE_RESUME=1,PAUSE_RESTART=2,PAUSE_GO_BACK=3,PAUSE_EXIT=4,RETRY_TITLE=0,
				RETRY_RESTART=1,RETRY_GO_BACK=2,RETRY_EXIT=3,WARNING_OK=3,WARNING_NO=4;
		/**
		 * Indices into scoresFontManager.words. Index 0 is the title, which update never checks
		 * for a click.
		 */
		public static final int SCORE_LEADERBOARDS_MENU=0,SCORE_CAMPAIGN_MENU=1,SCORE_TIME_TRAIL_MENU=2,
				SCORE_MEMORY_TRAIL_MENU=3,SCORE_GO_BACK_MENU=4;
		/**
		 * Touch state values for currentTouchScreenState and lastTouchScreenState, compared by
		 * playMenuSound to detect the start of a press.
		 */
		public static final int IS_UP=0,IS_DOWN=1;
		
		public static final int MAX_REPETITIONS=500;
		
	/**
	 * The screen's constructor
	 * @param view The screen's camera
	 * @param storedData All the data stored by the game
	 * @param music Real Sound
	 * @param sounds FX sound
	 * @param fontName the font data
	 */
	public GameScreen(Orthographic view, StoredData storedData,
			List<Music> music, List<Sound> sounds,FontData fontName){	
		
		// One shared list of regions for the ad button, added in the order up, down, select as the
		// trailing comments mark them.
		List<Region> regions=new ArrayList<Region>();
		//Building the ad button
		buttons=new ArrayList<Button>();
		// The ad button exists only when storedData.isFree. update reads buttons.get(0) under the
		// same test, so it only reads the button when it exists.
		if(storedData.isFree){
				//Ad button
				regions.add(Region.toUV(new Region(AD_ICON_POSITION_X,AD_ICON_POSITION_Y,64,64),1024,1024));				//up
				regions.add(Region.toUV(new Region(AD_ICON_POSITION_X,AD_ICON_POSITION_Y,64,64),1024,1024));				//down
				// The select state gets an empty 0 by 0 rectangle.
				regions.add(Region.toUV(new Region(0,0,0,0),1024,1024));				//select
				buttons.add(new Button(new Vector2D(SIZE_BUTTONS_X,SIZE_BUTTONS_Y),new Vector3D(POSITION_AD_BUTTON_X,POSITION_AD_BUTTON_Y,50),new Vector3D(),0,new Vector3D(1,1,1),regions,
						true));
		}
		// geometry is built only when there is at least one button; drawScreen checks the same
		// size before using it, and otherwise geometry stays null.
		if(buttons.size()>0)
			geometry=new Geometry.Builder(new Vector2D(SIZE_BUTTONS_X,SIZE_BUTTONS_Y)).quads(buttons.size()).state(Geometry.Running).build();

		gameTime=0;
		currentTouchScreenState=IS_UP;
		lastTouchScreenState=IS_UP;
		// setSeconds puts seconds at 60 before timeTo is set from it below, so timeTo also starts
		// at 60.
		setSeconds();
		timeSound=0;
		canIPlaySound=true;
		
		level=LEVEL_INIT;
		// stats starts at level 1 with zero per-game counters, but keeps the stored lifetime
		// totals for time trail blocks crushed and memory trail pushes.
		stats=new Stats(level,0,0,storedData.data.timeTrailTotalBlocksCrushed,
				storedData.data.simonSayTotalPushs,0);
		
		// option -1 means no pause choice is waiting for confirmation. gameType MENU makes the
		// first update frame show the main menu.
		option=-1;
		gameType=MENU;
		
		timeTo=seconds;
		// The Kernel and StoneManager built below receive these same starting values, so both
		// start in step with this screen's copies.
		maxTypes=MAX_STONE_TYPES;
		maxStonesPerPiece=MAX_STONE_PIECE;
		maxStonesTogether=MAX_STONES_TOGETHER;
		size=SIZE;
		
		this.music=music;
		this.sounds=sounds;
		this.view=view;
		
		// The font managers must exist, and view must already be assigned, before createWords
		// runs: it adds words to each of them and reads view.offSide, centerScreen and
		// gameScreenSize.
		warningMenuFontManager=new FontManager(view);
		timeTrailFontManager=new FontManager(view);
		pauseMenuFontManager=new FontManager(view);
		retryMenuFontManager=new FontManager(view);
		simonSayFontManager=new FontManager(view);
		optionsFontManager=new FontManager(view);
		scoresFontManager=new FontManager(view);
		memoryFontManager=new FontManager(view);
		puzzleFontManager=new FontManager(view);
		menuFontManager=new FontManager(view);
		
		createWords(fontName,storedData);
		// menuManager, kernel, backgroundManager, stoneManager and optionsManager share the same
		// view. stoneManager also gets the kernel and the sound list, so all of them must be built
		// before the first update.
		menuManager=new MenuManager(view,fontName,storedData);
		kernel=new Kernel(view,maxTypes,maxStonesPerPiece,maxStonesTogether,size);
		backgroundManager=new BackgroundManager(view,storedData);
		stoneManager=new StoneManager(view,storedData,kernel,sounds,
				maxTypes,maxStonesPerPiece,maxStonesTogether,size,level,storedData.isConfetiOn);
		optionsManager=new OptionsManager(view,storedData);
		// Menu music, index 3, loops from construction. musicVolume is a percentage.
		this.music.get(3).setVolume(storedData.musicVolume*0.01f);
		this.music.get(3).setLooping(true);
		this.music.get(3).play();
	}

	void gameOver(){
	}
	
	public void play(){
	}
	
	/**
	 * Checks if we break any score.
	 * @return
	 */
	boolean isSomeRecordDestroyed(){
		boolean isScoreNew=false;
		
		
		return isScoreNew;
	}
	
	/**
	 * Launch the game over Screen only for the high scores
	 * @param time
	 * @param buffer
	 * @return
	 */
	boolean saveScore(float time,List<CHAR> buffer){
		return false;
	}
	
	/**
	 * Sets up the board for a time trail or memory trail level and writes the values into
	 * stoneManager. Levels 1 and 2 of time trail use a 60 second limit, and later levels shorten
	 * it. setNextLevel calls this once per level reached, and the INITIALIZED steps call it at the
	 * start of a run.
	 */
	public void setLevel(int level, StoredData storedData){
		// Only TIME_TRAIL and SIMON_SAY change anything. For the campaign and the menus this call
		// does nothing, because campaign levels are loaded through stoneManager.loadCampaignLevel.
		switch(gameType){
		case TIME_TRAIL:
			// Colour count, stones per piece and board size all equal level+3, capped at 10: level
			// 1 gives 4, level 7 gives 10, and level 8 onward stays at 10. maxStonesPerPiece also
			// sets the time trail goal in update, maxStonesPerPiece*10 blocks, so level 1 needs 40
			// and level 7 onward needs 100.
			if(level+3<=10){
				maxTypes=level+3;
				maxStonesPerPiece=level+3;
				size=level+3;
			}
			else{
				maxTypes=10;
				maxStonesPerPiece=10;
				size=10;
			}
			// From level 3 on, each call takes 3 seconds off the current seconds, with a floor of
			// 30. Levels 1 and 2 reset seconds to 60. Because seconds carries over between calls,
			// levels 3, 4 and 5 in a row give 57, 54 and 51, level 12 reaches 30, and later levels
			// stay at 30. An extra or skipped call shifts this sequence.
			if(level>2){
				seconds-=3;
				if(seconds<30)
					seconds=30;
				// stoneManager.seconds is what update copies back into seconds when a piece is
				// destroyed, so both must hold the same limit.
				stoneManager.seconds=seconds;
			}
			else{
				setSeconds();
				stoneManager.seconds=seconds;
			}
			
			stoneManager.fps=60;
			
			// All size fields are written before fase changes, so stoneManager already holds the
			// new values when it next handles DESTROYING_ENTIRE_MATRIX.
			stoneManager.maxTypes=maxTypes;
			stoneManager.maxStonesPerPiece=maxStonesPerPiece;
			stoneManager.maxStonesTogether=maxStonesTogether;
			stoneManager.size=size;
			stoneManager.fase.state=Fase.DESTROYING_ENTIRE_MATRIX;
			stoneManager.level=level;
			stoneManager.piece.stones.clear();
			break;			
		case SIMON_SAY:
			// Same level+3 rule with a cap of 10 as time trail. Here only colour count and size
			// are copied into stoneManager.
			if(level+3<=10){
				maxTypes=level+3;
				maxStonesPerPiece=level+3;
				size=level+3;
			}
			else{
				maxTypes=10;
				maxStonesPerPiece=10;
				size=10;
			}
			// The push goal is a running total that grows by the new size: starting from whatever
			// it held, level 1 adds 4, level 2 adds 5 and level 3 adds 6. The pushed-stone list is
			// emptied so the new level starts with none recorded.
			stoneManager.simonSayPushesToGoal+=size;
			stoneManager.listOfPushedStones.clear();
			
			stoneManager.fps=12;
			stoneManager.maxTypes=maxTypes;
			stoneManager.size=size;
			stoneManager.fase.state=Fase.DESTROYING_ENTIRE_MATRIX;
			stoneManager.level=level;
			stoneManager.piece.stones.clear();
			break;
		}
	}
	
	/**
	 * Returns the shared run state to its start values after a run ends or restarts: gameMode -1,
	 * level 1, per-game stats and score zeroed, no pending pause option, board parameters back to
	 * the constants, and the menu track playing. It leaves gameType and gameState to the caller,
	 * which sets them around this call. stoneManager.resetAll receives this screen, and setReady
	 * follows it.
	 */
	void restartInfinite(GameState gameState,List<Input.TouchEvent> touchEvents, StoredData storedData){
		gameMode=-1;
		
		stoneManager.resetAll(view,kernel,storedData,this);		
		
		currentTouchScreenState=IS_UP;
		lastTouchScreenState=IS_UP;
		timeSound=0;
		canIPlaySound=true;
		
		level=LEVEL_INIT;
		// Only the per-game counters and the level in stats are cleared. The lifetime totals
		// passed in at construction remain.
		stats.crushedBlocksThisGame=0;
		stats.pushesThisRound=0;
		stats.totalCrushedThisGame=0;
		stats.level=level;
		score=0;
		option=-1;
		timeTo=seconds;
		maxTypes=MAX_STONE_TYPES;
		maxStonesPerPiece=MAX_STONE_PIECE;
		maxStonesTogether=MAX_STONES_TOGETHER;
		size=SIZE;
		
		// The menu track starts here. Callers that go straight into a level pause it again, either
		// at once or, for a campaign restart, on the next INITIALIZED frame when menuManager.state
		// is SELECTED.
		music.get(3).play();
		
		stoneManager.setReady(view,kernel);
		// Clearing the event list keeps the tap that confirmed the choice from reaching the next
		// state in the same frame.
		touchEvents.clear();
		// timeTo ends at 0 and seconds at 60. The time trail INITIALIZED step then sets timeTo
		// from seconds, and the other modes copy it from stoneManager.timeToSolve while RUNNING.
		timeTo=0;
		setSeconds();
	}
	
	/**
	 * Plays the menu sound once for each new press. The caller sets currentTouchScreenState to
	 * IS_DOWN first, and lastTouchScreenState holds whether the previous frame ended pressed.
	 * Trace: in the first frame on a word, last is UP and current is DOWN, so the flag is
	 * re-armed, the sound plays and the flag is cleared. While the word stays held, last is DOWN
	 * and nothing plays. A later fresh press plays it again.
	 */
	void playMenuSound(List<Input.TouchEvent> touchEvents, StoredData storedData){
		
		if(lastTouchScreenState==IS_UP&&currentTouchScreenState==IS_DOWN){
			timeSound=0;
			canIPlaySound=true;
		}
		
		if(canIPlaySound){
			// Volumes are stored as percentages and scaled to the 0..1 range.
			sounds.get(GLGame.MENU_SOUND).play(storedData.soundVolume*0.01f);
			canIPlaySound=false;
			
		}
		
		// current goes back to UP at the end, so a press counts only in frames where a bigMe
		// method sets IS_DOWN again before calling.
		currentTouchScreenState=IS_UP;
	}
	
	/**
	 * Highlights the scores entry under the finger at twice the base size and sets the other three
	 * entries to 1.2 times. The title, word 0, is never resized. The else-if chain picks the
	 * lowest clicked index. Sizes stay as set after release until another entry is pressed; the
	 * Back word is shrunk in update when the screen is left. The final step records whether this
	 * frame ended pressed, for the next playMenuSound call.
	 */
	void bigMeScoresMenu(float gameTime, FontData fontName, List<Input.TouchEvent> touchEvents, StoredData storedData){
		
		if(scoresFontManager.words.get(1).isBeingClick){
			scoresFontManager.words.get(1).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			scoresFontManager.words.get(2).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(3).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(4).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			// updateChars runs after the resizing, with the sizes already changed.
			scoresFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(scoresFontManager.words.get(2).isBeingClick){
			scoresFontManager.words.get(1).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(2).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			scoresFontManager.words.get(3).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(4).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(scoresFontManager.words.get(3).isBeingClick){
			scoresFontManager.words.get(1).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(2).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(3).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			scoresFontManager.words.get(4).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(scoresFontManager.words.get(4).isBeingClick){
			scoresFontManager.words.get(1).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(2).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(3).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
			scoresFontManager.words.get(4).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			scoresFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		
		// Read from the newest touch event only. playMenuSound compares against this value on the
		// next frame.
		if(isDownTouchEvent(touchEvents))
			lastTouchScreenState=IS_DOWN;
		else
			lastTouchScreenState=IS_UP;
	}
	
	/**
	 * Main menu version: the pressed entry grows to 2 times the base size and all six others drop
	 * to 1.4 times, including locked or hidden entries, since all seven words are always present.
	 * The first entry, CAMPAIGN, is created at 2 times, so before any press it is the highlighted
	 * one.
	 */
	void bigMeMenu(float gameTime, FontData fontName, List<Input.TouchEvent> touchEvents, StoredData storedData){
		
		if(menuFontManager.words.get(0).isBeingClick){
			menuFontManager.words.get(0).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			menuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(5).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(6).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(menuFontManager.words.get(1).isBeingClick){
			menuFontManager.words.get(0).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(1).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			menuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(5).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(6).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(menuFontManager.words.get(2).isBeingClick){
			menuFontManager.words.get(0).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(2).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			menuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(5).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(6).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);	
		}
		else if(menuFontManager.words.get(3).isBeingClick){
			
			menuFontManager.words.get(0).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(3).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			menuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(5).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(6).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);

		}
		else if(menuFontManager.words.get(4).isBeingClick){
			menuFontManager.words.get(0).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(4).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			menuFontManager.words.get(5).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(6).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(menuFontManager.words.get(5).isBeingClick){
			
			menuFontManager.words.get(0).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(5).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			menuFontManager.words.get(6).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);

		}
		else if(menuFontManager.words.get(6).isBeingClick){
			
			menuFontManager.words.get(0).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(5).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			menuFontManager.words.get(6).size.set(FONT_SIZE_X*2,FONT_SIZE_Y*2);
			menuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);

		}
		
		if(isDownTouchEvent(touchEvents))
			lastTouchScreenState=IS_DOWN;
		else
			lastTouchScreenState=IS_UP;
	}
	/**
	 * Pause menu version: the pressed choice among Resume, Restart level, Go back to menu and Exit
	 * grows to 1.4 times, and the other three return to the base size. The PAUSED title is left
	 * alone.
	 */
	void bigMePause(float gameTime, FontData fontName, List<Input.TouchEvent> touchEvents, StoredData storedData){
		
		if(pauseMenuFontManager.words.get(1).isBeingClick){
			pauseMenuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			pauseMenuFontManager.words.get(2).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(3).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(4).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(pauseMenuFontManager.words.get(2).isBeingClick){
			pauseMenuFontManager.words.get(1).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			pauseMenuFontManager.words.get(3).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(4).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(pauseMenuFontManager.words.get(3).isBeingClick){
			pauseMenuFontManager.words.get(1).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(2).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			pauseMenuFontManager.words.get(4).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(pauseMenuFontManager.words.get(4).isBeingClick){
			pauseMenuFontManager.words.get(1).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(2).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(3).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			pauseMenuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			pauseMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		
		if(isDownTouchEvent(touchEvents))
			lastTouchScreenState=IS_DOWN;
		else
			lastTouchScreenState=IS_UP;
	}
	
	/**
	 * Retry menu version for Retry, Go back to menu and Exit: 1.4 times for the pressed one, base
	 * size for the rest, with the GAME OVER title left alone.
	 */
	void bigMeRetry(float gameTime, FontData fontName, List<Input.TouchEvent> touchEvents, StoredData storedData){
		
		if(retryMenuFontManager.words.get(1).isBeingClick){
			retryMenuFontManager.words.get(1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			retryMenuFontManager.words.get(2).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			retryMenuFontManager.words.get(3).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			retryMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(retryMenuFontManager.words.get(2).isBeingClick){
			retryMenuFontManager.words.get(1).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			retryMenuFontManager.words.get(2).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			retryMenuFontManager.words.get(3).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			retryMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(retryMenuFontManager.words.get(3).isBeingClick){
			retryMenuFontManager.words.get(1).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			retryMenuFontManager.words.get(2).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			retryMenuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			retryMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		
		if(isDownTouchEvent(touchEvents))
			lastTouchScreenState=IS_DOWN;
		else
			lastTouchScreenState=IS_UP;
	}
	
	/**
	 * Warning dialog version: only OK and No, indices 3 and 4, take part. The three text lines
	 * above them keep their size.
	 */
	void bigMeSubPause(float gameTime, FontData fontName, List<Input.TouchEvent> touchEvents, StoredData storedData){
		
		if(warningMenuFontManager.words.get(3).isBeingClick){
			warningMenuFontManager.words.get(3).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			warningMenuFontManager.words.get(4).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			warningMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		else if(warningMenuFontManager.words.get(4).isBeingClick){
			warningMenuFontManager.words.get(3).size.set(FONT_SIZE_X,FONT_SIZE_Y);
			warningMenuFontManager.words.get(4).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			warningMenuFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		
		if(isDownTouchEvent(touchEvents))
			lastTouchScreenState=IS_DOWN;
		else
			lastTouchScreenState=IS_UP;
	}
	
	/**
	 * Only the last options word, Back, is highlighted. update's RUNNING step returns it to the base
	 * size when the options are left.
	 */
	void bigMeOptions(float gameTime, FontData fontName, List<Input.TouchEvent> touchEvents, StoredData storedData){
		
		if(optionsFontManager.words.get(optionsFontManager.words.size()-1).isBeingClick){
			optionsFontManager.words.get(optionsFontManager.words.size()-1).size.set(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f);
			optionsFontManager.updateChars(gameTime,fontName);
			currentTouchScreenState=IS_DOWN;
			playMenuSound(touchEvents,storedData);
		}
		
		if(isDownTouchEvent(touchEvents))
			lastTouchScreenState=IS_DOWN;
		else
			lastTouchScreenState=IS_UP;
	}
	
	@Override
	public int getGameType() {
		return gameType;
	}
	
	@Override
	public void setGameType(int type) {
		gameType=type;
	}
	
	/**
	 * Unfreezes the paused scene and resumes the normal level play
	 */
	@Override
	public void setUnPause(GameState gameState){
		// Switches from the menu track to the mode's track without rewinding: index 2 for time
		// trail, 0 for memory trail. For the campaign it picks 0 on sub-levels divisible by 10
		// (10, 20, ...) and 1 on the rest (for example 11), and gameMode follows, so RUNNING shows
		// memory or puzzle text to match.
		music.get(3).pause();
		if(gameType==TIME_TRAIL)
			music.get(2).play();
		if(gameType==SIMON_SAY)
			music.get(0).play();
		if(gameType==CAMPAIGN){
			if(menuManager.subLevel%10==0){
				music.get(0).play();
				gameMode=1;//every tenth level is a memory level
			}
			else{
				music.get(1).play();
				gameMode=0;
			}
		}
		// Callers clear the Resume word's itWasClicked flag themselves after this returns.
		stoneManager.isPaused=false;
		gameState.state=GameState.RUNNING;
	}

	@Override
	public void saveData(GL10 gl, StoredData storedData, Texture textures) {
		// If optionsManager.save throws IOException, the stack trace is printed and the following
		// steps still run, reading storedData as it then stands.
		try {
			optionsManager.save(gl,storedData,textures);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The stone manager's confetti flag and theme, the menu track volume, the whole texture
		// set and the background are then refreshed from storedData. The options screen calls this
		// after it has already set gameType back to MENU, so setBackground picks the menu
		// background.
		stoneManager.isConfetiOn=storedData.isConfetiOn;
		stoneManager.theme=storedData.stoneTheme;
		music.get(3).setVolume(storedData.musicVolume*0.01f);
		reloadTextures(gl, textures, storedData);
		backgroundManager.setBackground(gameType,storedData);
	}

	@Override
	public void unlockBonusLevel(FontData fontData, StoredData storedData) {
		// Rebuilds the main menu at once, showing the leaderboard and achievement entries whenever
		// services.isSignedOut is false, so a newly unlocked mode appears without waiting for a
		// services change.
		createMainMenu(fontData,storedData,!storedData.services.isSignedOut);
	}
	
	/**
	 * Rebuilds the seven main menu words with vertical offsets spread evenly from -45 to 45 over
	 * the shown entries. With game services, having neither mode unlocked gives five entries 22.5
	 * apart, having Time Trail only gives six 18 apart, and having both gives seven 15 apart.
	 * Without services, the leaderboard and achievement entries are not placed: three entries 45
	 * apart, four 30 apart, or five 22.5 apart.
	 */
	void createMainMenu(FontData fontName,StoredData storedData,boolean isThereGameServices){
		Vector3D camp= new Vector3D();
		Vector3D time= new Vector3D();
		Vector3D simon= new Vector3D();
		Vector3D scores= new Vector3D();
		Vector3D achievs= new Vector3D();
		Vector3D options= new Vector3D();
		Vector3D exit= new Vector3D();
		
		boolean isTimeTrailUnlocked=storedData.data.timeTrailUnlocked;
		boolean isSimonUnlocked=storedData.data.simonSayUnlocked;
		
		if(isThereGameServices){
			if(!isTimeTrailUnlocked&&!isSimonUnlocked){
				camp.set(0,-45,0);
				scores.set(0,-22.5f,0);
				achievs.set(0,0,0);
				options.set(0,22.5f,0);
				exit.set(0,45,0);
			}
			else if(isTimeTrailUnlocked&&!isSimonUnlocked){
				camp.set(0,-45,0);
				time.set(0,-27,0);
				scores.set(0,-9,0);
				achievs.set(0,9,0);
				options.set(0,27,0);
				exit.set(0,45,0);
			}
			else if(isTimeTrailUnlocked&&isSimonUnlocked){
				camp.set(0,-45,0);
				time.set(0,-30,0);
				simon.set(0,-15,0);
				scores.set(0,0,0);
				achievs.set(0,15,0);
				options.set(0,30,0);
				exit.set(0,45,0);
			}
			
		}
		else{
			if(!isTimeTrailUnlocked&&!isSimonUnlocked){
				camp.set(0,-45,0);
				options.set(0,0,0);
				exit.set(0,45,0);
			}
			else if(isTimeTrailUnlocked&&!isSimonUnlocked){
				camp.set(0,-45,0);
				time.set(0,-15,0);
				options.set(0,15,0);
				exit.set(0,45,0);
			}
			else if(isTimeTrailUnlocked&&isSimonUnlocked){
				camp.set(0,-45,0);
				time.set(0,-22.5f,0);
				simon.set(0,0,0);
				options.set(0,22.5f,0);
				exit.set(0,45,0);
			}
		}
		
		// Clearing first means each rebuild replaces the list rather than appending a second set,
		// so word indices again start at 0 and match CAMPAIGN_MENU to EXIT_MENU.
		menuFontManager.words.clear();
		menuFontManager.addWord("CAMPAIGN",new Vector2D(FONT_SIZE_X*2,FONT_SIZE_Y*2),camp,
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		// Locked entries are still added. Their unlock or services flag goes into the same addWord
		// argument that is true for Campaign, Options and Exit.
		menuFontManager.addWord("TIME TRAIL",new Vector2D(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f),time,
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,isTimeTrailUnlocked,false,3,3);
		menuFontManager.addWord("MEMORY TRAIL",new Vector2D(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f),simon,
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,isSimonUnlocked,false,3,3);
		menuFontManager.addWord("LEADERBOARDS",new Vector2D(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f),scores,
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,isThereGameServices,false,3,3);
		menuFontManager.addWord("ACHIVEMENTS",new Vector2D(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f),achievs,
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,isThereGameServices,false,3,3);
		menuFontManager.addWord("OPTIONS",new Vector2D(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f),options,
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		menuFontManager.addWord("EXIT",new Vector2D(FONT_SIZE_X*1.4f,FONT_SIZE_Y*1.4f),exit,
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
	}
	
	/**
	 * Fills every font manager once, during construction. update later only changes sizes,
	 * isActive and preWord by index, so the order of the addWord calls below fixes the indices
	 * used throughout the class. Changing or inserting a word shifts every later index in that
	 * manager.
	 */
	void createWords(FontData fontName,StoredData storedData){
		// Scores list: 0 title, 1 campaign, 2 time trail, 3 memory trail, 4 back, all centred and
		// 22.5 apart from -45 to 45.
		scoresFontManager.addWord("LEADERBOARDS",new Vector2D(FONT_SIZE_X*2,FONT_SIZE_Y*2),new Vector3D(0,-45,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,0,0);
		scoresFontManager.addWord("CAMPAIGN",new Vector2D(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f),new Vector3D(0,-22.5f,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,0,0);
		scoresFontManager.addWord("TIME TRAIL",new Vector2D(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,0,0);
		scoresFontManager.addWord("MEMORY TRAIL",new Vector2D(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f),new Vector3D(0,22.5f,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,0,0);
		scoresFontManager.addWord("BACK TO MAIN MENU",new Vector2D(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f),new Vector3D(0,45,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,0,0);
		
		
		// Memory trail labels: 0 turn text, 1 Level, 2 level value, 3 High Score, 4 value, 5 Best
		// In A Row, 6 value, 7 Score, 8 value, and last the banner. The left column spans from x 0
		// to 50 short of the centre, in rows 10 apart.
		simonSayFontManager.addWord("-",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,-10,view.centerScreen.x-50,10),true,true,true,false,0,0);
		simonSayFontManager.addWord("Level",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,10,view.centerScreen.x-50,10),false,false,true,false,2,1);
		simonSayFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,20,view.centerScreen.x-50,10),true,false,true,false,0,0);		
		// The right-hand column starts 50 past the centre and runs to the screen edge.
		simonSayFontManager.addWord("High Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,-10,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		simonSayFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,0,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		simonSayFontManager.addWord("Best In A Row",new Vector2D(FONT_SIZE_X-FONT_SIZE_X*0.2f,FONT_SIZE_Y-FONT_SIZE_Y*0.2f),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,20,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		simonSayFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,30,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		simonSayFontManager.addWord("Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,50,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		simonSayFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,60,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		// The banner is added last with the same whole-screen region used for menus. update finds
		// it as the last word, shows it only at the end of a run, and changes its text.
		simonSayFontManager.addWord("Yay!!!!",new Vector2D(FONT_SIZE_X*2.5f,FONT_SIZE_Y*2.5f),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,false,false,false,0,0);
		
		// Campaign memory level labels: 0 turn text, 1 Fase, 2 pushes listed, 3 Total, 4 moves, 5
		// In A Row, 6 value, 7 High Score, 8 value, 9 Best In A Row, 10 value, 11 Score, 12 value,
		// 13 Miss, 14 value, and last the banner.
		memoryFontManager.addWord("-",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,-10,view.centerScreen.x-50,10),true,true,true,false,0,0);
		memoryFontManager.addWord("Fase",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,10,view.centerScreen.x-50,10),false,false,true,false,2,1);
		memoryFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,20,view.centerScreen.x-50,10),true,false,true,false,0,0);	
		memoryFontManager.addWord("Total",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,40,view.centerScreen.x-50,10),false,false,true,false,0,0);
		memoryFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,50,view.centerScreen.x-50,10),true,false,true,false,0,0);	
		memoryFontManager.addWord("In A Row",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,70,view.centerScreen.x-50,10),false,false,true,false,0,0);
		memoryFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,80,view.centerScreen.x-50,10),true,false,true,false,0,0);		
		
		memoryFontManager.addWord("High Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,-10,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		memoryFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,0,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		memoryFontManager.addWord("Best In A Row",new Vector2D(FONT_SIZE_X-FONT_SIZE_X*0.2f,FONT_SIZE_Y-FONT_SIZE_Y*0.2f),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,20,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		memoryFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,30,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		memoryFontManager.addWord("Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,50,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		memoryFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,60,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		memoryFontManager.addWord("Miss",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,80,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,false,true,false,0,0);
		memoryFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,90,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		memoryFontManager.addWord("Yay!!!!",new Vector2D(FONT_SIZE_X*2.5f,FONT_SIZE_Y*2.5f),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,false,false,false,0,0);
		
		// Campaign puzzle level labels: 0 Time, 1 time value, 2 Moves, 3 value, 4 High Score, 5
		// value, 6 Best Move, 7 value, 8 Max Moves, 9 value, 10 Score, 11 value, and last the
		// banner. Moves sits 30 percent of the screen height below the centre.
		puzzleFontManager.addWord("Time",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,-10,view.centerScreen.x-50,10),false,false,true,false,2,1);
		puzzleFontManager.addWord("00.0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,0,view.centerScreen.x-50,10),false,false,true,false,0,0);		
		puzzleFontManager.addWord("Moves",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.centerScreen.y+view.gameScreenSize.y*0.3f,view.centerScreen.x-50,10),false,true,true,false,0,0);
		puzzleFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.centerScreen.y+view.gameScreenSize.y*0.3f+10,view.centerScreen.x-50,10),true,false,true,false,0,0);		
		puzzleFontManager.addWord("High Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,-10,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		puzzleFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,0,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);		
		puzzleFontManager.addWord("Best Move",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,15,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		puzzleFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,25,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		puzzleFontManager.addWord("Max Moves",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,40,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		puzzleFontManager.addWord("-",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,50,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		puzzleFontManager.addWord("Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,65,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		puzzleFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,75,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		puzzleFontManager.addWord("Yay!!!!",new Vector2D(FONT_SIZE_X*2.5f,FONT_SIZE_Y*2.5f),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,false,false,false,0,0);
	
		
		// Time trail labels: 0 Time, 1 time value, 2 Hi Score, 3 value, 4 Level, 5 value, 6 Score,
		// 7 value, 8 Quads Left, 9 value, and 10 the GAME OVER... banner, which update shows and
		// hides by index 10.
		timeTrailFontManager.addWord("Time",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,-10,view.centerScreen.x-50,10),false,false,true,false,2,1);
		timeTrailFontManager.addWord("00.0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,0,view.centerScreen.x-50,10),false,false,true,false,0,0);		
		timeTrailFontManager.addWord("Hi Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,-10,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,false,true,false,0,0);
		timeTrailFontManager.addWord("1",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,0,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		timeTrailFontManager.addWord("Level",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,15,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,false,true,false,0,0);
		timeTrailFontManager.addWord("1",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,25,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,false,true,false,0,0);
		timeTrailFontManager.addWord("Score",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,40,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		timeTrailFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,50,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		timeTrailFontManager.addWord("Quads Left",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,65,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),false,true,true,false,0,0);
		timeTrailFontManager.addWord("0",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(view.centerScreen.x+50,75,view.gameScreenSize.x-
						(view.centerScreen.x+50),10),true,false,true,false,0,0);
		timeTrailFontManager.addWord("GAME OVER...",new Vector2D(FONT_SIZE_X*2,FONT_SIZE_Y*2),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,false,false,false,0,0);
		
		
		/****************************************************/
		createMainMenu(fontName,storedData,!storedData.services.isSignedOut);
		
		/****************************************************/
		optionsFontManager.addWord("OPTIONS",new Vector2D(FONT_SIZE_X*1.3f,FONT_SIZE_Y*1.3f),new Vector3D(0,-45,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		// Options list: 0 title, then label and value pairs (1 Confeti, 2 Lighted Stone Random, 3
		// and 4 stone theme, 5 and 6 background theme, 7 and 8 music volume, 9 and 10 effects
		// volume), and 11 Back. Labels use the left half up to the centre and values the right
		// half, at the same vertical offset, so each value sits beside its label.
		optionsFontManager.addWord("Confeti",new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),new Vector3D(0,-35,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord("Lighted Stone Random",new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),new Vector3D(0,-20,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord("Stone Themes",new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),new Vector3D(0,-5,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		// Values start as the stored numbers, for example a stoneTheme of 2 shows "2". update then
		// rewrites indices 4, 6, 8 and 10 from optionsManager every frame.
		optionsFontManager.addWord(String.format("%d",storedData.stoneTheme),new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),
				new Vector3D(0,-5,0), new Vector3D(1,1,1),fontName,storedData,new Region(
				view.centerScreen.x,view.offSide,view.gameScreenSize.x-view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord("Background Themes",new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),new Vector3D(0,10,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord(String.format("%d",storedData.backgroundTheme),new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),
				new Vector3D(0,10,0), new Vector3D(1,1,1),fontName,storedData,new Region(
				view.centerScreen.x,view.offSide,view.gameScreenSize.x-view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord("Music Volume",new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),new Vector3D(0,25,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord(String.format("%d",storedData.musicVolume),new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),
				new Vector3D(0,25,0), new Vector3D(1,1,1),fontName,storedData,new Region(
				view.centerScreen.x,view.offSide,view.gameScreenSize.x-view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord("Efects Volume",new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),new Vector3D(0,40,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord(String.format("%d",storedData.soundVolume),new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),
				new Vector3D(0,40,0), new Vector3D(1,1,1),fontName,storedData,new Region(
				view.centerScreen.x,view.offSide,view.gameScreenSize.x-view.centerScreen.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		optionsFontManager.addWord("Back",new Vector2D(FONT_SIZE_X*1,FONT_SIZE_Y*1),new Vector3D(0,50,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
				view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);

		
		/**********************************************************/

		pauseMenuFontManager.addWord("PAUSED",new Vector2D(FONT_SIZE_X*1.5f,FONT_SIZE_Y*1.5f),new Vector3D(0,-40,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		// Pause choices 1 to 4 line up with PAUSE_RESUME to PAUSE_EXIT, 20 apart below the title.
		pauseMenuFontManager.addWord("Resume",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,-20,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		pauseMenuFontManager.addWord("Restart level",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		pauseMenuFontManager.addWord("Go back to menu",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,20,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		pauseMenuFontManager.addWord("Exit",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,40,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);

		/**********************************************************/

		warningMenuFontManager.addWord("WARNING",new Vector2D(FONT_SIZE_X*1.5f,FONT_SIZE_Y*1.5f),new Vector3D(0,-30,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		// Warning dialog: a title, two lines of text, then OK at index 3 and No at index 4, placed
		// side by side 20 left and 20 right of the centre.
		warningMenuFontManager.addWord("If you continue,",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,-10,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);	
		warningMenuFontManager.addWord("no data will be stored",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);	
		warningMenuFontManager.addWord("OK",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(-20,20,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		warningMenuFontManager.addWord("No",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(20,20,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		

		/**********************************************************/
		
		retryMenuFontManager.addWord("GAME OVER",new Vector2D(FONT_SIZE_X*1.5f,FONT_SIZE_Y*1.5f),new Vector3D(0,-40,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		// Retry choices 1 to 3 line up with RETRY_RESTART, RETRY_GO_BACK and RETRY_EXIT.
		retryMenuFontManager.addWord("Retry",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,-20,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		retryMenuFontManager.addWord("Go back to menu",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,0,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);
		retryMenuFontManager.addWord("Exit",new Vector2D(FONT_SIZE_X,FONT_SIZE_Y),new Vector3D(0,20,0),
				new Vector3D(1,1,1),fontName,storedData,new Region(0,view.offSide,view.gameScreenSize.x,
						view.gameScreenSize.y-view.offSide),true,true,true,false,3,3);

}

	/**
	 * drawing and working the pause menu
	 * @param gameTime
	 * @param fontName
	 * @param touchEvents
	 * @param storedData
	 */
void puzzlePaused(GL10 gl,float gameTime,GameState gameState,FontData fontName,List<Input.TouchEvent>touchEvents, StoredData storedData){
	// isPaused is set again on every paused frame. Restart, Go back and Exit store their choice in
	// option and move to WARNING, while Resume acts at once.
	stoneManager.isPaused=true;
	
	pauseMenuFontManager.update(gl, gameTime, fontName,false,touchEvents);
	bigMePause(gameTime,fontName,touchEvents,storedData);
	// Restart, go back and exit do not act at once. They store the choice in option and open the
	// warning.
	if(pauseMenuFontManager.words.get(PAUSE_RESUME).itWasClicked){
		
		// setUnPause already switches to the campaign track. The play call after it picks the same
		// track by the same sub-level rule.
		setUnPause(gameState);
		if(menuManager.subLevel%10==0)
			music.get(0).play();
		else
			music.get(1).play();

		pauseMenuFontManager.words.get(PAUSE_RESUME).itWasClicked=false;
	}	
	else if(pauseMenuFontManager.words.get(PAUSE_RESTART).itWasClicked){
		option=PAUSE_RESTART;
		gameState.state=GameState.WARNING;
		pauseMenuFontManager.words.get(PAUSE_RESTART).itWasClicked=false;
	}
	else if(pauseMenuFontManager.words.get(PAUSE_GO_BACK).itWasClicked){
		option=PAUSE_GO_BACK;
		gameState.state=GameState.WARNING;
		pauseMenuFontManager.words.get(PAUSE_GO_BACK).itWasClicked=false;
	}
	else if(pauseMenuFontManager.words.get(PAUSE_EXIT).itWasClicked){
		option=PAUSE_EXIT;
		gameState.state=GameState.WARNING;
		pauseMenuFontManager.words.get(PAUSE_EXIT).itWasClicked=false;
	}
}
/**
 * Handles the warning shown before leaving a paused campaign level
 * @param gl
 * @param gameTime
 * @param gameState
 * @param fontName
 * @param touchEvents
 */
void puzzleWarning(GL10 gl,float gameTime,GameState gameState,FontData fontName,List<Input.TouchEvent>touchEvents, StoredData storedData){
	
	warningMenuFontManager.update(gl, gameTime, fontName,false,touchEvents);
	bigMeSubPause(gameTime,fontName,touchEvents, storedData);
	if(warningMenuFontManager.words.get(WARNING_OK).itWasClicked){
		// PAUSE_RESTART restarts the same campaign level. Setting menuManager.state to SELECTED is
		// what the next INITIALIZED frame checks before it loads a level.
		if(option==PAUSE_RESTART){
			music.get(3).pause();
			restartInfinite(gameState,touchEvents,storedData);
			gameType=CAMPAIGN;
			menuManager.state=MenuManager.SELECTED;
			gameState.state=GameState.INITIALIZED;
			stoneManager.isPaused=false;
			if(menuManager.subLevel%10==0){
				music.get(0).rewind();
				music.get(0).play();
				gameMode=1;
			}
			else{
				music.get(1).rewind();
				music.get(1).play();
				gameMode=0;
			}
		}
		else if(option==PAUSE_GO_BACK){
			gameType=CAMPAIGN;
			restartInfinite(gameState,touchEvents,storedData);
			menuManager.state=MenuManager.SHOWING;
			menuManager.closeDoor(menuManager.levelFront,menuManager.subLevel-1);
			music.get(1).pause();
			music.get(0).pause();
			this.music.get(3).play();
			gameState.state=GameState.INITIALIZED;
			stoneManager.isPaused=false;
		}
		else if(option==PAUSE_EXIT){
			// FINISHED is set without clearing option, and the OK flag is then cleared below like
			// the other branches.
			gameState.state=GameState.FINISHED;
		}
		warningMenuFontManager.words.get(WARNING_OK).itWasClicked=false;
	}
	else if(warningMenuFontManager.words.get(WARNING_NO).itWasClicked){
		// No returns to the pause menu. option keeps its value until another pause choice replaces
		// it.
		gameState.state=GameState.PAUSED;
		warningMenuFontManager.words.get(WARNING_NO).itWasClicked=false;
	}
}

/**
 * Refreshes the puzzle level text. The last word is the end banner: shown only while fase is
 * FLYING_STARS, with a message for 3, 2, 1 or 0 stars; any other star count keeps its previous
 * text. Outside FLYING_STARS it is hidden.
 */
void managePuzzleText(GL10 gl,float gameTime,FontData fontName,List<Input.TouchEvent>touchEvents, StoredData storedData){

	if(stoneManager.fase.state==Fase.FLYING_STARS){
		puzzleFontManager.words.get(puzzleFontManager.words.size()-1).isActive=true;//to show the yay things
		if(stoneManager.starsScored==3)
			puzzleFontManager.words.get(puzzleFontManager.words.size()-1).preWord="Yay!!!";
		else if(stoneManager.starsScored==2)
			puzzleFontManager.words.get(puzzleFontManager.words.size()-1).preWord="Good!!";
		else if(stoneManager.starsScored==1)
			puzzleFontManager.words.get(puzzleFontManager.words.size()-1).preWord="OK!";
		else if(stoneManager.starsScored==0)
			puzzleFontManager.words.get(puzzleFontManager.words.size()-1).preWord="mmm...";
	}
	else{
		if(puzzleFontManager.words.get(puzzleFontManager.words.size()-1).isActive){
			puzzleFontManager.words.get(puzzleFontManager.words.size()-1).isActive=false;
		}
	}

	puzzleFontManager.update(gl, gameTime, fontName,false,touchEvents);
	// timeTo is copied from stoneManager.timeToSolve each RUNNING frame and shown with one
	// decimal, so 12.34 shows as "12.3".
	puzzleFontManager.words.get(1).preWord=String.format("%.1f", timeTo);
	puzzleFontManager.words.get(3).preWord=String.format("%d", stoneManager.moves);
	puzzleFontManager.words.get(9).preWord=String.format("%d", kernel.max);
	puzzleFontManager.words.get(11).preWord=String.format("%d", stoneManager.score);
			
	// maxScore and minMoves of -1 mean the sub-level has no record yet and show as "-". The
	// sub-level list is read at subLevel-1.
	if(storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).maxScore==-1)
		puzzleFontManager.words.get(5).preWord="-";
	else
		puzzleFontManager.words.get(5).preWord=String.format("%d",storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).maxScore);
		
	if(storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).minMoves==-1)
		puzzleFontManager.words.get(7).preWord="-";
	else
		puzzleFontManager.words.get(7).preWord=String.format("%d", storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).minMoves);

}

/**
 * Refreshes the campaign memory level text with the same banner rule as the puzzle text. Word 0
 * shows whose turn it is from simonSayFase, and word 2 shows the number of pushed stones, or "-"
 * when there are none.
 */
void manageMemoryText(GL10 gl,float gameTime,FontData fontName,List<Input.TouchEvent>touchEvents, StoredData storedData){

	if(stoneManager.fase.state==Fase.FLYING_STARS){
		memoryFontManager.words.get(memoryFontManager.words.size()-1).isActive=true;//to show the yay things
		if(stoneManager.starsScored==3)
			memoryFontManager.words.get(memoryFontManager.words.size()-1).preWord="Yay!!!";
		else if(stoneManager.starsScored==2)
			memoryFontManager.words.get(memoryFontManager.words.size()-1).preWord="Good!!";
		else if(stoneManager.starsScored==1)
			memoryFontManager.words.get(memoryFontManager.words.size()-1).preWord="OK!";
		else if(stoneManager.starsScored==0)
			memoryFontManager.words.get(memoryFontManager.words.size()-1).preWord="mmm...";
	}
	else{
		if(memoryFontManager.words.get(memoryFontManager.words.size()-1).isActive){
			memoryFontManager.words.get(memoryFontManager.words.size()-1).isActive=false;
		}
	}

	memoryFontManager.update(gl, gameTime, fontName,false,touchEvents);
	if(stoneManager.simonSayFase.state==Fase.YOUR_TURN){//player turn
		memoryFontManager.words.get(0).preWord="Your Turn";
	}
	else{
		memoryFontManager.words.get(0).preWord="PC Turn";
	}
	
	if(stoneManager.listOfPushedStones.size()==0){
		memoryFontManager.words.get(2).preWord="-";
	}
	else{
		memoryFontManager.words.get(2).preWord=String.format("%d",stoneManager.listOfPushedStones.size());
	}	
	memoryFontManager.words.get(4).preWord=String.format("%d",stoneManager.moves);		
	memoryFontManager.words.get(6).preWord=String.format("%d",stoneManager.inARow);
	
	// The stored maxScore is raised here as soon as the live score passes it, so the High Score
	// line tracks the live score once the record is beaten.
	if(storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).maxScore<stoneManager.score){
		storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).maxScore=stoneManager.score;
	}
	
	memoryFontManager.words.get(8).preWord=String.format("%d",storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).maxScore);		
	// Best In A Row shows the larger of the stored best and the run's maxInARow. Unlike maxScore,
	// the stored value is not written here.
	if(storedData.data.levels.get(menuManager.levelFront).subLevels.get(menuManager.subLevel-1).maxPushsInARow>stoneManager.maxInARow){
		memoryFontManager.words.get(10).preWord=String.format("%d",storedData.data.levels.get(menuManager.levelFront).subLevels.get(
				menuManager.subLevel-1).maxPushsInARow);		
	}
	else{
		memoryFontManager.words.get(10).preWord=String.format("%d",stoneManager.maxInARow);
	}
	memoryFontManager.words.get(12).preWord=String.format("%d",stoneManager.score);		
	memoryFontManager.words.get(14).preWord=String.format("%d",stoneManager.miss);
}

/**
 * Pause handling shared by time trail and memory trail, since the memory trail PAUSED step calls
 * it too. Resume goes through setUnPause, which picks the track by gameType. The other choices
 * store option and open the warning.
 */
void timeTrailPaused(GL10 gl,float gameTime,GameState gameState,FontData fontName,List<Input.TouchEvent>touchEvents, StoredData storedData){
	stoneManager.isPaused=true;
	
	pauseMenuFontManager.update(gl, gameTime, fontName,false,touchEvents);
	bigMePause(gameTime,fontName,touchEvents, storedData);
	if(pauseMenuFontManager.words.get(PAUSE_RESUME).itWasClicked){
			
		setUnPause(gameState);

		pauseMenuFontManager.words.get(PAUSE_RESUME).itWasClicked=false;
	}	
	else if(pauseMenuFontManager.words.get(PAUSE_RESTART).itWasClicked){
		option=PAUSE_RESTART;
		pauseMenuFontManager.words.get(PAUSE_RESTART).itWasClicked=false;
		gameState.state=GameState.WARNING;
	}
	else if(pauseMenuFontManager.words.get(PAUSE_GO_BACK).itWasClicked){
		option=PAUSE_GO_BACK;
		pauseMenuFontManager.words.get(PAUSE_GO_BACK).itWasClicked=false;
		gameState.state=GameState.WARNING;
	}
	else if(pauseMenuFontManager.words.get(PAUSE_EXIT).itWasClicked){
		option=PAUSE_EXIT;
		pauseMenuFontManager.words.get(PAUSE_EXIT).itWasClicked=false;
		gameState.state=GameState.WARNING;
	}
}

/**
 * Time trail confirmation. Restart runs restartInfinite, which starts the menu track, and then
 * pauses it and replays the time trail track from the start. Go back also clears
 * stoneManager.bonuses before returning to the menu.
 */
void timeTrailWarning(GL10 gl,float gameTime,GameState gameState,FontData fontName,List<Input.TouchEvent>touchEvents, StoredData storedData){
	
	warningMenuFontManager.update(gl, gameTime, fontName,false,touchEvents);
	bigMeSubPause(gameTime,fontName,touchEvents, storedData);
	if(warningMenuFontManager.words.get(WARNING_OK).itWasClicked){
		if(option==PAUSE_RESTART){
			restartInfinite(gameState,touchEvents,storedData);
			music.get(3).pause();
			music.get(2).rewind();
			music.get(2).play();
			gameType=TIME_TRAIL;
			gameState.state=GameState.INITIALIZED;
			stoneManager.isPaused=false;
		}
		else if(option==PAUSE_GO_BACK){
			restartInfinite(gameState,touchEvents,storedData);
			music.get(2).pause();
			gameType=MENU;
			gameState.state=GameState.INITIALIZED;
			stoneManager.bonuses.clear();
			stoneManager.isPaused=false;
		}
		else if(option==PAUSE_EXIT){
			gameState.state=GameState.FINISHED;
		}
		warningMenuFontManager.words.get(WARNING_OK).itWasClicked=false;
	}
	else if(warningMenuFontManager.words.get(WARNING_NO).itWasClicked){
		gameState.state=GameState.PAUSED;
		warningMenuFontManager.words.get(WARNING_NO).itWasClicked=false;
	}
}
	@Override
	public boolean update(float gameTime, GL10 gl, GameState gameState, List<Input.TouchEvent> touchEvents,
			Input.AccelerometerEvents accelEvents, Input.CompassEvents compassEvents, FontData fontName, Texture textures, StoredData storedData) {
		// gameTime is the time of this frame: the time trail clock subtracts it and addFrameTime
		// adds it up to one second for the FPS count.
		this.gameTime=gameTime;
		
		switch(gameType){
			case MENU:
					// isSettingNewMenu is raised by setGameServicesFeature or
					// unsetGameServicesFeature. The menu is rebuilt here in the frame loop and the
					// flag is cleared, so each change rebuilds the menu once.
					if(storedData.isSettingNewMenu){
						createMainMenu(fontName,storedData,storedData.isGameServicesMenuActive);
						storedData.isSettingNewMenu=false;
					}
					if(storedData.isFree){
						buttons.get(0).update();
						// While the button is pressed, the store page is requested on every frame
						// that isClicked returns true.
						if(buttons.get(0).isClicked(gameTime,storedData,touchEvents,this.sounds)){
							// The pressed button grows 1.25 times, from 20 to 25.
							buttons.get(0).size.x=SIZE_BUTTONS_X*1.25f;
							buttons.get(0).size.y=SIZE_BUTTONS_Y*1.25f;
							// The else branch restores the base size and position on each frame
							// the button is not clicked.
							buttons.get(0).position.x=POSITION_AD_BUTTON_X-2.5f;
							buttons.get(0).position.y=POSITION_AD_BUTTON_Y-2.5f;
							
							try {
						        // Opens the store listing through a market URI. If no activity can
						        // handle it, ActivityNotFoundException is caught and the same
						        // listing is opened through an http URI instead.
						        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.quadgame"));
						        storedData.context.startActivity(intent);
						    } catch (ActivityNotFoundException anfe){
						    	storedData.context.startActivity(new Intent(Intent.ACTION_VIEW,
						    			Uri.parse("http://play.google.com/store/apps/details?id=com.example.quadgame")));
						    }
						}
						else{
							buttons.get(0).size.x=SIZE_BUTTONS_X;
							buttons.get(0).size.y=SIZE_BUTTONS_Y;
							buttons.get(0).position.x=POSITION_AD_BUTTON_X;
							buttons.get(0).position.y=POSITION_AD_BUTTON_Y;
						}
					}
					
					// The else-if chain acts on one entry per frame, the lowest index first.
					// Campaign keeps the menu track playing for the level picker, while time trail
					// and memory trail pause it at once.
					menuFontManager.update(gl, gameTime, fontName,false,touchEvents);
					bigMeMenu(gameTime,fontName,touchEvents, storedData);
					if(menuFontManager.words.get(CAMPAIGN_MENU).itWasClicked){
						gameType=CAMPAIGN;
						gameState.state=GameState.INITIALIZED;
						menuFontManager.words.get(CAMPAIGN_MENU).itWasClicked=false;
					}
					else if(menuFontManager.words.get(TIME_TRAIL_MENU).itWasClicked){
						gameType=TIME_TRAIL;
						gameState.state=GameState.INITIALIZED;
						music.get(3).pause();
						menuFontManager.words.get(TIME_TRAIL_MENU).itWasClicked=false;
					}
					else if(menuFontManager.words.get(MEMORY_TRAIL_MENU).itWasClicked){
						gameType=SIMON_SAY;
						gameState.state=GameState.INITIALIZED;
						music.get(3).pause();
						menuFontManager.words.get(MEMORY_TRAIL_MENU).itWasClicked=false;
					}
					else if(menuFontManager.words.get(LEADERBOARDS_MENU).itWasClicked){
						gameType=SCORES;
						gameState.state=GameState.INITIALIZED;
						menuFontManager.words.get(LEADERBOARDS_MENU).itWasClicked=false;
					}
					else if(menuFontManager.words.get(ACHIEVEMENTS_MENU).itWasClicked){
						//no action for achievements here
					}
					else if(menuFontManager.words.get(OPTIONS_MENU).itWasClicked){
						gameType=OPTIONS;
						gameState.state=GameState.INITIALIZED;
						menuFontManager.words.get(OPTIONS_MENU).itWasClicked=false;
					}
					else if(menuFontManager.words.get(EXIT_MENU).itWasClicked){
						gameState.state=GameState.FINISHED;
						menuFontManager.words.get(EXIT_MENU).itWasClicked=false;
					}

					// Runs after the click checks, so a gameType chosen this frame already picks
					// its background.
					backgroundManager.setBackground(gameType,storedData);
					break;
				case CAMPAIGN:
						switch(gameState.state){
							case GameState.INITIALIZED:
								// gameMode stays -1 while the level picker shows, so no level text
								// is drawn until a level starts.
								gameMode=-1;

								menuManager.update(gl,gameTime, storedData, touchEvents, stoneManager.keyframes,sounds, this, fontName);
									// menuManager.state SELECTED is the value that starts a level, and it
									// is set back to SHOWING once the level is loaded.
									if(menuManager.state==MenuManager.SELECTED){
										this.music.get(3).pause();
										gameState.state=GameState.RUNNING;
										if(menuManager.subLevel%10==0){
											// Each level start applies the stored volume, for
											// example 50 giving 0.5, sets looping and plays the
											// memory track on every tenth sub-level and the puzzle
											// track otherwise.
											music.get(0).setVolume(storedData.musicVolume*0.01f);
											music.get(0).setLooping(true);
											music.get(0).play();
											gameMode=1;//every tenth level is a memory level
										}
										else{
											music.get(1).setVolume(storedData.musicVolume*0.01f);
											music.get(1).setLooping(true);
											music.get(1).play();
											gameMode=0;
										}
										
										// timeTo starts at 0. From RUNNING on it copies
										// stoneManager.timeToSolve instead of counting down here.
										timeTo=0;
										
										// The level is loaded with the gameMode chosen just above,
										// so the loader and the text managers agree on puzzle or
										// memory.
										stoneManager.loadCampaignLevel(gameTime, storedData, view, kernel, menuManager.levelFront, menuManager.subLevel,60,gameType,gameMode);
										gameState.state=GameState.RUNNING;
										menuManager.state=MenuManager.SHOWING;
									}	
								break;
							case GameState.RUNNING:
								// The campaign clock is owned by stoneManager; timeTo only mirrors
								// timeToSolve for display.
								timeTo=stoneManager.timeToSolve;
								backgroundManager.update(gameTime,touchEvents,accelEvents,compassEvents,view);
								stoneManager.update(gl,gameTime, touchEvents, accelEvents, compassEvents,view,kernel,gameState,gameType,gameMode,sounds,storedData);
								// gameMode 1 refreshes the memory text and 0 the puzzle text;
								// drawScreen draws the matching manager with the same test.
								if(gameMode==1)
									manageMemoryText(gl,gameTime,fontName,touchEvents,storedData);
								else if(gameMode==0)
									managePuzzleText(gl,gameTime,fontName,touchEvents,storedData);
								break;
							case GameState.PAUSED:
									puzzlePaused(gl,gameTime,gameState, fontName,touchEvents, storedData);
								break;
							case GameState.WARNING:
									puzzleWarning(gl,gameTime,gameState, fontName,touchEvents, storedData);
								break;
							case GameState.SETTING_REWARDS:
									// Results are copied into menuManager before restartInfinite
									// runs, and restartInfinite calls stoneManager.resetAll.
									// REWARDING then hands control to menuManager on the following
									// INITIALIZED frames. No code in this class sets
									// SETTING_REWARDS; gameState is passed to stoneManager.update
									// and menuManager.update.
									menuManager.latestMoves=stoneManager.moves;
									menuManager.latestTime=stoneManager.timeToSolve;
									menuManager.latestStarScored=stoneManager.starsScored;
									menuManager.latestScored=stoneManager.score;
									menuManager.latestPushsInARow=stoneManager.maxInARow;
									menuManager.timeToAdvertising=stoneManager.timeToAdvertising;
									
									restartInfinite(gameState,touchEvents,storedData);
									music.get(0).pause();
									music.get(1).pause();
									music.get(3).play();
									menuManager.state=MenuManager.REWARDING;
									gameState.state=GameState.INITIALIZED;
									
									break;
						}
					break;
						case TIME_TRAIL:
							switch(gameState.state){
								case GameState.INITIALIZED:
										// level is 1 here on every new run, since the constructor
										// and restartInfinite both reset it. setLevel(1) gives a 4
										// by 4 board and a 60 second limit, and timeTo is then set
										// from seconds, so a run starts with 60.0 on the clock.
										stoneManager.isLevelSpecial=false;
										score=0;
										setLevel(level,storedData);
										gameState.state=GameState.RUNNING;
										music.get(2).setVolume(storedData.musicVolume*0.01f);
										music.get(2).setLooping(true);
										music.get(2).rewind();
										music.get(2).play();
										stoneManager.setReady(view,kernel);
										// Touches from the menu tap are dropped so they don't
										// reach the first RUNNING frame.
										touchEvents.clear();
										timeTo=seconds;
										break;
								case GameState.RUNNING:
										// The clock runs only while fase.state is MOVING and stops at
										// zero. Nothing in this method ends the game when it
										// reaches zero.
										if(stoneManager.fase.state==Fase.MOVING)
											timeTo-=gameTime;
										if(timeTo<=0)
											timeTo=0;
										backgroundManager.update(gameTime,touchEvents,accelEvents,compassEvents,view);
										timeTrailFontManager.update(gl, gameTime, fontName,false,touchEvents);

										// stats is replaced by the object stoneManager.update
										// returns, and score is copied from stoneManager, so the
										// level goal and the display below read this frame's
										// values.
										stats=stoneManager.update(gl,gameTime, touchEvents, accelEvents, compassEvents,view,kernel,gameState,gameType,gameMode,sounds,storedData);
										score=stoneManager.score;
										// When the piece is DESTROYED, the timer is refilled
										// from stoneManager.seconds, which setLevel keeps equal to
										// this level's limit.
										if(stoneManager.piece.state==Piece.DESTROYED){
											// When a piece is destroyed the clock is refilled to
											// the level's limit: at level 4, for example, to 54
											// seconds.
											seconds=(int)stoneManager.seconds;
											timeTo=seconds;
										}
										
										// The stored high score is raised live while the run
										// passes it.
										if(storedData.data.timeTrailHiScore<score)
											storedData.data.timeTrailHiScore=score;
										
										timeTrailFontManager.words.get(1).preWord=String.format("%.1f", timeTo);
										timeTrailFontManager.words.get(3).preWord=String.format("%d", storedData.data.timeTrailHiScore);
										timeTrailFontManager.words.get(5).preWord=String.format("%d", level);
										timeTrailFontManager.words.get(7).preWord=String.format("%d", score);
										// Quads Left is the goal minus the blocks crushed this
										// level: at level 1 the goal is 4*10 = 40, so 13 crushed
										// shows 27.
										timeTrailFontManager.words.get(9).preWord=String.format("%d", maxStonesPerPiece*10-stats.crushedBlocksThisGame);
										
										// Reaching the goal calls setNextLevel, which resets the
										// crushed count and raises the goal: level 2 uses 5 stones
										// per piece, so 50 blocks.
										if(stats.crushedBlocksThisGame>=maxStonesPerPiece*10)
											setNextLevel(storedData);
										
										// Word 10 is the GAME OVER... banner added last in
										// createWords. It stays visible until GAME_OVER hides
										// it.
										if(stoneManager.fase.state==Fase.DYING){
											stoneManager.fase.state=Fase.DESTROYING_ENTIRE_MATRIX;
											
											timeTrailFontManager.words.get(10).isActive=true;
										}

										break;
									case GameState.GAME_OVER:
											// The banner is hidden, and every GAME_OVER frame
											// pauses the time trail track and plays the menu
											// track.
											timeTrailFontManager.words.get(10).isActive=false;
											
											retryMenuFontManager.update(gl,gameTime, fontName,false,touchEvents);
											bigMeRetry(gameTime,fontName,touchEvents, storedData);
											music.get(2).pause();
											music.get(3).play();
											// Restart resets the counters and returns to INITIALIZED.
											// On the next frame that state runs setLevel and
											// restarts the music again.
											if(retryMenuFontManager.words.get(RETRY_RESTART).itWasClicked){ 
												score=0;
												level=1;
												stats.crushedBlocksThisGame=0;
												stats.level=level;
												stats.totalCrushedThisGame=0;
												stats.pushesThisRound=0;
												gameState.state=GameState.INITIALIZED;
												stoneManager.resetAll(view,kernel,storedData,this);
												stoneManager.setReady(view,kernel);
												setLevel(level,storedData);
												touchEvents.clear();
												timeTo=0;
												setSeconds();
												
												// restartInfinite runs after the setLevel above,
												// putting the board values back to the constants and
												// level back to 1. The next INITIALIZED frame calls
												// setLevel again, and those are the values the new
												// run uses.
												restartInfinite(gameState,touchEvents,storedData);
												retryMenuFontManager.words.get(RETRY_RESTART).itWasClicked=false;
												music.get(2).rewind();
												music.get(2).play();
												music.get(3).pause();
											}
											else if(retryMenuFontManager.words.get(RETRY_GO_BACK).itWasClicked){
												// Go back also clears the bonuses and the pause
												// flag. restartInfinite leaves the menu track
												// playing for the main menu.
												gameType=MENU;
												gameState.state=GameState.INITIALIZED;
												stoneManager.bonuses.clear();
												stoneManager.isPaused=false;
												restartInfinite(gameState,touchEvents,storedData);
												retryMenuFontManager.words.get(RETRY_GO_BACK).itWasClicked=false;
											}
											else if(retryMenuFontManager.words.get(RETRY_EXIT).itWasClicked){
												gameState.state=GameState.FINISHED;
											}
										
										break;
									case GameState.PAUSED:
											timeTrailPaused(gl,gameTime,gameState, fontName,touchEvents, storedData);
										break;
									case GameState.WARNING:
											timeTrailWarning(gl,gameTime,gameState, fontName,touchEvents, storedData);
										break;
							}
							break;
						case SIMON_SAY:
							
							switch(gameState.state){
							case GameState.INITIALIZED:
								// A piece left from the previous run is deactivated when there is
								// one. simonSayFase starts at PRESENT each time a memory trail run
								// begins or restarts.
								stoneManager.isLevelSpecial=false;

								if(stoneManager.piece!=null)
									stoneManager.piece.isActive=false;

								score=0;
								setLevel(level,storedData);
								gameState.state=GameState.RUNNING;
								stoneManager.setReady(view,kernel);
								touchEvents.clear();
								stoneManager.simonSayFase.state=Fase.PRESENT;
								gameState.state=GameState.RUNNING;
								
								// The memory track is set to the stored volume, looped and played
								// from the start.
								this.music.get(0).setVolume(storedData.musicVolume*0.01f);
								music.get(0).setLooping(true);
								music.get(0).rewind();
								music.get(0).play();
								break;
							
							case GameState.RUNNING:
								// timeTo mirrors stoneManager.timeToSolve here too, though the
								// memory trail labels don't display it.
								timeTo=stoneManager.timeToSolve;
								backgroundManager.update(gameTime,touchEvents,accelEvents,compassEvents,view);
								
								stats=stoneManager.update(gl,gameTime, touchEvents, accelEvents, compassEvents,view,kernel,gameState,gameType,gameMode,sounds,storedData);

								// The banner reads "Game Over!!!" during FLYING_STARS after a
								// death. In other frames it is hidden if it was showing, though
								// the DYING check below can show it again in the same frame.
								if(stoneManager.fase.state==Fase.FLYING_STARS&&stoneManager.isDead){
									simonSayFontManager.words.get(simonSayFontManager.words.size()-1).isActive=true;
									simonSayFontManager.words.get(simonSayFontManager.words.size()-1).preWord="Game Over!!!";
								}
								else if(simonSayFontManager.words.get(simonSayFontManager.words.size()-1).isActive){
										simonSayFontManager.words.get(simonSayFontManager.words.size()-1).isActive=false;
								}
								
								simonSayFontManager.update(gl, gameTime, fontName,false,touchEvents);
								if(stoneManager.simonSayFase.state==Fase.YOUR_TURN){//player turn
									simonSayFontManager.words.get(0).preWord="Your Turn";
								}
								else{
									simonSayFontManager.words.get(0).preWord="PC Turn";
								}
								
								// Level and stored high score are shown as they stand. The stored
								// best in a row is raised live when the run's maxInARow passes it.
								simonSayFontManager.words.get(2).preWord=String.format("%d",level);
								simonSayFontManager.words.get(4).preWord=String.format("%d",storedData.data.simonSayHiScore);
								if(storedData.data.simonSayHighInARow<stoneManager.maxInARow){
									storedData.data.simonSayHighInARow=stoneManager.maxInARow;
								}
								
								simonSayFontManager.words.get(6).preWord=String.format("%d",storedData.data.simonSayHighInARow);
								simonSayFontManager.words.get(8).preWord=String.format("%d",stoneManager.score);
									
									if(stoneManager.fase.state==Fase.DYING){
										stoneManager.fase.state=Fase.DESTROYING_ENTIRE_MATRIX;
										simonSayFontManager.words.get(simonSayFontManager.words.size()-1).isActive=true;
									}
								
								// The level ends when the pushes this round reach the goal.
								// setNextLevel zeroes the pushes, and setLevel adds the next size
								// to the goal.
								if(stats.pushesThisRound>=stoneManager.simonSayPushesToGoal){
									setNextLevel(storedData);
								}
						
								break;
									
								case GameState.GAME_OVER:
									// Same as the time trail game over, but with the memory track
									// paused and, on Retry, replayed from the start.
									simonSayFontManager.words.get(simonSayFontManager.words.size()-1).isActive=false;
									
									retryMenuFontManager.update(gl,gameTime, fontName,false,touchEvents);
									bigMeRetry(gameTime,fontName,touchEvents, storedData);
									music.get(0).pause();
									music.get(3).play();
									if(retryMenuFontManager.words.get(RETRY_RESTART).itWasClicked){
										score=0;
										level=1;
										stats.crushedBlocksThisGame=0;
										stats.level=level;
										stats.totalCrushedThisGame=0;
										stats.pushesThisRound=0;
										
										gameState.state=GameState.INITIALIZED;
										
										stoneManager.resetAll(view,kernel,storedData,this);
										stoneManager.setReady(view,kernel);
										setLevel(level,storedData);
										touchEvents.clear();
										timeTo=0;
										setSeconds();
										
										restartInfinite(gameState,touchEvents,storedData);
										retryMenuFontManager.words.get(RETRY_RESTART).itWasClicked=false;
										music.get(0).rewind();
										music.get(0).play();
										music.get(3).pause();
									}
									else if(retryMenuFontManager.words.get(RETRY_GO_BACK).itWasClicked){
										gameType=MENU;
										gameState.state=GameState.INITIALIZED;
										stoneManager.bonuses.clear();
										stoneManager.isPaused=false;
										restartInfinite(gameState,touchEvents,storedData);
										retryMenuFontManager.words.get(RETRY_GO_BACK).itWasClicked=false;
									}
									else if(retryMenuFontManager.words.get(RETRY_EXIT).itWasClicked){
										gameState.state=GameState.FINISHED;
									}
									
							break;
				// Memory trail pause uses the time trail handler. Its Resume goes through
				// setUnPause, which restarts the memory track for SIMON_SAY.
				case GameState.PAUSED:
							timeTrailPaused(gl,gameTime,gameState, fontName,touchEvents, storedData);
						break;
					// This is the memory trail warning, handled inline.
					case GameState.WARNING:
							// Memory trail confirmation, handled here rather than in
							// timeTrailWarning. Restart runs restartInfinite before pausing the
							// menu track, so the menu track ends up paused and the memory track
							// plays from the start.
							warningMenuFontManager.update(gl, gameTime, fontName,false,touchEvents);
							bigMeSubPause(gameTime,fontName,touchEvents, storedData);
							if(warningMenuFontManager.words.get(WARNING_OK).itWasClicked){
								if(option==PAUSE_RESTART){
									restartInfinite(gameState,touchEvents,storedData);
									gameType=SIMON_SAY;
									music.get(3).pause();
									music.get(0).rewind();
									music.get(0).play();
									gameState.state=GameState.INITIALIZED;
									stoneManager.isPaused=false;
								}
								else if(option==PAUSE_GO_BACK){
									restartInfinite(gameState,touchEvents,storedData);
									gameType=MENU;
									gameState.state=GameState.INITIALIZED;
									stoneManager.isPaused=false;
								}
								else if(option==PAUSE_EXIT){
									gameState.state=GameState.FINISHED;
								}
								warningMenuFontManager.words.get(WARNING_OK).itWasClicked=false;
							}
							else if(warningMenuFontManager.words.get(WARNING_NO).itWasClicked){
								gameState.state=GameState.PAUSED;
								warningMenuFontManager.words.get(WARNING_NO).itWasClicked=false;
							}
							break;
				case GameState.SETTING_REWARDS:
						// Moves straight to INITIALIZED, so the next frame sets the level up
						// again.
						gameState.state=GameState.INITIALIZED;
					break;
							}
									
						break;
				case SCORES:
						switch(gameState.state){
							case GameState.INITIALIZED:
									// INITIALIZED is the working state of the leaderboards list.
									// The leaderboard entries only raise
									// storedData.services.isClicked with a score code.
									scoresFontManager.update(gl,gameTime, fontName,false,touchEvents);
									bigMeScoresMenu(gameTime,fontName,touchEvents, storedData);
									// The leaderboard entries only set
									// storedData.services.isClicked together with a *_SCORES code.
									// Nothing in this class opens a leaderboard.
									if(scoresFontManager.words.get(SCORE_CAMPAIGN_MENU).itWasClicked){
										//Campaign leaderboard
										storedData.services.isClicked=true;
										storedData.services.clicked=GLGame.CAMPAIGN_SCORES;
										
										scoresFontManager.words.get(SCORE_CAMPAIGN_MENU).itWasClicked=false;
									}
									else if(scoresFontManager.words.get(SCORE_TIME_TRAIL_MENU).itWasClicked){
										//TimeTrail leaderboard
										storedData.services.isClicked=true;
										storedData.services.clicked=GLGame.TIME_TRAIL_SCORES;
										
										scoresFontManager.words.get(SCORE_TIME_TRAIL_MENU).itWasClicked=false;
									}
									else if(scoresFontManager.words.get(SCORE_MEMORY_TRAIL_MENU).itWasClicked){
										//Simon Say leaderboard
										storedData.services.isClicked=true;
										storedData.services.clicked=GLGame.MEMORY_TRAIL_SCORES;
										
										scoresFontManager.words.get(SCORE_MEMORY_TRAIL_MENU).itWasClicked=false;
									}
									else if(scoresFontManager.words.get(SCORE_GO_BACK_MENU).itWasClicked){
										// Back goes through RUNNING for one frame. That frame
										// shrinks the Back word before returning to the main menu.
										gameState.state=GameState.RUNNING;
										scoresFontManager.words.get(SCORE_GO_BACK_MENU).itWasClicked=false;
									}
							break;
									
								case GameState.RUNNING:
									// RUNNING lasts one frame: it returns to the main menu and
									// shrinks the Back word to 1.2 times, so the list looks
									// unpressed on the next visit.
									gameState.state=GameState.INITIALIZED;//Menu
									gameType=MENU;
									scoresFontManager.words.get(SCORE_GO_BACK_MENU).size.set(FONT_SIZE_X*1.2f,FONT_SIZE_Y*1.2f);
									scoresFontManager.updateChars(gameTime, fontName);
								break;
						}
						break;
					case OPTIONS:
						
						switch(gameState.state){
							case GameState.INITIALIZED:
									// optionsManager.update runs first, then the Back highlight
									// and click check, then the value words are refreshed from
									// optionsManager. A music volume of 80 therefore shows "80" in
									// the same frame it changes.
									optionsManager.update(gameTime,storedData,touchEvents,music,sounds);
									bigMeOptions(gameTime,fontName,touchEvents, storedData);
									if(optionsFontManager.words.get(optionsFontManager.words.size()-1).itWasClicked){
										optionsFontManager.updateChars(gameTime, fontName);
										gameState.state=GameState.RUNNING;
										optionsFontManager.words.get(optionsFontManager.words.size()-1).itWasClicked=false;
									}
									
									optionsFontManager.update(gl, gameTime, fontName,false,touchEvents);
									optionsFontManager.words.get(4).preWord=String.format("%d", optionsManager.stoneTheme);
									optionsFontManager.words.get(6).preWord=String.format("%d", optionsManager.backgroundTheme);
									optionsFontManager.words.get(8).preWord=String.format("%d", optionsManager.musicVolume);
									optionsFontManager.words.get(10).preWord=String.format("%d", optionsManager.fxVolume);
									break;
							case GameState.RUNNING:
									// RUNNING lasts one frame: back to the menu, the menu track
									// volume updated, the options saved and the Back word returned
									// to base size.
									gameState.state=GameState.INITIALIZED;//Menu
									gameType=MENU;
									music.get(3).setVolume(storedData.musicVolume*0.01f);
									saveData(gl,storedData,textures);
									
									optionsFontManager.words.get(optionsFontManager.words.size()-1).size.set(FONT_SIZE_X,FONT_SIZE_Y);
							break;
						}
						
						break;
		}
		// Drawing uses the state as it stands after this frame's changes, so a screen switched
		// this frame is drawn at once. update always returns false.
		drawScreen(gl,gameState,gameMode,textures,storedData);
		//Show FPS
		logFPS();
		// Added after logFPS, so the one second check covers the frames up to the previous one.
		addFrameTime(gameTime);
		return false;
	}
	
	/**
	 * 60 seconds is the time trail limit for levels 1 and 2 and the starting point that setLevel
	 * lowers by 3 from level 3 on.
	 */
	void setSeconds(){
		seconds=60;
	}
	
	/**
	 * Moves to the next level in both time trail and memory trail: from level 2, stats.level and
	 * level become 3, the counters are zeroed, and setLevel(3) builds a 6 by 6 board and, for time
	 * trail, cuts 3 seconds from the limit. setLevel reads stats.level, so it must stay equal to
	 * level.
	 */
	void setNextLevel(StoredData storedData){
		stats.level++;
		level++;
		
		
		stats.crushedBlocksThisGame=0;
		stats.pushesThisRound=0;
		
		setLevel(stats.level,storedData);
		// Sets the Level word's word field. The time trail RUNNING step also rewrites its preWord
		// from level on every frame.
		timeTrailFontManager.words.get(5).word=Integer.toString(stats.level);
	}
	
	/**
	 * Draws the background first, then text and stones, then any pause, warning or retry menu
	 * last. Campaign SETTING_REWARDS and unlisted states draw nothing.
	 */
	public void drawScreen(GL10 gl, GameState gameState, int gameMode, Texture textures, StoredData storedData) {
		switch(gameType){
		case MENU:
				backgroundManager.draw(gl, textures);
				menuFontManager.draw(gl, textures);
				
				// Guarded by the same size check that decides whether geometry was built. Every
				// button is drawn with textures.ids.get(0).
				if(buttons.size()>0){
					geometry.beginBatch(gl,textures.ids.get(0));
					for(int i=0;i<buttons.size();i++)
					{
						//Getting each button
						geometry.updateGeometries(i,buttons.get(i).position, buttons.get(i).rotation, buttons.get(i).angle, buttons.get(i).scale, buttons.get(i).size, buttons.get(i).pivot, buttons.get(i).pivot, 
								buttons.get(i).uvRegion);
						
						RenderManager.doTransformations(gl,geometry);
						geometry.end(gl);
					}
				}
			break;
		case CAMPAIGN:
				switch(gameState.state){
				case GameState.INITIALIZED:
						backgroundManager.draw(gl, textures);
						menuManager.draw(gl, textures);
					break;
				case GameState.RUNNING:
						backgroundManager.draw(gl, textures);
						// gameMode -1 matches no case, so only the background and stones are
						// drawn.
						switch(gameMode){
						case 0:
							puzzleFontManager.draw(gl, textures);
							break;
						case 1:
							memoryFontManager.draw(gl, textures);
							break;
						}
						stoneManager.draw(gl, textures);
					break;
				case GameState.PAUSED:
						backgroundManager.draw(gl, textures);
						switch(gameMode){
						case 0:
							puzzleFontManager.draw(gl, textures);
							break;
						case 1:
							memoryFontManager.draw(gl, textures);
							break;
						}
						stoneManager.draw(gl, textures);
						pauseMenuFontManager.draw(gl, textures);
					break;
				case GameState.WARNING:
						backgroundManager.draw(gl, textures);
						switch(gameMode){
						case 0:
							puzzleFontManager.draw(gl, textures);
							break;
						case 1:
							memoryFontManager.draw(gl, textures);
							break;
						}
						stoneManager.draw(gl, textures);
						warningMenuFontManager.draw(gl, textures);
					break;
				}
			break;
		case TIME_TRAIL:
				switch(gameState.state){
				case GameState.INITIALIZED:
						backgroundManager.draw(gl, textures);
					break;
				case GameState.RUNNING:
						backgroundManager.draw(gl, textures);
						stoneManager.draw(gl, textures);
						timeTrailFontManager.draw(gl, textures);
					break;
				// At game over the stones are not drawn; only the background, the time trail text
				// and the retry menu are.
				case GameState.GAME_OVER:
						backgroundManager.draw(gl, textures);
						timeTrailFontManager.draw(gl, textures);
						retryMenuFontManager.draw(gl, textures);
					break;
				case GameState.PAUSED:
						backgroundManager.draw(gl, textures);
						stoneManager.draw(gl, textures);
						timeTrailFontManager.draw(gl, textures);
						pauseMenuFontManager.draw(gl, textures);
					break;
				case GameState.WARNING:
						backgroundManager.draw(gl, textures);
						stoneManager.draw(gl, textures);
						timeTrailFontManager.draw(gl, textures);
						warningMenuFontManager.draw(gl, textures);
					break;
				}
			break;
		case SIMON_SAY:
			switch(gameState.state){
			case GameState.INITIALIZED:
					backgroundManager.draw(gl, textures);
				break;
			case GameState.RUNNING:
					backgroundManager.draw(gl, textures);
					stoneManager.draw(gl, textures);
					simonSayFontManager.draw(gl, textures);
				break;
			case GameState.GAME_OVER:
					backgroundManager.draw(gl, textures);
					simonSayFontManager.draw(gl, textures);
					retryMenuFontManager.draw(gl, textures);
				break;
			case GameState.PAUSED:
					backgroundManager.draw(gl, textures);
					stoneManager.draw(gl, textures);
					simonSayFontManager.draw(gl, textures);
					pauseMenuFontManager.draw(gl, textures);
				break;
			case GameState.WARNING:
					backgroundManager.draw(gl, textures);
					stoneManager.draw(gl, textures);
					simonSayFontManager.draw(gl, textures);
					warningMenuFontManager.draw(gl, textures);
				break;
			}
			
			break;
		case SCORES:
				backgroundManager.draw(gl, textures);
				scoresFontManager.draw(gl, textures);
				break;
		case OPTIONS:
				backgroundManager.draw(gl, textures);
				optionsManager.draw(gl, textures);
				optionsFontManager.draw(gl, textures);
			break;
			
		}
	}

	void addFrameTime(float gameTime){
		// gameTime is added here every frame until logFPS closes a window.
		fpsTime+=gameTime;
	}
	
	/**
	 * Example: windows of 58 and 61 frames log Prom (58+61)/2 = 59 with integer division. fpsTime
	 * is set to 0 instead of having one second subtracted, so any time past the second is dropped
	 * from the next window.
	 */
	void logFPS(){
		framesCount++;
		// A window closes once one second or more of frame time has added up. Prom is the integer
		// mean over all closed windows.
		if(fpsTime>=1){
			totalFramesCount++;
			totalFrames+=framesCount;
			Log.d("GameScreen","FPS: "+framesCount+" Prom: "+totalFrames/totalFramesCount);
			framesCount=0;
			fpsTime=0;
		}
	}
	
	/**
	 * A frame counts as pressed when its newest event is a down or a drag. Earlier events in the same
	 * frame are ignored, and an empty list counts as not pressed.
	 */
	boolean isDownTouchEvent(List<Input.TouchEvent> touchEvents){
		return touchEvents.size()>0&&(touchEvents.get(touchEvents.size()-1).type==Input.TouchEvent.TOUCH_DOWN||
				touchEvents.get(touchEvents.size()-1).type==Input.TouchEvent.TOUCH_DRAGGED);
	}
	
	/**
	 * The counterpart of isDownTouchEvent: true only when the newest event is TOUCH_UP, and false
	 * for an empty list.
	 */
	boolean isUpTouchEvent(List<Input.TouchEvent> touchEvents){
		return touchEvents.size()>0&&touchEvents.get(touchEvents.size()-1).type==Input.TouchEvent.TOUCH_UP;
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void setScreen(Screen screen) {
		
	}

	@Override
	public void setGameServicesFeature(StoredData storedData) {
		// Both flags are read by the main menu step of update, which rebuilds the menu with or
		// without the leaderboard and achievement entries and then clears isSettingNewMenu.
		storedData.isSettingNewMenu=true;
		storedData.isGameServicesMenuActive=true;
	}

	@Override
	public void unsetGameServicesFeature(StoredData storedData) {
		storedData.isSettingNewMenu=true;
		storedData.isGameServicesMenuActive=false;
	}

	@Override
	public int getFase() {
		return 0;
	}

	@Override
	public void setFase(int faseState) {
	}

	@Override
	public void reloadTextures(GL10 gl, Texture textures, StoredData storedData) {
		// The whole texture set is deleted first and then the five files are loaded from scratch,
		// with the font atlas last.
		textures.deleteTextures(gl);
		
		List<String> fileNames=new ArrayList<String>();
		fileNames.add("Actors/Actors 00.png");
		fileNames.add("Actors/Actors 01.png");
		fileNames.add("Background/Background 00.png");
		fileNames.add("Background/Background 01.png");
		
		//for fonts
		fileNames.add("Fonts/Carter One.png");
		
		textures.loadTextures(gl, fileNames,storedData);
	}
	@Override
	public void setUV(GL10 gl, Texture textures) {
		
	}
}
