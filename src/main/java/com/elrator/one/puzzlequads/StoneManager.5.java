package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.interfaces.Sound;
import java.util.List;
import java.util.Random;

/*
 * This file is an excerpt of the StoneManager class. It covers sliding a row of stones
 * sideways with wrap-around, looking up bright sprite frames by theme, and updating
 * stone, piece, heart and bonus animations and colours.
 * Members used here but declared elsewhere in the class:
 *   public boolean canMove(float move)
 *   void activateMessage(int gameType, int gameMode, Vector3D position, int type)
 */
public class StoneManager 
{
	int				score;
		
	/**
	 * getBrightSprite handles themes 0, 1 and 2. Any other value yields -1.
	 */
	public int		theme;
	
	LifeHearts		life;
	int				fps;
	
	float width;
	
	List <Stones> 	stones;
	Piece			piece;
	List<Bonus>	bonuses;
	
	boolean isLevelSpecial;
	
	List <Integer> keyframes;
	
	/**
	 * Index 0 serves state 1 and type -1. Indices 1..10 serve stone types 0..9.
	 */
	List <Region> uvRegions;
	
	Vector2D lastTouchPosition;
	int size;		// Number of stones in a row
	boolean isAMove;	
	
	float touchX;

	Random rand;
	/**
	 * Kept between calls to changeColors. Only values 0..9 are accepted as bright-sprite types.
	 */
	int simonRandom;
	
	void displayAds(final StoredData storedData)
	{
		// Sets goBuy on every tenth game played: 10, 20, 30 and so on. A count of 0 is excluded
		// even though 0 % 10 is 0.
		if(storedData.data.gamesPlayed != 0 && storedData.data.gamesPlayed % 10 == 0)
			storedData.goBuy = true;
	}	
		
	public void moveLeft(int game, int gameMode, final Kernel kernel, final Orthographic orthographicCamera, int nb, int y, 
			final List<Sound> sounds, final StoredData storedData)
	{
		boolean ahasMoved = false;
		
		// moveRight uses the negation of this distance. canMove decides whether the drag is
		// applied at all.
		float move = lastTouchPosition.x - touchX;
		if(canMove(move))
		{
			// Each of the nb passes moves the whole row by the full move again, so the row travels
			// nb × move in total.
			for(int n=0; n<nb; n++)
			{
				for(int i=0; i<size; i++)
				{
					stones.get(kernel.stones[y][i]).position.x -= move;
					
					// A stone leaving on the left re-enters at the right end of the row
					if(stones.get(kernel.stones[y][i]).position.x + width - width * 0.5f < orthographicCamera.centerScreen.x - 50f)
				 	{  
						// Carries the overshoot past the left limit over to the last column. With
						// centerScreen.x = 100, width = 20 and x = 35, the centre 45 is below 50,
						// so the new x is 35 + 20 - 50 = 5 beyond positions[y][size-1].x.
						stones.get(kernel.stones[y][i]).position.x = stones.get(kernel.stones[y][i]).position.x + width - (orthographicCamera.centerScreen.x - 50f) + kernel.positions[y][size - 1].x;
						
						sounds.get(0).play(storedData.soundVolume * 0.01f);
						activateMessage(game, gameMode, kernel.positions[y][0].to3D(0f), -1);
						
						// One point is lost per stone that wraps, so several wraps in one pass
						// cost several points.
						score--;
						ahasMoved = true;
				 	}
				}
				
				// Rotates once per pass, however many stones wrapped in it. The flag is not
				// cleared between passes, so after the first wrap every later pass also rotates.
				if(ahasMoved)
				{
					isAMove = true;

					// Rotate the matrix positions of the row by one to the left
				 	int x = (int)stones.get(kernel.stones[y][size-1]).matrixPosition.x;
					for(int j=size-1; j>0; j--)
					{
						stones.get(kernel.stones[y][j]).matrixPosition.set(stones.get(kernel.stones[y][j-1]).matrixPosition.x, y);
					}
					stones.get(kernel.stones[y][0]).matrixPosition.set(x, y);	
				}
			}
		}
	}
	
