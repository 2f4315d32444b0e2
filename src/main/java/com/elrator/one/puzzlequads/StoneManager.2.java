package com.elrator.one.puzzlequads;

import com.elrator.one.framework.GameState;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Pending;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.MathHelper;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector2DI;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drives one level per frame. gameType picks campaign (1), time trail (2) or memory trail (3).
 * fase.state and simonSayFase.state hold the phase within a level.
 */
public class StoneManager
{
	//###########################################
	// Variables
	//###########################################
	Vector3D v0;
	boolean isScreenTouched;
	float timeTravel;
	public int count;
	int columnLock;
	int rowLock;
	int col;
	int row;
	public boolean isConfetiOn;
	float bonusTime;
	public float seconds;
	float lastTouchedPositionX;
	float lastTouchedPositionY;
	List<StarItem> items;
	List<Integer> keyframes;
	float timeToFly;

	public float totalTime;
	public int level;
	public int moves;

	Stats stats;
	boolean isAMove;
	int piecesDestroyed;
	int score;
	float localTime;
	public float timeToSolve;
	float multipurposeTime;
	float tickTime;
	int maxStonesTogether;
	boolean isLevelSpecial;
	int miss;

	List<MessageQuad> messageScore;
	boolean isMissed;
	int inARow;
	boolean isMoving;
	Vector2D lastMatrixPosition;
	Vector2D lastTouchPosition;

	float width;
	float height;
	int id;
	int size;
	int maxTypes;
	int maxStonesPerPiece;
	float timeToAdvertising;
	boolean isTrueFlag;
	boolean isPerfect;
	int maxInARow;
	LifeHearts life;
	public boolean isDead;
	boolean isThirdStarBonusTaken;
	boolean isSecondStarBonusTaken;
	boolean isFirstStarBonusTaken;
	List<Stones> stones;
	List<Bonus> bonuses;
	Fase fase;
	Fase simonSayFase;
	Vector3D vc;

	List<Vector2DI> listOfPushedStones;
	Piece piece;
	Cursor cursor;
	MemoryJudge memoryJudge;
	boolean isShowingPressed;
	List<Region> uvRegions;

	Random rand;
	public int starsScored;

