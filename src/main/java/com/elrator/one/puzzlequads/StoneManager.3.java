package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the on-screen stones, the pooled effect quads and the touch-drag state for a square board
 * of size x size cells.
 */
public class StoneManager
{
 
	/**
	 * Stones are looked up by the indices kept in kernel.stones.
	 */
	List<Stones> stones;
	int col, row;
    Geometry geometryStones;
    List<Region> uvRegions;
	float width, height;
	Random rand;
	Piece piece;
	int size;
	List<StarItem> items;
	float localTime;
	
	/**
	 * A value of -1 means that axis is not locked.
	 */
	int columnLock, rowLock;
	Vector2D lastMatrixPosition, lastTouchPosition;
	float touchX, touchY;
	boolean isTouch, isMoving, isMovingVertical;
	List<MessageQuad> messageScore;
	public int level;
	LifeHearts life;
	
	
	public void getMoveDirections(Kernel kernel)
	{
		float lastTouchX = MathHelper.getAbs(lastTouchPosition.x);
		float lastTouchY = MathHelper.getAbs(lastTouchPosition.y);
		float thisTouchX = MathHelper.getAbs(touchX);
		float thisTouchY = MathHelper.getAbs(touchY);
				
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
			
			// The direction is fixed only when one axis clearly dominates. With 6 across and 2
			// down the drag is horizontal; with 4 and 3 it stays undecided and neither lock is
			// cleared.
			if (MathHelper.getAbs(difX - difY) > 2.5F)
			{
				if (difX > difY)
				{
					isMoving = true;
					isMovingVertical = false;
					// A horizontal drag drops the column lock, so only rowLock stays usable in
					// move().
					columnLock = -1;				
				}
				else
				{
					isMoving = true;
					isMovingVertical = true;
					// A vertical drag drops the row lock, so only columnLock stays usable in
					// move().
					rowLock = -1;
				}	
				
				
			}			
		}
	}
	
	public void move(int gameType, int gameMode, Kernel kernel, Orthographic view, List<Sound> sounds, StoredData storedData)
	{
		if (isMovingVertical)
		{
			if (columnLock > -1)
			{
				// Screen y grows with the row index (see generateNewStones), so a touch moving to
				// a larger y shifts the locked column down.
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
		
		// The reference point is updated on every call, so each call shifts by at most one step,
		// relative to the previous frame's touch.
		lastTouchPosition.set(touchX, touchY);		
		getLastMatrixPosition(touchX, touchY, view);
	}
	
	public void setLastPosition( Kernel kernel, List<Input.TouchEvent> touchEvents, Orthographic view, int gameType)
	{
		getLastMatrixPosition(touchEvents.get(0).x, touchEvents.get(0).y, view);
				
		// Touches outside the size x size grid leave the locks, isTouch and the pressed state
		// unchanged.
		if (lastMatrixPosition.x > -1 && lastMatrixPosition.y > -1 && lastMatrixPosition.x < size && lastMatrixPosition.y < size)
		{
			columnLock = (int) lastMatrixPosition.x;
			rowLock = (int) lastMatrixPosition.y;	
			// This stores touchX and touchY, not this event's coordinates, so setCurrentPosition
			// has to run first for the values to be current.
			lastTouchPosition.set(touchX, touchY);
			isTouch = true;
			
			if (gameType == 1 || gameType == 3 )
			{
				// kernel.stones maps a cell to an index into the stones list.
				stones.get(kernel.stones[rowLock][columnLock]).isPressed = true;
				stones.get(kernel.stones[rowLock][columnLock]).spriteManager.resetProperties();
			}
		}	
	}
	
	public void setCurrentPosition(List<Input.TouchEvent> touchEvents, Orthographic view)
	{
		// Only the first touch event is read, so the list must not be empty.
		touchX = touchEvents.get(0).x;
		touchY = touchEvents.get(0).y;
		
		getCurrentMatrixPosition(touchX, touchY, view);	
	}
	
	public void generatePiece(Kernel kernel, int maxStonesTypes, int maxStonesPerPiece)
	{
		int typeNew = MathHelper.getRandomInteger(maxStonesTypes);
		

		
		// The loop keeps drawing until countPieces reports at least maxStonesPerPiece for the
		// chosen type.
		while (countPieces(kernel, typeNew) < maxStonesPerPiece)
		{
			typeNew = MathHelper.getRandomInteger(maxStonesTypes);
		}
		
	
		// The piece is generated at least once, then regenerated for as long as findPieces returns
		// any result for it.
		do
		{
			piece.generatePiece(maxStonesPerPiece, typeNew);
		} while(findPieces(kernel, piece).size() > 0);

	}
	
	public void generateNewStones(Orthographic view, Kernel kernel, boolean minusActive)
	{
		// A grid of size cells always spans 100 units. Size 10 gives cells of 10 units; size 8
		// gives cells of 12.5.
		width =  10 / ((float)size / 10);    
	    height =  10 / ((float)size / 10);
		
		// From level 2 on, the existing hearts object is kept and not rebuilt.
		if (level < 2)
		{
			life = new LifeHearts(view, new Region(0, view.centerScreen.y + 10, view.centerScreen.x - 50, view.gameScreenSize.y - view.centerScreen.y ), uvRegions, minusActive);
		}
	
	    float x = view.centerScreen.x - 50;  	    
	    float y =  view.centerScreen.y - 50; 
	    int row = 0, col = 0;
	    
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

	    // Stones are built in row-major order, so index i is row * size + col and starts out equal
	    // to the stone's id. kernel.types must already be filled.
	    for (int i = 0; i < size * size; i++)
	    {
	    	stones.add(new Stones(new Vector2D( width, height),
	                new Vector3D(x, y, 50),
	                new Vector3D(),
	                0f,
	                new Vector3D(1f, 1f, 1f),
	                new Vector3D(),
	                new Vector3D(),
	                Region.toUV( new Region(1,0,1,1), 1024, 1024 ),
	                new Vector2D(col, row),
	                1,
	                i,
	                kernel.types[row][col]));

	    	kernel.stones[row][col] = i;	    	
	      	col++;
	      	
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

	    
	    // These are pooled star items, created off screen below the visible area.
	    for (int i = 0; i < 700; i++)
	    {
	    	items.add(new StarItem(
	            new Vector2D( 10f, 10f ),  
	            new Vector3D(-100f, view.gameScreenSize.y + 100f, 0f), 	            
	            true,
	            -1));
	    }

	    for (int i = 0; i < 120; i++)
	    {
	    	messageScore.add(new MessageQuad(new Vector2D( 5f, 5f ), uvRegions));
	    }
	    
	    // The 700 and 120 terms match the pool sizes above, so changing a pool size means changing
	    // this count too. With size 10 the total is 1057 quads.
	    geometryStones = new Geometry.Builder(new Vector2D(width, height) ).quads(stones.size() + 100 + 25 + 1 + 700 + 10 + 120 + 1).state(2).build();
	}

	public void generateNewMatrixData(GL10 gl1, Orthographic view, Kernel kernel, 	int numberOfStonesTypes,	int maxNeededSameStonesInLine, int matrixSize,  boolean minusActive, int gameType)
	{	
        // size must be set before the kernel matrixes are allocated, because every loop below
        // indexes them up to size.
        size = matrixSize;
 
        kernel.generateNewMatrixes(size);
        
	    float x = view.centerScreen.x - 50;  	    
	    float y =  view.centerScreen.y - 50;   
	   
	    width =  10 / ((float)size / 10);    
	    height =  10 / ((float)size / 10);
	    
	    List<Vector2DI> path = new ArrayList<Vector2DI>();

	    
		int column, row, pathSize, randNum, countStones = 0;
		
		if (gameType != 3)
		{
		    for (row = 0; row < size; row++)
		    {
		    	x = view.centerScreen.x - 50;    
		    	 
		        for (column = 0; column < size; column++)
			    {        	        	     
		        	// Random.nextInt throws if numberOfStonesTypes is zero or negative.
		        	randNum = rand.nextInt(numberOfStonesTypes);
		        	path.clear();
		        	
		    		kernel.types[row][column] = randNum;           		

		        	path = MathHelper.getPath(path, kernel.types, column, row, randNum, size);
			    	pathSize = path.size();  
			    	    	    	
			    	// Types are redrawn until the same-type path through this cell is no longer
			    	// than maxNeededSameStonesInLine, so the starting board keeps its groups
			    	// within that limit.
			    	while (pathSize > maxNeededSameStonesInLine)
			    	{
			    		path.clear();
			    		randNum = rand.nextInt(numberOfStonesTypes);	
			    		path = MathHelper.getPath(path, kernel.types, column, row, randNum, size);
				    	pathSize = path.size();
			    	}

	        		// Stores the type that passed the check, which may differ from the one written
	        		// before the loop.
	        		kernel.types[row][column] = randNum;         

	        		kernel.positions[row][column].set(x, y);              		        		
	        		kernel.destroyers[row][column] = -1;   
	        		// The cell ids count in the same row-major order as the stone indices in
	        		// generateNewStones.
	        		kernel.stones[row][column] = countStones;           		        	
	        		
	        		countStones++;
	        		
	                x += width;        
	
			    }
		        
		        y += height;      
		    }	
		}
		else
		{
			// In game type 3, one randomly drawn type fills the whole board.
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
			 	    
	    // Stones are built from the kernel types filled in above, so these two calls must stay
	    // after the grid loops.
	    generateNewStones(view, kernel, minusActive);
	   
		setReady(view, kernel);		
	}
	
	public void setNewPositions(Kernel kernel)
	{    	
		// Rebuilds the kernel cells from each stone's matrix position and snaps the stone to its
		// cell's screen position. If two stones share a position, the later one wins.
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
	
	public boolean fall(float gameTime,  Kernel kernel, List<Sound> sounds, StoredData settings) 
	{
		localTime += gameTime;
		
		boolean isFalling = false;
		
		// Until the accumulated time passes 0.01, nothing moves, but the method still reports
		// falling so callers keep calling.
		if (localTime > 0.01F)
		{
			for (int i = 0; i < size * size; i++)
			{
				if (stones.get(i).matrixPosition.y < size - 1 && stones.get(i).type > -1)
				{
					// These assignments write the class fields row and col, not locals, so any
					// other code relying on those fields sees the last cell checked here.
					row = (int) stones.get(i).matrixPosition.y + 1;
					col = (int) stones.get(i).matrixPosition.x;

					if (kernel.types[row][col] == -1)
					{
						// Only stones with type > -1 fall, and only into a cell whose type is -1.
						// The bottom row is excluded so row + 1 stays in range.
						stones.get(i).position.y += 10;
						isFalling = true;
						
						// The swap happens only once the stone is strictly past the lower cell's
						// y. With size 8 (cell height 12.5), a stone needs two calls (20 units) to
						// get past.
						if (stones.get(i).position.y > kernel.positions[row][col].y)
						{  
							// The stone registered in the empty cell below moves up one row, so
							// the two stones trade places in both the kernel and their matrix
							// positions.
							stones.get(kernel.stones[row][col]).matrixPosition.y -= 1;	
							
							// The stone's old row is read here, before the increment below. Moving
							// the increment above these swaps would make them write into the wrong
							// cells.
							kernel.stones[(int) stones.get(i).matrixPosition.y][col] = kernel.stones[row][col];
						    kernel.stones[row][col] = stones.get(i).id;
						    
						    kernel.types[(int) stones.get(i).matrixPosition.y][col] = kernel.types[row][col];
						    kernel.types[row][col] = stones.get(i).type;
								    

							stones.get(i).matrixPosition.y += 1;
							// Lines 375 and 378 already stored this stone's own id and type in the
							// lower cell, so these two lines read those values back unchanged.
							stones.get(i).id = kernel.stones[row][col];							
							stones.get(i).type = kernel.types[row][col];
							
							stones.get(i).position.y = kernel.positions[(int) stones.get(i).matrixPosition.y][col].y;
							stones.get(i).position.x = kernel.positions[(int) stones.get(i).matrixPosition.y][col].x;		
							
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
	 * x is the column and y is the row.
	 */
	void playSound(Vector2DI matrixPosition, List<Sound> sounds, StoredData settings)
	{
		playSound(matrixPosition.x, matrixPosition.y, sounds, settings);
	}
	
	// One sound per cell of a 10x10 grid, starting at sound 33.
	void playSound(int column, int row, List<Sound> sounds, StoredData settings)
	{
		// The sound index is 33 + row * 10 + column, so row 2, column 5 plays sound 58. Any cell
		// with a row or column above 9 plays nothing. The volume is 0.01 times soundVolume, so a
		// setting of 50 plays at 0.5.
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

}
