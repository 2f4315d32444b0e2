/*
 * Derives a fixed-width orthographic view from the display's pixel size: the width is always 204.8
 * units, and the visible height follows the screen's aspect ratio. offSide records how far that
 * height differs from the 102.4 design height, and the camera bounds, centre and pixel-to-unit
 * factors all shift by it. setOrthographic recomputes every public field and can be called again
 * with a new context.
 */
package com.elrator.one.framework;

import android.content.Context;
import android.util.DisplayMetrics;

import com.elrator.one.framework.helper.Vector2D;

public class Orthographic {
	final float TARGET_WIDTH = 2048.0f;
	final float TARGET_HEIGHT = 1024.0f;
	final float SCALED_WIDTH = 204.8f;
	final float SCALED_HEIGHT = 102.4f;
	final float SCALE = 10.0f;
	public Vector2D gameScreenSize = new Vector2D(SCALED_WIDTH,SCALED_HEIGHT);
	public Vector2D screenSize = new Vector2D(0.0f,0.0f);
	public Vector2D scaleFactor = new Vector2D(0.0f,0.0f);
	public Vector2D scaledScreen = new Vector2D(0.0f,0.0f);
	public Vector2D scaleScreenFactor = new Vector2D(0.0f,0.0f);
	public Vector2D centerScreen = new Vector2D(0.0f,0.0f);
	public Camera cameraOrth = new Camera(0.0f,0.0f,0.0f,0.0f,0.0f,0.0f);
	public float offSide;
	
	public Orthographic(Context context) {
		setOrthographic(context);
	}

	public void setOrthographic(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		screenSize.x = metrics.widthPixels;
		screenSize.y = metrics.heightPixels;
		
		
// PROPORTIONAL		
		// calculate scale factor
		scaleFactor.x = TARGET_WIDTH/screenSize.x;
		scaleFactor.y = TARGET_HEIGHT/screenSize.y;
		
		// calculate scaled screen
		scaledScreen.x = (screenSize.x*scaleFactor.x)/SCALE;
		// Both axes use the x factor to keep the aspect ratio. At 1920x1080 the factor is 1.0667,
		// scaledScreen is 204.8 by 115.2, and offSide is 102.4 - 115.2 = -12.8.
		scaledScreen.y = (screenSize.y*scaleFactor.x)/SCALE;
		// calculate height offside 
		offSide = gameScreenSize.y - scaledScreen.y;
		
		// Converts touch pixels to units; at 1920x1080 both axes give 0.10667, since 115.2/1080
		// equals 204.8/1920.
		scaleScreenFactor.set(gameScreenSize.x/screenSize.x,(gameScreenSize.y-offSide)/screenSize.y);
		
		
		// calculate center scaled screen
		centerScreen.x = gameScreenSize.x/2.0f;
		// Midpoint of offSide..102.4; for offSide -12.8 that is 44.8.
		centerScreen.y = gameScreenSize.y/2.0f + (offSide/2.0f);
		
		// set orthographic camera
		cameraOrth = new Camera(0.0f,gameScreenSize.x,offSide,gameScreenSize.y,100.0f,-100.0f); 
	
		
		
		
	}
	
	
}
