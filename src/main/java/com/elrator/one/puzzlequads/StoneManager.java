package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Manages the stones of the puzzle: their state, the texture regions and the cursor.
 */
public class StoneManager {

    int row;
    int col;
	
	/**
	 * Marker for "no value" in index-like fields.
	 */
	public static final int NONE = -1; 
   
	//game data
    public float totalTime;
    float multipurposeTime;
    public boolean isConfetiOn;
    public boolean isPaused;
    public boolean isDead;
    float timeToAdvertising;
    
    Cursor cursor;
    
    //timer
    public float seconds;
    public float timeToSolve;
    public int moves;
    public int count;
    public int level;
    public int starsScored;
    float localTime;

    //list of life images
    LifeHearts life;
    
    //messages scored
    List<MessageQuad> messageScore;
    int messageCount;
    List<Integer> toDelete;
    
    //bonuses
    float bonusTime;
    boolean isAlreadyTaken;
    List<Bonus> bonuses;
    boolean isShowingPressed;
    boolean isThereABonus;
  	
  	boolean isLevelSpecial;
  	boolean isTrueFlag;
  	int inARow;
  	int maxInARow;
    
    boolean isFirstStarBonusTaken;
    boolean isSecondStarBonusTaken;
    boolean isThirdStarBonusTaken;
    
  	float tickTime;
  	//points
    boolean isPerfect;
    int miss;
    int starCount = 0;
    int score;
    Stats stats;
    
  	/**
  	 * Mode values for a piece. The constructor always creates the piece in PUZZLE mode.
  	 */
  	public static final int PUZZLE = 0;
  	public static final int MEMORY = 1;
  	
  	public int theme;
  	
  	public int simonSayPushesToGoal;
  	Fase simonSayFase;
  	int simonRandom;
  	MemoryJudge memoryJudge;
  	boolean canPlayASound;
  	
  	Random rand;
  	
  	//fall down logic
  	public static final int SPEED_FALL = 10;
  	public static final int SPEED_TRAVERSE = 3;
  	
  	//range
  	int maxStonesPerPiece;
  	int maxTypes;
  	int maxStonesTogether;
  	int size;
  	public static final float FAR = 50.0f;
  	public static final float HEIGHT = 10.0f;
  	public static final float WIDTH = 10.0f;
  	
  	//board
  	List<Stones> stones;
  	Matrix listOfRowsAndCols;
  	Piece piece;
  	Fase fase;
  	Geometry geometryStones;
  	int geometryCount;
  	float width;
  	float height;
  	int id;
  	int key;
  	int fps;
  	int piecesDestroyed;
  	
  	//touch and movement
  	float touchX;
  	float touchY;
  	float lastTouchedPositionX;
  	float lastTouchedPositionY;
  	boolean isScreenTouched;
  	boolean isAMove;
  	boolean isTouch;
  	int columnLock;
  	int rowLock;
  	Vector2D lastMatrixPosition;
  	Vector2D lastTouchPosition;
  	Vector2D currentMatrixPosition;
  	boolean isMoving;
  	boolean isMovingVertical;
  	
  	List<Vector2DI> listOfPushedStones;
  	
  	//image
  	public static final int TEXTURE_WIDTH = 1024;
  	public static final int TEXTURE_HEIGHT = 1024;
  	
  	public static final int REGION_IDLE_WIDTH = 1;
  	public static final int REGION_IDLE_HEIGHT = 1;
  	
  	public static final int ITEM_WIDTH = 64;
  	public static final int ITEM_HEIGHT = 64;
  	
  	List<Region> uvRegions;
  	
  	//first column
  	public static final int TYPE_1_X_START = 0;
  	public static final int TYPE_1_Y_START = 0;
  	  	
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
  	  	
  	public static final int ONE_M_X = 0;
  	public static final int ONE_M_Y = 766;
  	
  	/**
  	 * Each M strip starts where the previous one ends. For example, HUNDRED starts at 96 + 128 =
  	 * 224 and THOUSAND starts at 224 + 192 = 416, with widths of 128, 192 and 288.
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
  	 * These use the same x offsets as the M strips, one 64-pixel row lower at 832.
  	 */
  	public static final int TEN_P_X = 96;
  	public static final int TEN_P_Y = 832;
  	
  	public static final int HUNDRED_P_X = 224;
  	public static final int HUNDRED_P_Y = 832;
  	
  	public static final int THOUSAND_P_X = 416;
  	public static final int THOUSAND_P_Y = 832;
  	
