/*
 * Builds a block of small quads that spells a word from the letter grids in Letters, then animates
 * it. The constructor gives every grid cell a home position, a start position displaced in y and a
 * random speed, all stored in parallel lists that share one index. Each frame the caller uses
 * fall() to slide cells to their homes or gone() to scatter them, and draw() renders the current
 * positions. Each cell's texture is one of two atlas regions, chosen by the value stored in its
 * grid cell.
 */
package com.elrator.one.puzzlequads;

import android.app.Activity;
import android.content.Context;

import com.elrator.one.framework.AndroidAudio;
import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.RenderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class LettersManager {
	
	public static final float SPEED = 300;
	public static final float SPACE = 1.5f;
	public static final float LETTER_SIZE_X = 5.5f;
	public static final float LETTER_SIZE_Y = 5.5f;
	
	public static final int ITEM_SIZE_X = 64;
	public static final int ITEM_SIZE_Y = 64;
	
	public static final int COLOR_POSITION_X = 576;
	public static final int COLOR_POSITION_Y = 0;
	
	public static final int BLACK_POSITION_X = 512;
	public static final int BLACK_POSITION_Y = 0;
	
	int geometryCount;
	Geometry geometryLetters;
	
	Letters letters;
	Vector3D generalPosition;
	List<Region> uvRegions;
	List<Vector3D> positions;
	List<Vector3D> newPositions;
	List<Boolean> canIPlayASound;
	List<Vector3D> speeds;
	List<Integer> types;
	Random rand;
	Sound sound;
	char[] chars;
	AndroidAudio audio;
	
	public LettersManager(Context context, Orthographic view, String word){
		audio = new AndroidAudio((Activity)context);
		sound = audio.newSound("Sounds/stone.mp3", 0.5f);
		rand = new Random();
		geometryCount = 0;
		letters = new Letters();
		generalPosition = new Vector3D();
		uvRegions = new ArrayList<Region>();
		positions = new ArrayList<Vector3D>();
		newPositions = new ArrayList<Vector3D>();
		canIPlayASound = new ArrayList<Boolean>();
		speeds = new ArrayList<Vector3D>();
		types = new ArrayList<Integer>();
		
		// Index 0 is the black cell and index 1 the coloured cell, so every value in a letter form
		// must be 0 or 1 for draw() to find a region.
		uvRegions.add(Region.toUV(new Region(BLACK_POSITION_X, BLACK_POSITION_Y, ITEM_SIZE_X, ITEM_SIZE_Y), 1024, 1024));
		uvRegions.add(Region.toUV(new Region(COLOR_POSITION_X, COLOR_POSITION_Y, ITEM_SIZE_X, ITEM_SIZE_Y), 1024, 1024));
		
		chars = word.toCharArray();
		
		Vector2D sizeLetter = new Vector2D(getLetterSize());
		
		// Centres the word horizontally, for example a 34.5-wide word on a 100-wide screen starts
		// at x = 32.75.
		generalPosition.x = (view.gameScreenSize.x - sizeLetter.x) / 2.0f;
		generalPosition.y = -((sizeLetter.y + (view.offSide - view.gameScreenSize.y)) / 2.0f) + view.offSide;
		
		// Each new cell starts 5 units closer to its home than the previous one, so at SPEED 300
		// the first cell needs 5 s to land and each later one lands 1/60 s sooner.
		float acumulator = 1500;
		float totalPositionX = 0;
		// Every letter form must have at least 5 rows.
		for(int j = 0; j < 5; j++){
			totalPositionX = 0;
			// Cells are produced row by row across the whole word, not letter by letter, and
			// characters without a form are skipped and take no space.
			for(int i = 0; i < chars.length; i++){
				int index = letters.getIndex(chars[i]);
				if(index >= 0){
					int x = letters.l.get(index).form[j].length;
						
					for(int k = 0; k < x; k++){
						positions.add(new Vector3D(generalPosition.x + totalPositionX + LETTER_SIZE_X * k, 
								generalPosition.y + LETTER_SIZE_Y * j, 50));
							
						// nextInt(1) is always 0, so the vertical speed starts at 1 and the random
						// sign below turns it into 1 or -1, while x speed is 1 to 10.
						speeds.add(new Vector3D(rand.nextInt(10) + 1, rand.nextInt(1) + 1, 50));
							
						if(rand.nextBoolean()){
							speeds.get(speeds.size() - 1).y *= -1;
						}
							
						newPositions.add(new Vector3D(positions.get(positions.size() - 1).x,
								positions.get(positions.size() - 1).y -  acumulator, 50));
						
						canIPlayASound.add(true);
						types.add(letters.l.get(index).form[j][k]);
							
						acumulator -= 5;
					}
					totalPositionX += LETTER_SIZE_X * x + SPACE;
				}
			}
		}
		
		geometryLetters = new Geometry.Builder(new Vector2D(LETTER_SIZE_X, LETTER_SIZE_Y))
				.state(Geometry.Running).quads(positions.size()).build();
	}
	
	/**
	 * Width is the sum of each known letter's first-row width plus SPACE between letters, for
	 * example two 3-wide letters give 2 * (16.5 + 1.5) - 1.5 = 34.5. Height comes from the row
	 * count of the last known letter. With no known letters the result is (-1.5, 0).
	 */
	Vector2D getLetterSize(){
		Vector2D returnVector = new Vector2D();
		float totalPositionX = 0;
		float totalPositionY = 0;
		for(int i = 0; i < chars.length; i++){
			int index = letters.getIndex(chars[i]);
			if(index >= 0){
				int y = letters.l.get(index).form.length;
				int x = letters.l.get(index).form[0].length;
				
				totalPositionX += LETTER_SIZE_X * x + SPACE;
				totalPositionY = LETTER_SIZE_Y * y;
			}
		}
		returnVector.x = totalPositionX - SPACE;
		returnVector.y = totalPositionY;
		
		return returnVector;
	}
	
	/**
	 * Moves every cell by its speed, then speeds it up: x gains an odd amount from 1 to 9 and y
	 * grows by 0.3 away from zero in its current direction, so cells scatter faster each frame.
	 */
	public void gone(float gameTime) {
		for(int i = 0; i < positions.size(); i++){
			newPositions.get(i).x += speeds.get(i).x * gameTime;
			newPositions.get(i).y += speeds.get(i).y * gameTime;
			
			speeds.get(i).x += rand.nextInt(5) * 2 + 1;
			if(speeds.get(i).y < 0)
				speeds.get(i).y -= 0.3f;
			else
				speeds.get(i).y += 0.3f;
		}
	}
	
	/**
	 * Each quad falls by SPEED per second until it reaches its target, then snaps to it. Its
	 * sound plays only once, because the flag is never set back to true.
	 */
	public void fall(float gameTime) {
		for(int i = positions.size() - 1; i >= 0; i--){
			if(newPositions.get(i).y < positions.get(i).y){
				newPositions.get(i).y += SPEED * gameTime;
			}else{
				newPositions.get(i).y = positions.get(i).y;
				if(canIPlayASound.get(i)){
					sound.play(0.5f);
					canIPlayASound.set(i, false);
				}
			}
		}
	}
	
	public void draw(GL10 gl, Texture textures) {
		// Slots are refilled from 0 each frame, and the quad count fixed in the constructor equals
		// the number of cells.
		geometryCount = 0;
		geometryLetters.beginBatch(gl, textures.ids.get(0));
			
			for(int i = 0; i < geometryLetters.quads; i++){
				
				// The cell's type picks its UV region, and the geometry's own rotation, scale and
				// pivot are reused for every quad.
				geometryLetters.updateGeometries(geometryCount++, newPositions.get(i), geometryLetters.rotation, 
									geometryLetters.angle, geometryLetters.scale, geometryLetters.size, geometryLetters.pivot, 
									geometryLetters.pivot, uvRegions.get(types.get(i)));
			}
		
		RenderManager.doTransformations(gl, geometryLetters);
		geometryLetters.end(gl);
	}
}
