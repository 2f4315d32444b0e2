/*
 * Plays a timed logo intro: four textured quads cut from one 1024x1024 atlas, a falling title from
 * LettersManager, and looping music that starts once. update adds each frame's delta to localTime
 * and steps a small state machine in fase.state, from 0 to Fase.LOADING, then draws every frame
 * through drawScreen. The positions, sizes and uvRegions lists are parallel, so index i describes
 * quad i of geometryLogo, which is built with 4 quads to match. move() slides two quads sideways
 * and scrolls one quad's texture.
 */
package com.elrator.one.framework;

import android.app.Activity;
import android.content.Context;

import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Music;
import com.elrator.one.framework.interfaces.Screen;
import com.elrator.one.framework.managers.RenderManager;
import com.elrator.one.puzzlequads.Fase;
import com.elrator.one.puzzlequads.LettersManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LogoScreen implements Screen {

	
	
	Music music;
	AndroidAudio audio;
	/**
	 * Makes sure music.play is called only once, on the first state-0 frame after 6 seconds.
	 */
	boolean isMusicPlaying = false;
	
	public Fase fase;

	/**
	 * Same value as Orthographic's scaled screen width of 204.8 units.
	 */
	public static final float HEIGHT_LOGO = 204.8f;
	public static final float WIDTH_LOGO = 204.8f;
	/**
	 * Depth shared by all four logo quads.
	 */
	public static final float FAR = 50.0f;
	
	
	/**
	 * Seconds spent in the current state; reset to 0 when state 0 hands over to LOADING.
	 */
	float localTime;
	/**
	 * Holds only the latest frame delta, not a running total.
	 */
	float gameTime;
	
	LettersManager lettersManager;


	List<Vector3D> positions;
	List<Vector2D> sizes;
	List<Region> uvRegions;
	Geometry geometryLogo;

		
	

	public LogoScreen(Context context, Orthographic o, StoredData s) {
		
		this.audio = new AndroidAudio((Activity) context);
	
		
		this.music = audio.newMusic("Music/wind.mp3");
		this.music.setLooping(true);
		this.music.setVolume(0.5f);
		
		
	    positions = new ArrayList<Vector3D>();
		uvRegions = new ArrayList<Region>();
		sizes = new ArrayList<Vector2D>();
		
		// Index order is cube, puzzle, quads, head, as the position comments below mark; entries 1
		// and 2 are 409.6 by 225.28 units.
		sizes.add(new Vector2D(WIDTH_LOGO,HEIGHT_LOGO));
		sizes.add(new Vector2D(WIDTH_LOGO*2,HEIGHT_LOGO*1.1f));
		sizes.add(new Vector2D(WIDTH_LOGO*2,HEIGHT_LOGO*1.1f));
		sizes.add(new Vector2D(WIDTH_LOGO, HEIGHT_LOGO));
		
		
		// Region.toUV divides the pixel rectangle by the atlas size in place, so
		// Region(0,512,1024,512) becomes u 0..1 and v 0.5..1. Entries 1 and 2 are separate
		// objects, so scrolling entry 1 in move() leaves entry 2 alone.
		uvRegions.add(Region.toUV(new Region(0,0,512,512), 1024, 1024));
		uvRegions.add(Region.toUV(new Region(0,512,1024,512), 1024, 1024));
		uvRegions.add(Region.toUV(new Region(0,512,1024,512), 1024, 1024));
		uvRegions.add(Region.toUV(new Region(512,256,512,256), 1024, 1024));
		
		// Vertical placement is offSide - (h + offSide - gameScreenSize.y)/2; with offSide 0, a
		// 102.4 screen and h 204.8 this gives -51.2. Puzzle and quads start one width to the left
		// so move() can slide them in.
		positions.add(new Vector3D(0.0f,-((sizes.get(0).y + (o.offSide-o.gameScreenSize.y))/2.0f) + o.offSide,FAR));// cube
		positions.add(new Vector3D(-sizes.get(1).x,-((sizes.get(1).y + (o.offSide-o.gameScreenSize.y))/2.0f) + o.offSide,FAR));// puzzle
		positions.add(new Vector3D(-sizes.get(2).x,-((sizes.get(2).y + (o.offSide-o.gameScreenSize.y))/2.0f) + o.offSide,FAR));//quads
		positions.add(new Vector3D(0.0f,-((sizes.get(3).y + (o.offSide-o.gameScreenSize.y))/2.0f) + o.offSide,FAR));//head
	
		geometryLogo = new Geometry.Builder(new Vector2D(WIDTH_LOGO,HEIGHT_LOGO))
		.state(Geometry.Running)
		.quads(4)
		.build();
		
		// fase init
		fase = new Fase();
		fase.state = 0;
		// local time init
		localTime = 0.0f;
		// game time init;
		gameTime = 0.0f;
		
		lettersManager = new LettersManager(context, o,"Puzzle Quads");
	
	}

	@Override
	public boolean update(float deltaTime, GL10 gl,
			GameState gameState, List<Input.TouchEvent> touchEvents,
			Input.AccelerometerEvents accelerometerEvents,
			Input.CompassEvents compassEvents, FontData fontData,
			Texture textures, StoredData storedData) {
		
		
		// Keeps only this frame's delta; localTime carries the total.
		gameTime = deltaTime;
		localTime += gameTime;
		
		switch(fase.state) {
		
		case 0:
			// Before 6 s the letters fall. After that the head quad jumps one width left, the
			// other quads move, and the letters are told to go.
			if(localTime > 6.0f) {
				positions.get(3).x = -sizes.get(3).x;
				move();
				lettersManager.gone(deltaTime);
				if(isMusicPlaying == false) {
					this.music.play();
					isMusicPlaying = true;
				}
			} else {
				lettersManager.fall(deltaTime);
			}
			
			// After 10 s the state becomes LOADING and the clock restarts.
			if(localTime > 10.0f) {
				fase.state = Fase.LOADING;
				localTime = 0.0f;
			}
			
			break;
		
		case Fase.LOADING:
			// In LOADING only move() runs; the letters stay drawn by drawScreen but are no longer
			// updated.
			move();
			break;
			
			
		}
		
		// Drawing happens in every state, and update always returns true.
		drawScreen(gl,textures);
		
		return true;
	}

	@Override
	public void setScreen(Screen screen) {

	}
	@Override
	public int getGameType() {
		return 0;
	}
	@Override
	public void setGameType(int gameType) {

	}
	@Override
	public void setUnPause(GameState gameState) {

	}
	@Override
	public void setUV(GL10 gl, Texture t) {

	}
	
	@Override
	public void unlockBonusLevel(FontData fontData, StoredData storedData) {
		
	}
	@Override
	public void saveData(GL10 gl, StoredData storedData, Texture textures) {
		
	}
	
	
	@Override
	public int getFase() {
		// Exposes fase.state so callers can read the intro's current state.
		return fase.state;
	}
	
	@Override
	public void setFase(int fase) {
		this.fase.state = fase;
	}
	
	void move() {
		
		// Steps are per call and not scaled by deltaTime. From -409.6 the puzzle needs 103 calls:
		// after 102 it sits at -1.6, and the 103rd lands at 2.4, which is clamped to 0.
		if(positions.get(1).x < 0.0f) { // puzzle
			positions.get(1).x += 4.0f;
			if(positions.get(1).x >= 0.0f) positions.get(1).x = 0.0f;
		} else {
			// sposta la texture di u = 0.01f ad ogni aggiornamento
			uvRegions.get(1).x -= 0.01f;
			// Moving both u edges by the same amount keeps the span at 1.0, so the texture scrolls
			// rather than stretches.
			uvRegions.get(1).xf -= 0.01f;
		}
		
		// in tutti cassi quads si sposta
		positions.get(2).x += 2.0f;
	
		
	}
	
	
	
	boolean playAnimation(float deltaTime, int startTime, int endTime, int nFrames, boolean isLooping, List<Integer> frameList) {
		return false;
	}

	
	@Override
	public void reloadTextures(GL10 gl, Texture textures, StoredData s) {
	}

	@Override
	public void setGameServicesFeature(StoredData storedData) {
		
	}
	@Override
	public void unsetGameServicesFeature(StoredData storedData) {
		
	}
	
	public void drawScreen(GL10 gl, Texture textures) {

	
		// All four quads sample the first id in textures.ids. The loop runs geometryLogo.quads
		// times, so that count must not exceed the list sizes.
		geometryLogo.beginBatch(gl, textures.ids.get(0));
		
		for(int i=0; i< geometryLogo.quads; i++) {
			geometryLogo.updateGeometries(i,positions.get(i),geometryLogo.rotation,geometryLogo.angle,geometryLogo.scale,sizes.get(i),geometryLogo.pivot,geometryLogo.pivot,uvRegions.get(i));
		}
		RenderManager.doTransformations(gl, geometryLogo);
		geometryLogo.end(gl);
		
		lettersManager.draw(gl, textures);
		
	}
	@Override
	public void dispose() {
		// After this the lists, fase and lettersManager are null, so update and drawScreen must
		// not be called again.
		this.music.dispose();
		this.lettersManager = null;
		this.geometryLogo = null;
		this.positions = null;
		this.uvRegions = null;
		this.sizes = null;
		this.fase = null;
		this.audio = null;
	}
	

}