  	/**
  	 * BAD and GOOD take the last 64-pixel cell, x 960, of the M and P rows.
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
  	public static final int MAX_MESSAGES = 120;
  	public static final int FLYING_ITEMS_PER_PIECE = 3;
  	
  	boolean isMissed;
  	
  	//cursor
  	public static final int MAX_CURSORS = 1;
  	
  	//figures
  	public static final int MAX_FIGURES = 10;
  	
  	//particles
  	public static final int MAX_BONUSES = 10;

  	//particles stones
  	public static final int MAX_FLYING_ITEMS = 700;
  	public static final float THRESHOLD = 2.5f; 
  	  	
  	Vector3D v0; 
  	Vector3D vc;
  	float timeToFly;
  	float timeTravel;
  	
  	//multiplier of speed factor
  	public static final float DEFAULT_ANGLE = 45.0f;
  	public static final float DEFAULT_SPEED = 100.0f;
  	public static final float SPEED_FACTOR_INCREMENT = 0.01f;
  	float angleShot;
  	float speed;
  	float speedFactor;
  	  	
  	List<StarItem> items;
  	boolean flyStars;
  	
  	List<Integer> keyframes;
  	
  	/**
  	 * Sets up the counters, flags and sentinels first, then the texture region table, then the
  	 * board, and the cursor last, since the cursor depends on values the board generation leaves
  	 * behind.
  	 */
  	public StoneManager(Orthographic view, StoredData storedData, Kernel kernel, List<Sound> sounds, int maxTypes, int maxStonesPerPiece, int maxStonesTogether, int size, int level, boolean isConfetiOn) {
  		timeToAdvertising = storedData.timeToA;
  		theme = storedData.stoneTheme;
  		// A 50x50 judge placed 25 to the left of and 25 below the screen centre, so that it sits
  		// centred on the centre. For example, with a centre x of 240 it spans 215 to 265.
  		memoryJudge = new MemoryJudge(new Vector2D(50.0f, 50.0f), new Vector3D(view.centerScreen.x - 25.0f, view.centerScreen.y - 25.0f, 50.0f), true);
  		// -1 means no Simon pick has been made yet.
  		simonRandom = -1;
  		canPlayASound = true;
  		simonSayPushesToGoal = 0;
  		isDead = false;
  		totalTime = 0;
  		this.isConfetiOn = isConfetiOn;
  		isPaused = false;
  		isLevelSpecial = false;
  		isTrueFlag = true;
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
		// A touch position of -100 means no touch has been recorded yet.
		lastTouchedPositionX = -100;
		lastTouchedPositionY = -100;
		isScreenTouched = false;
		starCount = 0;
		keyframes = new ArrayList<Integer>();
		items = new ArrayList<StarItem>();
		setKeyframes();
  		isAMove = false;
	  	moves = 0;
	  	isTouch = false;
  		// Crushed-block and push totals are seeded from stored data, so these counters continue
  		// from earlier sessions rather than restarting at zero.
  		stats = new Stats(level, 0, 0, storedData.data.timeTrailTotalBlocksCrushed, storedData.data.simonSayTotalPushs, 0);
  		
  		// The piece area starts at x 0 and y offSide. It is centerScreen.x - 50 wide and reaches
  		// from offSide up to the full game height. With a centre x of 240, the width is 190.
  		piece = new Piece(PUZZLE, new Region(0.0f, view.offSide, view.centerScreen.x - 50.0f, view.gameScreenSize.y - view.offSide));
  		this.maxTypes = maxTypes;
  		this.maxStonesPerPiece = maxStonesPerPiece;
  		this.maxStonesTogether = maxStonesTogether;
  		this.size = size;
  		localTime = 0;
  		// -1, the same value as NONE, means no column or row is locked.
  		columnLock = -1;
  		rowLock = -1;
  		// Positions of (-1, -1) mean no matrix cell or touch point has been taken yet.
  		lastMatrixPosition = new Vector2D(-1, -1);
	  	lastTouchPosition = new Vector2D(-1, -1);
	  	currentMatrixPosition = new Vector2D(-1, -1);
  		isMoving = false;
  		isMovingVertical = false;
  		fase = new Fase();
  		simonSayFase = new Fase();
  		
  		uvRegions = new ArrayList<Region>();
  		// The order of the adds below fixes every index in uvRegions: 0 is the 1x1 idle region, 1
  		// to 10 the first cell of each stone row, 11 to 20 the last cell, 21 to 30 the symbols, 31
  		// and 32 the two extra regions, 33 to 36 the P strips and 37 to 40 the M strips. Inserting
  		// or reordering shifts every later index, including the cursor's get(21).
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
  		
  		uvRegions.add(Region.toUV(new Region(REGION_X_11, REGION_Y_11, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(REGION_X_12, REGION_Y_12, ITEM_WIDTH, ITEM_HEIGHT), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		
  		// The P strips are added before the M strips, which is the reverse of how the constants
  		// are declared, so 33 is ONE_P and 37 is ONE_M.
  		uvRegions.add(Region.toUV(new Region(ONE_P_X, ONE_P_Y, 89.6f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TEN_P_X, TEN_P_Y, 128.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(HUNDRED_P_X, HUNDRED_P_Y, 192.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(THOUSAND_P_X, THOUSAND_P_Y, 288.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(ONE_M_X, ONE_M_Y, 64.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(TEN_M_X, TEN_M_Y, 128.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(HUNDRED_M_X, HUNDRED_M_Y, 192.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
  		uvRegions.add(Region.toUV(new Region(THOUSAND_M_X, THOUSAND_M_Y, 288.0f, 64.0f), 
  				TEXTURE_WIDTH, TEXTURE_HEIGHT));
    	
  		// Builds the board from the values stored above, so maxTypes, maxStonesPerPiece,
  		// maxStonesTogether and size must already be set. Passing true marks this as the first
  		// generation.
  		generateNewStones(view, kernel, true);
  		
  		// Must stay after generateNewStones: width and height are assigned nowhere in this
  		// constructor, so the cursor size is a fifth of whatever that call leaves in them. Index
  		// 21 is the TYPE_1 symbol region, the first entry after the two blocks of ten stone
  		// regions.
  		cursor = new Cursor(new Vector2D(width/5, height/5), new Vector3D(0, 0, FAR), new Vector3D(), 0, new Vector3D(1,1,1), uvRegions.get(21), 1);
  		
  		speed = DEFAULT_SPEED;
  		speedFactor = 1.0f;
  		
  		piecesDestroyed = 0;
  	}

}