	public void moveRight(int game, int gameMode, final Kernel kernel, final Orthographic orthographicCamera, int nb, int y, 
			final List<Sound> sounds, final StoredData storedData)
	{
		boolean ahasMoved = false;
		
		float move = touchX - lastTouchPosition.x;
		if(canMove(move))
		{
			for(int n=0; n<nb; n++)
			{
				for(int i=0; i<size; i++)
				{
					stones.get(kernel.stones[y][i]).position.x += move;
					
					// A stone leaving on the right re-enters at the left end of the row
					if(stones.get(kernel.stones[y][i]).position.x + width * 0.5f > orthographicCamera.centerScreen.x + 50f)
					{  
						// With centerScreen.x = 100, width = 20 and x = 145, the centre 155 is
						// above 150, so the new x is 145 - 150 = -5 from positions[y][0].x.
						stones.get(kernel.stones[y][i]).position.x = stones.get(kernel.stones[y][i]).position.x - (orthographicCamera.centerScreen.x + 50f) + kernel.positions[y][0].x;
						
						sounds.get(0).play(storedData.soundVolume * 0.01f);
						activateMessage(game, gameMode, kernel.positions[y][size-1].to3D(0f), -1);
						
						// One point is lost per wrapping stone, as in moveLeft.
						score--;
						ahasMoved = true;
					 }
				}
								
				if(ahasMoved)
				{
					isAMove = true;

					// Rotate the matrix positions of the row by one to the right
				 	int x = (int)stones.get(kernel.stones[y][0]).matrixPosition.x;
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
	 * Maps a stone type 0..9 to one bright frame for the current theme. Theme 0 gives 5 + 30·type,
	 * theme 1 gives 15 + 30·type and theme 2 gives 12 + 30·type; for example, theme 1 with type 3
	 * gives 105. Each result lies inside that type's frame block used in changeColors. Any other
	 * theme or type falls through to -1.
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
	 * Stones in state 1, and type -1 in state 2, use uvRegions[0]. Types 0..9 use uvRegions[type +
	 * 1], so uvRegions needs at least 11 entries. Type k animates over frames 1 + 30k to 29 + 30k.
	 * Stones in other states, or with types outside -1..9, are left unchanged.
	 */
	public void changeColors(float levelTime, final StoredData storedData, final Orthographic orthographicCamera, final Kernel kernel, int gameType, int gameMode)
	{		
		// Stones
		for(int i=0; i<stones.size(); i++)
		{
			switch(stones.get(i).state)
			{
				case 1 :
				{
					stones.get(i).uvRegion = uvRegions.get(0);
				}break;
				
				case 2 :
				{
					switch(stones.get(i).type)
					{
						case -1 :
						{
							stones.get(i).uvRegion = uvRegions.get(0);
						} break;
						
						case 0 :
						{
							// Outside gameMode 1 and gameType 3, a stone matching the piece's
							// type, or every stone on a special level, loops its animation. Other
							// stones show the static region and reset their sprite properties.
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 1, 29, fps, true, keyframes);
								
								else
								{
									stones.get(i).uvRegion = uvRegions.get(1);
									stones.get(i).spriteManager.resetProperties();
								}
							}
							
							else
							{
								// In gameMode 1 or gameType 3, only a pressed stone lights up. It
								// holds a single bright frame: start equals end, with no looping.
								if(stones.get(i).isPressed)
								{
									// With isRandomOn, the bright frame of a random other type is
									// shown instead.
									if(!storedData.isRandomOn)
										stones.get(i).playAnimation(levelTime, getBrightSprite(stones.get(i).type), getBrightSprite(stones.get(i).type), 
												fps, false, keyframes);
									
									else
									{
										// simonRandom is redrawn only while it is outside 0..9 or
										// equals this stone's type. A valid, different value left
										// from an earlier call is kept, so the bright frame shown
										// always belongs to some other type and can stay the same
										// across frames.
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
						
						case 1 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 31, 59, fps, true, keyframes);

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
										// Same redraw rule as for type 0, but excluding type 1.
										// The loops for types 2 to 9 below exclude their own type
										// in the same way.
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
						
						case 2 :
						{
							if(gameMode != 1 && gameType != 3)
							{								
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 61, 89, fps, true, keyframes);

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
						
						case 3 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 91, 119, fps, true, keyframes);
								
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
						
						case 4 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 121, 149, fps, true, keyframes);
								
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
						
						case 5 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 151, 179, fps, true, keyframes);
								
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
						
						case 6 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 181, 209, fps, true, keyframes);
								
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
						
						case 7 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 211, 239, fps, true, keyframes);
								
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
						
						case 8 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 241, 269, fps, true, keyframes);
								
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
						
						case 9 :
						{
							if(gameMode != 1 && gameType != 3)
							{
								if(stones.get(i).type == piece.type || isLevelSpecial)
									stones.get(i).playAnimation(levelTime, 271, 299, fps, true, keyframes);
								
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
			switch(piece.stones.get(i).state)
			{
				case 1 :
				{
					piece.stones.get(i).uvRegion = uvRegions.get(0);
				} break;
		
				case 2 :
				{
					switch(piece.stones.get(i).type)
					{
						case -1 :
						{
							// A pressed piece stone of any type, including -1, loops frames
							// 296..309 instead of its type block.
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).uvRegion = uvRegions.get(0);
						} break;
						
						case 0 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 1, 29, fps, true, keyframes);
						} break;
						
						case 1 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 31, 59, fps, true, keyframes);
						} break;
						
						case 2 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 61, 89, fps, true, keyframes);
						} break;
		
						case 3 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 91, 119, fps, true, keyframes);
						} break;
		
						case 4 :
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 121, 149, fps, true, keyframes);
						} break;
		
						case 5 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 151, 179, fps, true, keyframes);
						} break;
		
						case 6 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 181, 209, fps, true, keyframes);
						} break;
		
						case 7 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 211, 239, fps, true, keyframes);
						} break;
		
						case 8 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 241, 269, fps, true, keyframes);
						} break;
		
						case 9 : 
						{
							if(piece.stones.get(i).isPressed)
								piece.stones.get(i).playAnimation(levelTime, 296, 309, fps, true, keyframes);
							
							else
								piece.stones.get(i).playAnimation(levelTime, 271, 299, fps, true, keyframes);
						} break;
					}
				}
			}
		}
		
		// Life Hearts
		for(int i=0; i<life.hearts.size(); i++)
		{
			life.hearts.get(i).update(levelTime, orthographicCamera);		
		}
		
		// Bonuses
		for(int i=0; i<bonuses.size(); i++)
		{
			// Bonuses animate over frames 301..327. One whose quad has reached state 0 is marked
			// inactive but stays in the list.
			bonuses.get(i).basicQuad.update(levelTime, orthographicCamera, keyframes, uvRegions, 301, 327);
			
			if(bonuses.get(i).basicQuad.state == 0)
				bonuses.get(i).isActive = false;
		}
	}
}
