/*
 * Lays out a line of text as one textured quad per character, using glyph sizes, offsets and
 * advances from FontData, with an optional frame behind it. The constructor builds the
 * per-character lists with setNewCharData, places the glyphs with updateCharPositions, then moves
 * them with center. Centring needs globalSize, so it must follow the layout. Each frame, update
 * checks touch events against hitArea to track a press and release on the word. When the text
 * passed in differs, it rebuilds the glyph data, lays it out again and recentres if isAutoCenter
 * is set.
 */
package com.elrator.one.framework;

import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.managers.FontManager;

import java.util.ArrayList;
import java.util.List;

public class Word {
	public String word;
	public String preWord;
	public char chars[];
	
	public boolean isAutoCenter;
	public boolean isHaveAFrame;
	public boolean isClickeable;
	public boolean isBeingClick;
	/**
	 * Set true only by a TOUCH_UP inside hitArea after a press inside it. A release inside without
	 * that press sets it false, and a release outside leaves both flags as they were.
	 */
	public boolean itWasClicked;
	public boolean isShowed;
	public boolean isBlinking;
	public boolean isActive;
	public boolean isShowingText;

	public int index;
	
	/**
	 * Set to 2 whenever glyphs are laid out while not blinking, and switched between 0 and 2 by
	 * the blink timer as isShowingText turns off and on.
	 */
	public int state;
    public int score;
	
	/**
	 * Offset kept from construction; centerX and centerY add it to the centred spot, so a non-zero
	 * value moves the word away from the middle of centerTo.
	 */
	public Vector3D originalPosition;
	public Vector3D position;
	/**
	 * Where the glyphs were last placed; updatePositions shifts them by position minus this, then
	 * syncs it.
	 */
	public Vector3D prePosition;
	
	public Vector3D scale;
	public Vector3D pivotScale;
	/**
	 * Written for every glyph during layout, so afterwards it holds the values from the last
	 * character.
	 */
	public Vector3D scalePivot;
	public float scaleX;
	public float scaleY;
	
	public Vector3D rotation;
	public float angle;
	
	public Vector3D pivot;
	
	public Vector2D size;
	public Vector2D globalSize;

	
	public List<Vector3D> positionChars;
	public List<Vector2D> sizeChars;	
	public List<Float> heights;
	public List<Float> widths;
	
    public float totalWidth;
	/**
	 * yOffset of the glyph whose height plus yOffset is greatest; the frame height subtracts it.
	 */
	public float offsetY = 0;

    public float blinkTimeToShow;
    public float blinkTimeToHide;
    public float timeElapsed;

    Orthographic view;

    public Region hitArea;
    public Region centerTo;
    
	public Region uvFrameRegion;
	public Region uvFrameRegionReleased;
	public Region uvFrameRegionPressed;
	public Vector2D frameSize;
	public Vector3D framePosition;
	
	/**
	 * One texture region per character, in order, then, when isHaveAFrame is set, four frame
	 * regions. The last four and last three serve as the narrow released and pressed frames; the
	 * last two serve as the wide released and pressed frames, as update picks them.
	 */
	public List<Region> uvRegions;

