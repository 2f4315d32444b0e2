/*
 * Runs an options screen where arrow pairs step the stone theme, background theme, music volume
 * and effect volume, and two check buttons set the confeti and random flags. The constructor
 * copies the current settings out of StoredData and places every control relative to the view's
 * screen center. Each frame, update polls every control, keeps the values in range, writes them
 * back into the StoredData fields and applies the music volume to every track. Draw packs all ten
 * controls into one quad batch. Save persists the manager's own copies through the StoredData
 * editor, so it holds whatever update last set.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Music;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.RenderManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class OptionsManager {
	public final static int BUTTON_X = 0;
	/**
	 * Atlas pixel origin of the disabled arrow tile, used as the third entry of both arrow UV
	 * lists.
	 */
	public final static int BUTTON_DISABLED_X = 0;
	public final static int BUTTON_DISABLED_Y = 0;
	public final static int BUTTON_WIDTH = 10;
	public final static int BUTTON_HEIGHT = 10;
	
	/**
	 * On-screen size of a check button, separate from the 64-pixel tile it samples from the atlas.
	 */
	public final static int CHECK_BUTTON_WIDTH = 10;
	public final static int CHECK_BUTTON_HEIGHT = 10;
	/**
	 * Pixel origins of tiles in the 1024x1024 texture; the constructor turns each into a UV
	 * region.
	 */
	public final static int CHECK_BUTTON_PRESSED_X = 768;
	public final static int CHECK_BUTTON_PRESSED_Y = 768;
	public final static int CHECK_BUTTON_RELEASED_X = 704;
	public final static int CHECK_BUTTON_RELEASED_Y = 768;
	
	public final static int LEFT_BUTTON_PRESSED_X = 768;
	public final static int LEFT_BUTTON_PRESSED_Y = 832;
	public final static int LEFT_BUTTON_RELEASED_X = 704;
	public final static int LEFT_BUTTON_RELEASED_Y = 832;
	
	public final static int RIGHT_BUTTON_PRESSED_X = 896;
	public final static int RIGHT_BUTTON_PRESSED_Y = 832;
	public final static int RIGHT_BUTTON_RELEASED_X = 832;
	public final static int RIGHT_BUTTON_RELEASED_Y = 832;
	
	/**
	 * Every tile is cut 64x64 pixels, so the released left arrow at (704,832) spans x 704..767,
	 * and its pressed form starts just after it at 768.
	 */
	public final static float TEXTURE_ITEM_WIDTH = 64.0f;
	public final static float TEXTURE_ITEM_HEIGHT = 64.0f;
	
	/**
	 * Working copies of the settings; update edits these and mirrors them into StoredData each
	 * frame.
	 */
	int stoneTheme;
	int backgroundTheme;
	boolean isCheckedConfeti;
	boolean isCheckedRandom;
	/**
	 * Next free quad slot in geometryOptions, reset to 0 at the start of each draw.
	 */
	int geometryCount;
	int musicVolume;
	int fxVolume;
	/**
	 * After construction each list holds exactly two buttons: index 0 lowers the value and index 1
	 * raises it.
	 */
	List<Button> stoneThemeButtons;
	List<Button> backgroundThemeButtons;
	List<Button> musicButtons;
	List<Button> fxButtons;

	/**
	 * The same UV list is handed to every arrow on one side and is ordered released, pressed,
	 * disabled; the check list has only released and pressed.
	 */
	List<Region> uvRegionsButtonLeft;
	List<Region> uvRegionsButtonRight;
	List<Region> uvRegionsCheckButton;
	
	
	CheckButton confetiButton;
	CheckButton randomButton;
	
	/**
	 * One batch of 10 quads, matching the eight arrows plus two check buttons drawn each frame.
	 */
	Geometry geometryOptions;
	
	public OptionsManager(Orthographic view, StoredData storedData){
		
		this.stoneTheme = storedData.stoneTheme;
		this.backgroundTheme = storedData.backgroundTheme;
		this.isCheckedConfeti = storedData.isConfetiOn;
		this.isCheckedRandom = storedData.isRandomOn;
		this.geometryCount = 0;
		this.musicVolume = storedData.musicVolume;
		this.fxVolume = storedData.soundVolume;
		
		stoneThemeButtons = new ArrayList<Button>();
		backgroundThemeButtons = new ArrayList<Button>();
		musicButtons = new ArrayList<Button>();
		fxButtons = new ArrayList<Button>();
		
		uvRegionsButtonLeft = new ArrayList<Region>();
		uvRegionsButtonRight = new ArrayList<Region>();
		uvRegionsCheckButton = new ArrayList<Region>();
		
		// Entries are added released first, then pressed; each pixel region is converted to UV
		// against the 1024x1024 atlas.
		uvRegionsCheckButton.add(Region.toUV(new Region(CHECK_BUTTON_RELEASED_X, CHECK_BUTTON_RELEASED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		uvRegionsCheckButton.add(Region.toUV(new Region(CHECK_BUTTON_PRESSED_X, CHECK_BUTTON_PRESSED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		
		uvRegionsButtonLeft.add(Region.toUV(new Region(LEFT_BUTTON_RELEASED_X, LEFT_BUTTON_RELEASED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		uvRegionsButtonLeft.add(Region.toUV(new Region(LEFT_BUTTON_PRESSED_X, LEFT_BUTTON_PRESSED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		uvRegionsButtonLeft.add(Region.toUV(new Region(BUTTON_DISABLED_X, BUTTON_DISABLED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		
		uvRegionsButtonRight.add(Region.toUV(new Region(RIGHT_BUTTON_RELEASED_X, RIGHT_BUTTON_RELEASED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		uvRegionsButtonRight.add(Region.toUV(new Region(RIGHT_BUTTON_PRESSED_X, RIGHT_BUTTON_PRESSED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		uvRegionsButtonRight.add(Region.toUV(new Region(BUTTON_DISABLED_X, BUTTON_DISABLED_Y, TEXTURE_ITEM_WIDTH, TEXTURE_ITEM_HEIGHT), 1024, 1024));
		
		
		// Rows sit 15 units apart (y offsets -8, 7, 22 and 37 from screen center), with the left
		// arrow at x+33 and the right arrow at x+60, all at depth 50. For example, with center
		// (80,60) the stone row arrows land at (113,52) and (140,52).
		stoneThemeButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x +33.0)),((float)(view.centerScreen.y -8.0)),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonLeft, true));
		stoneThemeButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 60.0)),(float)(view.centerScreen.y -8.0),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonRight, true));
		
		backgroundThemeButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 33.0)),((float)(view.centerScreen.y + 7.0)),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonLeft, true));
		backgroundThemeButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 60.0)),((float)(view.centerScreen.y + 7.0)),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonRight, true));
		
		musicButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 33.0)),((float)(view.centerScreen.y + 22.0)),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonLeft, true));
		musicButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 60.0)),((float)(view.centerScreen.y + 22.0)),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonRight, true));
		
		fxButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 33.0)),((float)(view.centerScreen.y + 37.0)),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonLeft, true));
		fxButtons.add(new Button(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 60.0)),((float)(view.centerScreen.y + 37.0)),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsButtonRight, true));
		
		// Check buttons sit at x+46, between the two arrow columns, in rows above the arrows (y-38
		// and y-24), and start in the stored flag states.
		confetiButton = new CheckButton(new Vector2D(CHECK_BUTTON_WIDTH, CHECK_BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 46.0)),(view.centerScreen.y - 38.0f),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsCheckButton, storedData.isConfetiOn);
		
		randomButton = new CheckButton(new Vector2D(CHECK_BUTTON_WIDTH, CHECK_BUTTON_HEIGHT), 
				new Vector3D(((float)(view.centerScreen.x + 46.0)),(float)(view.centerScreen.y - 24.0),50), 
				new Vector3D(), 0.0f, new Vector3D(1, 1, 1), uvRegionsCheckButton, storedData.isRandomOn);
		
		// Built for exactly 10 quads, so adding a control means raising this count as well as
		// adding it to draw.
		geometryOptions = new Geometry.Builder(new Vector2D(BUTTON_WIDTH, BUTTON_HEIGHT))
									.state(Geometry.Running)
									.quads(10)
									.build();
	}
	
	/**
	 * Writes the manager's fields, not the StoredData fields, under fixed key names; nothing is
	 * persisted until commit runs after all six puts.
	 */
	public void save(GL10 gl, StoredData storedData, Texture textures) throws IOException{
		storedData.editor.putInt("Music Volume", musicVolume);
		storedData.editor.putInt("FX Volume", fxVolume);
		storedData.editor.putBoolean("Confeti", isCheckedConfeti);
		storedData.editor.putBoolean("Random", isCheckedRandom);
		storedData.editor.putInt("Stone Theme", stoneTheme);
		storedData.editor.putInt("Background Theme", backgroundTheme);
		storedData.editor.commit();
	}
	
	public void update(float dt, StoredData storedData, List<Input.TouchEvent> touchEvents, List<Music> music, List<Sound> sounds){
		
		// Every button is polled every frame with the same touch list, and a click changes a value
		// only when its bound allows it. Volumes move in steps of 10 between 0 and 100, so 30
		// becomes 20 after a decrease click and 100 ignores an increase.
		if(musicButtons.get(0).isClicked(dt, storedData, touchEvents, sounds))
			if(musicVolume>0) musicVolume -=10;
		if(musicButtons.get(1).isClicked(dt, storedData, touchEvents, sounds))
			if(musicVolume<100) musicVolume +=10;
		if(fxButtons.get(0).isClicked(dt, storedData, touchEvents, sounds))
			if(fxVolume>0) fxVolume -=10;
		if(fxButtons.get(1).isClicked(dt, storedData, touchEvents, sounds))
			if(fxVolume<100) fxVolume +=10;

		// Themes range only over 0 and 1: at 1 an increase click does nothing, and at 0 a decrease
		// click does nothing.
		if(stoneThemeButtons.get(0).isClicked(dt, storedData, touchEvents, sounds))
			if(stoneTheme>0) stoneTheme--;
		if(stoneThemeButtons.get(1).isClicked(dt, storedData, touchEvents, sounds))
			if(stoneTheme<1) stoneTheme++;

		if(backgroundThemeButtons.get(0).isClicked(dt, storedData, touchEvents, sounds))
			if(backgroundTheme>0) backgroundTheme--;
		if(backgroundThemeButtons.get(1).isClicked(dt, storedData, touchEvents, sounds))
			if(backgroundTheme<1) backgroundTheme++;
		
		// The checked states are read back from the buttons each frame rather than toggled here.
		isCheckedConfeti = confetiButton.isChecked(dt, storedData, touchEvents, sounds);
		isCheckedRandom = randomButton.isChecked(dt, storedData, touchEvents, sounds);
		
		// Copies every setting into StoredData each frame, so the in-memory settings follow the
		// screen before save persists them.
		storedData.isRandomOn = isCheckedRandom;
		storedData.isConfetiOn = isCheckedConfeti;
		storedData.musicVolume = musicVolume;
		storedData.soundVolume = fxVolume;
		storedData.stoneTheme = stoneTheme;
    	storedData.backgroundTheme = backgroundTheme;
    	
    	// Music volume takes effect at once, scaled from 0..100 to 0.0..1.0.
    	// Effect volume is only stored here.
    	for(int i = 0; i < music.size(); i++){
			music.get(i).setVolume(musicVolume*0.01f);
		}
	}
	
	public void draw(GL10 gl, Texture textures){

		// Reset so each frame fills slots 0..9 again instead of running past the 10-quad batch.
		geometryCount = 0;
		// Opens a batch bound to the first texture id; all quads below must be queued before
		// doTransformations and end run.
		geometryOptions.beginBatch(gl, textures.ids.get(0));
		// Slot order: stone arrows 0-1, background arrows 2-3, music arrows 4-5, effect arrows
		// 6-7, confeti 8, random 9.
		for (int i = 0; i < stoneThemeButtons.size(); i++)
			geometryOptions.updateGeometries(geometryCount++, stoneThemeButtons.get(i).position, 
					stoneThemeButtons.get(i).rotation, stoneThemeButtons.get(i).angle, 
					stoneThemeButtons.get(i).scale, stoneThemeButtons.get(i).size, 
					stoneThemeButtons.get(i).pivot, stoneThemeButtons.get(i).pivotScale, 
					stoneThemeButtons.get(i).uvRegion);
		
		for (int i = 0; i < backgroundThemeButtons.size(); i++)
			geometryOptions.updateGeometries(geometryCount++, backgroundThemeButtons.get(i).position, 
					backgroundThemeButtons.get(i).rotation, backgroundThemeButtons.get(i).angle, 
					backgroundThemeButtons.get(i).scale, backgroundThemeButtons.get(i).size, 
					backgroundThemeButtons.get(i).pivot, backgroundThemeButtons.get(i).pivotScale, 
					backgroundThemeButtons.get(i).uvRegion);
		
		for (int i = 0; i < musicButtons.size(); i++)
			geometryOptions.updateGeometries(geometryCount++, musicButtons.get(i).position, 
					musicButtons.get(i).rotation, musicButtons.get(i).angle, musicButtons.get(i).scale, 
					musicButtons.get(i).size, musicButtons.get(i).pivot, musicButtons.get(i).pivotScale, 
					musicButtons.get(i).uvRegion);
		
		for (int i = 0; i < fxButtons.size(); i++)
			geometryOptions.updateGeometries(geometryCount++, fxButtons.get(i).position, 
					fxButtons.get(i).rotation, fxButtons.get(i).angle, fxButtons.get(i).scale, 
					fxButtons.get(i).size, fxButtons.get(i).pivot, fxButtons.get(i).pivotScale, 
					fxButtons.get(i).uvRegion);
		
		geometryOptions.updateGeometries(geometryCount++, confetiButton.position, 
				confetiButton.rotation, confetiButton.angle, confetiButton.scale, 
				confetiButton.size, confetiButton.pivot, confetiButton.pivotScale, 
				confetiButton.uvRegion);
		geometryOptions.updateGeometries(geometryCount++, randomButton.position, 
				randomButton.rotation, randomButton.angle, randomButton.scale, 
				randomButton.size, randomButton.pivot, randomButton.pivotScale, 
				randomButton.uvRegion);
		
		// Applies the queued per-quad transforms, then end closes the batch opened above.
		RenderManager.doTransformations(gl, geometryOptions);
		
		geometryOptions.end(gl);
	}
}
