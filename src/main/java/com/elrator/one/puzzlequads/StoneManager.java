/*
 * Runs one square board of stones frame by frame. update first refreshes every stone's image
 * through changeColors, then branches on the game type and on the phase held in fase.state, with
 * simonSayFase.state as a second level for memory play. A press locks a cell in setLastPosition,
 * getMoveDirections picks an axis, and move slides the locked line; on release setNewPositions
 * copies each stone's matrixPosition into the kernel grids. findPieces and destroyStones clear
 * matched groups and feed fixed pools of confetti and message quads. generateNewStones must run
 * before update or draw, since it builds the stones, the pools and the batch that draw fills.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.GameState;
import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Pending;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.RenderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Manages the stones of a size x size board: their state, texture regions, the cursor, the pooled
 * effect quads and the touch-drag state, and drives one level per frame. gameType picks campaign
 * (1), time trail (2) or memory trail (3); fase.state and simonSayFase.state hold the phase within
 * a level.
 *
 * kernel.stones[row][col] holds an index into stones, and kernel.types[row][col] the stone type,
 * -1 for empty. matrixPosition keeps x as column and y as row.
 *
 * It slides rows and columns of stones with wrap-around, looks up bright sprite frames by theme,
 * and updates stone, piece, heart and bonus animations and colours.
 */
public class StoneManager {

    /**
     * Walk position shared by the FALL_NEW_MATRIX cases. The walk starts at row size - 1 and
     * column 0, releases one stone per step from left to right, then moves up one row, and ends
     * with both values negative. fall also overwrites these two fields as scratch cell
     * coordinates, so neither may be relied on outside those phases.
     */
    int row;
    int col;
	
	/**
	 * Same value that the kernel grids and the stones use for an empty cell.
	 */
	public static final int NONE = -1; 
   
	//game data
    public float totalTime;
    /**
     * Timer shared by several phases: the lit window of each shown stone in PC_TURN, and the waits
     * in FLYING_STARS and REWARDING. Its value carries from one phase into the next unless the
     * code resets it at the hand-over.
     */
    float multipurposeTime;
    public boolean isConfetiOn;
    public boolean isPaused;
    public boolean isDead;
    /**
     * Seeded from storedData in the constructor and raised by deltaTime in every RUNNING frame of
     * all three game types. The time and memory trails write it back to storedData and save it
     * through the editor when a run ends.
     */
    float timeToAdvertising;
    
    /**
     * Quad drawn at the touch point, using uvRegions index 21. Each release gives it a speed
     * vector from v0 to the release point over the press time.
     */
    Cursor cursor;
    
    //timer
    public float seconds;
    /**
     * Grows during classic campaign MOVING frames and during YOUR_TURN frames. loadCampaignLevel
     * sets it back to 0.
     */
    public float timeToSolve;
    /**
     * Move counter. In puzzle play a release after a wrapping drag adds one. In memory play every
     * press on the board adds one. It is compared with matrix.min, med and max for star penalties,
     * awards and ratings.
     */
    public int moves;
    /**
     * Index into listOfPushedStones. In PC_TURN it is the stone being shown; in YOUR_TURN it is
     * the stone the player must press next. It is set to 0 at each change of turn.
     */
    public int count;
    public int level;
    /**
     * Star rating from 0 to 3, set in the campaign REWARDING phase.
     */
    public int starsScored;
    /**
     * Phase timer reused in many places: the gap before each shown stone, the release pace of
     * FALL_NEW_MATRIX, the gates in fall and traverse, and the 0.5 s wait before a solved board is
     * cleared. Setting it to 5 in memory play lets the first 0.25 s test in PC_TURN pass at once.
     */
    float localTime;

    //list of life images
    LifeHearts life;
    
    //messages scored
    List<MessageQuad> messageScore;
    /**
     * Next slot of messageScore that activateMessage overwrites.
     */
    int messageCount;
    List<Integer> toDelete;
    
    //bonuses
    float bonusTime;
    boolean isAlreadyTaken;
    /**
     * Bonus markers placed on board cells in time trail. Each one holds a matrixPosition and a
     * basicQuad. The quad state IDLE or RUNNING, together with isActive, decides whether a clear
     * can still collect it.
     */
    List<Bonus> bonuses;
    boolean isShowingPressed;
    /**
     * Result of the latest destroyStones call: true when its path covered at least one live bonus.
     */
    boolean isThereABonus;
  	
  	/**
  	 * Set by loadCampaignLevel for levels above 8. It makes isThePiece compare the whole board
  	 * stone by stone, makes setReady build the piece from kernel.typeList, and makes changeColors
  	 * animate every stone.
  	 */
  	boolean isLevelSpecial;
  	/**
  	 * Cleared once a press lands on the board in YOUR_TURN, so later drag events of the same press
  	 * cannot pick another cell. The release sets it again.
  	 */
  	boolean canPress;
  	/**
  	 * Count of consecutive correct memory presses. The points per press step up at 10, 25 and 50,
  	 * and a wrong press that is penalised sets it back to 0.
  	 */
  	int inARow;
  	/**
  	 * Highest value inARow has reached since the last reset.
  	 */
  	int maxInARow;
    
    /**
     * Each flag lets one threshold (moves above matrix.min, med or max) take effect only once per
     * level. In classic puzzle the effect is a 1000-point penalty; in campaign memory it is a
     * 1000-point award.
     */
    boolean isFirstStarBonusTaken;
    boolean isSecondStarBonusTaken;
    boolean isThirdStarBonusTaken;
    
  	/**
  	 * Classic puzzle charge timer: every full second costs 100 points.
  	 */
  	float tickTime;
  	//points
    boolean isPerfect;
    /**
     * Wrong memory presses this level. Three of them end a campaign memory level, and so does any
     * miss once moves has passed matrix.max.
     */
    int miss;
    /**
     * Next confetti slot that flyStar overwrites. It wraps to 0 after the last item.
     */
    int starCount = 0;
    /**
     * Running score. The time and memory trails compare it with the stored high score when a run
     * ends.
     */
    int score;
    /**
     * The object that every update call returns. Memory trail presses count into pushesThisRound,
     * and updateStats adds crushed-block counts.
     */
    Stats stats;
    
  	/**
  	 * gameMode values: 0 for a puzzle level, 1 for a memory level.
  	 */
  	public static final int PUZZLE = 0;
  	public static final int MEMORY = 1;
  	
  	/**
  	 * Sprite set chosen by getBrightSprite. Values 0, 1 and 2 map to frames; any other value gives
  	 * -1.
  	 */
  	public int theme;
  	
  	public int simonSayPushesToGoal;
  	/**
  	 * Inner phase of memory play. PRESENT moves to NEXT_PUSH, which appends a cell and starts
  	 * PC_TURN. PC_TURN plays the sequence and hands over to YOUR_TURN. Each answer leads to
  	 * SHOWING_JUDGE, and the judge then leads on to the next push or a replay.
  	 */
  	Fase simonSayFase;
  	/**
  	 * Random type shown on pressed stones when storedData.isRandomOn is set. changeColors keeps it
  	 * while it lies in 0 to 9 and differs from the stone's own type, and draws a new one
  	 * otherwise.
  	 */
  	int simonRandom;
  	/**
  	 * Result quad shown after each answer. update ticks it, and SHOWING_JUDGE waits until its
  	 * isActive turns false.
  	 */
  	MemoryJudge memoryJudge;
  	/**
  	 * Lets each stone shown in PC_TURN play its sound once. It is cleared after the first play and
  	 * set again when that stone's window ends.
  	 */
  	boolean canPlayASound;
  	
  	/**
  	 * Random source for sequence cells, bonus cells and types, confetti types and simonRandom.
  	 * resetAll replaces it.
  	 */
  	Random rand;
  	
  	//fall down logic
  	public static final int SPEED_FALL = 10;
  	/**
  	 * Board units a stone moves right per traverse step.
  	 */
  	public static final int SPEED_TRAVERSE = 3;
  	
  	//range
  	int maxStonesPerPiece;
  	/**
  	 * Number of stone types that generatePiece and generateNewMatrixData draw from.
  	 */
  	int maxTypes;
  	/**
  	 * Largest same-type connected path that generateNewMatrixData allows when it fills a new
  	 * board.
  	 */
  	int maxStonesTogether;
  	int size;		// Number of stones in a row
  	/**
  	 * Depth given to the cursor quad.
  	 */
  	public static final float FAR = 50.0f;
  	public static final float HEIGHT = 10.0f;
  	public static final float WIDTH = 10.0f;
  	
  	//board
  	List<Stones> stones;
  	/**
  	 * Filled by findEmptyPlaces with each row and each column that holds an empty cell.
  	 */
  	Matrix listOfRowsAndCols;
  	/**
  	 * The target shape. Its type, size and path drive matching, scoring and confetti, and its own
  	 * stones are drawn in the area to the left of the board.
  	 */
  	Piece piece;
  	/**
  	 * Outer phase of the current level. update runs one case of it per frame.
  	 */
  	Fase fase;
  	/**
  	 * Single batch that draw fills with every quad. generateNewStones sets its quad count.
  	 */
  	Geometry geometryStones;
  	/**
  	 * Running slot index while draw fills the batch; draw resets it to 0 first.
  	 */
  	int geometryCount;
  	/**
  	 * Cell size, computed as 10 / (size / 10) = 100 / size, so the board always spans 100 units.
  	 * With size 5 a cell is 20 units; with size 4 it is 25.
  	 */
  	float width;
  	float height;
  	/**
  	 * Scratch stone index read from kernel.stones in the stacking loops.
  	 */
  	int id;
  	int key;
  	/**
  	 * Frame rate passed to every playAnimation call. loadCampaignLevel sets it.
  	 */
  	int fps;
  	/**
  	 * Paths cleared since the last board landed. At the end of a campaign board fall it scales the
  	 * bonus by its square.
  	 */
  	int piecesDestroyed;
  	
  	//touch and movement
  	float touchX;
  	float touchY;
  	/**
  	 * Latest touch point as handed to cursor.update. It starts at -100, off the board.
  	 */
  	float lastTouchedPositionX;
  	float lastTouchedPositionY;
  	/**
  	 * True from the first down or drag event until the release. It drives the confetti trail and
  	 * makes v0 record only the first point of a press.
  	 */
  	boolean isScreenTouched;
  	/**
  	 * Set by a slide method when a stone wrapped. The release counts it as one move and clears it.
  	 */
  	boolean isAMove;
  	boolean isTouch;
  	/**
  	 * Cell locked by the first touch of a press, or -1. getMoveDirections clears columnLock for a
  	 * horizontal drag and rowLock for a vertical one.
  	 */
  	int columnLock;
  	int rowLock;
  	/**
  	 * Cell under the press, or -1 -1 when no press is held. update uses it to tell a new press
  	 * from a drag.
  	 */
  	Vector2D lastMatrixPosition;
  	/**
  	 * Screen point of the previous drag step. Each slide moves the line by the difference to
  	 * touchX or touchY and then moves this point up to it. getMoveDirections measures from it
  	 * without moving it, so until an axis locks the distance grows from the press point.
  	 */
  	Vector2D lastTouchPosition;
  	Vector2D currentMatrixPosition;
  	/**
  	 * True once getMoveDirections has chosen an axis for the current press; isMovingVertical tells
  	 * which. Both are cleared on release.
  	 */
  	boolean isMoving;
  	boolean isMovingVertical;
  	
  	/**
  	 * The memory sequence, with x as column and y as row. NEXT_PUSH appends one random cell per
  	 * round, and repeats of a cell are allowed.
  	 */
  	List<Vector2DI> listOfPushedStones;
  	
  	//image
  	public static final int TEXTURE_WIDTH = 1024;
  	public static final int TEXTURE_HEIGHT = 1024;
  	
  	/**
  	 * One-pixel region used for empty and idle stones.
  	 */
  	public static final int REGION_IDLE_WIDTH = 1;
  	public static final int REGION_IDLE_HEIGHT = 1;
  	
  	/**
  	 * Size of one tile on the sprite sheet.
  	 */
  	public static final int ITEM_WIDTH = 64;
  	public static final int ITEM_HEIGHT = 64;
  	
  	/**
  	 * Regions are appended in a fixed order and read by index elsewhere: 0 idle, 1 to 10 the first
  	 * frames of types 0 to 9, 11 to 20 end frames, 21 to 30 symbols, 31 and 32 two extra tiles, 33
  	 * to 36 the P strips, 37 to 40 the M strips.
  	 */
  	List<Region> uvRegions;
  	
  	//first column
  	public static final int TYPE_1_X_START = 0;
  	public static final int TYPE_1_Y_START = 0;
  	  	
  	/**
  	 * The end frame sits at x 960 in the same row, the sixteenth 64-pixel tile from the left.
  	 */
  	public static final int TYPE_1_X_END = 960;
  	public static final int TYPE_1_Y_END = 0;
  	
  	public static final int TYPE_2_X_START = 0;
  	public static final int TYPE_2_Y_START = 64;
  	  	
  	public static final int TYPE_2_X_END = 960;
  	public static final int TYPE_2_Y_END = 64;
  	
  	public static final int TYPE_3_X_START = 0;
  	public static final int TYPE_3_Y_START = 128;
  	  	
  	public static final int TYPE_3_X_END = 960;
  	public static final int TYPE_3_Y_END = 128;
  	
  	public static final int TYPE_4_X_START = 0;
  	public static final int TYPE_4_Y_START = 192;
  	  	
  	public static final int TYPE_4_X_END = 960;
  	public static final int TYPE_4_Y_END = 192;
  	
  	public static final int TYPE_5_X_START = 0;
  	public static final int TYPE_5_Y_START = 256;
  	  	
  	public static final int TYPE_5_X_END = 960;
  	public static final int TYPE_5_Y_END = 256;
  	
  	public static final int TYPE_6_X_START = 0;
  	public static final int TYPE_6_Y_START = 320;
  	  	
  	public static final int TYPE_6_X_END = 960;
  	public static final int TYPE_6_Y_END = 320;
  	
  	public static final int TYPE_7_X_START = 0;
  	public static final int TYPE_7_Y_START = 384;
  	  	
  	public static final int TYPE_7_X_END = 960;
  	public static final int TYPE_7_Y_END = 384;
  	
  	public static final int TYPE_8_X_START = 0;
  	public static final int TYPE_8_Y_START = 448;
  	  	
  	public static final int TYPE_8_X_END = 960;
  	public static final int TYPE_8_Y_END = 448;
  	
  	public static final int TYPE_9_X_START = 0;
  	public static final int TYPE_9_Y_START = 512;
  	  	
  	public static final int TYPE_9_X_END = 960;
  	public static final int TYPE_9_Y_END = 512;
  	
  	public static final int TYPE_10_X_START = 0;
  	public static final int TYPE_10_Y_START = 576;
  	  	
  	public static final int TYPE_10_X_END = 960;
  	public static final int TYPE_10_Y_END = 576;
  	
  	//second column BonusBrightness
  	
  	public static final int TYPE_01_BRIGHT_START = 1;
  	public static final int TYPE_01_BRIGHT_END = 29;
  	public static final int TYPE_01_BRIGHT_MAX = 5;
  	
  	public static final int TYPE_02_BRIGHT_START = 31;
  	public static final int TYPE_02_BRIGHT_END = 59;
  	public static final int TYPE_02_BRIGHT_MAX = 35;
  	
  	public static final int TYPE_03_BRIGHT_START = 61;
  	public static final int TYPE_03_BRIGHT_END = 89;
  	public static final int TYPE_03_BRIGHT_MAX = 65;
  	
  	public static final int TYPE_04_BRIGHT_START = 91;
  	public static final int TYPE_04_BRIGHT_END = 119;
  	public static final int TYPE_04_BRIGHT_MAX = 95;
  	
  	public static final int TYPE_05_BRIGHT_START = 121;
  	public static final int TYPE_05_BRIGHT_END = 149;
  	public static final int TYPE_05_BRIGHT_MAX = 125;
  	
  	public static final int TYPE_06_BRIGHT_START = 151;
  	public static final int TYPE_06_BRIGHT_END = 179;
  	public static final int TYPE_06_BRIGHT_MAX = 155;
  	
  	public static final int TYPE_07_BRIGHT_START = 181;
  	public static final int TYPE_07_BRIGHT_END = 209;
  	public static final int TYPE_07_BRIGHT_MAX = 185;
  	
  	public static final int TYPE_08_BRIGHT_START = 211;
  	public static final int TYPE_08_BRIGHT_END = 239;
  	public static final int TYPE_08_BRIGHT_MAX = 215;
  	
  	public static final int TYPE_09_BRIGHT_START = 241;
  	public static final int TYPE_09_BRIGHT_END = 269;
  	public static final int TYPE_09_BRIGHT_MAX = 245;
  	
  	public static final int TYPE_10_BRIGHT_START = 271;
  	public static final int TYPE_10_BRIGHT_END = 299;
  	public static final int TYPE_10_BRIGHT_MAX = 275;
  	   	
  	//third column
  	
  	public static final int TYPE_1_SIMBOL_X = 384;
  	public static final int TYPE_1_SIMBOL_Y = 704;
  	
  	public static final int TYPE_2_SIMBOL_X = 448;
  	public static final int TYPE_2_SIMBOL_Y = 704;
  	
  	public static final int TYPE_3_SIMBOL_X = 512;
  	public static final int TYPE_3_SIMBOL_Y = 704;
  	
  	public static final int TYPE_4_SIMBOL_X = 576;
  	public static final int TYPE_4_SIMBOL_Y = 704;
  	
  	public static final int TYPE_5_SIMBOL_X = 640;
  	public static final int TYPE_5_SIMBOL_Y = 704;
  	
  	public static final int TYPE_6_SIMBOL_X = 704;
  	public static final int TYPE_6_SIMBOL_Y = 704;
  	
  	public static final int TYPE_7_SIMBOL_X = 768;
  	public static final int TYPE_7_SIMBOL_Y = 704;
  	
  	public static final int TYPE_8_SIMBOL_X = 832;
  	public static final int TYPE_8_SIMBOL_Y = 704;
  	
  	public static final int TYPE_9_SIMBOL_X = 896;
  	public static final int TYPE_9_SIMBOL_Y = 704;
  	
  	public static final int TYPE_10_SIMBOL_X = 960;
  	public static final int TYPE_10_SIMBOL_Y = 704;
  	
  	// forth column
  	
  	public static final int REGION_X_0 = 1;
  	public static final int REGION_Y_0 = 0;
  	  	
  	/**
  	 * All four M strips share the row at y 766.
  	 */
  	public static final int ONE_M_X = 0;
  	public static final int ONE_M_Y = 766;
  	
  	/**
  	 * TEN starts at 96, and each later M strip starts where the previous one ends: HUNDRED at
  	 * 96 + 128 = 224 and THOUSAND at 224 + 192 = 416, with widths of 128, 192 and 288.
  	 */
  	public static final int TEN_M_X = 96;
  	public static final int TEN_M_Y = 766;
  	
  	public static final int HUNDRED_M_X = 224;
  	public static final int HUNDRED_M_Y = 766;
  	
  	public static final int THOUSAND_M_X = 416;
  	public static final int THOUSAND_M_Y = 766;
  	
  	//fifth column
  	public static final int ONE_P_X = 0;
  	public static final int ONE_P_Y = 832;
  	
  	/**
  	 * These use the same x offsets as the M strips, in the row at y 832.
  	 */
  	public static final int TEN_P_X = 96;
  	public static final int TEN_P_Y = 832;
  	
  	public static final int HUNDRED_P_X = 224;
  	public static final int HUNDRED_P_Y = 832;
  	
  	public static final int THOUSAND_P_X = 416;
  	public static final int THOUSAND_P_Y = 832;
  	
  	/**
  	 * BAD and GOOD sit at x 960, at the right end of the M and P rows.
  	 */
  	public static final int BAD_X = 960;
  	public static final int BAD_Y = 766;
  	
  	public static final int GOOD_X = 960;
  	public static final int GOOD_Y = 832;
  	
  	// others
  	public static final int REGION_X_11 = 0;
  	public static final int REGION_Y_11 = 640;
  	
  	public static final int REGION_X_12 = 0;
  	public static final int REGION_Y_12 = 704;
  	
  	//bonus animation
  	public static final int STAR_GROWING_START = 301;
  	public static final int STAR_GROWING_END = 314;
  	  	
  	public static final int FIRE_BALL_START = 296;
  	public static final int FIRE_BALL_END = 309;