	/**
	 * The word needs at least one character, since the frame is placed from positionChars.get(0).
	 * centerTo must be non-null, because center runs here whether or not isAutoCenter is set.
	 */
	public Word(String word, Vector2D size, Vector3D position, Vector3D scale, FontData fontData, boolean isAutoCenter, Orthographic view, StoredData storedData, boolean isActive, boolean isClickeable, Region centerTo, boolean isHaveAFrame, float sizeFrameX, float sizeFrameY) {
		// Must be set before setNewCharData, which appends the frame regions only when it is true.
		this.isHaveAFrame = isHaveAFrame;
		this.isClickeable = isClickeable;
		this.isBeingClick = false;
		this.centerTo = centerTo;
		this.isShowed = false;
		this.isShowingText = false;
        this.blinkTimeToShow = 0.2f;
        this.blinkTimeToHide = 0.5f;
        this.isBlinking = false;
        this.timeElapsed = 0.0f;
        this.isActive = isActive;
        this.score = 0;
		
		this.view = view;
		this.word = word;
		this.preWord = word;
		this.chars = this.word.toCharArray();

		this.isAutoCenter = isAutoCenter;
		
		originalPosition = new Vector3D(position);
		this.position = new Vector3D(position);
		this.prePosition = new Vector3D(position);
		pivot = new Vector3D();

		pivotScale = new Vector3D();
		this.scale = new Vector3D(scale);
		
		this.size = new Vector2D(size);
        globalSize = new Vector2D();
		scalePivot = new Vector3D(this.position);

        setNewCharData(fontData);

        // The time argument only feeds the blink timer, which is off at this point, so its value
        // has no effect here.
        updateCharPositions(100, fontData);
		// Moves the glyphs from the raw position to the centred one.
		center(centerTo, fontData);

		
		// Pads the glyphs by sizeFrameX and sizeFrameY on each side, e.g. globalSize 100 by 30,
		// padding 10 and 5 and offsetY 4 give a frame 120 by 36. These two are set only here.
		framePosition = new Vector3D(positionChars.get(0).x-sizeFrameX, positionChars.get(0).y-sizeFrameY, position.z);
		frameSize = new Vector2D(globalSize.x+(2*sizeFrameX), globalSize.y+(2*sizeFrameY)-offsetY);
		
		
		
		if(isHaveAFrame){
			// Words narrower than 50 switch to the narrow released frame; wider ones keep the wide
			// released frame chosen in setNewCharData.
			if(globalSize.x < 50)
				uvFrameRegion = uvRegions.get(uvRegions.size() - 4);
			else
				uvFrameRegion = uvRegions.get(uvRegions.size() - 2);
		}
	}

	/**
	 * Replaces the per-character lists with fresh ones sized to chars, positions and sizes at zero
	 * until updateCharPositions fills them. Each character needs an entry in fontData.charData.
	 * Since the frame regions are rebuilt, uvFrameRegion returns to the wide released frame.
	 */
	public void setNewCharData(FontData fontData) {
		positionChars = new ArrayList<Vector3D>();
		sizeChars = new ArrayList<Vector2D>();
		uvRegions = new ArrayList<Region>();
		for (int i = 0; i < chars.length; i++) {
			positionChars.add(new Vector3D(0,0,0));
			sizeChars.add(new Vector2D(0,0));		
			uvRegions.add(Region.toUV(new Region(fontData.charData.get(chars[i]).xPos, fontData.charData.get(chars[i]).yPos, fontData.charData.get(chars[i]).width, fontData.charData.get(chars[i]).height), fontData.widthTexture, fontData.heightTexture));
		}
		
		
		if(isHaveAFrame){
			uvRegions.add(Region.toUV(new Region(0, 384, 128, 64), fontData.widthTexture, fontData.heightTexture));
			uvRegions.add(Region.toUV(new Region(128, 384, 128, 64), fontData.widthTexture, fontData.heightTexture));
			uvRegions.add(Region.toUV(new Region(0, 448, 256, 64), fontData.widthTexture, fontData.heightTexture));
			uvRegions.add(Region.toUV(new Region(256, 448, 256, 64), fontData.widthTexture, fontData.heightTexture));
			uvFrameRegion = uvRegions.get(uvRegions.size() - 2);
		}
	}

