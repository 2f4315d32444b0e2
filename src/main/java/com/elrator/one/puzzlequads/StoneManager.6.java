package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.managers.RenderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class StoneManager {

	float touchX, touchY;
	boolean isAMove;
	float localTime;
	
	int columnLock, rowLock;
	Vector2D lastMatrixPosition,lastTouchPosition, currentMatrixPosition;
	
	boolean isMoving, isMovingVertical;
	
	Fase fase, simonSayFase;
	
	Stats stats;
	
	LifeHearts life;
	
	List<Stones> stones;
	
	
	public Vector2D getLastMatrixPosition(float xTouch, float yTouch, Orthographic view){
		int x=-1, y=-1;
		touchX=xTouch;
		touchY=yTouch;
		double mat;
		
		// The board is 100 units wide and starts 50 left of the view centre. Each cell is
		// 10/(size/10) = 100/size units, so with size 5 a touch 45 units in gives 45/20 = 2.25,
		// which is column 2.
		mat=(double)(xTouch-(view.centerScreen.x-50));
		mat/=(double)(10f/(size/10f));
		
		// A touch left of or above the board stays -1. There is no upper check: a touch past the
		// far edge gives size or more, so callers must range-check.
		if(mat>=0){
			x=(int)mat;
		}

		mat=(double)(yTouch-(view.centerScreen.y-50));
		mat/=(double)(10f/(size/10f));
		
		if(mat>=0){
			y=(int)mat;
		}
		
		// The same vector is returned on every call, so the next touch overwrites it. Copy it if
		// it must be kept.
		lastMatrixPosition.set(x, y);
		
		return lastMatrixPosition;
	}
	
	/**
	 * Uses the same mapping as getLastMatrixPosition but leaves touchX and touchY alone, so it
	 * suits drag positions.
	 */
	public Vector2D getCurrentMatrixPosition(float xPos, float yPos, Orthographic view){
		int x = -1, y = -1;
		
		double mat;
		
		mat = (double)(xPos - (view.centerScreen.x - 50));
		
		mat /= (double) (10f / (size / 10f));
		
		if(mat >= 0){
			x = (int) mat;
		}
		
		mat = (double)(yPos - (view.centerScreen.y - 50));
		
		mat /= (double) (10f / (size / 10f));
		
		if(mat >= 0){
			y = (int) mat;
		}
		
		currentMatrixPosition.set(x, y);
		
		return currentMatrixPosition;
		
	}

	List<StarItem> items;
	int starCount=0;
	
	int simonRandom;
	List<Integer> keyframes;
	
	
	/**
	 * Reuses items as a ring, so once every slot is taken the oldest star is overwritten. items
	 * must not be empty, or get(0) throws.
	 */
	public void flyStar(float x, float y, int type){
		items.get(starCount).position.x=x-items.get(starCount).size.x/2f;
		items.get(starCount).position.y=y-items.get(starCount).size.y/2f;
		items.get(starCount).setSpeedVector();
		items.get(starCount).state=1;
		items.get(starCount).type=type;
		starCount++;
		if(starCount>=items.size())
			starCount=0;
	}
	
	
	public void resetAll(Orthographic view, Kernel kernel, StoredData storedData, GameScreen gameScreen){
		
		// memoryJudge must already exist, because reset() is called before any field is rebuilt.
		memoryJudge.reset();
		simonRandom = -1;
		canPlayASound = true;
		
		// level is set before Stats is built below, so stats always start at level 1.
		level=(1);
		simonSayPushesToGoal=0;
		
		isDead=false;
		totalTime=0;
		
		isConfetiOn=storedData.isConfetiOn;
		
		isPaused=false;
		isLevelSpecial=false;
		
		isTrueFlag=true;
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
		// keyframes and items are new empty lists before setKeyframes() runs.
		keyframes = new ArrayList<Integer>();
		items = new ArrayList<StarItem>();
		setKeyframes();
		isAMove = false;
		moves=0;
		score = 0;
		isTouch = false;
		
		stats=new Stats((level),0,0,storedData.data.timeTrailTotalBlocksCrushed,storedData.data.simonSayTotalPushs,0);
		
		piece=new Piece(0, new Region(0,view.offSide,(view.centerScreen.x-50),view.gameScreenSize.y-view.offSide));
		
		maxTypes = gameScreen.maxTypes;
		maxStonesPerPiece = gameScreen.maxStonesPerPiece;
		maxStonesTogether = gameScreen.maxStonesTogether;
		// The grid limits and size are copied from gameScreen before generateNewStones runs.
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

		generateNewStones(view, kernel, true);

		// uvRegions must hold at least 22 regions, and width and height are not reset here.
		cursor = new Cursor(new Vector2D(width/5,height/5),new Vector3D(0,0,50),new Vector3D(), 0 , new Vector3D(1,1,1), uvRegions.get(21),1); 

		speed = 100f;
		speedFactor = 1f;
		piecesDestroyed = 0;
		
	}

	
	int maxTypes, maxStonesPerPiece, maxStonesTogether, size;

	public void loadCampaignLevel(float gameTime, StoredData storedData, Orthographic view, Kernel kernel, int level, int subLevel, int fps, int gameType, int gameMode){

		// Every tenth sublevel (0, 10, 20 and so on) starts the score at 0, and the others start
		// at 10000. A negative subLevel such as -3 also gives 10000.
		if (subLevel % 10 != 0){
			score = 10000;
		}else{
			score = 0;
		}
		
		// Levels 9 and up are special, so setReady gives the piece kernel.typeList instead of the
		// single kernel.type.
		if (level > 8){
			isLevelSpecial = true;
		}else{
			isLevelSpecial = false;
		}
		
		isTrueFlag=true;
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
		
		life.isActive = false;
		
		
		// The level parameter shadows the field, so this.level is not changed here. size is
		// replaced by the kernel's value before the stones are regenerated.
		size = kernel.loadLevel(view, level, subLevel);
		
		simonRandom = -1;
		
		generateNewStones(view, kernel, false); 

		setReady(view, kernel);
		changeColors(gameTime, storedData, view, kernel, gameType, gameMode);

		// Mode 1 starts with 5 seconds on localTime, and every other mode starts at 0.
		if(gameMode == 1){
			localTime = 5f;
		}else{
			localTime = 0f;
		}
		piece.type =kernel.type;
		fase.state = 9;

	}
	
	int geometryCount;
	Geometry geometryStones;
	
	public void draw(GL10 gl, Texture texture){
		
		// Each quad takes the next slot in the batch, so slot order is draw order. The cursor and
		// memoryJudge always come last and are drawn even while paused.
		geometryCount = 0;
		geometryStones.beginBatch(gl, texture.ids.get(0));

			// The board stones are hidden while paused, but the other quads still draw.
			if(!isPaused){
				for(int i = 0; i < stones.size(); i++){
					geometryStones.updateGeometries(geometryCount++, stones.get(i).position, stones.get(i).rotation, stones.get(i).angle, stones.get(i).scale, stones.get(i).size, stones.get(i).pivot, stones.get(i).pivotScale, stones.get(i).uvRegion);
				}
			}

			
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
			
			RenderManager.doTransformations(gl, geometryStones);

		geometryStones.end(gl);
	
	}
	
	// Event type 0: touch down
	boolean isDownTouchEvent(List<Input.TouchEvent> touchEvents) {
        if (touchEvents.size() > 0) {
        	// Only the newest event in the list is checked, and an empty list gives false.
        	Input.TouchEvent event = touchEvents.get(touchEvents.size() - 1);
        	if (event.type == 0) {
        		return true;
        	}
        }
        return false;
	}
	
	// Event type 1: touch dragged
	boolean isDraggedTouchEvent(List<Input.TouchEvent> touchEvents) {
        if (touchEvents.size() > 0) {
        	Input.TouchEvent event = touchEvents.get(touchEvents.size() - 1);
        	if (event.type == 1) {
        		return true;
        	}
        }
        return false;
	}

	// Event type 2: touch up
	boolean isUpTouchEvent(List<Input.TouchEvent> touchEvents) {
        if (touchEvents.size() > 0) {
        	Input.TouchEvent event = touchEvents.get(touchEvents.size() - 1);
        	if (event.type == 2) {
        		return true;
        	}
        }
        return false;
	}

	int fps;

	public int level;
	int score;
	List<Integer> toDelete;
	public boolean isDead, isConfetiOn, isPaused;
	boolean isLevelSpecial, isShowingPressed;
	
	List<MessageQuad> messageScore;
	
	int messageCount, piecesDestroyed;
	public int count, simonSayPushesToGoal;
	public int moves;

	public float timeToSolve, totalTime;
	float tickTime, multipurposeTime;
	
	float timeToFly;
	
	float height, width;

	float bonusTime;
	List<Bonus> bonuses;
	Vector3D vc, v0;
	boolean isTrueFlag;
	
	int inARow, maxInARow;
	boolean isFirstStarBonusTaken, isSecondStarBonusTaken, isThirdStarBonusTaken, isThereABonus;
	
	boolean isPerfect;
	
	public int starsScored;
	
	float speed, speedFactor;

	float lastTouchedPositionX, lastTouchedPositionY;
	boolean isScreenTouched;
	
	List<Vector2DI> listOfPushedStones;
	
	float timeTravel;
	
	Piece piece;
	
	int miss;
	
	boolean isTouch;
	
	Cursor cursor;
	
	public void setReady(Orthographic view, Kernel kernel){
		for (int i = 0; i < stones.size(); i++){
			stones.get(i).state = 2;
			stones.get(i).spriteManager.resetProperties();
		}

		if(!isLevelSpecial)
			piece.createStones(kernel.path.size(), kernel.type, kernel.path, new Region(0,view.offSide,(view.centerScreen.x-50),view.gameScreenSize.y-view.offSide));
		else
			piece.createStones(kernel.path.size(), kernel.typeList, kernel.path, new Region(0,view.offSide,(view.centerScreen.x-50),view.gameScreenSize.y-view.offSide));
		
	}
	
	List<Region> uvRegions;
	Random rand;
	
	MemoryJudge memoryJudge;
	
	boolean canPlayASound;

}