  	public static final int STAR_DECREASE_START = 315;
  	public static final int STAR_DECREASE_END = 327;
  	
  	//figures bonuses
  	
  	public static final int MAX_SIZE_PIECE = 100;
  	public static final int MAX_SIZE_FIGURE = 10;
  	/**
  	 * Size of the messageScore pool built by generateNewStones. activateMessage wraps at this
  	 * count.
  	 */
  	public static final int MAX_MESSAGES = 120;
  	/**
  	 * Confetti stars thrown for each stone that is cleared.
  	 */
  	public static final int FLYING_ITEMS_PER_PIECE = 3;
  	
  	/**
  	 * Set when the release in YOUR_TURN hit the wrong cell. It decides the next phase after the
  	 * judge.
  	 */
  	boolean isMissed;
  	
  	//cursor
  	public static final int MAX_CURSORS = 1;
  	
  	//figures
  	public static final int MAX_FIGURES = 10;
  	
  	//particles
  	public static final int MAX_BONUSES = 10;

  	//particles stones
  	public static final int MAX_FLYING_ITEMS = 700;
  	/**
  	 * getMoveDirections locks an axis only when the horizontal and vertical distances differ by
  	 * more than this many units.
  	 */
  	public static final float THRESHOLD = 2.5f; 
  	  	
  	/**
  	 * First touch point of a press. Together with the release point and timeTravel it gives the
  	 * cursor its speed vector.
  	 */
  	Vector3D v0; 
  	/**
  	 * Scratch position where the next score message appears.
  	 */
  	Vector3D vc;
  	/**
  	 * Time since the last trail star; one star is thrown at most every 0.1 s.
  	 */
  	float timeToFly;
  	/**
  	 * Length of the current press in seconds, reset on each release.
  	 */
  	float timeTravel;
  	
  	//multiplier of speed factor
  	public static final float DEFAULT_ANGLE = 45.0f;
  	public static final float DEFAULT_SPEED = 100.0f;
  	public static final float SPEED_FACTOR_INCREMENT = 0.01f;
  	float angleShot;
  	float speed;
  	float speedFactor;
  	  	
  	/**
  	 * Pool of 700 confetti stars. flyStar reuses them in order.
  	 */
  	List<StarItem> items;
  	boolean flyStars;
  	
  	/**
  	 * Frame sequence filled by setKeyframes and passed to every playAnimation call and quad
  	 * update.
  	 */
  	List<Integer> keyframes;
  	