    /**
     * Each glyph sits at the running advance plus its own xOffset. The running total starts at
     * minus the first glyph's xOffset, so the first glyph begins exactly at position.x. Metrics
     * are multiplied by FontManager.SCALE times size/10, so size 20 draws at twice the scale of
     * size 10. globalSize.x runs from position.x to the last glyph's right edge.
     */
    public void updateCharPositions(double gameTime, FontData fontData){
    	
    	// Reset so the height maximum starts from zero; with no characters the word keeps a zero
    	// size.
    	globalSize.set(0,0);
    	
        if(isBlinking){
        	timeElapsed += gameTime;
        }
        if (chars != null && chars.length > 0) {
        	/** Estas posiciones son globales.
        	 * 	Solo tener en cuenta las actualizaciones antes de centrar.
        	 */
        	
        	Vector3D tempPosition = new Vector3D();
            float scaleX = FontManager.SCALE*(size.x/10);
            float scaleY = FontManager.SCALE*(size.y/10);
        	float acumulator = -fontData.charData.get(chars[0]).xOffset * scaleX;
            
            for (int i = 0; i < chars.length; i++) {
            	
            	float width = fontData.charData.get(chars[i]).width * scaleX;
            	float height = fontData.charData.get(chars[i]).height * scaleY;
            	
            	float xAdvance = fontData.charData.get(chars[i]).xAdvance * scaleX;
            	float xOffset = fontData.charData.get(chars[i]).xOffset * scaleX;
            	float yOffset = fontData.charData.get(chars[i]).yOffset * scaleY;
            	


            	tempPosition.x = this.position.x + acumulator + xOffset; 
            	tempPosition.y = this.position.y + yOffset;
            	
                    positionChars.get(i).set(tempPosition);
                    sizeChars.get(i).set(width, height);
                    if(!isBlinking){
                        this.state = 2;
                    }
                    float x = position.x - acumulator;
                    float y = position.y - yOffset;
                    scalePivot.set(x, y, 0);
                    acumulator += xAdvance;

                	// Keeps the tallest glyph counting its vertical offset, e.g. heights 20 and 24
                	// with offsets 6 and 0 give 26.
                	if(globalSize.y < height + yOffset){
                		offsetY = yOffset;
                		globalSize.y = height + yOffset;
                	}
                	
                	if(i == chars.length-1){
                		globalSize.x = positionChars.get(i).x + width - this.position.x;
                	}
            }
        }
        
        // The text stays shown until timeElapsed reaches blinkTimeToHide and hidden until it
        // reaches blinkTimeToShow, the timer restarting at each switch.
        if(isBlinking) {
            if (isShowingText) {
                if (this.timeElapsed >= blinkTimeToHide) {
                    isShowingText = false;
                    this.timeElapsed = 0;
                    for (int i = 0; i < this.chars.length; i++) {
                        state = 0;
                    }
                }
            } else {
                if (this.timeElapsed >= blinkTimeToShow) {
                    isShowingText = true;
                    this.timeElapsed = 0;
                    for (int i = 0; i < this.chars.length; i++) {
                        state = 2;
                    }
                }
            }
        }
        
        hitArea = new Region(position.x, position.y, globalSize.x, globalSize.y);
        
    }
	
	/**
	 * Returns true only when word differs from the current text. In that case the glyph lists have
	 * been replaced by new objects. Touch coordinates are read from the first event, while the
	 * event type comes from the last.
	 */
	public boolean update(double gameTime, FontData fontData, String word, List<Input.TouchEvent> touchEvents){
		boolean isTherAChange = false;
		
		if(isClickeable){
			if(isUpTouchEvent(touchEvents)){
				// Strict comparisons, so a touch exactly on the edge of hitArea counts as outside.
				if(touchEvents.get(0).x > hitArea.x && touchEvents.get(0).x < hitArea.xf && touchEvents.get(0).y > hitArea.y && touchEvents.get(0).y < hitArea.yf){
					if(isBeingClick){
						itWasClicked = true;
						isBeingClick = false;
					}else{
						itWasClicked = false;
					}
				}
				if(isHaveAFrame){
					if(globalSize.x < 50)
						uvFrameRegion = uvRegions.get(uvRegions.size() - 4);
					else
						uvFrameRegion = uvRegions.get(uvRegions.size() - 2);
				}
			}else if(isDownTouchEvent(touchEvents)){
				// Cleared first so a press or drag landing outside cancels an earlier press; since
				// a drag counts as down, dragging off the word does the same.
				isBeingClick = false;
				if(touchEvents.get(0).x > hitArea.x && touchEvents.get(0).x < hitArea.xf && touchEvents.get(0).y > hitArea.y && touchEvents.get(0).y < hitArea.yf){
					isBeingClick = true;
					if(isHaveAFrame){
						if(globalSize.x < 50)
							uvFrameRegion = uvRegions.get(uvRegions.size() - 3);
						else
							uvFrameRegion = uvRegions.get(uvRegions.size() - 1);
					}
				}else{
					if(isHaveAFrame){
						if(globalSize.x < 50)
							uvFrameRegion = uvRegions.get(uvRegions.size() - 4);
						else
							uvFrameRegion = uvRegions.get(uvRegions.size() - 2);
					}
				}
			}
		}
		
		
		
		// Compared with equals, so passing an equal string every frame does no relayout.
		if(!this.word.equals(word)) {
			isTherAChange = true;
			if (this.word != null){
				this.word = word;
				chars = word.toCharArray();

                setNewCharData(fontData);
			}

            updateCharPositions(gameTime, fontData);
			if(isAutoCenter)
				center(centerTo, fontData);
		}
		
		return isTherAChange;
	}
	
