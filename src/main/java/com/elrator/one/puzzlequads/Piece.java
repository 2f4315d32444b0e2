/*
 * Builds and runs one random connected piece of stones. generatePiece grows a chain of integer
 * cells by random steps, and createStones shifts the cells so their smallest x and y are 0,
 * centers the bounding box in centerTo and places one stone per cell. While RUNNING, update counts
 * time. At timeCheck it resets the stones' sprites, calls destroyLife and switches to FLYING,
 * where fly waits until no heart is flying before destroy marks the piece DESTROYED. A tick sound
 * marks set moments of the countdown.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Piece{
	/**
	 * One die face per direction: 0 is y+1, 1 is x+1, 2 is y-1, 3 is x-1.
	 */
	private static final int SIDES = 4;
	/**
	 * Cell size in world units; cell (2,1) lands at offset (10,5) from the piece origin.
	 */
	public static final int WIDTH=5;
	public static final int HEIGHT=5;
	/**
	 * Value the bound helpers return for an empty list; normalize returns the list untouched when
	 * any bound equals it.
	 */
	private static final int BEASTY = 616;
	/**
	 * Depth given to every stone.
	 */
	private static final int FAR = 40;
	
	public boolean isActive = true;
	public boolean isDestroying = false;
	private double time = 0;
	public int size = 0;
		
	public static final int IDLE = 0;
	public static final int RUNNING = 1;
	public static final int WAITING = 2;
	public static final int DESTROYED = 3;
	public static final int FLYING = 4;
	/**
	 * Holds the last result of fly and is reset to false whenever stones are created.
	 */
	public boolean isAlreadyDestroyed;
	
	public int type; 
	public int state;
	public double timeTick = 0.0;
	public List<Stones> stones;
	public List<Vector2DI> path;
	/**
	 * Indexed by stone; getSpeedVectors overwrites entries in place with set.
	 */
	public List<Vector2D> speedVector;
	
	public Region centerTo;
	
	public Piece(int state, Region centerTo){
		this.state = state;
		stones = new ArrayList<Stones>();
		path = new ArrayList<Vector2DI>();
		speedVector = new ArrayList<Vector2D>();
		this.centerTo = centerTo;
	}
	
	public void generatePiece(int size, int type){
		this.isDestroying = false;
		this.type = type;
		this.size = size;
		// The walk always restarts from cell (0,0).
		if(!this.path.isEmpty())
			this.path.clear();
		Vector2DI candidate = new Vector2DI(0,0);
		Vector2DI tempCandidate;
		path.add(candidate);
		int counter = 0;
		int attempts = 0;
		int dice;
		boolean loop = true;
		Random rand = new Random();
		speedVector.add(new Vector2D());
		
		// Adds size-1 cells, each a 4-neighbour of the cell at index counter that is not already
		// in path; a size of 1 yields just (0,0).
		while(counter<size-1){
			loop = true;
			speedVector.add(new Vector2D());
			while(loop){
				dice = rand.nextInt(SIDES);
				// After more than 500 rejected rolls the first cell is moved to the end, so index
				// counter now holds that former first cell and growth resumes from the other end
				// of the chain.
				if(attempts>500){
					path.add(new Vector2DI(path.get(0)));
					path.remove(0);
					attempts = 0;
				}
				switch (dice){
					case 0:
						tempCandidate = new Vector2DI(path.get(counter).x, path.get(counter).y+1);
						if(!MathHelper.contains(path, tempCandidate)){
							path.add(tempCandidate);
							attempts = 0;
							loop = false;
						} else attempts++;
						break;
					case 1:
						tempCandidate = new Vector2DI(path.get(counter).x +1, path.get(counter).y);
						if(!MathHelper.contains(path, tempCandidate)){
							path.add(tempCandidate);
							attempts = 0;
							loop = false;
						} else attempts++;
						break;
					case 2:
						tempCandidate = new Vector2DI(path.get(counter).x, path.get(counter).y-1);
						if(!MathHelper.contains(path, tempCandidate)){
							path.add(tempCandidate);
							attempts = 0;
							loop = false;
						} else attempts++;
						break;
					case 3:
						tempCandidate = new Vector2DI(path.get(counter).x-1, path.get(counter).y);
						if(!MathHelper.contains(path, tempCandidate)){
							path.add(tempCandidate);
							attempts = 0;
							loop = false;
						} else attempts++;
						break;
				}				
			}
			counter++;
		}
		// Stones are built only once the whole path is finished.
		createStones(size, type, path, centerTo);
	}
	
	public void createStones(int size, int type, List<Vector2DI> path, Region centerTo){
		this.isAlreadyDestroyed = false;
		// normalize rewrites the given cells in place, so path itself ends up with its smallest x
		// and y at 0.
		List<Vector2DI> tempPath = normalize(path);
		int top = getTop(tempPath);
	    int left = getLeft(tempPath);
	    int right = getRight(tempPath);
	    int bottom = getBottom(tempPath);
	    // After normalize, left and top are 0, so the box is (right+1)*5 by (bottom+1)*5; cells
	    // spanning x 0..2 and y 0..1 give a box of 15 by 10.
	    Region p = new Region(left, top,(right+1)*WIDTH, (bottom+1)*HEIGHT);
	    Vector3D v3d = MathHelper.Center(p, centerTo);
	    this.stones.clear();
		// Stone i sits at the vector from MathHelper.Center for this box and centerTo, plus its
		// cell times the cell size. The path needs at least size cells, and each stone gets index
		// i and the single type.
		for(int i=0; i<size; i++){
			this.stones.add(new Stones(new Vector2D(WIDTH, HEIGHT),
										new Vector3D(v3d.x + tempPath.get(i).x * WIDTH,
													 v3d.y + tempPath.get(i).y * HEIGHT,
													 FAR), 
										new Vector3D(), 0.0f, new Vector3D(1,1,1),
										new Vector3D(), new Vector3D(), Region.toUV(new Region(1,0,1,1),1024,1024), new Vector2D(-1,-1), StoneState.RUNNING, i, type));
		}
		state = Piece.RUNNING;
		this.time = 0.0;
	}
	
	/**
	 * Works like the overload above, but stone i takes its type from type.get(i), so the list
	 * needs at least size entries.
	 */
	public void createStones(int size, List<Integer> type, List<Vector2DI> path, Region centerTo){
		this.isAlreadyDestroyed = false;
		List<Vector2DI> tempPath = normalize(path);
		int top = getTop(tempPath);
	    int left = getLeft(tempPath);
	    int right = getRight(tempPath);
	    int bottom = getBottom(tempPath);
	    Region p = new Region(left, top,(right+1)*WIDTH, (bottom+1)*HEIGHT);
	    Vector3D v3d = MathHelper.Center(p, centerTo);
	    this.stones.clear();
		for(int i=0; i<size; i++){
			this.stones.add(new Stones(new Vector2D(WIDTH, HEIGHT),
										new Vector3D(v3d.x + tempPath.get(i).x * WIDTH,
													 v3d.y + tempPath.get(i).y * HEIGHT,
													 FAR), 
										new Vector3D(), 0.0f, new Vector3D(1,1,1),
										new Vector3D(), new Vector3D(), Region.toUV(new Region(1,0,1,1),1024,1024), new Vector2D(-1,-1), StoneState.RUNNING, i, type.get(i)));
		}
		state = Piece.RUNNING;
		this.time = 0.0;
	}
	
	/**
	 * Subtracts the minimum x and y from every cell in place and returns the same list; for
	 * example, (-1,2), (0,2) and (0,3) become (0,0), (1,0) and (1,1).
	 */
	public static List<Vector2DI> normalize(List<Vector2DI> p ){
	    int left = getLeft(p);
	    int top = getTop(p);
	    int right = getRight(p);
	    int bottom = getBottom(p);
	    
	    if(left == BEASTY||top == BEASTY||right == BEASTY||bottom == BEASTY)
	    	return p;
	    for(int i = 0; i<p.size(); i++){
	    	p.get(i).y -= top;
	    	p.get(i).x -= left;
	    }
	    return p;
	}

	/**
	 * Returns the smallest y, or BEASTY for an empty list; getLeft, getRight and getBottom use the
	 * same scan for the smallest x, largest x and largest y.
	 */
	public static int getTop(List<Vector2DI> p){
		if(!p.isEmpty()){
			int top = p.get(0).y;
			for(int i = 1; i<p.size(); i++){
				if(top > p.get(i).y) top=p.get(i).y;
			}
			return top;
		}
		return BEASTY;
	}
	
	public static int getLeft(List<Vector2DI> p){
		if(!p.isEmpty()){
			int left = p.get(0).x;
			for(int i = 1; i<p.size(); i++){
				if(left > p.get(i).x) left=p.get(i).x;
			}
			return left;
		}
		return BEASTY;
	}
	
	public static int getRight(List<Vector2DI> p){
		if(!p.isEmpty()){
			int right = p.get(0).x;
			for(int i = 1; i<p.size(); i++){
				if(right < p.get(i).x) right=p.get(i).x;
			}
			return right;
		}
		return BEASTY;
	}
	
	public static int getBottom(List<Vector2DI> p){
		if(!p.isEmpty()){
			int bottom = p.get(0).y;
			for(int i = 1; i<p.size(); i++){
				if(bottom < p.get(i).y) bottom=p.get(i).y;
			}
			return bottom;
		}
		return BEASTY;
	}
	
	public void update(float dt, Orthographic view, float timeCheck, List<Sound> sounds,
			float tickInterval, LifeHearts life, List<Integer> keyFrames, List<Region> regions){
		switch (state) {
		case RUNNING:
			this.time+=dt;
			this.timeTick+=dt;
			// Crossing timeCheck ends the countdown: every stone's sprite is reset, the piece
			// turns FLYING and destroyLife receives size.
			if(this.time>=timeCheck){
				for(int i = 0; i < size; i++){
					this.stones.get(i).spriteManager.resetProperties();
					this.state = FLYING;
					this.isDestroying = true;
				}
				life.destroyLife(size);
			}
			break;
		case WAITING:
			// Waiting and destroyed pieces keep both timers at 0, so the tick check below passes
			// only if tickInterval is 0 or less.
			this.time = 0.0;
			this.timeTick = 0.0;
			break;
		case DESTROYED:
			this.time = 0.0;
			this.timeTick = 0.0;
			break;
		case FLYING:
			// The piece stays FLYING and polls fly each frame until fly reports no heart in
			// flight.
			this.isAlreadyDestroyed = fly(dt, view, life, keyFrames, regions);
			if(this.isAlreadyDestroyed)
				this.destroy();
			break;
		}
		
		// Runs in every state. Every tickInterval seconds a tick plays while time is in [10,11),
		// [20,21) or within 5 s of timeCheck; with timeCheck 30 that means from 25 s on. Needs at
		// least one sound.
		if (this.timeTick>=tickInterval){
			if(this.time>=10&&this.time<11
					||this.time>=20&&this.time<21
					||this.time>=timeCheck-5)
				sounds.get(0).play(1);
			// Reset whether or not a tick played, so checks stay tickInterval apart.
			this.timeTick = 0;	
		}
	}
	
	/**
	 * Pairs stone i with heart life.count+i, clamped at the last heart, stores
	 * MathHelper.getSpeedVector from the stone to that heart at 150 and sets the heart's type to
	 * -1. With 5 hearts, count 3 and 4 stones, hearts 3, 4, 4 and 4 are used; count must be below
	 * the heart count.
	 */
	public void getSpeedVectors(LifeHearts life){
		int pos = life.count;
		for(int i = 0; i<size; i++){
			this.speedVector.get(i).set(MathHelper.getSpeedVector(this.stones.get(i).position, life.hearts.get(pos).position, 150.0f));
			life.hearts.get(pos).type = -1;
			if(pos<life.hearts.size()-1)pos++;
		}
		state = Piece.FLYING;
	}
	
	/**
	 * Returns true only when no heart is in flight, and only then sets every stone's type to −1.
	 */
	public boolean fly(float dt, Orthographic view, LifeHearts life, List<Integer> keyFrames, List<Region> regions){
		boolean ready = true;
		// Scans every heart; a single one in the FLY state keeps the piece waiting.
		for(int i = 0; i < life.hearts.size(); i++){
			if(life.hearts.get(i).state==HeartItem.FLY){
				ready = false;
			}
		}
		if(ready){
			this.isDestroying = false;
			for(int i = 0; i < size; i++){
				this.stones.get(i).type = -1;
			}
			return ready;
		}
		return ready;
	}
	
	/**
	 * Also reached from update as soon as fly reports ready.
	 */
	public void destroy(){
		this.time =0.0;
		this.timeTick = 0.0;
		state = DESTROYED;
	}
}