	boolean canPlayASound;
	//###########################################
	// Methods
	//###########################################
	public Stats update(GL10 gl, float deltaTime, List<Input.TouchEvent> touchEvents, 
			Input.AccelerometerEvents accelEvents, Input.CompassEvents compassEvents, 
			Orthographic view, Kernel matrix, GameState state, 
			int gameType, int gameMode, List<Sound> sounds, StoredData storedData)
	{
		// Colours are updated every frame, before any state branch.
		changeColors(deltaTime, storedData, view, matrix, gameType, gameMode);

		switch(gameType)
		{
		//Campaign
		case 1:
			switch (state.state)
			{
			case 2:
				timeToAdvertising += deltaTime;
				for (int i = 0; i < messageScore.size(); i++)
				{
					messageScore.get(i).update(deltaTime, uvRegions);
				}
				if (isScreenTouched)
				{
					timeToFly += deltaTime;
					// At most one star every 0.1 seconds while touching. Releasing resets the
					// timer, so a new touch waits a full 0.1 seconds.
					if (timeToFly > 0.1f)
					{
						// rand.nextInt(11) - 1 gives a value from -1 to 9 as the star type.
						flyStar(cursor.position.x + cursor.size.x / 2f, cursor.position.y + cursor.size.y / 2f, rand.nextInt(11) - 1);
						timeToFly = 0;
					}
				}
				else timeToFly = 0;

				if (isConfetiOn)
					for (int i = 0; i < items.size(); i++)
					{
						items.get(i).update(deltaTime, view, keyframes, uvRegions, 301, 314);
					}
				cursor.update(deltaTime,view, isScreenTouched, lastTouchedPositionX, lastTouchedPositionY, keyframes);

				switch (fase.state)
				{
				case 1:
					// Update input actions

					switch (gameMode)
					{
					//CLASSIC
					case 0:
						tickTime += deltaTime;
						timeToSolve += deltaTime;

						// Every whole second costs 100 points. tickTime goes back to 0 rather than
						// down by 1, so any overshoot past the second is dropped.
						if (tickTime >= 1)
						{
							vc.x = view.centerScreen.x - 60;
							vc.y = view.centerScreen.y - 40;
							activateMessage(gameType, gameMode, vc, -100);
							score -= 100;
							tickTime = 0;
						}

						if (isDownTouchEvent(touchEvents) || isDraggedTouchEvent(touchEvents))
						{
							// Only the head event is read. Down and drag events stay in the list;
							// only the release branch removes the head.
							lastTouchedPositionX = touchEvents.get(0).x;
							lastTouchedPositionY = touchEvents.get(0).y;

							// The start point is taken only on the first frame of a touch, so the
							// cursor speed on release is measured from where the touch began over
							// timeTravel seconds.
							if(!isScreenTouched)
							{
								v0.set(lastTouchedPositionX, lastTouchedPositionY, 0);
							}
							timeTravel += deltaTime;
							isScreenTouched = true;
							// -1 marks that no cell is grabbed yet. The first frame records the
							// start cell; later frames pick a direction once and then keep moving
							// along it.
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
							// Runs while rowLock and columnLock still hold the dragged line; they
							// are cleared to -1 just below.
							setNewPositions(matrix);
							lastTouchPosition.set(-1,-1);
							lastMatrixPosition.set(-1,-1);
							isMoving = false;
							columnLock = -1;
							rowLock = -1;
							localTime = 0;
							// isAMove is set while dragging. Each finished move costs 10. Passing
							// min, med and max each costs 1000 once, so with min = 5 the sixth
							// move costs 1010.
							if (isAMove)
							{
								moves++;


								vc.x = view.centerScreen.x - 70;
								vc.y = view.centerScreen.y + 35;
								activateMessage(gameType, gameMode, vc, -10);
								score -= 10;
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
								if (isThePiece(matrix) == true)
								{

									// The solve sound follows path length: length 4 plays sound 8
									// and length 14 plays sound 18. Other lengths play nothing.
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
									fase.state = 8;
								}
							}
							touchEvents.remove(0);
						}
						break;
						//Memory
					case 1:
						memoryJudge.update(deltaTime);
						switch (simonSayFase.state)
						{
						case 13:
							localTime += deltaTime;
							if (localTime > 0.25f)
							{
								multipurposeTime += deltaTime;
								// Each stone stays lit for 2/n seconds after a 0.25 second pause,
								// so the whole sequence takes about 2 seconds plus 0.25 per stone.
								// With 4 stones each is lit for 0.5 seconds. The list is never
								// empty here, because the phase that adds a stone always runs
								// before this one.
								if (multipurposeTime < 2f / listOfPushedStones.size())
								{
									if (count < listOfPushedStones.size())
									{
										stones.get(matrix.stones[listOfPushedStones.get(count).y][listOfPushedStones.get(count).x]).isPressed = true;
										// The sound plays once per lit stone; it is armed again
										// when the stone goes dark.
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
										simonSayFase.state = 14;
									}
								}
							}
							break;
						case 14:
							timeToSolve += deltaTime;
							if (isDownTouchEvent(touchEvents) || isDraggedTouchEvent(touchEvents))
							{
								// Latch: once a press lands on the grid, further down and drag
								// frames are ignored until release sets the flag again.
								if (isTrueFlag)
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
									if (lastMatrixPosition.x >= 0 && lastMatrixPosition.y < size && lastMatrixPosition.y >= 0 && lastMatrixPosition.y < size)
									{
										isTrueFlag = false;
									}
								}
							}
							else if (isUpTouchEvent(touchEvents))
							{
								isMissed = false;
								isTrueFlag = true;
								setCurrentPosition(touchEvents, view);
								lastTouchedPositionX = touchEvents.get(0).x;
								lastTouchedPositionY = touchEvents.get(0).y;
								if ((int)lastMatrixPosition.x > -1 && (int)lastMatrixPosition.x < size)
								{
									vc.x = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].x;
									vc.y = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].y;
									// rowLock and columnLock still hold the cell from this touch
									// here; they go back to -1 at the end of this branch.
									stones.get(matrix.stones[rowLock][columnLock]).isPressed = false;
									moves++;
									if ((int)lastMatrixPosition.x == listOfPushedStones.get(count).x
										&& (int)lastMatrixPosition.y == listOfPushedStones.get(count).y)
									{
										playSound((int)lastMatrixPosition.x, (int)lastMatrixPosition.y, sounds, storedData); 
										inARow++;
										if (maxInARow < inARow)
											maxInARow = inARow;

										// Streak tiers: presses 1 to 9 score 1, 10 to 24 score 10,
										// 25 to 49 score 100, 50 and up score 1000. The 12th
										// correct press in a row scores 10.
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
										vc.x += width;
										// In memory mode each threshold passed gives +1000 once
										// per level. The flags stop it from paying again.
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
									count++;
								}

								// Campaign memory ends when the move limit is passed with any
								// miss, or after three misses. Every stone is cleared to type -1
								// and a star flies from every cell.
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
											flyStar(matrix.positions[i][j].x + width / 2f, matrix.positions[i][j].y + height / 2f, rand.nextInt(11));
										}
									}
									
									fase.state = 16;
								}
								else if (count >= listOfPushedStones.size() || isMissed)
								{
									count = 0;
									memoryJudge.activeJudge(!isMissed, 1);
									simonSayFase.state = 21;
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
						case 15:
							// The sequence grows by one random cell each round. The same cell can
							// be picked more than once.
							listOfPushedStones.add(new Vector2DI(rand.nextInt(size), rand.nextInt(size)));
							simonSayFase.state = 13;
							isShowingPressed = true;
							count = 0;
							break;
						// Entered from the refill phase; it leads on to growing the sequence.
						case 17: 
							simonSayFase.state = 15;
							break;
						case 21:
							if (memoryJudge.isActive == false)
								simonSayFase.state = 15;
							break;
						}
						break;
					}
					break;
					//When matrix is destroyed
				case 8:
					// Half a second pause before the board is cleared.
					localTime += deltaTime;
					if (localTime >= 0.5f)
					{
						sounds.get(7).play(storedData.soundVolume * 0.01f);
						for(int i = 0; i < stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < 3; j++)
								{
									flyStar(stones.get(i).position.x + stones.get(i).position.x / 2f, stones.get(i).position.y + stones.get(i).position.y / 2f, stones.get(i).type);
								}
							}
							stones.get(i).type = -1;
						}