	public void center(Region centerTo, FontData fontData) {
		centerX(centerTo.x, centerTo.xf);
		centerY(centerTo.y, centerTo.yf);

		hitArea = new Region(position.x, position.y, globalSize.x, globalSize.y);
		
		updatePositions();
	}
	
	/**
	 * Places the block midway in [x0, xf] plus the original x offset, e.g. x0 0, xf 200,
	 * globalSize.x 80 and originalPosition.x 0 give position.x 60. A word wider than the range
	 * spills out evenly on both sides.
	 */
	public void centerX(float x0, float xf) {
		float width = xf - x0;
		float advance = (width - globalSize.x)/2;
        position.x = originalPosition.x + x0 + advance;
	}
	
	public void centerY(float y0, float yf) {
		float height = yf - y0;
		float advance = (height - globalSize.y)/2;
        position.y = originalPosition.y + y0 + advance;
	}

	/**
	 * Both branches of each test add the same signed difference, position minus prePosition, to
	 * every glyph. Syncing prePosition afterwards makes a repeat call with no move change nothing.
	 */
	public void updatePositions(){
		for(int i = 0; i < positionChars.size(); i++){

			if(prePosition.x > position.x)
				positionChars.get(i).x -= (prePosition.x - position.x);
			else
				positionChars.get(i).x += (position.x - prePosition.x);
			
			if(prePosition.y > position.y)
				positionChars.get(i).y -= (prePosition.y - position.y);
			else
				positionChars.get(i).y += (position.y - prePosition.y);
		}
        
		prePosition.set(position);
		updatePositionsX();
		updatePositionsY();
    }

    public void updatePositionsX(){
    }

    public void updatePositionsY() {
    }
	
	/**
	 * Sums xAdvance plus xOffset per character, so it can differ from globalSize.x. The loop walks
	 * chars; word is only checked for null or empty.
	 */
	public static float getTotalWidth(String word, FontData fontData, char[] chars, float SCALE, Vector2D size) {
		float width = 0.0f;
		
		if(word == null || word.length() <= 0)
			return width;
		
			for (int i = 0; i < chars.length; i++) {
            	float xAdvance = fontData.charData.get(chars[i]).xAdvance * SCALE * (size.x / 10);
            	float xOffset = fontData.charData.get(chars[i]).xOffset * SCALE * (size.x / 10);
				width += xAdvance + xOffset;
			}

		return width;
	}

	/**
	 * Uses only the last character's height, not the tallest; zero for an empty array.
	 */
	public static float getTotalHeight(String word, FontData fontData, char[] chars, float SCALE, Vector2D size){
        float height = 0.0f;
        if (chars.length > 0) {
            height = fontData.charData.get(chars[chars.length - 1]).height * SCALE * (size.y / 10);
        }
        return height;
    }

    /**
     * 164 and 165 give 64, codes outside 32 to 126 give 63, the rest map to themselves, e.g. 200
     * gives 63 and 65 stays 65.
     */
    static int getCharPosition(int character) {
        if ((character == 164) || (character == 165)){
            return 64;
        }
        if ((character > 126) || (character < 32)){
            return 63;
        }
        return character;
    }
    
    /**
     * A drag counts as down too. Only the last event's type is checked.
     */
    boolean isDownTouchEvent(List<Input.TouchEvent> touchEvents) {
		return (touchEvents.size() > 0 && (touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_DOWN || touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_DRAGGED));
	}

	/**
	 * False for an empty list.
	 */
	boolean isDraggedTouchEvent(List<Input.TouchEvent> touchEvents) {
		return (touchEvents.size() > 0 && touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_DRAGGED);
	}

	boolean isUpTouchEvent(List<Input.TouchEvent> touchEvents) {
		return (touchEvents.size() > 0 && touchEvents.get(touchEvents.size() - 1).type == Input.TouchEvent.TOUCH_UP);
	}
}
