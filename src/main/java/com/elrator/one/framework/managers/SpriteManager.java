/*
 * Steps sprite-sheet animations with frame time and turns frame numbers into pixel positions on a
 * sheet laid out row by row. Each instance tracks one animation at a time. The first getAnimation
 * call after construction or resetProperties captures the frame rate and looping mode; later calls
 * add the elapsed time and advance one frame whenever it exceeds 1/fps. Frame numbers are read
 * from listFrames at the counter's index, getSpritePositionX/Y map a number to its top-left pixel,
 * and the Region-returning methods reuse one Region object.
 */
package com.elrator.one.framework.managers;

import android.graphics.Bitmap;

import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.helper.Vector2D;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpriteManager {
	int randNum = 0;
	/**
	 * Seconds gathered since the last frame step; a step resets it to 0 rather than subtracting
	 * tick, so any excess time is dropped.
	 */
	float time;
	/**
	 * Seconds per frame, 1/framesPerSeconds; a rate of 0 makes it infinite, so the counter never
	 * advances.
	 */
	float tick;
	float resolution;
	Random random = new Random();
	/**
	 * The single Region returned by the Region-producing methods and overwritten on every call.
	 */
	Region region = new Region(0,0,0,0);

	public boolean isAnimationFinished = false;
	boolean isFirstTime = true;
	boolean isLoop = true;
	Vector2D spritePosition = new Vector2D(0,0);
	Vector2D spriteSize = new Vector2D(0,0);
	Vector2D textureSize = new Vector2D(0,0);
	int firstFrame = 0;
	int animationSize = 0;
	float framesPerSec = 0;
	int spriteCount = 0;
	/**
	 * Amount added to spriteCount per tick: 1 while running, and 0 once a non-looping animation
	 * has stopped on its last index.
	 */
	int countSize = 1;

	/**
	 * Returns the frame number stored in listFrames at the current index, with firstFrameInList
	 * and ultimoFrameInList both inclusive. Example: at 10 fps, tick is 0.1; with 0.016 s frames,
	 * time reaches 0.112 on the seventh call, and the index moves by one.
	 */
	public int getAnimation(int firstFrameInList,int ultimoFrameInList,List<Integer> listFrames,float framesPerSeconds, float gamParcialTime,boolean loop)
	{
		int returnValue = 0;
		if (isFirstTime) {
			framesPerSec = framesPerSeconds;
			isLoop = loop;
			countSize = 1;
			tick = 1.0f/framesPerSec;
			isFirstTime = false;
			spriteCount = firstFrameInList;
			isAnimationFinished = false;
			// The first call only initializes and shows the first index; time is not added until
			// the next call.
			returnValue = listFrames.get(firstFrameInList);
		}
		else {
			addCounter(gamParcialTime);
			// isAnimationFinished turns true as soon as the last index is reached and, when
			// looping, stays true after wrapping, until resetProperties.
			if (spriteCount >= ultimoFrameInList) {
				isAnimationFinished = true;
				if (isLoop) {
					// The last frame shows for its own tick; the step past it starts again.
					if (spriteCount > ultimoFrameInList) spriteCount = firstFrameInList;
				} else {
					// countSize 0 freezes addCounter, so every later call keeps returning the last
					// frame.
					countSize = 0;
					spriteCount = ultimoFrameInList;
				}
			}
			returnValue = listFrames.get(spriteCount);
		}
		return returnValue;
	}
	public Region getAnimation(Bitmap textureToLoad,int spriteWidth,int spriteHeight, int firsItem,int lastItem,List<Integer> listFrames,float framesPerSeconds, float gamParcialTime,boolean loop)
	{
		// Delegates using the bitmap's pixel width and height.
		return getAnimation(textureToLoad.getWidth(),textureToLoad.getHeight(),spriteWidth,spriteHeight,firsItem,lastItem,listFrames,framesPerSeconds,gamParcialTime,loop);
	}

	/**
	 * Picks a random frame every tick instead of stepping through them; lastItem must not be below
	 * firstItem.
	 */
	public Region getRandomSprites(int textureToLoadWidth,int textureToLoadHeight,int spriteWidth,int spriteHeight,int firstItem,int lastItem,List<Integer> listFrames,float framesPerSeconds, float gamParcialTime,boolean loop) {
		time+=gamParcialTime;
		if(time > tick)
		{
			time = 0;
			if((lastItem - firstItem) != 0){
                // nextInt(n) gives 0..n-1, so the pick lies in firstItem+1..lastItem; for example,
                // first 2 and last 5 give 3, 4 or 5.
                randNum = random.nextInt((lastItem - firstItem)) + 1 + firstItem;
            } else {
                randNum = lastItem;
            }

			region.x = getSpritePositionX(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(randNum));
			region.y = getSpritePositionY(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(randNum));
			region.width = spriteWidth;
			region.height = spriteHeight;
			region.update();
			region.toUV(textureToLoadWidth, textureToLoadHeight);
		}
		// On a new manager tick is still 0 here, so the first call with positive time picks a
		// frame at once; tick is taken from framesPerSeconds only afterwards.
		if (isFirstTime) {
			tick = 1.0f/framesPerSeconds;
			isFirstTime = false;
		}
		return region;
	}

	/**
	 * Same stepping as the int version, but converts the chosen frame into a pixel region on the
	 * sheet and then into UV coordinates.
	 */
	public Region getAnimation(int textureToLoadWidth,int textureToLoadHeight,int spriteWidth,int spriteHeight,int firstFrameInList,int ultimoFrameInList,List<Integer> listFrames,float framesPerSeconds, float gamParcialTime,boolean loop)
	{
		if (isFirstTime) {
			framesPerSec = framesPerSeconds;
			isLoop = loop;
			countSize = 1;
			tick = 1.0f/framesPerSec;
			isFirstTime = false;
			spriteCount = firstFrameInList;

			region.x = getSpritePositionX(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(firstFrameInList));
			region.y = getSpritePositionY(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(firstFrameInList));
			// Width and height are set only on this first call; later calls keep them, so the
			// sprite size must not change until resetProperties.
			region.width = spriteWidth;
			region.height = spriteHeight;
			region.update();
			region.toUV(textureToLoadWidth, textureToLoadHeight);
			isAnimationFinished = false;
			return region;
		}
		else {
			addCounter(gamParcialTime);
			if (spriteCount >= ultimoFrameInList) {
				isAnimationFinished = true;
				if (isLoop) {
					if (spriteCount > ultimoFrameInList) spriteCount = firstFrameInList;
					region.x = getSpritePositionX(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(firstFrameInList));
					region.y = getSpritePositionY(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(firstFrameInList));
					region.update();
				} else {
					countSize = 0;
					spriteCount = ultimoFrameInList;
					region.x = getSpritePositionX(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(ultimoFrameInList));
					region.y = getSpritePositionY(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(ultimoFrameInList));
					region.update();
				}
			}
			// The region finally drawn always comes from spriteCount after the wrap or stop checks
			// above.
			region.x = getSpritePositionX(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(spriteCount));
			region.y = getSpritePositionY(spriteWidth, spriteHeight, textureToLoadWidth, textureToLoadHeight, listFrames.get(spriteCount));
			region.update();
			// toUV is run after the pixel position is updated, with the sheet's width and height.
			region.toUV(textureToLoadWidth, textureToLoadHeight);
			return region;
		}
	}
	void setFrame(int value)
	{
		// Integer division gives the number of sprites per row; for example, a 512-wide sheet with
		// 128-wide sprites gives 4, so value 6 lands at column 2, row 1.
		int row = (int) textureSize.x/(int)spriteSize.x;
		int yPos = value/row;
		int xPos = value%row;
		spritePosition.set(xPos*spriteSize.x,yPos*spriteSize.y);

	}
	/**
	 * With value -1, the internal counter plus firstFrame selects the frame, and the animation
	 * wraps at animationSize; otherwise the given value is shown, and the counter is only checked
	 * against size.
	 */
	public void setNextFrame(int value,int size)
	{
        if (value == -1) {
            if (spriteCount == animationSize) {
                if (isLoop) {
                    resetCounters();
                } else {
                    countSize = 0;
                    spriteCount = animationSize - 1;
                }
            }

            setFrame(spriteCount + firstFrame);
        } else {
            // A non-looping animation parks the counter at size - 2 and stops it by setting
            // countSize to 0.
            if (spriteCount == size-1) {
                isAnimationFinished = true;
                if (isLoop) {
                    resetCounters();
                } else {
                    countSize = 0;
                    spriteCount = size - 2;
                }
            }
            setFrame(value);
        }
	}
	void setProperties(float frames,float spriteWidth,float spriteHeight,float textureWidth,float textureHeight,boolean loop)
	{
		countSize = 1;
		time = 0;
		spriteCount = 0;
		framesPerSec = frames;
		spriteSize.set(resolution*spriteWidth,resolution*spriteHeight);
		textureSize.set(textureWidth,textureHeight);
		isFirstTime = false;
		isLoop = loop;
		// Restarts the counters and sets tick = 1/frames; frames of 0 give an infinite tick, so
		// the counter never moves.
		tick = 1.0f/framesPerSec;
	}
	//region calculations
	void resetCounters()
	{
		spriteCount = 0;
		time = 0;
	}
	/**
	 * At most one step per call, however large the time: with tick 0.1, a call with 0.35 moves one
	 * frame and drops the rest.
	 */
	void addCounter(float gamParcialTime)
	{
		time+=gamParcialTime;
		if(time > tick)
		{
			spriteCount += countSize;
			time = 0;
		}
	}
	/**
	 * Cuts one Bitmap per sheet index from firstFrameInList up to, but not including,
	 * ultimoFrameInList; first 0 and last 4 give 4 bitmaps. Unlike getAnimation, it uses the raw
	 * indices, not a frame list.
	 */
	public static List<Bitmap> getSpriteAnimation(Bitmap textureToLoad,int firstFrameInList,int ultimoFrameInList,float spriteWidth,float spriteHeight,StoredData storedData)
	{
		List<Bitmap> sprites = new ArrayList<Bitmap>();
		for (int i = firstFrameInList; i < ultimoFrameInList; i++) {
			int xPos = getSpritePositionX(spriteWidth, spriteHeight, textureToLoad.getWidth(), textureToLoad.getHeight(), i);
			int yPos = getSpritePositionY(spriteWidth, spriteHeight, textureToLoad.getWidth(), textureToLoad.getHeight(), i);
			sprites.add(Bitmap.createBitmap(textureToLoad, xPos, yPos, (int) spriteWidth, (int) spriteHeight));
		}
		return sprites;
	}

	public static int getSpritePositionX(float spriteWidth,float spriteHeight,float textureWidth,float textureHeight,int thisNumber)
	{
		// The sprite width must fit in the texture width at least once, otherwise row is 0 and the
		// modulo throws ArithmeticException. Example: a 256-wide sheet with 64-wide sprites holds
		// 4 per row, so index 9 gives x = 64.
		int row = (int) textureWidth/(int)spriteWidth;
		int xPos = thisNumber%row;
		return (int)(xPos*spriteWidth);
	}
	public static int getSpritePositionY(float spriteWidth,float spriteHeight,float textureWidth,float textureHeight,int thisNumber)
	{
		// Same row count as X; index 9 on that sheet is row 2, so y = 2 × spriteHeight.
		int row = (int) textureWidth/(int)spriteWidth;
		int yPos = thisNumber/row;
		return (int)(yPos*spriteHeight);
	}
	/**
	 * Restores the first-call state so the next getAnimation call starts a new animation; time and
	 * tick are left as they are, so leftover time counts toward the first step after that.
	 */
	public void resetProperties()
	{
		isAnimationFinished = false;
		isFirstTime = true;
		spritePosition.set(0,0);
		spriteSize.set(0,0);
		textureSize.set(0,0);
		animationSize = 0;
		framesPerSec = 0;
		spriteCount = 0;
		isLoop = true;
		countSize = 1;
		region.resetAll();
	}
	
}