						for (int i = 0; i < piece.stones.size(); i++)
						{
							if(isConfetiOn)
							{
								for(int j = 0; j < 3; j++)
								{
									flyStar(piece.stones.get(i).position.x + piece.stones.get(i).position.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).position.y / 2f, piece.stones.get(i).type);
								}
							}
							piece.stones.get(i).type = -1;
						}
						multipurposeTime = 0;
						fase.state = 16;
					}
					break;
				case 9:
					// Stones are stacked above their column, one cell height further up for each
					// row, so each column keeps its order while it drops. With height 60 the
					// bottom stone starts at centre - 110 and the next at centre - 170.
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
					// Release order for the next phase: bottom row first, left to right.
					row = size - 1;
					col = 0;
					localTime = 0;
					fase.state = 10;
					break;
					//All pieces are shown and new ones are ready to be pressed
				case 10:
					localTime += deltaTime;
					// At most one stone is released per frame, and only after 0.01 seconds have
					// passed. Setting col to -1 once the rows run out marks the release as
					// finished.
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
					// Despite its name, this flag ends up true while any stone is still falling.
					// The phase ends only when it stays false and the release cursor has run off
					// the grid.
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
									stones.get(matrix.stones[i][j]).position.y += 10;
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
						// In memory mode localTime starts at 5, so the 0.25 second pause in the
						// playback phase has already passed and the first stone lights on the next
						// frame.
						if (gameMode == 1)
							localTime = 5;
						else
							localTime = 0;
						// Points grow with the square of pieces destroyed. A piece of size 4 with
						// 3 pieces destroyed gives 4 * 10 * 9 = 360. The counter is cleared right
						// after.
						score += piece.size * 10 * (piecesDestroyed * piecesDestroyed);
						piecesDestroyed = 0;
						piece.state = 3;
						fase.state = 1;
						simonSayFase.state = 17;
					}
					break;
				case 12:
					// Campaign waits until every confetti item is disabled, then one more second,
					// before changing game state.
					boolean areAllTheStarsUnderground = true;
					if(isConfetiOn)
					{
						for(int i=0; i < items.size(); i++)
						{
							items.get(i).update(deltaTime, view, keyframes, uvRegions, 301, 314);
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
								state.state = 7;
								fase.state = 0;
							}
						}
					}
					else
					{
						multipurposeTime += deltaTime;
						if (multipurposeTime > 1)
						{
							state.state = 7;
							fase.state = 0;
						}
					}
					break;
				case 16:
					isLevelSpecial = false;
					switch (gameMode)
					{
					// Stars by moves: up to min gives 3, up to med gives 2, up to max gives 1,
					// more gives 0. With min 5, med 8, max 12, nine moves earn 1 star.
					case 0:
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
						// A perfect memory run earns 3 stars whatever the move count.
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
					fase.state = 12;
					break;
				}
				break;
			}

			break;
			//Time 
		case 2:
			switch(state.state)
			{
			case 2:
				timeToAdvertising += deltaTime;
				totalTime += deltaTime;
				for(int i = 0; i < messageScore.size(); i++)
				{
					messageScore.get(i).update(deltaTime, uvRegions);
				}

				cursor.update(deltaTime, view, isScreenTouched, lastTouchedPositionX, lastTouchedPositionY, keyframes);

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
						items.get(i).update(deltaTime, view, keyframes, uvRegions, 301, 314);
					}

				// A spent piece is replaced here. Running out of lives stops replacement and
				// starts the death phase.
				if (isDead == false && piece.state == 3)
				{
					if(life.lifeRemaining <= 0 && isDead == false)
					{
						isDead = true;
						fase.state = 18;
						multipurposeTime = 0;
					}
					if(isConfetiOn)
						for(int i = 0; i < piece.stones.size(); i++)
						{
							for(int j = 0; j < 3; j++)
							{
								flyStar(piece.stones.get(i).position.x + piece.stones.get(i).position.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).position.y / 2f, piece.stones.get(i).type);
							}
						}
					if(isDead == false) generatePiece(matrix, maxTypes, maxStonesPerPiece);
					moves = 0;
				}
				piece.update(deltaTime, view, seconds, sounds, 1f, life, keyframes, uvRegions);
				switch (fase.state)
				{
				case 0:
					if (isUpTouchEvent(touchEvents))
						fase.state = 9;
					break;

				case 1:
					bonusTime += deltaTime;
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
						if (isAMove == true)
						{
							moves++;
							isAMove = false;
						}

						if (piece.isDestroying == false)
						{
							if (destroyMatrix(gameType, gameMode, matrix, piece, storedData) == true)
							{
								fase.state = 2;
								piece.state = 2;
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
								// A bonus appears only when the piece was cleared fast enough:
								// under 2 * size - 3 seconds. For a size 5 piece that is under 7
								// seconds.
								if(bonusTime < piece.size * 2 - 3)
								{
									int x;
									int y;
									do
									{
										x = rand.nextInt(size);
										y = rand.nextInt(size);
									} while(Bonus.contain(x, y, bonuses) && bonuses.size() < size);
									bonuses.add(new Bonus(rand.nextInt(3), new Vector2DI(x,y), matrix, width, height));
									bonuses.get(bonuses.size() - 1).basicQuad.state = 3;
								}
								bonusTime = 0;
							}
						}
						touchEvents.remove(0);
					}
					break;

					//When matrix is destroyed
				case 2:
					if (fall(deltaTime, matrix, sounds, storedData) == false)
						fase.state = 4;
					break;
				case 4:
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
								if(generatedCount < 1)
								{
									random = MathHelper.getRandomInteger(4);
									// A type is rejected while it already covers (size * size) / 2
									// - 1 cells. On a 6 by 6 grid that is 17 cells.
									while(countPieces(matrix, random) >= ((size * size) / 2) - 1)
									{
										random = MathHelper.getRandomInteger(4);
									}
									// After two equal types in a row, the next draw in the else
									// branch must differ from the last one.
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
								matrix.types[i][j] = random;
								stones.get(id).type = random;
							}
						}
					}
					row = size - 1;
					col = 0;
					fase.state = 10;
					break;
					
				case 6:
					//CHECKING THE MATRIX
					piece.destroy();

					// Any stone above its cell drops 10 per frame. Settled stones write their type
					// and id back into the grids, so the grids match the stones once everything
					// has landed.
					boolean isNoNewColumnsFalling = true;

					for(int i = 0; i < size * size; i++)
					{
						if (stones.get(i).position.y < matrix.positions[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x].y)
						{
							stones.get(i).position.y += 10;
							isNoNewColumnsFalling = false;
						}
						else
						{
							stones.get(i).position.y = matrix.positions[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x].y;
							matrix.types[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x] = stones.get(i).type;
							matrix.stones[(int)stones.get(i).matrixPosition.y][(int)stones.get(i).matrixPosition.x] = stones.get(i).id;
						}
					}
					if (isNoNewColumnsFalling == true)
					{
						fase.state = 1;
					}
					break;
				case 8:
					if(life.isActive == false)
					{
						life.isActive = true;
					}
					if(piece.isActive == false)
						piece.isActive = true;
					// The board is cleared only after the first level or on death. Bonuses still
					// in state 0 or 3 under a cell pay 1000 and are launched.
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
												&& (bonuses.get(k).basicQuad.state == 3 
														|| bonuses.get(k).basicQuad.state == 0))
										{
											vc.x = matrix.positions[i][j].x;
											vc.y = matrix.positions[i][j].y;
											activateMessage(gameType, gameMode, vc, 1000);
											score += 1000;
											bonuses.get(k).basicQuad.setSpeedVector();
											bonuses.get(k).basicQuad.state = 1;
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
								for(int j = 0; j < 3; j++)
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
								for(int j = 0; j < 3; j++)
								{
									flyStar(piece.stones.get(i).position.x + piece.stones.get(i).size.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).size.y / 2f, piece.stones.get(i).type);
								}
							}
							piece.stones.get(i).type = -1;
						}
					}
					// Every bonus is launched, collected or not, before the wait phase.
					for(int i = 0; i < bonuses.size(); i++)
					{
						bonuses.get(i).basicQuad.setSpeedVector();
						bonuses.get(i).basicQuad.state = 1;
					}
					fase.state = 12;
					break;
				case 9:
					generateNewMatrixData(gl, view, matrix, maxTypes, maxStonesTogether, size, true, gameType);
					acumulator = (int)height;
					for (int i = size - 1; i >= 0; i--)
					{
						acumulator = (int)height;
						for(int j = size - 1; j >= 0; j--)
						{
							id = matrix.stones[j][i];
							stones.get(id).position.y = view.centerScreen.y - 50 - acumulator;
							stones.get(id).type = matrix.types[i][j];
							stones.get(id).isFalling = false;
							stones.get(id).canPlayASound = true;
							acumulator += height;
						}
					}
					row = size - 1;
					col = 0;
					localTime = 0;
					fase.state = 10;
					break;
					//All pieces are shown and new ones are ready to be pressed
				case 10:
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
									stones.get(matrix.stones[i][j]).position.y += 10;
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
						localTime = 0;
						piecesDestroyed = 0;
						piece.state = 3;
						fase.state = 1;
					}
					break;
				case 12:
					multipurposeTime += deltaTime;
					// Hard cap of 10 seconds in this phase; after that it moves on whether or not
					// confetti and bonuses have finished.
					if (multipurposeTime > 10)
					{
						if(isDead == false)
						{
							fase.state = 9;
							multipurposeTime = 0;
						}
						else
						{
							fase.state = 16;
							multipurposeTime = 0;
						}
					}
					// Without confetti this phase moves on in the first frame. With confetti it
					// waits until no star item and no bonus is active.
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
							for(int i=0; i < items.size(); i++)
							{
								items.get(i).isEnable = false;
								items.get(i).state = 0;
								items.get(i).uvRegion = uvRegions.get(0);
							}
							if(isDead == false)
							{
								fase.state = 9;
							}
							else
							{
								fase.state = 16;
								multipurposeTime = 0;
							}
						}
					}
					else
					{
						if(isDead == false)
						{
							fase.state = 9;
						}
						else
						{
							fase.state = 16;
							multipurposeTime = 0;
						}
					}
					break;
				case 16:
					multipurposeTime += deltaTime;
					if (multipurposeTime > 1)
					{
						// The record is replaced only by a strictly higher score. Level and time
						// played are saved with it.
						if(storedData.data.timeTrailHiScore < score)
						{
							storedData.data.timeTrailHiScore = score;
							storedData.data.timeTrailHighLevel = level;
							storedData.data.timeTrailTimePlayed = totalTime;
						}
						
						// Totals and the game count grow on every game, record or not.
						storedData.data.timeTrailTotalTime += totalTime;
						storedData.timeToA = timeToAdvertising;

						storedData.data.gamesPlayed++;

						storedData.editor.putInt("Time Trail High Level", storedData.data.timeTrailHighLevel);
						storedData.editor.putInt("Time Trail High Score", storedData.data.timeTrailHiScore);
						storedData.editor.putFloat("Time Trail Time Played", storedData.data.timeTrailTimePlayed);						
						storedData.editor.putFloat("Time Trail Total Time", storedData.data.timeTrailTotalTime);						
						storedData.editor.putFloat("Time To A", storedData.timeToA);

						storedData.editor.putInt("Time Trail Stars", storedData.data.timeTrailStars);												
						storedData.editor.putInt("Games Played", storedData.data.gamesPlayed);
						storedData.editor.putBoolean("Time Trail Score Pending", true);
						storedData.editor.commit();

						// Worked out after the commit, so this value is not part of the write
						// above.
						storedData.data.totalStars = storedData.data.campaignStars + storedData.data.timeTrailStars;

						// Marks the time trail score (type 4) for sending.
						storedData.services.clicked = 4;
						int index = 0;
						// Index 5 is used when other scores are already waiting. Only one pending
						// entry of type 4 is kept.
						if(storedData.pending.size() > 0) index = 5;

						boolean isThereAnotherScore = false;

						if(storedData.pending.size() > 0)
						{
							for(int i = 0; i < storedData.pending.size(); i++)
							{
								if(storedData.pending.get(i).scoreType == 4) isThereAnotherScore = true;
							}
						}

						if(isThereAnotherScore == false) storedData.pending.add(new Pending(4, index));

						displayAds(storedData);
						state.state = 3;
					}
					break;
				}
				break;
			}
			break;
			//Memory trail
		case 3:
			switch(state.state)
			{
			case 2:
				memoryJudge.update(deltaTime);

				timeToAdvertising += deltaTime;
				for(int i = 0; i < messageScore.size(); i++)
				{
					messageScore.get(i).update(deltaTime, uvRegions);
				}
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
						items.get(i).update(deltaTime, view, keyframes, uvRegions, 301, 314);
					}
				cursor.update(deltaTime,view, isScreenTouched, lastTouchedPositionX, lastTouchedPositionY, keyframes);

				switch (fase.state)
				{
				case 1:
					// Update input actions

					switch (simonSayFase.state)
					{
					case 13:
						localTime += deltaTime;
						if (localTime > 0.25f)
						{
							multipurposeTime += deltaTime;
							// Same timing as campaign memory playback: 2/n seconds per stone after
							// a 0.25 second pause.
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
									simonSayFase.state = 14;
								}
							}
						}
						break;
					case 14:
						timeToSolve += deltaTime;
						if (isDownTouchEvent(touchEvents) || isDraggedTouchEvent(touchEvents))
						{
							if (isTrueFlag)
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
								// A press that lands on the grid locks input until release.
								if (lastMatrixPosition.x >= 0 && lastMatrixPosition.y < size && lastMatrixPosition.y >= 0 && lastMatrixPosition.y < size)
								{
									isTrueFlag = false;
								}
							}
						}
						else if (isUpTouchEvent(touchEvents))
						{
							isMissed = false;
							isTrueFlag = true;
							setCurrentPosition(touchEvents, view);
							lastTouchedPositionX = touchEvents.get(0).x;
							lastTouchedPositionY = touchEvents.get(0).y;
							if ((int)lastMatrixPosition.x > -1 && (int)lastMatrixPosition.x < size)
							{
								vc.x = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].x;
								vc.y = matrix.positions[(int)lastMatrixPosition.y][(int)lastMatrixPosition.x].y;
								stones.get(matrix.stones[rowLock][columnLock]).isPressed = false;
								moves++;
								storedData.data.simonSayTotalPushs++;
								if ((int)lastMatrixPosition.x == listOfPushedStones.get(count).x
										&& (int)lastMatrixPosition.y == listOfPushedStones.get(count).y)
								{
									playSound((int)lastMatrixPosition.x, (int)lastMatrixPosition.y, sounds, storedData); 
									inARow++;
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
									// A wrong press costs 100 points and one life and breaks the
									// streak. The count set here is overwritten with 0 by the miss
									// branch below, unless the player died.
									sounds.get(8).play(storedData.soundVolume * 0.01f);
									activateMessage(gameType, gameMode, vc, -100);
									score -= 100;
									isPerfect = false;

									inARow = 0;
									miss++;
									isMissed = true;
									count = 0;
									life.destroyLife(1);
									stats.pushesThisRound = 0;
								}
								count++;
							}
							// Death is checked before the round results, so a last life lost on a
							// correct final press still ends the game.
							if (life.lifeRemaining <= 0)
							{
								isDead = true;
								fase.state = 18;
								multipurposeTime = 0;
							}
							else if (count >= listOfPushedStones.size())
							{
								count = 0;
								simonSayFase.state = 21;
								memoryJudge.activeJudge(true, 1);
							}
							else if (isMissed)
							{
								count = 0;
								simonSayFase.state = 21;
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
					case 15:
						listOfPushedStones.add(new Vector2DI(rand.nextInt(size), rand.nextInt(size)));
						simonSayFase.state = 13;
						isShowingPressed = true;
						count = 0;
						stats.pushesThisRound = 0;
						break;
					// Entered from the refill phase; it leads on to growing the sequence.
					case 17: 
						simonSayFase.state = 15;
						break;
					case 21:
						// After a miss the same sequence is replayed without growing. After a
						// success the next phase appends one more stone.
						if (memoryJudge.isActive == false)
							if(isMissed)
								simonSayFase.state = 13;
							else
								simonSayFase.state = 15;
						break;
					}
					break;
				case 8:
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
								for(int j = 0; j < 3; j++)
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
								for(int j = 0; j < 3; j++)
								{
									flyStar(piece.stones.get(i).position.x + piece.stones.get(i).size.x / 2f, piece.stones.get(i).position.y + piece.stones.get(i).size.y / 2f, piece.stones.get(i).type);
								}
							}
							piece.stones.get(i).type = -1;
						}
					}
					fase.state = 12;
					break;
				case 9:
					generateNewMatrixData(gl, view, matrix, maxTypes, maxStonesTogether, size, true, gameType);
					int acumulator = (int)height;
					for (int i = size - 1; i >= 0; i--)
					{
						acumulator = (int)height;
						for(int j = size - 1; j >= 0; j--)
						{
							id = matrix.stones[j][i];
							stones.get(id).position.y = view.centerScreen.y - 50 - acumulator;
							stones.get(id).type = matrix.types[i][j];
							stones.get(id).isFalling = false;
							stones.get(id).canPlayASound = true;
							acumulator += height;
						}
					}
					row = size - 1;
					col = 0;
					localTime = 0;
					fase.state = 10;
					break;
					//All pieces are shown and new ones are ready to be pressed
				case 10:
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
									stones.get(matrix.stones[i][j]).position.y += 10;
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
						piece.state = 3;
						fase.state = 1;
						simonSayFase.state = 17;
					}
					break;
				case 12:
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
								items.get(i).state = 0;
								items.get(i).uvRegion = uvRegions.get(0);
							}
							if(isDead == false)
							{
								fase.state = 9;
							}
							else
							{
								fase.state = 16;
								multipurposeTime = 0;
							}
						}
					}
					else
					{
						if(isDead == false)
						{
							fase.state = 9;
						}
						else
						{
							fase.state = 16;
							multipurposeTime = 0;
						}
					}
					break;

				case 16:
					multipurposeTime += deltaTime;
					if (multipurposeTime > 1)
					{
						storedData.timeToA = timeToAdvertising;

						// Same record rule as the time trail: strictly higher only.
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
						storedData.editor.putFloat("Time To A", storedData.timeToA);
						storedData.editor.putInt("Games Played", storedData.data.gamesPlayed);
						storedData.editor.putBoolean("Memory Trail Score Pending", true);
						storedData.editor.commit();

						// Marks the memory trail score (type 5) for sending.
						storedData.services.clicked = 5;
						int index = 0;
						// Same rule as the time trail, for score type 5.
						if(storedData.pending.size() > 0) index = 5;

						boolean isThereAnotherScore = false;

						if(storedData.pending.size() > 0)
						{
							for(int i = 0; i < storedData.pending.size(); i++)
							{
								if(storedData.pending.get(i).scoreType == 5) isThereAnotherScore = true;
							}
						}

						if(isThereAnotherScore == false) storedData.pending.add(new Pending(5, index));

						displayAds(storedData);
						state.state = 3;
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
}