  	/**
  	 * Copies settings from storedData, resets all game state, builds the 41 texture regions in the
  	 * order other code indexes, and creates the stones and pools through generateNewStones.
  	 * kernel.types must already hold size by size types, because each stone takes its type from
  	 * it.
  	 */
  	public StoneManager(Orthographic view, StoredData storedData, Kernel kernel, List<Sound> sounds, int maxTypes, int maxStonesPerPiece, int maxStonesTogether, int size, int level, boolean isConfetiOn) {
  		timeToAdvertising = storedData.timeToAdvertising;
  		theme = storedData.stoneTheme;
  		// A 50x50 judge placed 25 to the left of and 25 below the screen centre, so that it sits
  		// centred on the centre.
  		memoryJudge = new MemoryJudge(new Vector2D(50.0f, 50.0f), new Vector3D(view.centerScreen.x - 25.0f, view.centerScreen.y - 25.0f, 50.0f), true);
  		// -1 lies outside 0 to 9, so the first random pick in changeColors always draws a new
  		// value.
  		simonRandom = -1;
  		canPlayASound = true;
  		simonSayPushesToGoal = 0;
  		isDead = false;
  		totalTime = 0;
  		this.isConfetiOn = isConfetiOn;
  		isPaused = false;
  		isLevelSpecial = false;
  		canPress = true;
  		inARow = 0;
  		maxInARow = 0;
  		isFirstStarBonusTaken = false;
  		isSecondStarBonusTaken = false;
  		isThirdStarBonusTaken = false;
  		vc = new Vector3D();
  		tickTime = 0;
  		isPerfect = true;
  		miss = 0;
  		multipurposeTime = 0;
  		rand = new Random();
  		isThereABonus = false;
  		messageScore = new ArrayList<MessageQuad>();
  		messageCount = 0;
  		toDelete = new ArrayList<Integer>();
  		bonusTime = 0.0f;
  		bonuses = new ArrayList<Bonus>();
  		isShowingPressed = false;
  		count = 0;
  		timeToFly = 0;
  		listOfPushedStones = new ArrayList<Vector2DI>();
		v0 = new Vector3D();
		timeTravel = 0.0f;
		// Keeps the cursor target off the board until the first touch.
		lastTouchedPositionX = -100;
		lastTouchedPositionY = -100;
		isScreenTouched = false;
		starCount = 0;
		keyframes = new ArrayList<Integer>();
		items = new ArrayList<StarItem>();
		// setKeyframes only appends, so it runs right after the new empty list is made.
		setKeyframes();
  		isAMove = false;
	  	moves = 0;
	  	isTouch = false;
  		// Only Stats receives the level argument. The level field keeps its default of 0 here, so
  		// generateNewStones builds the life hearts.
  		stats = new Stats(level, 0, 0, storedData.data.timeTrailTotalBlocksCrushed, storedData.data.simonSayTotalPushs, 0);
  		
  		// The piece area starts at x 0 and y offSide. It is centerScreen.x - 50 wide and reaches
  		// from offSide up to the full game height.
  		piece = new Piece(Piece.IDLE, new Region(0.0f, view.offSide, view.centerScreen.x - 50.0f, view.gameScreenSize.y - view.offSide));
  		this.maxTypes = maxTypes;
  		this.maxStonesPerPiece = maxStonesPerPiece;
  		this.maxStonesTogether = maxStonesTogether;
  		this.size = size;
  		localTime = 0;
  		// A value of -1 in the locks and positions means that no press is in progress.
  		columnLock = -1;
  		rowLock = -1;
  		lastMatrixPosition = new Vector2D(-1, -1);
	  	lastTouchPosition = new Vector2D(-1, -1);
	  	currentMatrixPosition = new Vector2D(-1, -1);
  		isMoving = false;
  		isMovingVertical = false;
  		fase = new Fase();
  		simonSayFase = new Fase();
  		
  		uvRegions = new ArrayList<Region>();
  		uvRegions.add(Region.toUV(new Region(REGION_X_0, REGION_Y_0, REGION_IDLE_WIDTH, REGION_IDLE_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  	
  		//stones puzzle regions
  		uvRegions.add(Region.toUV(new Region(TYPE_1_X_START, TYPE_1_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_2_X_START, TYPE_2_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_3_X_START, TYPE_3_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_4_X_START, TYPE_4_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_5_X_START, TYPE_5_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_6_X_START, TYPE_6_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_7_X_START, TYPE_7_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_8_X_START, TYPE_8_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_9_X_START, TYPE_9_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_10_X_START, TYPE_10_Y_START, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  	
  		// Indices 11 to 20 hold the end frame of each type's row.
  		uvRegions.add(Region.toUV(new Region(TYPE_1_X_END, TYPE_1_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_2_X_END, TYPE_2_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_3_X_END, TYPE_3_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_4_X_END, TYPE_4_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_5_X_END, TYPE_5_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_6_X_END, TYPE_6_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_7_X_END, TYPE_7_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_8_X_END, TYPE_8_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_9_X_END, TYPE_9_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_10_X_END, TYPE_10_Y_END, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  	
  		// Indices 21 to 30 hold the symbols; index 21, type 1's symbol, is the cursor image.
  		uvRegions.add(Region.toUV(new Region(TYPE_1_SIMBOL_X, TYPE_1_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_2_SIMBOL_X, TYPE_2_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_3_SIMBOL_X, TYPE_3_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_4_SIMBOL_X, TYPE_4_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_5_SIMBOL_X, TYPE_5_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_6_SIMBOL_X, TYPE_6_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_7_SIMBOL_X, TYPE_7_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_8_SIMBOL_X, TYPE_8_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_9_SIMBOL_X, TYPE_9_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TYPE_10_SIMBOL_X, TYPE_10_SIMBOL_Y, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		
  		// Indices 31 and 32.
  		uvRegions.add(Region.toUV(new Region(REGION_X_11, REGION_Y_11, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(REGION_X_12, REGION_Y_12, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		
  		// ONE_P is 89.6 pixels wide, while the next strip starts at x 96.
  		uvRegions.add(Region.toUV(new Region(ONE_P_X, ONE_P_Y, 89.6f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TEN_P_X, TEN_P_Y, 128.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(HUNDRED_P_X, HUNDRED_P_Y, 192.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(THOUSAND_P_X, THOUSAND_P_Y, 288.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		// ONE_M is 64 pixels wide, which leaves 32 pixels before TEN_M at x 96.
  		uvRegions.add(Region.toUV(new Region(ONE_M_X, ONE_M_Y, 64.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TEN_M_X, TEN_M_Y, 128.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(HUNDRED_M_X, HUNDRED_M_Y, 192.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(THOUSAND_M_X, THOUSAND_M_Y, 288.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
    	
  		// Builds the stones from kernel.types, so size must already be set. Passing true makes
  		// the life hearts active.
  		generateNewStones(view, kernel, true);
  		
  		// The cursor is a fifth of a cell. With size 5 a cell is 20 units, so the cursor is 4 by
  		// 4.
  		cursor = new Cursor(new Vector2D(width/5, height/5), new Vector3D(0, 0, FAR), new Vector3D(), 0, new Vector3D(1,1,1), uvRegions.get(21), 1);
  		
  		speed = DEFAULT_SPEED;
  		speedFactor = 1.0f;
  		
  		piecesDestroyed = 0;
  	}

	//###########################################
	// Methods
	//###########################################
	public Stats update(GL10 gl, float deltaTime, List<Input.TouchEvent> touchEvents, 
			Input.AccelerometerEvents accelEvents, Input.CompassEvents compassEvents, 
			Orthographic view, Kernel matrix, GameState state, 
			int gameType, int gameMode, List<Sound> sounds, StoredData storedData)
	{
		// Runs one frame and returns stats. changeColors goes first in every game state, so images
		// follow types and presses even outside RUNNING. All other work happens only while
		// state.state is RUNNING.
		changeColors(deltaTime, storedData, view, matrix, gameType, gameMode);

		// gameType picks one of three branches, and each branch has its own switch on fase.state.
		switch(gameType)
		{
		//Campaign
		case GameScreen.CAMPAIGN:
			switch (state.state)
			{
			case GameState.RUNNING:
				timeToAdvertising += deltaTime;
				// Every pooled score message is updated each frame.
				for (int i = 0; i < messageScore.size(); i++)
				{
					messageScore.get(i).update(deltaTime, uvRegions);
				}
				// While a finger is down, a confetti star is thrown from the cursor centre every
				// 0.1 s. rand.nextInt(11) - 1 gives a type from -1 to 9.
				if (isScreenTouched)
				{
					timeToFly += deltaTime;
					if (timeToFly > 0.1f)
					{
						flyStar(cursor.position.x + cursor.size.x / 2f, cursor.position.y + cursor.size.y / 2f, rand.nextInt(11) - 1);
						timeToFly = 0;
					}
				}
				else timeToFly = 0;

				if (isConfetiOn)
					for (int i = 0; i < items.size(); i++)
					{
						items.get(i).update(deltaTime, view, keyframes, uvRegions, STAR_GROWING_START, STAR_GROWING_END);
					}
				// cursor.update receives the press state and the latest touch point each frame.
				cursor.update(deltaTime,view, isScreenTouched, lastTouchedPositionX, lastTouchedPositionY, keyframes);

				switch (fase.state)
				{
				case Fase.MOVING:
					// Update input actions

					switch (gameMode)
					{
					//CLASSIC
					case 0:
						// Classic puzzle charges 100 points for each full second. tickTime goes
						// back to 0 after each charge, so the part past 1 s is dropped: 1.02 s
						// charges once and restarts from 0.
						tickTime += deltaTime;
						timeToSolve += deltaTime;

						if (tickTime >= 1)
						{
							vc.x = view.centerScreen.x - 60;
							vc.y = view.centerScreen.y - 40;
							activateMessage(gameType, gameMode, vc, -100);
							score -= 100;
							tickTime = 0;
						}

						// Only the last queued event picks the branch, while the positions come
						// from the first event. Down and drag events are not removed here.
						if (isDownTouchEvent(touchEvents) || isDraggedTouchEvent(touchEvents))
						{
							lastTouchedPositionX = touchEvents.get(0).x;
							lastTouchedPositionY = touchEvents.get(0).y;

							// v0 records only the first point of a press, which the speed vector
							// needs on release.
							if(!isScreenTouched)
							{
								v0.set(lastTouchedPositionX, lastTouchedPositionY, 0);
							}
							timeTravel += deltaTime;
							isScreenTouched = true;
							// When a cell is already locked, the first drag frames choose an axis
							// and later frames slide the locked line. Without a locked cell, this
							// touch becomes the start of a press.
							if (lastMatrixPosition.x != -1 && lastMatrixPosition.y != -1)
							{
								setCurrentPosition(touchEvents, view);
								if (isMoving == false)
								{
									getMoveDirections(matrix);
								}
								else
								{
									move(gameType, gameMode, matrix, view, sounds, storedData);
								}
							}
							else
								setLastPosition(matrix,touchEvents, view, gameType);
						}
						else if (isUpTouchEvent(touchEvents))
						{
							// Release: the cursor gets its speed, setNewPositions copies the slid
							// stones into the kernel, and all drag state returns to -1. The kernel
							// grids are only updated here, so during a drag they still hold the
							// layout from before it.
							lastTouchedPositionX = touchEvents.get(0).x;
							lastTouchedPositionY = touchEvents.get(0).y;
							cursor.setSpeedVector(v0.x, v0.y, lastTouchedPositionX, lastTouchedPositionY, timeTravel);
							timeTravel = 0;
							isScreenTouched = false;
							setNewPositions(matrix);
							lastTouchPosition.set(-1,-1);
							lastMatrixPosition.set(-1,-1);
							isMoving = false;
							columnLock = -1;
							rowLock = -1;
							localTime = 0;
							// Each counted move costs 10 points and shows -10 at a fixed offset
							// from the screen centre.
							if (isAMove)
							{
								moves++;


								vc.x = view.centerScreen.x - 70;
								vc.y = view.centerScreen.y + 35;
								activateMessage(gameType, gameMode, vc, -10);
								score -= 10;
								// Each threshold costs 1000 once. With min 5, med 8 and max 12,
								// move 6 costs 1010 in total and move 9 another 1010.
								if(moves > matrix.min && !isFirstStarBonusTaken)
								{
									vc.x = view.centerScreen.x + 45;
									vc.y = view.centerScreen.y + 25;
									activateMessage(gameType, gameMode, vc, -1000);
									score -= 1000;
									isFirstStarBonusTaken = true;
								}
								if(moves > matrix.med && !isSecondStarBonusTaken)
								{
									vc.x = view.centerScreen.x + 45;
									vc.y = view.centerScreen.y + 25;
									activateMessage(gameType, gameMode, vc, -1000);
									score -= 1000;
									isSecondStarBonusTaken = true;
								}
								if(moves > matrix.max && !isThirdStarBonusTaken)
								{
									vc.x = view.centerScreen.x + 45;
									vc.y = view.centerScreen.y + 25;
									activateMessage(gameType, gameMode, vc, -1000);
									score -= 1000;
									isThirdStarBonusTaken = true;
								}
								isAMove = false;
								// After each counted move the whole grid is checked for the target
								// shape; only a solved board moves on to clearing.
								if (isThePiece(matrix) == true)
								{

									// The sound index is path size + 4, so sizes 4 to 14 play
									// sounds 8 to 18 and other sizes play nothing.
									switch (matrix.path.size())
									{
									case 4:
										sounds.get(8).play(storedData.soundVolume * 0.01f);
										break;
									case 5:
										sounds.get(9).play(storedData.soundVolume * 0.01f);
										break;
									case 6:
										sounds.get(10).play(storedData.soundVolume * 0.01f);
										break;
									case 7:
										sounds.get(11).play(storedData.soundVolume * 0.01f);
										break;
									case 8:
										sounds.get(12).play(storedData.soundVolume * 0.01f);
										break;
									case 9:
										sounds.get(13).play(storedData.soundVolume * 0.01f);
										break;
									case 10:
										sounds.get(14).play(storedData.soundVolume * 0.01f);
										break;
									case 11:
										sounds.get(15).play(storedData.soundVolume * 0.01f);
										break;
									case 12:
										sounds.get(16).play(storedData.soundVolume * 0.01f);
										break;
									case 13:
										sounds.get(17).play(storedData.soundVolume * 0.01f);
										break;
									case 14:
										sounds.get(18).play(storedData.soundVolume * 0.01f);
										break;
									}
									// The board clears 0.5 s after this release, since localTime
									// was set to 0 above.
									fase.state = Fase.DESTROYING_ENTIRE_MATRIX;
								}
							}
							// Only the first event is consumed, and only on release.
							touchEvents.remove(0);
						}
						break;
						//Memory
					case 1:
						// The judge ticks in every MOVING frame of campaign memory play.
						memoryJudge.update(deltaTime);
						switch (simonSayFase.state)
						{
						// Playback waits 0.25 s before each stone, then lights it for its window.
						case Fase.PC_TURN:
							localTime += deltaTime;
							if (localTime > 0.25f)
							{
								multipurposeTime += deltaTime;
								// Each stone stays lit for 2 / n seconds, where n is the sequence
								// length: with 4 stones each shows for 0.5 s, plus the 0.25 s gap
								// before it.
								if (multipurposeTime < 2f / listOfPushedStones.size())
								{
									if (count < listOfPushedStones.size())
									{
										// kernel.stones is indexed [row][column], so the cell's y
										// comes first.
										stones.get(matrix.stones[listOfPushedStones.get(count).y][listOfPushedStones.get(count).x]).isPressed = true;
										if(canPlayASound)
										{
											playSound(listOfPushedStones.get(count), sounds, storedData);
											canPlayASound = false;
										}
									}
								}
								else
								{
									// End of one stone's window: it goes dark, its sound is
									// rearmed and count moves on. After the last stone the
									// player's turn starts from index 0.
									multipurposeTime = 0;
									localTime = 0;
									stones.get(matrix.stones[listOfPushedStones.get(count).y][listOfPushedStones.get(count).x]).isPressed = false;
									canPlayASound = true;
									count++;
									if (count >= listOfPushedStones.size())
									{
										count = 0;
										simonSayFase.state = Fase.YOUR_TURN;
									}
								}
							}
							break;
						// The player must repeat the sequence one press at a time; each release is
						// judged against the cell at index count.
						case Fase.YOUR_TURN:
							timeToSolve += deltaTime;
							if (isDownTouchEvent(touchEvents) || isDraggedTouchEvent(touchEvents))
							{
								if (canPress)
								{
									lastTouchedPositionX = touchEvents.get(0).x;
									lastTouchedPositionY = touchEvents.get(0).y;

									if(!isScreenTouched)
									{
										v0.set(lastTouchedPositionX, lastTouchedPositionY, 0);
									}
									timeTravel += deltaTime;
									isScreenTouched = true;
									//When press for first time
									if (lastMatrixPosition.x == -1 || lastMatrixPosition.y == -1)
									{
										setLastPosition(matrix,touchEvents, view, gameType);
									}
									// Once a press lands on the board, further down and drag
									// events are ignored until the release.
									if (lastMatrixPosition.x >= 0 && lastMatrixPosition.x < size && lastMatrixPosition.y >= 0 && lastMatrixPosition.y < size)
									{
										canPress = false;
									}
								}
							}
							else if (isUpTouchEvent(touchEvents))
							{
								// isMissed and canPress are reset on every release, before the
								// answer is judged.
								isMissed = false;
								canPress = true;
								setCurrentPosition(touchEvents, view);
								lastTouchedPositionX = touchEvents.get(0).x;
								lastTouchedPositionY = touchEvents.get(0).y;
								// An answer is judged only when the press mapped to a column on
								// the board; rowLock and columnLock come from setLastPosition.
								if ((int)lastMatrixPosition.x > -1 && (int)lastMatrixPosition.x < size)
								{
									// The points message appears at the pressed cell's board
									// position.
									vc.x = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].x;
									vc.y = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].y;
									stones.get(matrix.stones[rowLock][columnLock]).isPressed = false;
									moves++;
									if ((int)lastMatrixPosition.x == listOfPushedStones.get(count).x
										&& (int)lastMatrixPosition.y == listOfPushedStones.get(count).y)
									{
										playSound((int)lastMatrixPosition.x, (int)lastMatrixPosition.y, sounds, storedData); 
										inARow++;
										if (maxInARow < inARow)
											maxInARow = inARow;

										// Points per correct press follow the streak: 1 to 9 gives
										// 1, 10 to 24 gives 10, 25 to 49 gives 100, and 50 or more
										// gives 1000. The 12th correct press in a row scores 10.
										if (inARow > 0 && inARow < 10)
										{
											activateMessage(gameType, gameMode, vc, 1);
											score += 1;
										}
										else if (inARow >= 10 
											&& inARow < 25)
										{
											activateMessage(gameType, gameMode, vc, 10);
											score += 10;
										}
										else if (inARow >= 25 
											&& inARow < 50)
										{
											activateMessage(gameType, gameMode, vc, 100);
											score += 100;
										}
										else if (inARow >= 50)
										{
											activateMessage(gameType, gameMode, vc, 1000);
											score += 1000;
										}
										// Threshold awards appear one cell to the right of the
										// points message.
										vc.x += width;
										// In campaign memory, passing each move threshold pays
										// 1000 once, the reverse of the classic penalty.
										if(!isFirstStarBonusTaken && moves > matrix.min)
										{
											score += 1000;
											activateMessage(gameType, gameMode, vc, 1000);
											isFirstStarBonusTaken = true;
										}
										if(!isSecondStarBonusTaken && moves > matrix.med)
										{
											score += 1000;
											activateMessage(gameType, gameMode, vc, 1000);
											isSecondStarBonusTaken = true;
										}
										if(!isThirdStarBonusTaken && moves > matrix.max)
										{
											score += 1000;
											activateMessage(gameType, gameMode, vc, 1000);
											isThirdStarBonusTaken = true;
										}
									}
									else
									{
										// A wrong press costs 1000, plays sound 8 and breaks the
										// streak only while moves is below matrix.max. It always
										// counts as a miss.
										if(moves < matrix.max)
										{
											activateMessage(gameType, gameMode, vc, -1000);
											score -= 1000;
											sounds.get(8).play(storedData.soundVolume * 0.01f);
											isPerfect = false;
											inARow = 0;
										}
										isMissed = true;
										miss++;
									}
									// The sequence index moves on after every judged press, right
									// or wrong.
									count++;
								}

								// The level ends when moves pass matrix.max with any miss, or at
								// the third miss. Every stone is emptied, one star is thrown per
								// cell, and REWARDING follows.
								if ((moves > matrix.max && miss > 0) || miss >= 3)
								{
									count = 0;
									for (int i = 0; i < stones.size(); i++)
									{
										stones.get(i).type = -1;
									}

									for(int i = 0; i < matrix.size; i++)
									{
										for(int j = 0; j < matrix.size; j++)
										{
											// rand.nextInt(11) gives these stars a type from 0 to
											// 10.
											flyStar(matrix.positions[i][j].x + width / 2f, matrix.positions[i][j].y + height / 2f, rand.nextInt(11));
										}
									}
									
									fase.state = Fase.REWARDING;
								}
								else if (count >= listOfPushedStones.size() || isMissed)
								{
									// A finished sequence or a wrong press shows the judge;
									// activeJudge gets true only for a press that was not missed.
									count = 0;
									memoryJudge.activeJudge(!isMissed, 1);
									simonSayFase.state = Fase.SHOWING_JUDGE;
								}
								// The press ends as in puzzle play: cursor speed is set and the
								// locks are cleared.
								cursor.setSpeedVector(v0.x, v0.y, lastTouchedPositionX, lastTouchedPositionY, timeTravel);
								timeTravel = 0;
								isScreenTouched = false;
								lastTouchPosition.set(-1,-1);
								lastMatrixPosition.set(-1,-1);
								isMoving = false;
								columnLock = -1;
								rowLock = -1;
								localTime = 0;
								touchEvents.remove(0);
							}
							break;
						// Adds one random cell, which may repeat an earlier one, then replays the
						// whole sequence from the first stone.
						case Fase.NEXT_PUSH:
							listOfPushedStones.add(new Vector2DI(rand.nextInt(size), rand.nextInt(size)));
							simonSayFase.state = Fase.PC_TURN;
							isShowingPressed = true;
							count = 0;
							break;
						// Entry step: the frame after a board lands moves on to add the first
						// stone.
						case Fase.PRESENT: 
							simonSayFase.state = Fase.NEXT_PUSH;
							break;
						// Campaign memory adds a stone after every judge, whether the last answer
						// was right or wrong.
						case Fase.SHOWING_JUDGE:
							if (memoryJudge.isActive == false)
								simonSayFase.state = Fase.NEXT_PUSH;
							break;
						}
						break;
					}
					break;
					//When matrix is destroyed
				case Fase.DESTROYING_ENTIRE_MATRIX:
					localTime += deltaTime;
					if (localTime >= 0.5f)
					{
						sounds.get(7).play(storedData.soundVolume * 0.01f);
						for(int i = 0; i < stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < FLYING_ITEMS_PER_PIECE; j++)
								{
									flyStar(stones.get(i).position.x + stones.get(i).size.x / 2f, stones.get(i).position.y + stones.get(i).size.y / 2f, stones.get(i).type);
								}
							}
							stones.get(i).type = -1;
						}

						for (int i = 0; i < piece.stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < FLYING_ITEMS_PER_PIECE; j++)
								{
									flyStar(piece.stones.get(i).position.x + piece.stones.get(i).size.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).size.y / 2f, piece.stones.get(i).type);
								}
							}
							piece.stones.get(i).type = -1;
						}
						multipurposeTime = 0;
						fase.state = Fase.REWARDING;
					}
					break;
				// The board data comes from kernel.loadLevel in loadCampaignLevel, so this case
				// only stacks the stones. With top = centerScreen.y - 50 and cells of 20 on a size
				// 5 board, row 4 starts at top - 20 and row 0 at top - 100. Row r ends at top +
				// 20r, so every stone travels exactly 100 units.
				case Fase.GENERATING_MATRIX:
					// Stones are stacked above their column, one cell height further up for each
					// row, so each column keeps its order while it drops.
					int acumulator = (int)height;
					for (int i = size - 1; i >= 0; i--)
					{
						acumulator = (int)height;
						for(int j = size - 1; j >= 0; j--)
						{
							id = matrix.stones[j][i];
							stones.get(id).position.y = view.centerScreen.y - 50 - acumulator;
							stones.get(id).isFalling = false;
							stones.get(id).canPlayASound = true;
							acumulator += height;
						}
					}
					// The walk starts at the last row, whose stones start nearest to their cells.
					row = size - 1;
					col = 0;
					localTime = 0;
					fase.state = Fase.FALL_NEW_MATRIX;
					break;
					//All pieces are shown and new ones are ready to be pressed
				case Fase.FALL_NEW_MATRIX:
					localTime += deltaTime;
					if (localTime > 0.01f)
					{
						if (row >= 0 && col >= 0)
						{
							stones.get(matrix.stones[row][col]).isFalling = true;
							col++;
							if (col == size)
							{
								col = 0;
								row--;
								if (row < 0)
								{
									// col -1 together with row -1 marks the walk as done.
									col = -1;
								}
							}
						}
						localTime = 0;
					}
					// Despite its name, this flag turns true while any stone is still falling. The
					// phase ends only when it stays false and the walk has released every stone.
					boolean isNoNewColumnsFalling = false;
					for (int i = size - 1; i >= 0; i--)
					{
						for (int j = 0; j < size; j++)
						{
							if(stones.get(matrix.stones[i][j]).isFalling == true)
								isNoNewColumnsFalling = true;
							if (stones.get(matrix.stones[i][j]).position.y < matrix.positions[i][j].y)
							{
								if(stones.get(matrix.stones[i][j]).isFalling == true)
									stones.get(matrix.stones[i][j]).position.y += SPEED_FALL;
							}
							else
							{
								if(stones.get(matrix.stones[i][j]).isFalling == true && stones.get(matrix.stones[i][j]).canPlayASound == true)
								{
									sounds.get(6).play(storedData.soundVolume * 0.01f);
									stones.get(matrix.stones[i][j]).canPlayASound = false;
								}
								stones.get(matrix.stones[i][j]).isFalling = false;
								stones.get(matrix.stones[i][j]).position.y = matrix.positions[i][j].y;
							}
						}
					}
					if (isNoNewColumnsFalling == false && (col < 0 && row < 0))
					{
						// Memory play starts with localTime at 5, so the first stone shows at
						// once.
						if (gameMode == 1)
							localTime = 5;
						else
							localTime = 0;
						// Landing bonus: piece size 4 with 2 paths cleared adds 4 * 10 * 2 * 2 =
						// 160.
						score += piece.size * 10 * (piecesDestroyed * piecesDestroyed);
						piecesDestroyed = 0;
						piece.state = Piece.DESTROYED;
						fase.state = Fase.MOVING;
						// Puts memory play back at the start of its inner phase for the new board.
						simonSayFase.state = Fase.PRESENT;
					}
					break;
				// With confetti on, waits until every star is disabled and then 1 s more; without
				// confetti, waits 1 s. Rewards are then set through GameState.SETTING_REWARDS.
				case Fase.FLYING_STARS:
					boolean areAllTheStarsUnderground = true;
					if(isConfetiOn)
					{
						for(int i=0; i < items.size(); i++)
						{
							items.get(i).update(deltaTime, view, keyframes, uvRegions, STAR_GROWING_START, STAR_GROWING_END);
						}
						for(int i=0; i < items.size(); i++)
						{
							if(items.get(i).isEnable == true)
							{
								areAllTheStarsUnderground = false;
								break;
							}
						}
						if(areAllTheStarsUnderground == true)
						{
							multipurposeTime += deltaTime;
							if (multipurposeTime > 1)
							{
								state.state = GameState.SETTING_REWARDS;
								fase.state = Fase.IDLE;
							}
						}
					}
					else
					{
						multipurposeTime += deltaTime;
						if (multipurposeTime > 1)
						{
							state.state = GameState.SETTING_REWARDS;
							fase.state = Fase.IDLE;
						}
					}
					break;
				case Fase.REWARDING:
					isLevelSpecial = false;
					switch (gameMode)
					{
					case 0:
						// Classic stars come from moves. With min 5, med 8 and max 12: 5 moves
						// give 3 stars, 7 give 2, 10 give 1 and 13 give 0.
						if (moves > matrix.max)
						{
							starsScored = 0;
						}
						else if (moves <= matrix.max && moves > matrix.med)
						{
							starsScored = 1;
						}
						else if (moves <= matrix.med && moves > matrix.min)
						{
							starsScored = 2;
						}
						else if (moves <= matrix.min)
						{
							starsScored = 3;
						}
						multipurposeTime = 0;
						break;
					case 1:
						// Memory stars: a perfect level gives 3. Otherwise moves from min up to
						// below med give 1, med or more give 2, and fewer than min give 0.
						if (isPerfect)
							starsScored = 3;
						else if (moves >= matrix.min && moves < matrix.med)
							starsScored = 1;
						else if (moves >= matrix.med)
							starsScored = 2;
						else starsScored = 0;
						break;
					}
					multipurposeTime = 0;
					// multipurposeTime starts at 0 here, so the 1 s wait in FLYING_STARS counts
					// from now.
					fase.state = Fase.FLYING_STARS;
					break;
				}
				break;
			}

			break;
			//Time 
		case GameScreen.TIME_TRAIL:
			switch(state.state)
			{
			case GameState.RUNNING:
				timeToAdvertising += deltaTime;
				// Run length, added to the stored totals when the run ends.
				totalTime += deltaTime;
				for(int i = 0; i < messageScore.size(); i++)
				{
					messageScore.get(i).update(deltaTime, uvRegions);
				}

				cursor.update(deltaTime, view, isScreenTouched, lastTouchedPositionX, lastTouchedPositionY, keyframes);

				// In time trail the trail stars take the piece's type and are thrown only when
				// confetti is on.
				if (isConfetiOn)
				{
					if (isScreenTouched)
					{
						timeToFly += deltaTime;
						if (timeToFly > 0.1f)
						{
							flyStar(cursor.position.x + cursor.size.x / 2f, cursor.position.y + cursor.size.y / 2f, piece.type);
							timeToFly = 0;
						}
					}
					else timeToFly = 0;
				}

				if (isConfetiOn)
					for (int i = 0; i < items.size(); i++)
					{
						items.get(i).update(deltaTime, view, keyframes, uvRegions, STAR_GROWING_START, STAR_GROWING_END);
					}

				// A destroyed piece either ends the run, when no lives remain, or is replaced by a
				// new one; its stones throw confetti first in both cases.
				if (isDead == false && piece.state == Piece.DESTROYED)
				{
					if(life.lifeRemaining <= 0 && isDead == false)
					{
						isDead = true;
						fase.state = Fase.DYING;
						multipurposeTime = 0;
					}
					if(isConfetiOn)
						for(int i = 0; i < piece.stones.size(); i++)
						{
							for(int j = 0; j < FLYING_ITEMS_PER_PIECE; j++)
							{
								flyStar(piece.stones.get(i).position.x + piece.stones.get(i).size.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).size.y / 2f, piece.stones.get(i).type);
							}
						}
					if(isDead == false) generatePiece(matrix, maxTypes, maxStonesPerPiece);
					moves = 0;
				}
				// piece.update receives the seconds counter and the life hearts each frame.
				piece.update(deltaTime, view, seconds, sounds, 1f, life, keyframes, uvRegions);
				switch (fase.state)
				{
				// The run starts on the first release; GENERATING_MATRIX then builds the first
				// board.
				case Fase.IDLE:
					if (isUpTouchEvent(touchEvents))
						fase.state = Fase.GENERATING_MATRIX;
					break;

				case Fase.MOVING:
					bonusTime += deltaTime;
					// Drag handling follows the classic campaign branch.
					if (isDownTouchEvent(touchEvents) || isDraggedTouchEvent(touchEvents))
					{
						lastTouchedPositionX = touchEvents.get(0).x;
						lastTouchedPositionY = touchEvents.get(0).y;

						if(!isScreenTouched)
						{
							v0.set(lastTouchedPositionX, lastTouchedPositionY, 0);
						}
						timeTravel += deltaTime;
						isScreenTouched = true;
						if (lastMatrixPosition.x != -1 && lastMatrixPosition.y != -1)
						{
							setCurrentPosition(touchEvents, view);
							if (isMoving == false)
							{
								getMoveDirections(matrix);
							}
							else
							{
								move(gameType, gameMode, matrix, view, sounds, storedData);
							}
						}
						else
							setLastPosition(matrix,touchEvents, view, gameType);
					}
					else if (isUpTouchEvent(touchEvents))
					{
						lastTouchedPositionX = touchEvents.get(0).x;
						lastTouchedPositionY = touchEvents.get(0).y;
						cursor.setSpeedVector(v0.x, v0.y, lastTouchedPositionX, lastTouchedPositionY, timeTravel);
						timeTravel = 0;
						isScreenTouched = false;
						setNewPositions(matrix);
						lastTouchPosition.set(-1,-1);
						lastMatrixPosition.set(-1,-1);
						isMoving = false;
						columnLock = -1;
						rowLock = -1;
						localTime = 0;
						// A time trail move costs no points; it is only counted.
						if (isAMove == true)
						{
							moves++;
							isAMove = false;
						}

						// Matching is skipped while the piece is still destroying. destroyMatrix
						// clears every copy of the piece on the board in one call.
						if (piece.isDestroying == false)
						{
							if (destroyMatrix(gameType, gameMode, matrix, piece, storedData) == true)
							{
								fase.state = Fase.FALLING;
								piece.state = Piece.WAITING;
								// The sound follows piece.size the same way as in campaign: size +
								// 4.
								switch (piece.size)
								{
								case 4:
									sounds.get(8).play(storedData.soundVolume * 0.01f);
									break;
								case 5:
									sounds.get(9).play(storedData.soundVolume * 0.01f);
									break;
								case 6:
									sounds.get(10).play(storedData.soundVolume * 0.01f);
									break;
								case 7:
									sounds.get(11).play(storedData.soundVolume * 0.01f);
									break;
								case 8:
									sounds.get(12).play(storedData.soundVolume * 0.01f);
									break;
								case 9:
									sounds.get(13).play(storedData.soundVolume * 0.01f);
									break;
								case 10:
									sounds.get(14).play(storedData.soundVolume * 0.01f);
									break;
								case 11:
									sounds.get(15).play(storedData.soundVolume * 0.01f);
									break;
								case 12:
									sounds.get(16).play(storedData.soundVolume * 0.01f);
									break;
								case 13:
									sounds.get(17).play(storedData.soundVolume * 0.01f);
									break;
								case 14:
									sounds.get(18).play(storedData.soundVolume * 0.01f);
									break;
								}
								// A fast clear earns a bonus marker on a random cell.
								if(bonusTime < piece.size * 2 - 3)
								{
									int x;
									int y;
									do
									{
										x = rand.nextInt(size);
										y = rand.nextInt(size);
									} while(Bonus.contain(x, y, bonuses) && bonuses.size() < size);
									// bonusType runs from 0 to 2. destroyStones treats 0 as the
									// column, 1 as the row and 2 as all stones of the piece's
									// type.
									bonuses.add(new Bonus(rand.nextInt(3), new Vector2DI(x,y), matrix, width, height));
									bonuses.get(bonuses.size() - 1).basicQuad.state = StarItem.RUNNING;
								}
								// Reset after every successful clear, whether a bonus spawned or
								// not.
								bonusTime = 0;
							}
						}
						touchEvents.remove(0);
					}
					break;

					//When matrix is destroyed
				case Fase.FALLING:
					// fall returns false once nothing moved in a frame; the empty cells have then
					// risen to the top of each column.
					if (fall(deltaTime, matrix, sounds, storedData) == false)
						fase.state = Fase.FILLING_COLUMNS;
					break;
				case Fase.FILLING_COLUMNS:
					//DATA MATRIX
					int acumulator = (int)height;
					for (int i = size - 1; i >= 0; i--)
					{
						acumulator = (int)height;
						for(int j = size - 1; j >= 0; j--)
						{
							if(matrix.types[j][i] == -1)
							{
								id = matrix.stones[j][i];
								stones.get(id).position.y = view.centerScreen.y - 100 - acumulator;
								stones.get(id).canPlayASound = true;
								acumulator += height;
							}
						}
					}
					// Refill the emptied cells with random types, never the same type more than twice in a row
					int lastRandom = -1;
					int random = -1;
					int generatedCount = 0;
					for (int i = 0; i < size; i++)
					{
						for(int j = 0; j < size; j++)
						{
							if(matrix.types[i][j] == -1)
							{
								id = matrix.stones[i][j];
								// Types come from getRandomInteger(4) and are drawn again while
								// that type already fills (size * size) / 2 - 1 cells; with size 6
								// that cap is 17. Two equal picks in a row set generatedCount to
								// 1, which forces the next pick to differ from the last.
								if(generatedCount < 1)
								{
									random = MathHelper.getRandomInteger(4);
									while(countPieces(matrix, random) >= ((size * size) / 2) - 1)
									{
										random = MathHelper.getRandomInteger(4);
									}
									if(lastRandom == random)
										generatedCount++;
								}
								else
								{
									while(random == lastRandom || countPieces(matrix, random) >= ((size * size) / 2) - 1)
									{
										random = MathHelper.getRandomInteger(4);
									}
									generatedCount = 0;
								}
								lastRandom = random;
								// The types grid is updated as each cell fills, so countPieces
								// sees the picks made earlier in this pass.
								matrix.types[i][j] = random;
								stones.get(id).type = random;
							}
						}
					}
					// The walk releases every stone, but stones already on their cell fail the
					// position test and just snap in place, so only the refilled ones visibly
					// drop.
					row = size - 1;
					col = 0;
					fase.state = Fase.FALL_NEW_MATRIX;
					break;
					
				case Fase.FALLING_NEW_COLUMNS:
					//CHECKING THE MATRIX
					piece.destroy();

					boolean isNoNewColumnsFalling = true;

					for(int i = 0; i < size * size; i++)
					{
						if (stones.get(i).position.y < matrix.positions[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x].y)
						{
							stones.get(i).position.y += SPEED_FALL;
							isNoNewColumnsFalling = false;
						}
						else
						{
							stones.get(i).position.y = matrix.positions[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x].y;
							matrix.types[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x] = stones.get(i).type;
							matrix.stones[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x] = stones.get(i).id;
						}
					}
					// Here the flag is true when nothing moved this frame, the opposite of its use
					// in FALL_NEW_MATRIX.
					if (isNoNewColumnsFalling == true)
					{
						fase.state = Fase.MOVING;
					}
					break;
				case Fase.DESTROYING_ENTIRE_MATRIX:
					// This phase turns the hearts and the piece visible again.
					if(life.isActive == false)
					{
						life.isActive = true;
					}
					if(piece.isActive == false)
						piece.isActive = true;
					// The board is cleared only after the first level or on death. Bonuses still
					// IDLE or RUNNING under a cell pay 1000 and are launched.
					if (level > 1 || isDead == true)
					{
						sounds.get(7).play(storedData.soundVolume * 0.01f);
						for(int i = 0; i < matrix.positions.length; i++)
						{
							for(int j = 0; j < matrix.positions[0].length; j++)
							{
								if(isDead == false)
								{
									for(int k = 0; k < bonuses.size(); k++)
									{
										if(bonuses.get(k).matrixPosition.x == j
												&& bonuses.get(k).matrixPosition.y == i
												&& bonuses.get(k).isActive == true
												&& (bonuses.get(k).basicQuad.state == StarItem.RUNNING 
														|| bonuses.get(k).basicQuad.state == StarItem.IDLE))
										{
											vc.x = matrix.positions[i][j].x;
											vc.y = matrix.positions[i][j].y;
											activateMessage(gameType, gameMode, vc, 1000);
											score += 1000;
											bonuses.get(k).basicQuad.setSpeedVector();
											bonuses.get(k).basicQuad.state = StarItem.FLY;
										}
									}
									if(isConfetiOn) flyStar(matrix.positions[i][j].x + width / 2f, matrix.positions[i][j].y + height / 2f, matrix.types[i][j]);
								}
							}
						}
						for(int i = 0; i < stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < FLYING_ITEMS_PER_PIECE; j++)
								{
									flyStar(stones.get(i).position.x + stones.get(i).size.x / 2f, stones.get(i).position.y + stones.get(i).size.y / 2f, stones.get(i).type);
								}
							}
							stones.get(i).type = -1;
						}
						for (int i = 0; i < piece.stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < FLYING_ITEMS_PER_PIECE; j++)
								{
									flyStar(piece.stones.get(i).position.x + piece.stones.get(i).size.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).size.y / 2f, piece.stones.get(i).type);
								}
							}
							piece.stones.get(i).type = -1;
						}
					}
					// Every bonus is launched at the end, so FLYING_STARS waits for all of them to
					// leave.
					for(int i = 0; i < bonuses.size(); i++)
					{
						bonuses.get(i).basicQuad.setSpeedVector();
						bonuses.get(i).basicQuad.state = StarItem.FLY;
					}
					fase.state = Fase.FLYING_STARS;
					break;
				case Fase.GENERATING_MATRIX:
					// Builds new kernel data and new stones. generateNewStones inside it also
					// refills the confetti and message pools, which cancels stars still flying.
					generateNewMatrixData(gl, view, matrix, maxTypes, maxStonesTogether, size, true, gameType);
					// There is no declaration here: acumulator from the FILLING_COLUMNS case is
					// still in scope because all cases share one switch block, and it is assigned
					// before use.
					acumulator = (int)height;
					for (int i = size - 1; i >= 0; i--)
					{
						acumulator = (int)height;
						for(int j = size - 1; j >= 0; j--)
						{
							id = matrix.stones[j][i];
							stones.get(id).position.y = view.centerScreen.y - 50 - acumulator;
							stones.get(id).type = matrix.types[j][i];
							stones.get(id).isFalling = false;
							stones.get(id).canPlayASound = true;
							acumulator += height;
						}
					}
					row = size - 1;
					col = 0;
					localTime = 0;
					fase.state = Fase.FALL_NEW_MATRIX;
					break;
					//All pieces are shown and new ones are ready to be pressed
				case Fase.FALL_NEW_MATRIX:
					localTime += deltaTime;
					if (localTime > 0.01f)
					{
						if (row >= 0 && col >= 0)
						{
							stones.get(matrix.stones[row][col]).isFalling = true;
							col++;
							if (col == size)
							{
								col = 0;
								row--;
								if (row < 0)
								{
									col = -1;
								}
							}
						}
						localTime = 0;
					}
					// isNoNewColumnsFalling is also declared in an earlier case of the same switch
					// block, so it is only reassigned here.
					isNoNewColumnsFalling = false;
					for (int i = size - 1; i >= 0; i--)
					{
						for (int j = 0; j < size; j++)
						{
							if(stones.get(matrix.stones[i][j]).isFalling == true)
								isNoNewColumnsFalling = true;
							if (stones.get(matrix.stones[i][j]).position.y < matrix.positions[i][j].y)
							{
								if(stones.get(matrix.stones[i][j]).isFalling == true)
									stones.get(matrix.stones[i][j]).position.y += SPEED_FALL;
							}
							else
							{
								if(stones.get(matrix.stones[i][j]).isFalling == true && stones.get(matrix.stones[i][j]).canPlayASound == true)
								{
									sounds.get(6).play(storedData.soundVolume * 0.01f);
									stones.get(matrix.stones[i][j]).canPlayASound = false;
								}
								stones.get(matrix.stones[i][j]).isFalling = false;
								stones.get(matrix.stones[i][j]).position.y = matrix.positions[i][j].y;
							}
						}
					}
					// Unlike campaign, the landing adds no score here. The piece set to DESTROYED
					// gets replaced on the next frame.
					if (isNoNewColumnsFalling == false && (col < 0 && row < 0))
					{
						localTime = 0;
						piecesDestroyed = 0;
						piece.state = Piece.DESTROYED;
						fase.state = Fase.MOVING;
					}
					break;
				// Moves on after 10 s whatever is still flying. With confetti on it moves on
				// earlier once no star is enabled and no bonus is active; without confetti it
				// moves on in the next frame.
				case Fase.FLYING_STARS:
					multipurposeTime += deltaTime;
					if (multipurposeTime > 10)
					{
						if(isDead == false)
						{
							fase.state = Fase.GENERATING_MATRIX;
							multipurposeTime = 0;
						}
						else
						{
							fase.state = Fase.REWARDING;
							multipurposeTime = 0;
						}
					}
					if(isConfetiOn)
					{
						boolean areAllTheStarsUnderground = true;
						for(int i=0; i < items.size(); i++)
						{
							if(items.get(i).isEnable == true)
							{
								areAllTheStarsUnderground = false;
							}
						}
						for(int i=0; i < bonuses.size(); i++)
						{
							if(bonuses.get(i).isActive == true)
							{
								areAllTheStarsUnderground = false;
							}
						}
						if(areAllTheStarsUnderground == true)
						{
							// The stars are parked: disabled, IDLE and showing the idle region.
							for(int i=0; i < items.size(); i++)
							{
								items.get(i).isEnable = false;
								items.get(i).state = StarItem.IDLE;
								items.get(i).uvRegion = uvRegions.get(0);
							}
							if(isDead == false)
							{
								fase.state = Fase.GENERATING_MATRIX;
							}
							else
							{
								fase.state = Fase.REWARDING;
								multipurposeTime = 0;
							}
						}
					}
					else
					{
						if(isDead == false)
						{
							fase.state = Fase.GENERATING_MATRIX;
						}
						else
						{
							fase.state = Fase.REWARDING;
							multipurposeTime = 0;
						}
					}
					break;
				case Fase.REWARDING:
					multipurposeTime += deltaTime;
					// Saves the run 1 s after the phase begins.
					if (multipurposeTime > 1)
					{
						// A new high score also records the level reached and this run's time.
						if(storedData.data.timeTrailHiScore < score)
						{
							storedData.data.timeTrailHiScore = score;
							storedData.data.timeTrailHighLevel = level;
							storedData.data.timeTrailTimePlayed = totalTime;
						}
						
						storedData.data.timeTrailTotalTime += totalTime;
						storedData.timeToAdvertising = timeToAdvertising;

						storedData.data.gamesPlayed++;

						// All values are staged in the editor and written together by commit.
						storedData.editor.putInt("Time Trail High Level", storedData.data.timeTrailHighLevel);
						storedData.editor.putInt("Time Trail High Score", storedData.data.timeTrailHiScore);
						storedData.editor.putFloat("Time Trail Time Played", storedData.data.timeTrailTimePlayed);						
						storedData.editor.putFloat("Time Trail Total Time", storedData.data.timeTrailTotalTime);						
						storedData.editor.putFloat("Time To A", storedData.timeToAdvertising);

						storedData.editor.putInt("Time Trail Stars", storedData.data.timeTrailStars);												
						storedData.editor.putInt("Games Played", storedData.data.gamesPlayed);
						storedData.editor.putBoolean("Time Trail Score Pending", true);
						storedData.editor.commit();

						// totalStars is recomputed after commit, so it is not part of the saved
						// batch.
						storedData.data.totalStars = storedData.data.campaignStars + storedData.data.timeTrailStars;

						storedData.services.clicked = 4;
						int index = 0;
						// The second Pending argument is 5 when the queue already holds entries,
						// and 0 otherwise.
						if(storedData.pending.size() > 0) index = 5;

						boolean isThereAnotherScore = false;

						if(storedData.pending.size() > 0)
						{
							for(int i = 0; i < storedData.pending.size(); i++)
							{
								if(storedData.pending.get(i).scoreType == 4) isThereAnotherScore = true;
							}
						}

						// A score of type 4 is queued only when no type 4 entry is already
						// pending.
						if(isThereAnotherScore == false) storedData.pending.add(new Pending(4, index));

						displayAds(storedData);
						state.state = GameState.GAME_OVER;
					}
					break;
				}
				break;
			}
			break;
			//Memory trail
		case GameScreen.SIMON_SAY:
			switch(state.state)
			{
			case GameState.RUNNING:
				// The judge ticks in every RUNNING frame of the memory trail, whatever the phase.
				memoryJudge.update(deltaTime);

				timeToAdvertising += deltaTime;
				for(int i = 0; i < messageScore.size(); i++)
				{
					messageScore.get(i).update(deltaTime, uvRegions);
				}
				// The confetti trail follows the same rules as in campaign play.
				if (isScreenTouched)
				{
					timeToFly += deltaTime;
					if (timeToFly > 0.1f)
					{
						flyStar(cursor.position.x + cursor.size.x / 2f, cursor.position.y + cursor.size.y / 2f, rand.nextInt(11) - 1);
						timeToFly = 0;
					}
				}
				else timeToFly = 0;

				if (isConfetiOn)
					for (int i = 0; i < items.size(); i++)
					{
						items.get(i).update(deltaTime, view, keyframes, uvRegions, STAR_GROWING_START, STAR_GROWING_END);
					}
				cursor.update(deltaTime,view, isScreenTouched, lastTouchedPositionX, lastTouchedPositionY, keyframes);

				switch (fase.state)
				{
				case Fase.MOVING:
					// Update input actions

					switch (simonSayFase.state)
					{
					// Playback works as in campaign memory: a 0.25 s gap, then a window of 2 / n
					// seconds per stone.
					case Fase.PC_TURN:
						localTime += deltaTime;
						if (localTime > 0.25f)
						{
							multipurposeTime += deltaTime;
							if (multipurposeTime < 2f / listOfPushedStones.size())
							{
								if (count < listOfPushedStones.size())
								{
									stones.get(matrix.stones[listOfPushedStones.get(count).y][listOfPushedStones.get(count).x]).isPressed = true;
									if(canPlayASound)
									{
										playSound(listOfPushedStones.get(count), sounds, storedData);
										canPlayASound = false;
									}
								}
							}
							else
							{
								multipurposeTime = 0;
								localTime = 0;
								stones.get(matrix.stones[listOfPushedStones.get(count).y][listOfPushedStones.get(count).x]).isPressed = false;
								canPlayASound = true;
								count++;
								if (count >= listOfPushedStones.size())
								{
									count = 0;
									simonSayFase.state = Fase.YOUR_TURN;
								}
							}
						}
						break;
					case Fase.YOUR_TURN:
						timeToSolve += deltaTime;
						if (isDownTouchEvent(touchEvents) || isDraggedTouchEvent(touchEvents))
						{
							if (canPress)
							{
								lastTouchedPositionX = touchEvents.get(0).x;
								lastTouchedPositionY = touchEvents.get(0).y;

								if(!isScreenTouched)
								{
									v0.set(lastTouchedPositionX, lastTouchedPositionY, 0);
								}
								timeTravel += deltaTime;
								isScreenTouched = true;
								//When press for first time
								if (lastMatrixPosition.x == -1 || lastMatrixPosition.y == -1)
								{
									setLastPosition(matrix,touchEvents, view, gameType);
								}
								if (lastMatrixPosition.x >= 0 && lastMatrixPosition.x < size && lastMatrixPosition.y >= 0 && lastMatrixPosition.y < size)
								{
									canPress = false;
								}
							}
						}
						else if (isUpTouchEvent(touchEvents))
						{
							isMissed = false;
							canPress = true;
							setCurrentPosition(touchEvents, view);
							lastTouchedPositionX = touchEvents.get(0).x;
							lastTouchedPositionY = touchEvents.get(0).y;
							if ((int)lastMatrixPosition.x > -1 && (int)lastMatrixPosition.x < size)
							{
								vc.x = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].x;
								vc.y = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].y;
								stones.get(matrix.stones[rowLock][columnLock]).isPressed = false;
								moves++;
								// Every press on the board adds to the lifetime total in
								// storedData, which REWARDING saves.
								storedData.data.simonSayTotalPushs++;
								if ((int)lastMatrixPosition.x == listOfPushedStones.get(count).x
										&& (int)lastMatrixPosition.y == listOfPushedStones.get(count).y)
								{
									playSound((int)lastMatrixPosition.x, (int)lastMatrixPosition.y, sounds, storedData); 
									inARow++;
									// pushesThisRound counts correct presses since the last new
									// push or miss.
									stats.pushesThisRound++;
									if (maxInARow < inARow)
										maxInARow = inARow;

									if (inARow > 0 && inARow < 10)
									{
										activateMessage(gameType, gameMode, vc, 1);
										score += 1;
									}
									else if (inARow >= 10 
											&& inARow < 25)
									{
										activateMessage(gameType, gameMode, vc, 10);
										score += 10;
									}
									else if (inARow >= 25 
											&& inARow < 50)
									{
										activateMessage(gameType, gameMode, vc, 100);
										score += 100;
									}
									else if (inARow >= 50)
									{
										activateMessage(gameType, gameMode, vc, 1000);
										score += 1000;
									}
								}
								else
								{
									// A wrong press costs 100 points and one life, and restarts
									// the answer.
									sounds.get(8).play(storedData.soundVolume * 0.01f);
									activateMessage(gameType, gameMode, vc, -100);
									score -= 100;
									isPerfect = false;

									inARow = 0;
									miss++;
									isMissed = true;
									// count goes to 0 here and to 1 after the increment below, but
									// the miss branch that follows sets it back to 0 before the
									// replay.
									count = 0;
									life.destroyLife(1);
									stats.pushesThisRound = 0;
								}
								count++;
							}
							// Losing the last life ends the run. Otherwise a complete correct
							// answer shows a positive judge, and a miss shows a negative one.
							if (life.lifeRemaining <= 0)
							{
								isDead = true;
								fase.state = Fase.DYING;
								multipurposeTime = 0;
							}
							else if (count >= listOfPushedStones.size() && !isMissed)
							{
								count = 0;
								simonSayFase.state = Fase.SHOWING_JUDGE;
								memoryJudge.activeJudge(true, 1);
							}
							else if (isMissed)
							{
								count = 0;
								simonSayFase.state = Fase.SHOWING_JUDGE;
								memoryJudge.activeJudge(false, 1);
							}
							cursor.setSpeedVector(v0.x, v0.y, lastTouchedPositionX, lastTouchedPositionY, timeTravel);
							timeTravel = 0;
							isScreenTouched = false;
							lastTouchPosition.set(-1,-1);
							lastMatrixPosition.set(-1,-1);
							isMoving = false;
							columnLock = -1;
							rowLock = -1;
							localTime = 0;
							touchEvents.remove(0);
						}
						break;
					// Adds one random cell, clears the round counter and replays from the first
					// stone.
					case Fase.NEXT_PUSH:
						listOfPushedStones.add(new Vector2DI(rand.nextInt(size), rand.nextInt(size)));
						simonSayFase.state = Fase.PC_TURN;
						isShowingPressed = true;
						count = 0;
						stats.pushesThisRound = 0;
						break;
					case Fase.PRESENT: 
						simonSayFase.state = Fase.NEXT_PUSH;
						break;
					// After a miss the same sequence replays with no new stone; after a full
					// correct answer one stone is added.
					case Fase.SHOWING_JUDGE:
						if (memoryJudge.isActive == false)
							if(isMissed)
								simonSayFase.state = Fase.PC_TURN;
							else
								simonSayFase.state = Fase.NEXT_PUSH;
						break;
					}
					break;
				case Fase.DESTROYING_ENTIRE_MATRIX:
					// There is no 0.5 s wait here, unlike campaign, and no bonuses are scored.
					if(life.isActive == false)
					{
						life.isActive = true;
					}
					if (level > 1 || isDead == true)
					{
						sounds.get(7).play(storedData.soundVolume * 0.01f);
						for(int i = 0; i < stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < FLYING_ITEMS_PER_PIECE; j++)
								{
									flyStar(stones.get(i).position.x + stones.get(i).size.x / 2f, stones.get(i).position.y + stones.get(i).size.y / 2f, stones.get(i).type);
								}
							}
							stones.get(i).type = -1;
						}
						for (int i = 0; i < piece.stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < FLYING_ITEMS_PER_PIECE; j++)
								{
									flyStar(piece.stones.get(i).position.x + piece.stones.get(i).size.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).size.y / 2f, piece.stones.get(i).type);
								}
							}
							piece.stones.get(i).type = -1;
						}
					}
					fase.state = Fase.FLYING_STARS;
					break;
				case Fase.GENERATING_MATRIX:
					// For the memory trail every cell gets the same random type.
					generateNewMatrixData(gl, view, matrix, maxTypes, maxStonesTogether, size, true, gameType);
					int acumulator = (int)height;
					for (int i = size - 1; i >= 0; i--)
					{
						acumulator = (int)height;
						for(int j = size - 1; j >= 0; j--)
						{
							id = matrix.stones[j][i];
							stones.get(id).position.y = view.centerScreen.y - 50 - acumulator;
							stones.get(id).type = matrix.types[j][i];
							stones.get(id).isFalling = false;
							stones.get(id).canPlayASound = true;
							acumulator += height;
						}
					}
					row = size - 1;
					col = 0;
					localTime = 0;
					fase.state = Fase.FALL_NEW_MATRIX;
					break;
					//All pieces are shown and new ones are ready to be pressed
				case Fase.FALL_NEW_MATRIX:
					localTime += deltaTime;
					if (localTime > 0.01f)
					{
						if (row >= 0 && col >= 0)
						{
							stones.get(matrix.stones[row][col]).isFalling = true;
							col++;
							if (col == size)
							{
								col = 0;
								row--;
								if (row < 0)
								{
									col = -1;
								}
							}
						}
						localTime = 0;
					}
					boolean isNoNewColumnsFalling = false;
					for (int i = size - 1; i >= 0; i--)
					{
						for (int j = 0; j < size; j++)
						{
							if(stones.get(matrix.stones[i][j]).isFalling == true)
								isNoNewColumnsFalling = true;
							if (stones.get(matrix.stones[i][j]).position.y < matrix.positions[i][j].y)
							{
								if(stones.get(matrix.stones[i][j]).isFalling == true)
									stones.get(matrix.stones[i][j]).position.y += SPEED_FALL;
							}
							else
							{
								if(stones.get(matrix.stones[i][j]).isFalling == true && stones.get(matrix.stones[i][j]).canPlayASound == true)
								{
									sounds.get(6).play(storedData.soundVolume * 0.01f);
									stones.get(matrix.stones[i][j]).canPlayASound = false;
								}
								stones.get(matrix.stones[i][j]).isFalling = false;
								stones.get(matrix.stones[i][j]).position.y = matrix.positions[i][j].y;
							}
						}
					}
					if (isNoNewColumnsFalling == false && (col < 0 && row < 0))
					{
						if (gameMode == 1)
							localTime = 5;
						else
							localTime = 0;
						piecesDestroyed = 0;
						piece.state = Piece.DESTROYED;
						fase.state = Fase.MOVING;
						// The first frame of MOVING starts a fresh sequence from PRESENT.
						simonSayFase.state = Fase.PRESENT;
					}
					break;
				// Unlike time trail there is no 10 s limit. With confetti on it waits until no
				// star is enabled and no bonus is active.
				case Fase.FLYING_STARS:
					if(isConfetiOn)
					{
						boolean areAllTheStarsUnderground = true;
						for(int i=0; i < items.size(); i++)
						{
							if(items.get(i).isEnable == true)
							{
								areAllTheStarsUnderground = false;
								break;
							}
						}
						for(int i=0; i < bonuses.size(); i++)
						{
							if(bonuses.get(i).isActive == true)
							{
								areAllTheStarsUnderground = false;
							}
						}
						if(areAllTheStarsUnderground == true)
						{
							for(int i=0; i < items.size(); i++)
							{
								items.get(i).isEnable = false;
								items.get(i).state = StarItem.IDLE;
								items.get(i).uvRegion = uvRegions.get(0);
							}
							if(isDead == false)
							{
								fase.state = Fase.GENERATING_MATRIX;
							}
							else
							{
								fase.state = Fase.REWARDING;
								multipurposeTime = 0;
							}
						}
					}
					else
					{
						if(isDead == false)
						{
							fase.state = Fase.GENERATING_MATRIX;
						}
						else
						{
							fase.state = Fase.REWARDING;
							multipurposeTime = 0;
						}
					}
					break;

				case Fase.REWARDING:
					multipurposeTime += deltaTime;
					// Saves the run 1 s after the phase begins, in the same way as the time trail.
					if (multipurposeTime > 1)
					{
						storedData.timeToAdvertising = timeToAdvertising;

						// A new high score also records the level reached and this run's time.
						if(storedData.data.simonSayHiScore < score)
						{
							storedData.data.simonSayHiScore = score;
							storedData.data.simonSayHighLevel = level;
							storedData.data.simonSayTimePlayed = totalTime;
								
						}

						storedData.data.gamesPlayed++;

						storedData.data.simonSayTotalTime += totalTime;
						
						storedData.editor.putInt("Simon Say High In A Row", storedData.data.simonSayHighInARow);
						storedData.editor.putInt("Simon Say High Level", storedData.data.simonSayHighLevel);
						storedData.editor.putInt("Simon Say High Score", storedData.data.simonSayHiScore);
						storedData.editor.putFloat("Simon Say Time Played", storedData.data.simonSayTimePlayed);						
						storedData.editor.putFloat("Simon Say Total Time", storedData.data.simonSayTotalTime);
						storedData.editor.putInt("Simon Say Total Pushs", storedData.data.simonSayTotalPushs);	
						storedData.editor.putFloat("Time To A", storedData.timeToAdvertising);
						storedData.editor.putInt("Games Played", storedData.data.gamesPlayed);
						storedData.editor.putBoolean("Memory Trail Score Pending", true);
						// All staged values are written together here.
						storedData.editor.commit();

						storedData.services.clicked = 5;
						int index = 0;
						// The second Pending argument is 5 when the queue already holds entries,
						// and 0 otherwise.
						if(storedData.pending.size() > 0) index = 5;

						boolean isThereAnotherScore = false;

						if(storedData.pending.size() > 0)
						{
							for(int i = 0; i < storedData.pending.size(); i++)
							{
								if(storedData.pending.get(i).scoreType == 5) isThereAnotherScore = true;
							}
						}

						// Queued only when no type 5 score is already pending.
						if(isThereAnotherScore == false) storedData.pending.add(new Pending(5, index));

						displayAds(storedData);
						state.state = GameState.GAME_OVER;
					}
					break;
				}
				break;
			}
			break;
		}
		return stats;
	}
	//###########################################

	public void getMoveDirections(Kernel kernel)
	{
		// Compares the press point with the current point. It locks an axis only when one distance
		// clearly beats the other, and otherwise waits for the next drag frame.
		float lastTouchX = MathHelper.getAbs(lastTouchPosition.x);
		float lastTouchY = MathHelper.getAbs(lastTouchPosition.y);
		float thisTouchX = MathHelper.getAbs(touchX);
		float thisTouchY = MathHelper.getAbs(touchY);
				
		// Nothing happens while the finger has not moved.
		if (lastTouchPosition.x != thisTouchX || lastTouchPosition.y != thisTouchY)
		{
			float difX, difY;
			if (lastTouchX > thisTouchX)
			{
				difX = lastTouchX - thisTouchX;
			}
			else
			{
				difX = thisTouchX - lastTouchX;
			}
			
			if (lastTouchY > thisTouchY)
			{
				difY = lastTouchY - thisTouchY;
			}
			else
			{
				difY = thisTouchY - lastTouchY;
			}
			
			// From (40, 40) to (46, 41) gives difX 6 and difY 1; 5 exceeds 2.5, so the drag is
			// horizontal. From (40, 40) to (43, 42) gives 3 and 2; 1 is below 2.5, so the axis
			// stays open.
			if (MathHelper.getAbs(difX - difY) > THRESHOLD)
			{
				if (difX > difY)
				{
					// A horizontal drag keeps rowLock and clears columnLock; a vertical drag does
					// the reverse, so move slides only the locked line.
					isMoving = true;
					isMovingVertical = false;
					columnLock = -1;				
				}
				else
				{
					isMoving = true;
					isMovingVertical = true;
					rowLock = -1;
				}	
				
				
			}			
		}
	}

	/**
	 * Slides the locked line by the finger's step since the last frame, then moves
	 * lastTouchPosition up to the current point so the next step is measured from here. A -1 lock
	 * means that axis was cleared, and nothing moves.
	 */
	public void move(int gameType, int gameMode, Kernel kernel, Orthographic view, List<Sound> sounds, StoredData storedData)
	{
		if (isMovingVertical)
		{
			if (columnLock > -1)
			{
				// A larger touchY than before means the finger moved along increasing y, which
				// moveDown handles; equal values move nothing.
				if (lastTouchPosition.y < touchY)
				{
					moveDown(gameType, gameMode, kernel, view, 1, columnLock, sounds, storedData);				
				}
				else if (lastTouchPosition.y > touchY)
				{
					moveUp(gameType, gameMode, kernel, view, 1, columnLock, sounds, storedData);		
				}					
			}		
		}
		else
		{
			if (rowLock > -1)
			{
				if (lastTouchPosition.x < touchX)
				{
					moveRight(gameType, gameMode, kernel, view, 1, rowLock, sounds, storedData);				
				}
				else if (lastTouchPosition.x > touchX)
				{
					moveLeft(gameType, gameMode, kernel, view, 1, rowLock, sounds, storedData);				
				}											
			}				
		}
		
		// getLastMatrixPosition rewrites lastMatrixPosition. If the finger leaves the board to the
		// left or above, a -1 there makes the next frame treat the drag as a new press.
		lastTouchPosition.set(touchX, touchY);		
		getLastMatrixPosition(touchX, touchY, view);
	}

	/**
	 * Maps the first touch to a cell. On the board, it locks that cell's row and column and
	 * records the start point; off the board nothing is locked.
	 */
	public void setLastPosition( Kernel kernel, List<Input.TouchEvent> touchEvents, Orthographic view, int gameType)
	{
		getLastMatrixPosition(touchEvents.get(0).x, touchEvents.get(0).y, view);
				
		if (lastMatrixPosition.x > -1 && lastMatrixPosition.y > -1 && lastMatrixPosition.x < size && lastMatrixPosition.y < size)
		{
			columnLock = (int) lastMatrixPosition.x;
			rowLock = (int) lastMatrixPosition.y;	
			lastTouchPosition.set(touchX, touchY);
			isTouch = true;
			
			// Campaign and memory trail light the pressed stone and restart its sprite; time trail
			// does neither.
			if (gameType == GameScreen.CAMPAIGN || gameType == GameScreen.SIMON_SAY )
			{
				stones.get(kernel.stones[rowLock][columnLock]).isPressed = true;
				stones.get(kernel.stones[rowLock][columnLock]).spriteManager.resetProperties();
			}
		}	
	}

	/**
	 * Stores the touch point that the slide methods read and maps it to currentMatrixPosition.
	 */
	public void setCurrentPosition(List<Input.TouchEvent> touchEvents, Orthographic view)
	{
		touchX = touchEvents.get(0).x;
		touchY = touchEvents.get(0).y;
		
		getCurrentMatrixPosition(touchX, touchY, view);	
	}

	/**
	 * Picks a type and a shape for the next piece. The type must be common enough to build the
	 * piece, and the shape must not already be formed on the board.
	 */
	public void generatePiece(Kernel kernel, int maxStonesTypes, int maxStonesPerPiece)
	{
		int typeNew = MathHelper.getRandomInteger(maxStonesTypes);
		

		
		// Draws the type again until it covers at least maxStonesPerPiece cells.
		while (countPieces(kernel, typeNew) < maxStonesPerPiece)
		{
			typeNew = MathHelper.getRandomInteger(maxStonesTypes);
		}
		
	
		// Makes new shapes until findPieces finds no copy already on the board, so a new piece
		// never starts solved.
		do
		{
			piece.generatePiece(maxStonesPerPiece, typeNew);
		} while(findPieces(kernel, piece).size() > 0);

	}

	/**
	 * Rebuilds the stones from kernel.types, refills the confetti and message pools and creates a
	 * new geometry batch. Stones get ids 0 to size * size - 1 in row-major order, and
	 * kernel.stones is set to match.
	 */
	public void generateNewStones(Orthographic view, Kernel kernel, boolean isLifeActive)
	{
		// Cells span 100 / size units: with size 4 each cell is 25 by 25.
		width =  10 / ((float)size / 10);    
	    height =  10 / ((float)size / 10);
		
		// Hearts are created only while the level field is below 2, so later levels keep the
		// existing LifeHearts.
		if (level < 2)
		{
			life = new LifeHearts(view, new Region(0, view.centerScreen.y + 10, view.centerScreen.x - 50, view.gameScreenSize.y - view.centerScreen.y ), uvRegions, isLifeActive);
		}
	
	    float x = view.centerScreen.x - 50;  	    
	    float y =  view.centerScreen.y - 50; 
	    int row = 0, col = 0;
	    
	    // An existing list is cleared and reused rather than replaced.
	    if (stones != null)
	    {
	    	stones.clear();
	    }
	    else
	    {
	    	stones = new ArrayList<Stones>();	
	    }
	    
	    items.clear();
		messageScore.clear();

	    for (int i = 0; i < size * size; i++)
	    {
	    	// Each stone starts with the one-pixel idle region and takes its type from
	    	// kernel.types; its matrixPosition is (col, row).
	    	stones.add(new Stones(new Vector2D( width, height),
	                new Vector3D(x, y, 50),
	                new Vector3D(),
	                0f,
	                new Vector3D(1f, 1f, 1f),
	                new Vector3D(),
	                new Vector3D(),
	                Region.toUV( new Region(1,0,1,1), 1024, 1024 ),
	                new Vector2D(col, row),
	                StoneState.IDLE,
	                i,
	                kernel.types[row][col]));

	    	kernel.stones[row][col] = i;	    	
	      	col++;
	      	
	      	// At the end of a row x returns to the board's left edge and y moves on by one cell.
	      	if (col > size - 1)
	      	{
	      		col = 0;
	      		row++;
	      		y += height;
	      		x = view.centerScreen.x - 50;    
	      	}
	      	else
	      	{
	      		x += width;  
	      	}
	    }

	    
	    // The 700 stars start parked left of the screen and past its far edge; flyStar moves them
	    // into view.
	    for (int i = 0; i < MAX_FLYING_ITEMS; i++)
	    {
	    	items.add(new StarItem(
	            new Vector2D( 10f, 10f ),  
	            new Vector3D(-100f, view.gameScreenSize.y + 100f, 0f), 	            
	            true,
	            -1));
	    }

	    // 120 message quads, the number that activateMessage cycles through.
	    for (int i = 0; i < MAX_MESSAGES; i++)
	    {
	    	messageScore.add(new MessageQuad(new Vector2D( 5f, 5f ), uvRegions));
	    }
	    
	    // With size 10 the total is 1057 quads.
	    geometryStones = new Geometry.Builder(new Vector2D(width, height) ).quads(stones.size() + 100 + LifeHearts.MAX_LIFE + 1 + MAX_FLYING_ITEMS + 10 + MAX_MESSAGES + 1).state(Geometry.Running).build();
	}

	/**
	 * Builds new kernel grids and cell positions for a board of matrixSize, then rebuilds the
	 * stones and the piece on top of them.
	 */
	public void generateNewMatrixData(GL10 gl1, Orthographic view, Kernel kernel, 	int numberOfStonesTypes,	int maxNeededSameStonesInLine, int matrixSize,  boolean isLifeActive, int gameType)
	{	
        size = matrixSize;
 
        // The grids are created for the new size before any cell is written.
        kernel.generateNewMatrixes(size);
        
	    float x = view.centerScreen.x - 50;  	    
	    float y =  view.centerScreen.y - 50;   
	   
	    width =  10 / ((float)size / 10);    
	    height =  10 / ((float)size / 10);
	    
	    List<Vector2DI> path = new ArrayList<Vector2DI>();

	    
		int column, row, pathSize, randNum, countStones = 0;
		
		// Puzzle boards: each cell gets a random type, drawn again while its same-type connected
		// path from this cell would be longer than maxNeededSameStonesInLine. With a limit of 3, a
		// type that would join a group of four is drawn again.
		if (gameType != GameScreen.SIMON_SAY)
		{
		    for (row = 0; row < size; row++)
		    {
		    	x = view.centerScreen.x - 50;    
		    	 
		        for (column = 0; column < size; column++)
			    {        	        	     
		        	randNum = rand.nextInt(numberOfStonesTypes);
		        	path.clear();
		        	
		    		// The cell is written before getPath, so the path grows from it.
		    		kernel.types[row][column] = randNum;           		

		        	path = MathHelper.getPath(path, kernel.types, column, row, randNum, size);
			    	pathSize = path.size();  
			    	    	    	
			    	while (pathSize > maxNeededSameStonesInLine)
			    	{
			    		path.clear();
			    		randNum = rand.nextInt(numberOfStonesTypes);	
			    		path = MathHelper.getPath(path, kernel.types, column, row, randNum, size);
				    	pathSize = path.size();
			    	}

	        		kernel.types[row][column] = randNum;         

	        		// Cell positions run row-major from (centerScreen.x - 50, centerScreen.y -
	        		// 50), one width per column and one height per row.
	        		kernel.positions[row][column].set(x, y);              		        		
	        		kernel.destroyers[row][column] = -1;   
	        		kernel.stones[row][column] = countStones;           		        	
	        		
	        		countStones++;
	        		
	                x += width;        
	
			    }
		        
		        y += height;      
		    }	
		}
		else
		{
			// The memory trail fills every cell with one shared type.
			randNum = rand.nextInt(numberOfStonesTypes);
			
			 for (row = 0; row < size; row++)
			    {
			    	x = view.centerScreen.x - 50;    
			    	 
			        for (column = 0; column < size; column++)
				    {        	        	     

			    		kernel.types[row][column] = randNum;           		
		        		kernel.positions[row][column].set(x, y);              		        		
		        		kernel.destroyers[row][column] = -1;   
		        		kernel.stones[row][column] = countStones;           		        	
		        		
		        		countStones++;
		        		
		                x += width;        
		
				    }
			        
			        y += height;      
			    }				
		}
			 	    
	    // The stones are rebuilt after the grids, since they take their types from kernel.types;
	    // setReady then starts them and builds the piece.
	    generateNewStones(view, kernel, isLifeActive);
	   
		setReady(view, kernel);		
	}

	/**
	 * Copies each stone's matrixPosition into kernel.stones and kernel.types and snaps the stone
	 * onto that cell's position. The slide methods only rotate matrixPosition and screen
	 * positions, so this is the step that makes a drag count on the board.
	 */
	public void setNewPositions(Kernel kernel)
	{    	
		for (int i = 0; i < size * size; i++)
		{
			int row = (int) stones.get(i).matrixPosition.y;
			int col = (int) stones.get(i).matrixPosition.x;
			
			kernel.stones[row][col] = stones.get(i).id;
			kernel.types[row][col] = stones.get(i).type;
			
			stones.get(i).position.x = kernel.positions[row][col].x;
			stones.get(i).position.y = kernel.positions[row][col].y;
		}
	}

	/**
	 * Drops stones into empty cells below them and reports whether anything moved.
	 */
	public boolean fall(float gameTime,  Kernel kernel, List<Sound> sounds, StoredData settings) 
	{
		localTime += gameTime;
		
		boolean isFalling = false;
		
		// Until more than 0.01 s has built up it reports still falling. localTime is not reset
		// here, so once past that mark every frame steps.
		if (localTime > 0.01F)
		{
			for (int i = 0; i < size * size; i++)
			{
				// Only stones with a type and a row below them are tested; the bottom row never
				// falls.
				if (stones.get(i).matrixPosition.y < size - 1 && stones.get(i).type > -1)
				{
					row = (int) stones.get(i).matrixPosition.y + 1;
					col = (int) stones.get(i).matrixPosition.x;

					// The stone moves only when the cell below it is empty.
					if (kernel.types[row][col] == -1)
					{
						stones.get(i).position.y += SPEED_FALL;
						isFalling = true;
						
						// Once past the lower cell's y, the stone swaps places with the empty
						// stone below. The empty stone moves up to row r in matrixPosition, the
						// kernel entries of rows r and r + 1 are exchanged using the stone's old
						// row, and the stone moves to row r + 1 and snaps onto it.
						if (stones.get(i).position.y > kernel.positions[row][col].y)
						{  
							stones.get(kernel.stones[row][col]).matrixPosition.y -= 1;	
							
							kernel.stones[(int) stones.get(i).matrixPosition.y][col] = kernel.stones[row][col];
						    kernel.stones[row][col] = stones.get(i).id;
						    
						    kernel.types[(int) stones.get(i).matrixPosition.y][col] = kernel.types[row][col];
						    kernel.types[row][col] = stones.get(i).type;
								    

							stones.get(i).matrixPosition.y += 1;
							// The two kernel writes to [row][col] above already stored this stone's
							// own id and type, so these two lines read those values back unchanged.
							stones.get(i).id = kernel.stones[row][col];							
							stones.get(i).type = kernel.types[row][col];
							
							stones.get(i).position.y = kernel.positions[(int) stones.get(i).matrixPosition.y][col].y;
							stones.get(i).position.x = kernel.positions[(int) stones.get(i).matrixPosition.y][col].x;		
							
							// Sound 6 plays once for each cell a stone crosses.
							sounds.get(6).play(0.01f * settings.soundVolume);
						}
						
					}
				}
			}	
		}
		else
		{
			isFalling = true;
		}

		
		return isFalling;
	}

	/**
	 * x is the column and y the row.
	 */
	void playSound(Vector2DI matrixPosition, List<Sound> sounds, StoredData settings)
	{
		playSound(matrixPosition.x, matrixPosition.y, sounds, settings);
	}

	// One sound per cell of a 10x10 grid, starting at sound 33.
	void playSound(int column, int row, List<Sound> sounds, StoredData settings)
	{
		// The sound index is 33 + row * 10 + column; row 2, column 7 plays sound 60. A row or
		// column outside 0 to 9 plays nothing.
		switch (row)
		{
		case 0:    
			switch (column)
				{
					case 0:	
						sounds.get(33).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(34).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(35).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(36).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(37).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(38).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(39).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(40).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(41).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(42).play(0.01f * settings.soundVolume);
						break;
				}
			break;
		case 1:			
			switch (column)
				{
					case 0:	
						sounds.get(43).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(44).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(45).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(46).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(47).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(48).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(49).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(50).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(51).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(52).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 2:			
			switch (column)
				{
					case 0:	
						sounds.get(53).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(54).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(55).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(56).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(57).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(58).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(59).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(60).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(61).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(62).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 3:		
			switch (column)
				{
					case 0:	
						sounds.get(63).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(64).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(65).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(66).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(67).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(68).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(69).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(70).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(71).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(72).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 4:			
			switch (column)
				{
					case 0:	
						sounds.get(73).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(74).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(75).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(76).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(77).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(78).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(79).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(80).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(81).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(82).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 5:			
			switch (column)
				{
					case 0:	
						sounds.get(83).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(84).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(85).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(86).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(87).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(88).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(89).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(90).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(91).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(92).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 6:			
			switch (column)
				{
					case 0:	
						sounds.get(93).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(94).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(95).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(96).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(97).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(98).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(99).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(100).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(101).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(102).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 7:		
			switch (column)
				{
					case 0:	
						sounds.get(103).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(104).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(105).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(106).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(107).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(108).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(109).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(110).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(111).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(112).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 8:		
			switch (column)
				{
					case 0:	
						sounds.get(113).play(0.01f * settings.soundVolume);	
						break;
							
					case 1:
							sounds.get(114).play(0.01f * settings.soundVolume);
						break;
						
					case 2:
							sounds.get(115).play(0.01f * settings.soundVolume);
						break;
						
					case 3:
							sounds.get(116).play(0.01f * settings.soundVolume);
						break;
					
					case 4:
							sounds.get(117).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(118).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(119).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(120).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(121).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(122).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		case 9:			
			switch (column)
				{
					case 0:	
						sounds.get(123).play(0.01f * settings.soundVolume);	
						break;
								
					case 1:
							sounds.get(124).play(0.01f * settings.soundVolume);
						break;
							
					case 2:
							sounds.get(125).play(0.01f * settings.soundVolume);
						break;
							
					case 3:
							sounds.get(126).play(0.01f * settings.soundVolume);
						break;
						
					case 4:
							sounds.get(127).play(0.01f * settings.soundVolume);
						break;
						
					case 5:
							sounds.get(128).play(0.01f * settings.soundVolume);
						break;
						
					case 6:
							sounds.get(129).play(0.01f * settings.soundVolume);
						break;
						
					case 7:
							sounds.get(130).play(0.01f * settings.soundVolume);
						break;
						
					case 8:
							sounds.get(131).play(0.01f * settings.soundVolume);
						break;
						
					case 9:
							sounds.get(132).play(0.01f * settings.soundVolume);
						break;
				}	
			break;
		}
	}

    /**
     * Gravitational traverse
     *
     * @return true - if at least one stone was moved, false - otherwise
     */
    public boolean traverse(double gameTime, Kernel kernel) {
        // Moves stones right into empty cells and reports whether any moved.
        boolean isTraversing = false;
        localTime += gameTime;
        // Steps only after more than 0.001 s and clears the timer at each step, so stones move at
        // most once per frame.
        if (localTime > 0.001f) {
            localTime = 0.f;
            for (int i = 0; i < size * size; i++) {
                // col is one past the stone's column. The && tests stop before
                // kernel.types[row][col] is read when the stone is already in the last column,
                // where col would equal size.
                int row = (int) stones.get(i).matrixPosition.y;
                int col = (int) stones.get(i).matrixPosition.x + 1;
                if (stones.get(i).matrixPosition.x < size - 1
                        && stones.get(i).type > -1
                        && kernel.types[row][col] == -1) {
                    // Slides 3 units per step toward the next column, and the grid swap happens
                    // only once x passes that column's stored x.
                    stones.get(i).position.x += SPEED_TRAVERSE;
                    isTraversing = true;
                    if (stones.get(i).position.x > kernel.positions[(int) stones.get(i).matrixPosition.y][col].x) {
                        stones.get(kernel.stones[row][col]).matrixPosition.x -= 1.0f;
                        // The first and third kernel writes below fill the cell the stone is
                        // leaving, using matrixPosition.x before the increment advances it.
                        // Advancing it first would copy the empty entry onto itself, and the write
                        // of this stone's id would then lose the empty stone's id.
                        kernel.stones[row][(int) stones.get(i).matrixPosition.x] = kernel.stones[row][col];
                        kernel.stones[row][col] = stones.get(i).id;
                        kernel.types[row][(int) stones.get(i).matrixPosition.x] = kernel.types[row][col];
                        kernel.types[row][col] = stones.get(i).type;
                        stones.get(i).matrixPosition.x += 1.0f;
                        // The kernel writes above already stored this stone's id and type at
                        // [row][col], so reading them back changes nothing; only the cell changes.
                        stones.get(i).id = kernel.stones[row][col];
                        stones.get(i).type = kernel.types[row][col];
                        stones.get(i).position.x = kernel.positions[row][(int) stones.get(i).matrixPosition.x].x;
                        stones.get(i).position.y = kernel.positions[row][(int) stones.get(i).matrixPosition.x].y;
                    }
                }
            }
        }
        return isTraversing;
    }

    /**
     * True as soon as any cell of kernel.types is -1.
     */
    public boolean isThereAnEmptySpace(Kernel kernel) {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == -1) return true;
            }
        }
        return false;
    }

    /**
     * Scans every cell for a connected group of piece.type matching the piece shape, and returns
     * each matching group once.
     */
    public List<Paths> findPieces(Kernel kernel, Piece piece) {
        List<Paths> pathList = new ArrayList<Paths>();
        List<Vector2DI> path = new ArrayList<Vector2DI>();
        List<Vector2DI> normalizedPath = new ArrayList<Vector2DI>();
        //find for each stone
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                path.clear();
                normalizedPath.clear();
                // getPath takes the column before the row.
                path = MathHelper.getPath(path, kernel.types, j, i, piece.type, size);
                for (int k = 0; k < path.size(); k++) {
                    normalizedPath.add(new Vector2DI(path.get(k)));
                }
                // Normalizing lets a group anywhere on the board be compared with the piece's
                // path.
                normalizedPath = Piece.normalize(normalizedPath);
                if (isThePiece(kernel, piece.size, piece.path, path, normalizedPath)) {
                    // Every cell of a group yields the same path, so a four-cell group is found
                    // four times but kept once.
                    if (!isTheSamePiece(pathList, path)) {
                        pathList.add(new Paths(path));
                    }
                }
            }
        }
        return pathList;
    }

    /**
     * Any shared cell counts as the same group.
     */
    public boolean isTheSamePiece(List<Paths> paths, List<Vector2DI> path) {
        for (int i = 0; i < paths.size(); i++) {
            for (int j = 0; j < path.size(); j++) {
                if (MathHelper.contains(paths.get(i).paths, path.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The sizes must match exactly, and then each normalized cell must appear in piecePath. A path
     * of a different size fails at once.
     */
    public boolean isThePiece(Kernel kernel, int sizePiece, List<Vector2DI> piecePath, List<Vector2DI> path, List<Vector2DI> normalizedPath) {
        boolean isThePiece;
        if (path.size() == sizePiece) {
            isThePiece = true;
            for (int i = 0; i < sizePiece; i++) {
                if (!MathHelper.contains(piecePath, normalizedPath.get(i))) {
                    isThePiece = false;
                }
            }
        } else {
            return false;
        }
        return isThePiece;
    }

    /**
     * Tells whether the target shape is on the board: on normal levels any matching group of
     * kernel.type is enough.
     */
    public boolean isThePiece(Kernel kernel) {
        boolean isThePiece = true;
        List<Vector2DI> path = new ArrayList<Vector2DI>();
        List<Vector2DI> normalizedPath = new ArrayList<Vector2DI>();
        if (!isLevelSpecial) {
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    path.clear();
                    normalizedPath.clear();
                    path = MathHelper.getPath(path, kernel.types, j, i, kernel.type, size);
                    for (int k = 0; k < path.size(); k++) {
                        normalizedPath.add(new Vector2DI(path.get(k)));
                    }
                    normalizedPath = Piece.normalize(normalizedPath);
                    if (isThePiece(kernel, kernel.path.size(), kernel.path, path, normalizedPath)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // On special levels the whole board must equal the piece stone by stone in row-major
            // order, so piece.stones must hold at least size * size entries.
            int count = 0;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (kernel.types[i][j] != piece.stones.get(count++).type) {
                        return false;
                    }
                }
            }
            return isThePiece;
        }
    }

    /**
     * Clears every copy of the piece found on the board and returns true when at least one was
     * cleared.
     */
    public boolean destroyMatrix(int gameType, int gameMode, Kernel kernel, Piece piece, StoredData storedData) {
        boolean isDestroyed = false;
        List<Paths> lista = findPieces(kernel, piece);
        for (int i = 0; i < lista.size(); i++) {
            isDestroyed = true;
            piecesDestroyed++;
            isThereABonus = destroyStones(gameType, gameMode, kernel, lista.get(i).paths, storedData);
            // updateStats counts all empty cells on the board after each path, so cells emptied by
            // an earlier path are counted again.
            updateStats(kernel);
            moves = 0;
            seconds--;
        }
        return isDestroyed;
    }

    /**
     * Adds one to both crushed counters for each empty cell on the board.
     */
    public void updateStats(Kernel kernel) {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == -1) {
                    stats.crushedBlocksThisGame++;
                    stats.totalCrushedThisGame++;
                }
            }
        }
    }

    /**
     * Empties every cell of path, collects live bonuses on it, scores the cells, then fires each
     * bonus it collected. Returns whether any bonus was collected.
     */
    public boolean destroyStones(int gameType, int gameMode, Kernel kernel, List<Vector2DI> path, StoredData storedData) {
        int bonusCount;
        boolean isThereABonus = false;
        bonusCount = 0;
        for (int i = 0; i < path.size(); i++) {
            if (isConfetiOn) {
                for (int k = 0; k < FLYING_ITEMS_PER_PIECE; k++) {
                    flyStar(stones.get(kernel.stones[path.get(i).y][path.get(i).x]).position.x + width / 2,
                            stones.get(kernel.stones[path.get(i).y][path.get(i).x]).position.y + height / 2,
                            stones.get(kernel.stones[path.get(i).y][path.get(i).x]).type);
                }
            }
            // A bonus counts when it is active, its quad is IDLE or RUNNING, and it sits on this
            // path cell. The check runs before the cell is cleared.
            for (int j = 0; j < bonuses.size(); j++) {
                if (bonuses.get(j).matrixPosition.x == stones.get(kernel.stones[path.get(i).y][path.get(i).x]).matrixPosition.x
                        && bonuses.get(j).matrixPosition.y == stones.get(kernel.stones[path.get(i).y][path.get(i).x]).matrixPosition.y
                        && bonuses.get(j).isActive
                        && (bonuses.get(j).basicQuad.state == StarItem.RUNNING
                        || bonuses.get(j).basicQuad.state == StarItem.IDLE)) {
                    isThereABonus = true;
                    bonusCount++;
                }
            }
            // The kernel type and then the stone are emptied; the scoring loops below read only
            // positions.
            kernel.types[path.get(i).y][path.get(i).x] = -1;
            stones.get(kernel.stones[path.get(i).y][path.get(i).x]).type = -1;
            stones.get(kernel.stones[path.get(i).y][path.get(i).x]).isPressed = false;
            stones.get(kernel.stones[path.get(i).y][path.get(i).x]).spriteManager.resetProperties();
        }
        //if bonuses
        if (isThereABonus) {
            // Each live bonus on the path adds one to timeTrailStars.
            storedData.data.timeTrailStars += bonusCount;
            for (int i = 0; i < path.size(); i++) {
                if (bonusCount < 2) {
                    activateMessage(gameType, gameMode, stones.get(kernel.stones[path.get(i).y][path.get(i).x]).position, 100);
                    score += 100;
                } else {
                    activateMessage(gameType, gameMode, stones.get(kernel.stones[path.get(i).y][path.get(i).x]).position, 1000);
                    score += 1000;
                }
            }
        } else {
            for (int i = 0; i < path.size(); i++) {
                activateMessage(gameType, gameMode, stones.get(kernel.stones[path.get(i).y][path.get(i).x]).position, 10);
                score += 10;
            }
        }
        // Each collected bonus clears more stones according to its type and is then launched.
        if (isThereABonus) {
            for (int i = 0; i < path.size(); i++) {
                for (int j = 0; j < bonuses.size(); j++) {
                    if (bonuses.get(j).matrixPosition.x == stones.get(kernel.stones[path.get(i).y][path.get(i).x]).matrixPosition.x
                            && bonuses.get(j).matrixPosition.y == stones.get(kernel.stones[path.get(i).y][path.get(i).x]).matrixPosition.y
                            && bonuses.get(j).isActive
                            && (bonuses.get(j).basicQuad.state == StarItem.RUNNING
                            || bonuses.get(j).basicQuad.state == StarItem.IDLE)) {
                        if (bonuses.get(j).bonusType == 0) {
                            // Column bonus: clears the bonus column. 100 points are added for
                            // every row, empty or not, so size 6 adds 600.
                            for (int k = 0; k < size; k++) {
                                if (stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).type != -1) {
                                    if (isConfetiOn) {
                                        for (int l = 0; l < FLYING_ITEMS_PER_PIECE; l++) {
                                            flyStar(stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).position.x + width / 2,
                                                    stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).position.y + height / 2,
                                                    stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).type);
                                        }
                                    }
                                    activateMessage(gameType, gameMode, stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).position, 100);
                                    kernel.types[k][bonuses.get(j).matrixPosition.x] = -1;
                                    stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).type = -1;
                                    stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).isPressed = false;
                                    stones.get(kernel.stones[k][bonuses.get(j).matrixPosition.x]).spriteManager.resetProperties();
                                }
                                score += 100;
                            }
                        } else if (bonuses.get(j).bonusType == 1) {
                            // Row bonus: clears the bonus row, again adding 100 for every column.
                            for (int k = 0; k < size; k++) {
                                if (stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).type != -1) {
                                    if (isConfetiOn) {
                                        for (int l = 0; l < FLYING_ITEMS_PER_PIECE; l++) {
                                            flyStar(stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).position.x + width / 2,
                                                    stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).position.y + height / 2,
                                                    stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).type);
                                        }
                                    }
                                    activateMessage(gameType, gameMode, stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).position, 100);
                                    kernel.types[bonuses.get(j).matrixPosition.y][k] = -1;
                                    stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).type = -1;
                                    stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).isPressed = false;
                                    stones.get(kernel.stones[bonuses.get(j).matrixPosition.y][k]).spriteManager.resetProperties();
                                }
                                score += 100;
                            }
                        } else if (bonuses.get(j).bonusType == 2) {
                            // Type bonus: clears every stone of piece.type on the board. It adds
                            // no points and throws confetti even when confetti is off.
                            for (int k = 0; k < size; k++) {
                                for (int l = 0; l < size; l++) {
                                    if (stones.get(kernel.stones[k][l]).type == piece.type) {
                                        if (stones.get(kernel.stones[k][l]).type != -1) {
                                            for (int m = 0; m < FLYING_ITEMS_PER_PIECE; m++) {
                                                flyStar(stones.get(kernel.stones[k][l]).position.x + width / 2,
                                                        stones.get(kernel.stones[k][l]).position.y + height / 2,
                                                        stones.get(kernel.stones[k][l]).type);
                                            }
                                            activateMessage(gameType, gameMode, stones.get(kernel.stones[k][l]).position, 100);
                                            kernel.types[k][l] = -1;
                                            stones.get(kernel.stones[k][l]).type = -1;
                                            stones.get(kernel.stones[k][l]).isPressed = false;
                                            stones.get(kernel.stones[k][l]).spriteManager.resetProperties();
                                        }
                                    }
                                }
                            }
                        }
                        // The bonus quad is launched, which also stops it from being collected
                        // again.
                        bonuses.get(j).basicQuad.setSpeedVector();
                        bonuses.get(j).basicQuad.state = StarItem.FLY;
                    }
                }
            }
        }
        return isThereABonus;
    }

    /**
     * Empties each listed row in the types grid and its stones; indices must lie in 0 to size - 1.
     */
    public void destroyRows(Kernel kernel, List<Integer> rows) {
        for (int i = 0; i < rows.size(); i++) {
            for (int j = 0; j < size; j++) {
                kernel.types[rows.get(i)][j] = -1;
                stones.get(kernel.stones[rows.get(i)][j]).type = -1;
            }
        }
    }

    /**
     * Empties each listed column in the types grid and its stones.
     */
    public void destroyCols(Kernel kernel, List<Integer> cols) {
        for (int i = 0; i < cols.size(); i++) {
            for (int j = 0; j < size; j++) {
                kernel.types[j][cols.get(i)] = -1;
                stones.get(kernel.stones[j][cols.get(i)]).type = -1;
            }
        }
    }

    /**
     * Number of cells of kernel.types that hold type; with type -1 it counts empty cells.
     */
    public int countPieces(Kernel kernel, int type) {
        int count = 0;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == type) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Pairs the rows and columns that are filled with a single type.
     */
    public Matrix matrixToCrack(Kernel kernel) {
        Matrix matrix = new Matrix();
        List<Integer> rows = rowsToCrack(kernel);
        List<Integer> cols = colsToCrack(kernel);
        matrix.rows = rows;
        matrix.cols = cols;
        return matrix;
    }

    /**
     * Pairs the rows and columns that are completely empty.
     */
    public Matrix findEmptyMatrix(Kernel kernel) {
        Matrix matrix = new Matrix();
        List<Integer> rows = findEmptyRows(kernel);
        List<Integer> cols = findEmptyCols(kernel);
        matrix.rows = rows;
        matrix.cols = cols;
        return matrix;
    }

    /**
     * A row qualifies when its first cell holds a type and every cell equals it.
     */
    public List<Integer> rowsToCrack(Kernel kernel) {
        List<Integer> rows = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[i][0];
            if (type > -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[i][j] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    rows.add(i);
                }
            }
        }
        return rows;
    }

    /**
     * A column qualifies when its top cell holds a type and every cell equals it.
     */
    public List<Integer> colsToCrack(Kernel kernel) {
        List<Integer> cols = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[0][i];
            if (type > -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[j][i] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    cols.add(i);
                }
            }
        }
        return cols;
    }

    /**
     * A row qualifies when every cell is -1.
     */
    public List<Integer> findEmptyRows(Kernel kernel) {
        List<Integer> rows = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[i][0];
            if (type == -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[i][j] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    rows.add(i);
                }
            }
        }
        return rows;
    }

    /**
     * Lists, in scan order and without repeats, every row and every column that holds an empty
     * cell.
     */
    public void findEmptyPlaces(Kernel kernel) {
        // Cleared first so the lists reflect only the current grid.
        listOfRowsAndCols.rows.clear();
        listOfRowsAndCols.cols.clear();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (kernel.types[i][j] == -1) {
                    if (listOfRowsAndCols.rows.indexOf(i) < 0) {
                        listOfRowsAndCols.rows.add(i);
                    }
                    if (listOfRowsAndCols.cols.indexOf(j) < 0) {
                        listOfRowsAndCols.cols.add(j);
                    }
                }
            }
        }
    }

    /**
     * A column qualifies when every cell is -1.
     */
    public List<Integer> findEmptyCols(Kernel kernel) {
        List<Integer> cols = new ArrayList<Integer>();
        boolean isConnected;
        for (int i = 0; i < size; i++) {
            int type = kernel.types[0][i];
            if (type == -1) {
                isConnected = true;
                for (int j = 0; j < size; j++) {
                    if (kernel.types[j][i] != type) {
                        isConnected = false;
                    }
                }
                if (isConnected) {
                    cols.add(i);
                }
            }
        }
        return cols;
    }

    /**
     * Accepts a step of at least 0.1 and below 2 * size units; with size 5 that is 0.1 to under
     * 10. The slide methods pass a signed difference, so a step the other way is rejected.
     */
    public boolean canMove(float move) {
        return move >= 0.1f && move < size * 2;
    }

    /**
     * Cycles through 120 message quads, overwriting the oldest, so messageScore must hold at least
     * 120. Callers pass the shown amount as type: ±1, ±10, ±100 or ±1000; -1 is a wrap.
     */
    void activateMessage(int gameType, int gameMode, Vector3D position, int type) {
        // messageCount runs from 0 to 119 and wraps, so the 121st message reuses the first slot.
        messageScore.get(messageCount).activate(position, type, uvRegions);
        messageCount++;
        if (messageCount >= MAX_MESSAGES) messageCount = 0;
    }

    /**
     * Slides column col by the finger's upward step. A stone whose centre passes the board top
     * reappears below the last row, and matrixPosition rotates once for each pass in which a stone
     * wrapped.
     */
    public void moveUp(int gameType, int gameMode, Kernel kernel, Orthographic view, int times, int col, List<Sound> sounds, StoredData storedData) {
        float yMove = lastTouchPosition.y - touchY;
        boolean isThereAChange = false;
        if (canMove(yMove)) {
            for (int i = 0; i < times; i++) {
                isThereAChange = false;
                for (int j = 0; j < size; j++) {
                    stones.get(kernel.stones[j][col]).position.y -= yMove;
                    // height - height / 2 is half the height, so the test is on the stone's
                    // center.
                    if (stones.get(kernel.stones[j][col]).position.y + height - height / 2 < view.centerScreen.y - 50) {
                        // With top T = centerScreen.y - 50 and cells of 20 on a size 5 board, the
                        // stone at T dragged up 12 sits at T - 12. It moves to T - 12 + 20 - T +
                        // (T + 80) = T + 88, which is 20 past the stone now at T + 68.
                        stones.get(kernel.stones[j][col]).position.y = stones.get(kernel.stones[j][col]).position.y + height - (view.centerScreen.y - 50) + kernel.positions[size - 1][col].y;
                        sounds.get(1).play(storedData.soundVolume * 0.01f);
                        // Each wrap costs one point and shows -1 at the column's first cell.
                        activateMessage(gameType, gameMode, kernel.positions[0][col].to3D(0), -1);
                        score--;
                        isThereAChange = true;
                    }
                }
                if (isThereAChange) {
                    isAMove = true;
                    // The last stone's row is saved first. The loop runs upward so that each stone
                    // reads the old row of the stone above it, and the first stone gets the saved
                    // value: rows 0, 1, 2, 3 become 3, 0, 1, 2.
                    int yPosBackup = (int) stones.get(kernel.stones[size - 1][col]).matrixPosition.y;
                    for (int j = size - 1; j > 0; j--) {
                        stones.get(kernel.stones[j][col]).matrixPosition.set(col, stones.get(kernel.stones[j - 1][col]).matrixPosition.y);
                    }
                    stones.get(kernel.stones[0][col]).matrixPosition.set(col, yPosBackup);
                }
            }
        }
    }

    /**
     * Slides column col by the finger's downward step. A stone whose centre passes the board
     * bottom reappears above the first row.
     */
    public void moveDown(int gameType, int gameMode, Kernel kernel, Orthographic view, int times, int col, List<Sound> sounds, StoredData storedData) {
        float yMove = touchY - lastTouchPosition.y;
        boolean isThereAChange = false;
        if (canMove(yMove)) {
            for (int i = 0; i < times; i++) {
                isThereAChange = false;
                for (int j = 0; j < size; j++) {
                    stones.get(kernel.stones[j][col]).position.y += yMove;
                    if (stones.get(kernel.stones[j][col]).position.y + height / 2 > view.centerScreen.y + 50) {
                        // With top T, the size 5 stone at T + 80 dragged 12 down sits at T + 92;
                        // its centre T + 102 passes T + 100, so it moves to T + 92 - (T + 100) + T
                        // = T - 8, one cell before the stone now at T + 12.
                        stones.get(kernel.stones[j][col]).position.y = stones.get(kernel.stones[j][col]).position.y - (view.centerScreen.y + 50) + kernel.positions[0][col].y;
                        sounds.get(1).play(storedData.soundVolume * 0.01f);
                        activateMessage(gameType, gameMode, kernel.positions[size - 1][col].to3D(0), -1);
                        score--;
                        isThereAChange = true;
                    }
                }
                if (isThereAChange) {
                    isAMove = true;
                    // The loop runs downward so that each stone reads the old row of the stone
                    // after it: rows 0, 1, 2, 3 become 1, 2, 3, 0.
                    int yPosBackup = (int) stones.get(kernel.stones[0][col]).matrixPosition.y;
                    for (int j = 0; j < size - 1; j++) {
                        stones.get(kernel.stones[j][col]).matrixPosition.set(col, stones.get(kernel.stones[j + 1][col]).matrixPosition.y);
                    }
                    stones.get(kernel.stones[size - 1][col]).matrixPosition.set(col, yPosBackup);
                }
            }
        }
    }

	/**
	 * Sets storedData.goBuy on every tenth game played (10, 20, 30 and so on); a count of 0 never
	 * sets it.
	 */
	void displayAds(final StoredData storedData)
	{
		if(storedData.data.gamesPlayed != 0 && storedData.data.gamesPlayed % 10 == 0)
			storedData.goBuy = true;
	}	

	/**
	 * Slides row y by the finger's step to the left; move always passes times as 1.
	 */
	public void moveLeft(int gameType, int gameMode, final Kernel kernel, final Orthographic orthographicCamera, int times, int y, 
			final List<Sound> sounds, final StoredData storedData)
	{
		boolean hasMoved = false;
		
		float move = lastTouchPosition.x - touchX;
		if(canMove(move))
		{
			// Each pass moves the whole row by the full move again, so the row
			// travels times × move in total.
			for(int n=0; n<times; n++)
			{
				hasMoved = false;
				for(int i=0; i<size; i++)
				{
					// With left edge L = centerScreen.x - 50 and cells of 20 on a size 5 board,
					// the stone at L dragged 12 left sits at L - 12; its centre L - 2 is past L.
					// It moves to L - 12 + 20 - L + (L + 80) = L + 88, which is 20 past the stone
					// now at L + 68.
					stones.get(kernel.stones[y][i]).position.x -= move;
					
					// A stone leaving on the left re-enters at the right end of the row
					if(stones.get(kernel.stones[y][i]).position.x + width - width * 0.5f < orthographicCamera.centerScreen.x - 50f)
				 	{  
						// Carries the overshoot past the left limit over to the last column.
						stones.get(kernel.stones[y][i]).position.x = stones.get(kernel.stones[y][i]).position.x + width - (orthographicCamera.centerScreen.x - 50f) + kernel.positions[y][size - 1].x;
						
						sounds.get(0).play(storedData.soundVolume * 0.01f);
						// Each wrap costs one point and shows -1 at the row's first cell.
						activateMessage(gameType, gameMode, kernel.positions[y][0].to3D(0f), -1);
						
						score--;
						hasMoved = true;
				 	}
				}
				
				// Rotates once per pass in which any stone wrapped, however many did.
				if(hasMoved)
				{
					isAMove = true;

					// Rotate the matrix positions of the row by one to the left
				 	int x = (int)stones.get(kernel.stones[y][size-1]).matrixPosition.x;
					// The loop runs from the end so each stone reads its left neighbour's old
					// column before that one changes; the saved last column goes to slot 0.
					// Columns 0, 1, 2, 3 become 3, 0, 1, 2.
					for(int j=size-1; j>0; j--)
					{
						stones.get(kernel.stones[y][j]).matrixPosition.set(stones.get(kernel.stones[y][j-1]).matrixPosition.x, y);
					}
					stones.get(kernel.stones[y][0]).matrixPosition.set(x, y);	
				}
			}
		}
	}

	/**
	 * Slides row y by the finger's step to the right.
	 */
	public void moveRight(int gameType, int gameMode, final Kernel kernel, final Orthographic orthographicCamera, int times, int y, 
			final List<Sound> sounds, final StoredData storedData)
	{
		boolean hasMoved = false;
		
		float move = touchX - lastTouchPosition.x;
		if(canMove(move))
		{
			for(int n=0; n<times; n++)
			{
				hasMoved = false;
				for(int i=0; i<size; i++)
				{
					// With R = centerScreen.x + 50 and L = centerScreen.x - 50, the stone at R -
					// 20 dragged 12 right sits at R - 8. Its centre R + 2 passes R, so it moves to
					// R - 8 - R + L = L - 8, one cell before the stone now at L + 12.
					stones.get(kernel.stones[y][i]).position.x += move;
					
					// A stone leaving on the right re-enters at the left end of the row
					if(stones.get(kernel.stones[y][i]).position.x + width * 0.5f > orthographicCamera.centerScreen.x + 50f)
					{  
						stones.get(kernel.stones[y][i]).position.x = stones.get(kernel.stones[y][i]).position.x - (orthographicCamera.centerScreen.x + 50f) + kernel.positions[y][0].x;
						
						sounds.get(0).play(storedData.soundVolume * 0.01f);
						activateMessage(gameType, gameMode, kernel.positions[y][size-1].to3D(0f), -1);
						
						score--;
						hasMoved = true;
					 }
				}
								
				if(hasMoved)
				{
					isAMove = true;

					// Rotate the matrix positions of the row by one to the right
				 	int x = (int)stones.get(kernel.stones[y][0]).matrixPosition.x;
					// The loop runs forward so each stone reads its right neighbour's old column:
					// 0, 1, 2, 3 become 1, 2, 3, 0.
					for(int j=0; j<size-1; j++)
					{
						stones.get(kernel.stones[y][j]).matrixPosition.set(stones.get(kernel.stones[y][j+1]).matrixPosition.x, y);
					}
					stones.get(kernel.stones[y][size-1]).matrixPosition.set(x, y);	
				}
			}
		}
	}

	/**
	 * Returns one frame per type and theme. Theme 0 gives 5 + 30 * type, theme 1 gives 15 + 30 *
	 * type, and theme 2 gives 12 + 30 * type; type 3 in theme 1 gives 105. Any other theme or type
	 * gives -1.
	 */
	int getBrightSprite(int type)
	{			
		switch(theme)
		{
			case 0 :
			{
				switch(type)
				{
					case 0 : return 5;
					case 1 : return 35;
					case 2 : return 65;
					case 3 : return 95;
					case 4 : return 125;
					case 5 : return 155;
					case 6 : return 185;
					case 7 : return 215;
					case 8 : return 245;
					case 9 : return 275;
				}
			} break;
				
			case 1 :
			{
				switch(type)
				{
					case 0 : return 15;
					case 1 : return 45;
					case 2 : return 75;
					case 3 : return 105;
					case 4 : return 135;
					case 5 : return 165;
					case 6 : return 195;
					case 7 : return 225;
					case 8 : return 255;
					case 9 : return 285;
				}
			} break;
	
			case 2 :
			{
				switch(type)
				{
					case 0 : return 12;
					case 1 : return 42;
					case 2 : return 72;
					case 3 : return 102;
					case 4 : return 132;
					case 5 : return 162;
					case 6 : return 192;
					case 7 : return 222;
					case 8 : return 252;
					case 9 : return 282;
				}		
			} break;
		}		
			
		return -1;
	}

	/**
	 * Sets the image of every board stone and piece stone from its state, type and press, then
	 * updates the hearts and bonuses. update calls it first in each frame with deltaTime as
	 * levelTime.
	 */
	public void changeColors(float levelTime, final StoredData storedData, final Orthographic orthographicCamera, final Kernel kernel, int gameType, int gameMode)
	{		
		// Stones
		for(int i=0; i<stones.size(); i++)
		{
			// IDLE stones and empty stones show the one-pixel idle region.
			switch(stones.get(i).state)
			{
				case StoneState.IDLE :
				{
					stones.get(i).uvRegion = uvRegions.get(0);
				}break;
				
				case StoneState.RUNNING :
				{
					switch(stones.get(i).type)
					{
						case -1 :
						{
							stones.get(i).uvRegion = uvRegions.get(0);
						} break;
						
						// Cases 0 to 9 differ only in their frame range and their still region,
						// which is type + 1.
						case 0 :
						{
							// Puzzle play: stones of the piece's type, or every stone on a special
							// level, loop their bright frames; other stones show their still frame
							// with the sprite reset.
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_01_BRIGHT_START, TYPE_01_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(1);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								// Memory play: a pressed stone shows a single bright frame, either
								// of its own type or, with isRandomOn, of another random type; an
								// unpressed stone shows its still frame.
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										// simonRandom is kept while it lies in 0 to 9 and differs
										// from this stone's type. With simonRandom 3, a type 0
										// stone shows type 3's frame, and a type 3 stone draws a
										// new value.
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 0)
											simonRandom = rand.nextInt(10);

										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}		
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(1);
							}
						} break;
						
						// Type 1: frames 31 to 59, still region 2.
						case 1 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_02_BRIGHT_START, TYPE_02_BRIGHT_END, fps, true, keyframes);

								else
								{
									stones.get(i).uvRegion = uvRegions.get(2);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 1)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(2);
							}
						} break;
						
						// Type 2: frames 61 to 89, still region 3.
						case 2 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{								
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_03_BRIGHT_START, TYPE_03_BRIGHT_END, fps, true, keyframes);

								else
								{
									stones.get(i).uvRegion = uvRegions.get(3);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 2)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}									
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(3);
							}
						} break;
						
						// Type 3: frames 91 to 119, still region 4.
						case 3 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_04_BRIGHT_START, TYPE_04_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(4);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 3)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(4);
							}
						
						} break;
						
						// Type 4: frames 121 to 149, still region 5.
						case 4 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_05_BRIGHT_START, TYPE_05_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(5);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 4)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(5);
							}
							
						
						} break;
						
						// Type 5: frames 151 to 179, still region 6.
						case 5 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_06_BRIGHT_START, TYPE_06_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(6);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 5)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(6);
							}
						} break;
						
						// Type 6: frames 181 to 209, still region 7.
						case 6 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_07_BRIGHT_START, TYPE_07_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(7);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 6)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(7);
							}
						} break;
						
						// Type 7: frames 211 to 239, still region 8.
						case 7 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_08_BRIGHT_START, TYPE_08_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(8);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 7)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(8);
							}
						} break;
						
						// Type 8: frames 241 to 269, still region 9.
						case 8 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_09_BRIGHT_START, TYPE_09_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(9);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 8)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(9);
							}
						} break;
						
						// Type 9: frames 271 to 299, still region 10.
						case 9 :
						{
							if(gameMode != 1 && gameType != GameScreen.SIMON_SAY)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, TYPE_10_BRIGHT_START, TYPE_10_BRIGHT_END, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(10);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								if(stones.get(i).isPressed)
								{
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										while(simonRandom >= 10 || simonRandom < 0 || simonRandom == 9)
											simonRandom = rand.nextInt(10);
										
										stones.get(i).playAnimation(levelTime, getBrightSprite(simonRandom), getBrightSprite(simonRandom), 
												fps, false, keyframes);
									}
								}
								
								else
									stones.get(i).uvRegion = uvRegions.get(10);
							}
						} break;
					}
				} break;
			}
		}
		
		// Pieces
		for(int i=0; i<piece.stones.size(); i++)
		{
			// Piece stones always animate: pressed ones play the fire ball, others loop their
			// type's bright frames.
			switch(piece.stones.get(i).state)
			{
				case StoneState.IDLE :
				{
					piece.stones.get(i).uvRegion = uvRegions.get(0);
				} break;
		
				case StoneState.RUNNING :
				{
					switch(piece.stones.get(i).type)
					{
						// An emptied piece stone still shows the fire ball while pressed, and the
						// idle region otherwise.
						case -1 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).uvRegion = uvRegions.get(0);
						} break;
						
						case 0 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_01_BRIGHT_START, TYPE_01_BRIGHT_END, fps, true, keyframes);
						} break;
						
						case 1 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_02_BRIGHT_START, TYPE_02_BRIGHT_END, fps, true, keyframes);
						} break;
						
						case 2 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_03_BRIGHT_START, TYPE_03_BRIGHT_END, fps, true, keyframes);
						} break;
		
						case 3 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_04_BRIGHT_START, TYPE_04_BRIGHT_END, fps, true, keyframes);
						} break;
		
						case 4 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_05_BRIGHT_START, TYPE_05_BRIGHT_END, fps, true, keyframes);
						} break;
		
						case 5 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_06_BRIGHT_START, TYPE_06_BRIGHT_END, fps, true, keyframes);
						} break;
		
						case 6 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_07_BRIGHT_START, TYPE_07_BRIGHT_END, fps, true, keyframes);
						} break;
		
						case 7 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_08_BRIGHT_START, TYPE_08_BRIGHT_END, fps, true, keyframes);
						} break;
		
						case 8 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_09_BRIGHT_START, TYPE_09_BRIGHT_END, fps, true, keyframes);
						} break;
		
						case 9 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, FIRE_BALL_START, FIRE_BALL_END, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, TYPE_10_BRIGHT_START, TYPE_10_BRIGHT_END, fps, true, keyframes);
						} break;
					}
				}
			}
		}
		
		// Life Hearts
		for(int i=0; i<life.hearts.size(); i++)
		{
			// Each heart is updated every frame, whether or not the hearts are shown.
			life.hearts.get(i).update(levelTime, orthographicCamera);		
		}
		
		// Bonuses
		for(int i=0; i<bonuses.size(); i++)
		{
			// Bonuses animate over frames 301..327. One whose quad has gone IDLE is marked
			// inactive but stays in the list.
			bonuses.get(i).basicQuad.update(levelTime, orthographicCamera, keyframes, uvRegions, STAR_GROWING_START, STAR_DECREASE_END);
			
			if(bonuses.get(i).basicQuad.state == StarItem.IDLE)
				bonuses.get(i).isActive = false;
		}
	}

	/**
	 * Maps a screen point to a cell as floor((x - (centerScreen.x - 50)) / (100 / size)), and the
	 * same for y. A negative offset gives -1 and there is no upper clamp, so callers check against
	 * size. It also stores the point in touchX and touchY.
	 */
	public Vector2D getLastMatrixPosition(float xTouch, float yTouch, Orthographic view){
		int x=-1, y=-1;
		touchX=xTouch;
		touchY=yTouch;
		double mat;
		
		mat=xTouch-(view.centerScreen.x-50);
		// With centerScreen.x 160 and size 5, the board starts at 110; a touch at 157 gives 47 /
		// 20 = 2.35, so column 2.
		mat/=10f/(size/10f);
		
		if(mat>=0){
			x=(int)mat;
		}

		mat=yTouch-(view.centerScreen.y-50);
		mat/=10f/(size/10f);
		
		if(mat>=0){
			y=(int)mat;
		}
		
		lastMatrixPosition.set(x, y);
		
		return lastMatrixPosition;
	}

	/**
	 * Same mapping as getLastMatrixPosition, written to currentMatrixPosition; touchX and touchY
	 * are left as they are.
	 */
	public Vector2D getCurrentMatrixPosition(float xPos, float yPos, Orthographic view){
		int x = -1, y = -1;
		
		double mat;
		
		mat = xPos - (view.centerScreen.x - 50);
		
		mat /= 10f / (size / 10f);
		
		if(mat >= 0){
			x = (int) mat;
		}
		
		mat = yPos - (view.centerScreen.y - 50);
		
		mat /= 10f / (size / 10f);
		
		if(mat >= 0){
			y = (int) mat;
		}
		
		currentMatrixPosition.set(x, y);
		
		return currentMatrixPosition;
		
	}

	/**
	 * Centres the next pooled star on (x, y), launches it with the given type and moves to the
	 * next slot. When all 700 are in flight, the oldest is taken over.
	 */
	public void flyStar(float x, float y, int type){
		items.get(starCount).position.x=x-items.get(starCount).size.x/2f;
		items.get(starCount).position.y=y-items.get(starCount).size.y/2f;
		items.get(starCount).setSpeedVector();
		items.get(starCount).state=StarItem.FLY;
		items.get(starCount).type=type;
		starCount++;
		if(starCount>=items.size())
			starCount=0;
	}

	/**
	 * Restarts play at level 1 with a score of 0. It takes sizes and confetti settings from
	 * gameScreen and storedData, replaces the lists and rebuilds the stones.
	 */
	public void resetAll(Orthographic view, Kernel kernel, StoredData storedData, GameScreen gameScreen){
		
		memoryJudge.reset();
		simonRandom = -1;
		canPlayASound = true;
		
		level=1;
		simonSayPushesToGoal=0;
		
		isDead=false;
		totalTime=0;
		
		// The confetti setting is read again from storedData.
		isConfetiOn=storedData.isConfetiOn;
		
		isPaused=false;
		isLevelSpecial=false;
		
		canPress=true;
		inARow=0;
		maxInARow=0;
		isFirstStarBonusTaken=false;
		isSecondStarBonusTaken=false;
		isThirdStarBonusTaken=false;
		
		vc = new Vector3D();
		
		tickTime = 0;	
		isPerfect=true;
		miss=0;
		multipurposeTime=0f;
		
		 rand = new Random();
		 isThereABonus=false;
		 
		 // The lists are replaced rather than cleared; generateNewStones then fills the new
		 // messageScore and items pools.
		 messageScore = new ArrayList<MessageQuad>();
		 messageCount=0;
		 toDelete = new ArrayList<Integer>();
		 bonusTime=0f;
		 bonuses = new ArrayList<Bonus>();
		 
		 isShowingPressed=false;
		 count=0;
		 timeToFly=0f;
		 
		 listOfPushedStones = new ArrayList<Vector2DI>();
		 v0 = new Vector3D();
		 timeTravel=0f;
		 lastTouchedPositionX = -100f;
		lastTouchedPositionY = -100f;
		isScreenTouched=false;
		starCount= 0; 
		// A new list, then setKeyframes, so the sequence is added only once.
		keyframes = new ArrayList<Integer>();
		items = new ArrayList<StarItem>();
		setKeyframes();
		isAMove = false;
		moves=0;
		score = 0;
		isTouch = false;
		
		stats=new Stats(level,0,0,storedData.data.timeTrailTotalBlocksCrushed,storedData.data.simonSayTotalPushs,0);
		
		piece=new Piece(Piece.IDLE, new Region(0,view.offSide,(view.centerScreen.x-50),view.gameScreenSize.y-view.offSide));
		
		// Board limits come from gameScreen and replace the constructor's values.
		maxTypes = gameScreen.maxTypes;
		maxStonesPerPiece = gameScreen.maxStonesPerPiece;
		maxStonesTogether = gameScreen.maxStonesTogether;
		size = gameScreen.size;
		
		localTime = 0;
		columnLock = -1;
		rowLock = -1;
		lastMatrixPosition = new Vector2D(-1f, -1f);
		lastTouchPosition = new Vector2D(-1f,-1f);
		currentMatrixPosition = new Vector2D(-1f, -1f);
		isMoving = false;
		isMovingVertical = false;
		fase = new Fase();
		simonSayFase = new Fase();

		// Builds the stones from kernel.types at the new size, so the kernel grids must already
		// match gameScreen.size.
		generateNewStones(view, kernel, true);

		cursor = new Cursor(new Vector2D(width/5,height/5),new Vector3D(0,0,FAR),new Vector3D(), 0 , new Vector3D(1,1,1), uvRegions.get(21),1); 

		speed = DEFAULT_SPEED;
		speedFactor = 1f;
		piecesDestroyed = 0;
		
	}

	/**
	 * Prepares one campaign level: resets scoring and streak state, loads the board from the
	 * kernel, rebuilds the stones and the piece, and starts the stones stacking in
	 * GENERATING_MATRIX.
	 */
	public void loadCampaignLevel(float gameTime, StoredData storedData, Orthographic view, Kernel kernel, int level, int subLevel, int fps, int gameType, int gameMode){

		// Sub-levels that are not a multiple of 10 start at 10000 points and are charged down from
		// there; subLevel 7 starts at 10000 and subLevel 10 at 0.
		if (subLevel % 10 != 0){
			score = 10000;
		}else{
			score = 0;
		}
		
		// Levels above 9 become special.
		if (level > 8){
			isLevelSpecial = true;
		}else{
			isLevelSpecial = false;
		}
		
		canPress=true;
		inARow=0;
		maxInARow=0;
		isFirstStarBonusTaken=false;
		isSecondStarBonusTaken=false;
		isThirdStarBonusTaken=false;

		tickTime = 0;
		isPerfect=true;
		miss=0;
		multipurposeTime=0f;
		
		this.listOfPushedStones.clear();
		
		starsScored = 0;
		
		moves = 0;
		timeToSolve = 0f;
		
		this.fps = fps;
		
		// Hides the hearts; in this class only the DESTROYING_ENTIRE_MATRIX cases of the trails
		// turn them back on.
		life.isActive = false;
		
		
		// size is replaced by the kernel's value before the stones are regenerated.
		size = kernel.loadLevel(view, level, subLevel);
		
		simonRandom = -1;
		
		// The hearts are built only while the level field is below 2; false keeps new ones hidden.
		generateNewStones(view, kernel, false); 

		// setReady starts the stones and builds the piece; changeColors then runs once so the
		// first drawn frame shows the right images.
		setReady(view, kernel);
		changeColors(gameTime, storedData, view, kernel, gameType, gameMode);

		// Memory levels start with localTime at 5, so playback begins without the 0.25 s gap.
		if(gameMode == 1){
			localTime = 5f;
		}else{
			localTime = 0f;
		}
		// The piece takes the level's target type from the kernel.
		piece.type =kernel.type;
		fase.state = Fase.GENERATING_MATRIX;

	}

	/**
	 * Packs every visible quad into the one batch in a fixed order: board stones, piece, hearts,
	 * bonuses, messages, stars, cursor and judge. It then applies the transforms and ends the
	 * batch.
	 */
	public void draw(GL10 gl, Texture texture){
		
		geometryCount = 0;
		geometryStones.beginBatch(gl, texture.ids.get(0));

			// Pausing hides only the board stones.
			if(!isPaused){
				for(int i = 0; i < stones.size(); i++){
					geometryStones.updateGeometries(geometryCount++, stones.get(i).position, stones.get(i).rotation, stones.get(i).angle, stones.get(i).scale, stones.get(i).size, stones.get(i).pivot, stones.get(i).pivotScale, stones.get(i).uvRegion);
				}
			}

			
			// Piece stones are drawn only while the piece is active.
			if(piece.isActive){
				for (int i = 0; i < piece.stones.size(); i++){
					geometryStones.updateGeometries(geometryCount++,
						piece.stones.get(i).position,
						piece.stones.get(i).rotation,
						piece.stones.get(i).angle,
						piece.stones.get(i).scale,
						piece.stones.get(i).size,
						piece.stones.get(i).pivot,
						piece.stones.get(i).pivotScale,
						piece.stones.get(i).uvRegion);
				}
			}
			// Hearts are drawn only while the hearts are active.
			if(life.isActive){
				for (int i = 0; i < life.hearts.size(); i++){
					geometryStones.updateGeometries(geometryCount++,
						life.hearts.get(i).position,
						life.hearts.get(i).rotation,
						life.hearts.get(i).angle,
						life.hearts.get(i).scale,
						life.hearts.get(i).size,
						life.hearts.get(i).pivot,
						life.hearts.get(i).pivotScale,
						life.hearts.get(i).uvRegion);
				}
			}
	
			
			// Every bonus in the list is drawn, whatever its state.
			for (int i = 0; i < bonuses.size(); i++){
				geometryStones.updateGeometries(geometryCount++,
						bonuses.get(i).basicQuad.position,
						bonuses.get(i).basicQuad.rotation,
						bonuses.get(i).basicQuad.angle,
						bonuses.get(i).basicQuad.scale,
						bonuses.get(i).basicQuad.size,
						bonuses.get(i).basicQuad.pivot,
						bonuses.get(i).basicQuad.pivotScale,
						bonuses.get(i).basicQuad.uvRegion);
			}
			// All 120 message slots are drawn each frame.
			for (int i = 0; i < messageScore.size(); i++){
				geometryStones.updateGeometries(geometryCount++,
						messageScore.get(i).position,
						messageScore.get(i).rotation,
						messageScore.get(i).angle,
						messageScore.get(i).scale,
						messageScore.get(i).size,
						messageScore.get(i).pivot,
						messageScore.get(i).pivotScale,
						messageScore.get(i).uvRegion);
			}
			// The 700 stars are drawn only when confetti is on.
			if(isConfetiOn){
				for(int i = 0; i < items.size(); i++){
					geometryStones.updateGeometries(geometryCount++,
							items.get(i).position,
							items.get(i).rotation,
							items.get(i).angle,
							items.get(i).scale,
							items.get(i).size,
							items.get(i).pivot,
							items.get(i).pivotScale,
							items.get(i).uvRegion);
					}
			}

			
			// The cursor and the judge are always drawn last, on top of the rest.
			geometryStones.updateGeometries(geometryCount++,
					cursor.position,
					cursor.rotation,
					cursor.angle,
					cursor.scale,
					cursor.size,
					cursor.pivot,
					cursor.pivotScale,
					cursor.uvRegion);
			

	geometryStones.updateGeometries(geometryCount++,
			memoryJudge.position,
			memoryJudge.rotation,
			memoryJudge.angle,
			memoryJudge.scale,
			memoryJudge.size,
			memoryJudge.pivot,
			memoryJudge.pivotScale,
			memoryJudge.uvRegion);
			
			// Transforms are applied before the batch ends.
			RenderManager.doTransformations(gl, geometryStones);

		geometryStones.end(gl);
	
	}

	/**
	 * Checks only the newest event in the list; an empty list gives false.
	 */
	boolean isDownTouchEvent(List<Input.TouchEvent> touchEvents) {
        if (touchEvents.size() > 0) {
        	Input.TouchEvent event = touchEvents.get(touchEvents.size() - 1);
        	if (event.type == Input.TouchEvent.TOUCH_DOWN) {
        		return true;
        	}
        }
        return false;
	}

	/**
	 * Checks only the newest event in the list; an empty list gives false.
	 */
	boolean isDraggedTouchEvent(List<Input.TouchEvent> touchEvents) {
        if (touchEvents.size() > 0) {
        	Input.TouchEvent event = touchEvents.get(touchEvents.size() - 1);
        	if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
        		return true;
        	}
        }
        return false;
	}

	/**
	 * Checks only the newest event in the list; an empty list gives false.
	 */
	boolean isUpTouchEvent(List<Input.TouchEvent> touchEvents) {
        if (touchEvents.size() > 0) {
        	Input.TouchEvent event = touchEvents.get(touchEvents.size() - 1);
        	if (event.type == Input.TouchEvent.TOUCH_UP) {
        		return true;
        	}
        }
        return false;
	}

	/**
	 * Puts every stone into RUNNING with a fresh sprite state and builds the piece from
	 * kernel.path in the area left of the board. Special levels give each piece stone its own type
	 * from kernel.typeList.
	 */
	public void setReady(Orthographic view, Kernel kernel){
		for (int i = 0; i < stones.size(); i++){
			stones.get(i).state = StoneState.RUNNING;
			stones.get(i).spriteManager.resetProperties();
		}

		if(!isLevelSpecial)
			piece.createStones(kernel.path.size(), kernel.type, kernel.path, new Region(0,view.offSide,(view.centerScreen.x-50),view.gameScreenSize.y-view.offSide));
		else
			piece.createStones(kernel.path.size(), kernel.typeList, kernel.path, new Region(0,view.offSide,(view.centerScreen.x-50),view.gameScreenSize.y-view.offSide));
		
	}

    // Fills the animation frame sequence; each run of frames plays forward and then back.
    void setKeyframes(){
        // The list must be set before this method runs; the constructor and resetAll assign a
        // new empty list just before calling it.
        // Entries are only appended and never cleared, so a second call adds the whole sequence
        // again after the first.
        keyframes.add(0);
        // The first ten blocks each hold 30 entries: frames base to base + 15, then back down to
        // base + 1, with base going 0, 16, 32 and so on up to 144, so each block ends one step
        // before its start.
        keyframes.add(1);
        keyframes.add(2);
        keyframes.add(3);
        keyframes.add(4);
        keyframes.add(5);
        keyframes.add(6);
        keyframes.add(7);
        keyframes.add(8);
        keyframes.add(9);
        keyframes.add(10);
        keyframes.add(11);
        keyframes.add(12);
        keyframes.add(13);
        keyframes.add(14);
        keyframes.add(15);
        keyframes.add(14);
        keyframes.add(13);
        keyframes.add(12);
        keyframes.add(11);
        keyframes.add(10);
        keyframes.add(9);
        keyframes.add(8);
        keyframes.add(7);
        keyframes.add(6);
        keyframes.add(5);
        keyframes.add(4);
        keyframes.add(3);
        keyframes.add(2);
        keyframes.add(1);

        // Second block, base 16: 16 up to 31 and back to 17.
        keyframes.add(16);
        keyframes.add(17);
        keyframes.add(18);
        keyframes.add(19);
        keyframes.add(20);
        keyframes.add(21);
        keyframes.add(22);
        keyframes.add(23);
        keyframes.add(24);
        keyframes.add(25);
        keyframes.add(26);
        keyframes.add(27);
        keyframes.add(28);
        keyframes.add(29);
        keyframes.add(30);
        keyframes.add(31);
        keyframes.add(30);
        keyframes.add(29);
        keyframes.add(28);
        keyframes.add(27);
        keyframes.add(26);
        keyframes.add(25);
        keyframes.add(24);
        keyframes.add(23);
        keyframes.add(22);
        keyframes.add(21);
        keyframes.add(20);
        keyframes.add(19);
        keyframes.add(18);
        keyframes.add(17);

        // Third block, base 32.
        keyframes.add(32);
        keyframes.add(33);
        keyframes.add(34);
        keyframes.add(35);
        keyframes.add(36);
        keyframes.add(37);
        keyframes.add(38);
        keyframes.add(39);
        keyframes.add(40);
        keyframes.add(41);
        keyframes.add(42);
        keyframes.add(43);
        keyframes.add(44);
        keyframes.add(45);
        keyframes.add(46);
        keyframes.add(47);
        keyframes.add(46);
        keyframes.add(45);
        keyframes.add(44);
        keyframes.add(43);
        keyframes.add(42);
        keyframes.add(41);
        keyframes.add(40);
        keyframes.add(39);
        keyframes.add(38);
        keyframes.add(37);
        keyframes.add(36);
        keyframes.add(35);
        keyframes.add(34);
        keyframes.add(33);

        keyframes.add(48);
        keyframes.add(49);
        keyframes.add(50);
        keyframes.add(51);
        keyframes.add(52);
        keyframes.add(53);
        keyframes.add(54);
        keyframes.add(55);
        keyframes.add(56);
        keyframes.add(57);
        keyframes.add(58);
        keyframes.add(59);
        keyframes.add(60);
        keyframes.add(61);
        keyframes.add(62);
        keyframes.add(63);
        keyframes.add(62);
        keyframes.add(61);
        keyframes.add(60);
        keyframes.add(59);
        keyframes.add(58);
        keyframes.add(57);
        keyframes.add(56);
        keyframes.add(55);
        keyframes.add(54);
        keyframes.add(53);
        keyframes.add(52);
        keyframes.add(51);
        keyframes.add(50);
        keyframes.add(49);

        // Fifth block, base 64.
        keyframes.add(64);
        keyframes.add(65);
        keyframes.add(66);
        keyframes.add(67);
        keyframes.add(68);
        keyframes.add(69);
        keyframes.add(70);
        keyframes.add(71);
        keyframes.add(72);
        keyframes.add(73);
        keyframes.add(74);
        keyframes.add(75);
        keyframes.add(76);
        keyframes.add(77);
        keyframes.add(78);
        keyframes.add(79);
        keyframes.add(78);
        keyframes.add(77);
        keyframes.add(76);
        keyframes.add(75);
        keyframes.add(74);
        keyframes.add(73);
        keyframes.add(72);
        keyframes.add(71);
        keyframes.add(70);
        keyframes.add(69);
        keyframes.add(68);
        keyframes.add(67);
        keyframes.add(66);
        keyframes.add(65);

        keyframes.add(80);
        keyframes.add(81);
        keyframes.add(82);
        keyframes.add(83);
        keyframes.add(84);
        keyframes.add(85);
        keyframes.add(86);
        keyframes.add(87);
        keyframes.add(88);
        keyframes.add(89);
        keyframes.add(90);
        keyframes.add(91);
        keyframes.add(92);
        keyframes.add(93);
        keyframes.add(94);
        keyframes.add(95);
        keyframes.add(94);
        keyframes.add(93);
        keyframes.add(92);
        keyframes.add(91);
        keyframes.add(90);
        keyframes.add(89);
        keyframes.add(88);
        keyframes.add(87);
        keyframes.add(86);
        keyframes.add(85);
        keyframes.add(84);
        keyframes.add(83);
        keyframes.add(82);
        keyframes.add(81);

        // Seventh block, base 96.
        keyframes.add(96);
        keyframes.add(97);
        keyframes.add(98);
        keyframes.add(99);
        keyframes.add(100);
        keyframes.add(101);
        keyframes.add(102);
        keyframes.add(103);
        keyframes.add(104);
        keyframes.add(105);
        keyframes.add(106);
        keyframes.add(107);
        keyframes.add(108);
        keyframes.add(109);
        keyframes.add(110);
        keyframes.add(111);
        keyframes.add(110);
        keyframes.add(109);
        keyframes.add(108);
        keyframes.add(107);
        keyframes.add(106);
        keyframes.add(105);
        keyframes.add(104);
        keyframes.add(103);
        keyframes.add(102);
        keyframes.add(101);
        keyframes.add(100);
        keyframes.add(99);
        keyframes.add(98);
        keyframes.add(97);

        keyframes.add(112);
        keyframes.add(113);
        keyframes.add(114);
        keyframes.add(115);
        keyframes.add(116);
        keyframes.add(117);
        keyframes.add(118);
        keyframes.add(119);
        keyframes.add(120);
        keyframes.add(121);
        keyframes.add(122);
        keyframes.add(123);
        keyframes.add(124);
        keyframes.add(125);
        keyframes.add(126);
        keyframes.add(127);
        keyframes.add(126);
        keyframes.add(125);
        keyframes.add(124);
        keyframes.add(123);
        keyframes.add(122);
        keyframes.add(121);
        keyframes.add(120);
        keyframes.add(119);
        keyframes.add(118);
        keyframes.add(117);
        keyframes.add(116);
        keyframes.add(115);
        keyframes.add(114);
        keyframes.add(113);

        // Ninth block, base 128.
        keyframes.add(128);
        keyframes.add(129);
        keyframes.add(130);
        keyframes.add(131);
        keyframes.add(132);
        keyframes.add(133);
        keyframes.add(134);
        keyframes.add(135);
        keyframes.add(136);
        keyframes.add(137);
        keyframes.add(138);
        keyframes.add(139);
        keyframes.add(140);
        keyframes.add(141);
        keyframes.add(142);
        keyframes.add(143);
        keyframes.add(142);
        keyframes.add(141);
        keyframes.add(140);
        keyframes.add(139);
        keyframes.add(138);
        keyframes.add(137);
        keyframes.add(136);
        keyframes.add(135);
        keyframes.add(134);
        keyframes.add(133);
        keyframes.add(132);
        keyframes.add(131);
        keyframes.add(130);
        keyframes.add(129);

        // Tenth block, base 144: 144 up to 159 and back to 145.
        keyframes.add(144);
        keyframes.add(145);
        keyframes.add(146);
        keyframes.add(147);
        keyframes.add(148);
        keyframes.add(149);
        keyframes.add(150);
        keyframes.add(151);
        keyframes.add(152);
        keyframes.add(153);
        keyframes.add(154);
        keyframes.add(155);
        keyframes.add(156);
        keyframes.add(157);
        keyframes.add(158);
        keyframes.add(159);
        keyframes.add(158);
        keyframes.add(157);
        keyframes.add(156);
        keyframes.add(155);
        keyframes.add(154);
        keyframes.add(153);
        keyframes.add(152);
        keyframes.add(151);
        keyframes.add(150);
        keyframes.add(149);
        keyframes.add(148);
        keyframes.add(147);
        keyframes.add(146);
        keyframes.add(145);

        // This block runs down from 175 to 162, uses 160 as its turning point and skips 161, then
        // climbs back to 175: 29 entries.
        keyframes.add(175);
        keyframes.add(174);
        keyframes.add(173);
        keyframes.add(172);
        keyframes.add(171);
        keyframes.add(170);
        keyframes.add(169);
        keyframes.add(168);
        keyframes.add(167);
        keyframes.add(166);
        keyframes.add(165);
        keyframes.add(164);
        keyframes.add(163);
        keyframes.add(162);
        keyframes.add(160);
        keyframes.add(162);
        keyframes.add(163);
        keyframes.add(164);
        keyframes.add(165);
        keyframes.add(166);
        keyframes.add(167);
        keyframes.add(168);
        keyframes.add(169);
        keyframes.add(170);
        keyframes.add(171);
        keyframes.add(172);
        keyframes.add(173);
        keyframes.add(174);
        keyframes.add(175);

        // The last block climbs from 192 to 199 and comes back to 193: 14 entries. The whole call
        // adds 343 entries.
        keyframes.add(192);
        keyframes.add(193);
        keyframes.add(194);
        keyframes.add(195);
        keyframes.add(196);
        keyframes.add(197);
        keyframes.add(198);
        keyframes.add(199);
        keyframes.add(198);
        keyframes.add(197);
        keyframes.add(196);
        keyframes.add(195);
        keyframes.add(194);
        keyframes.add(193);
    }

}
