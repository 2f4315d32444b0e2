/*
 * Picks which part of a 1024x1024 background texture is drawn, and draws it as one square quad as
 * wide as the screen. The constructor builds five UV regions and picks a start region from the
 * stored theme. It also builds the size and position lists and a Geometry whose quad count comes
 * from the size list. setBackground later switches the region by theme and game type. draw sends
 * each quad's position, size and the current region to the Geometry batch. The keyframe list built
 * here is for playAnimation.
 */
package com.elrator.one.puzzlequads;

import android.graphics.Bitmap;

import com.elrator.one.framework.Geometry;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.managers.RenderManager;
import com.elrator.one.framework.managers.SpriteManager;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundManager {
    private static final int REGION_X = 0;
    private static final int REGION_Y = 0;
    private static final int REGION_WIDTH = 512;
    private static final int REGION_HEIGHT = 512;
    private static final int TEXTURE_WIDTH = 1024;
    private static final int TEXTURE_HEIGHT = 1024;

    /**
     * Base size passed to the Geometry builder; the quad's drawn size comes from the sizes list in
     * draw.
     */
    private static final float WIDTH = 204.8F;
    private static final float HEIGHT = 204.8F;
    private static final float FAR = 50.0F;

    public final static int BLUE = 0;
    public final static int PURPLE = 1;
    public final static int RED = 2;
    public final static int GREEN = 3;

    SpriteManager spriteManager;

    List<Vector2D> sizes;
    List<Vector3D> positions;
    List<Vector3D> newPositions;

    List<Region> uvRegions;
    Region uvRegion;
    /**
     * Copied from storedData once, in the constructor; setBackground reads storedData directly and
     * does not update this field.
     */
    public int backgroundTheme;
    Geometry backgroundGeometries;


    List<Integer> keyframes;

    public BackgroundManager(Orthographic view, StoredData storedData) {
        this.backgroundTheme = storedData.backgroundTheme;
        uvRegions = new ArrayList<>();

        // Regions 0 to 3 are the 512x512 quarters in the order (0,0), (512,0), (0,512), (512,512);
        // region 4 covers the whole texture. Each is converted with Region.toUV against the
        // 1024x1024 texture size.
        uvRegions.add(Region.toUV(new Region(REGION_X, REGION_Y, REGION_WIDTH, REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT));
        uvRegions.add(Region.toUV(new Region(REGION_X + REGION_WIDTH, REGION_Y, REGION_WIDTH, REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT));
        uvRegions.add(Region.toUV(new Region(REGION_X, REGION_Y + REGION_HEIGHT, REGION_WIDTH, REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT));
        uvRegions.add(Region.toUV(new Region(REGION_X + REGION_WIDTH, REGION_Y + REGION_HEIGHT, REGION_WIDTH, REGION_HEIGHT), TEXTURE_WIDTH, TEXTURE_HEIGHT));
        uvRegions.add(Region.toUV(new Region(REGION_X, REGION_Y, REGION_WIDTH*2, REGION_HEIGHT*2), TEXTURE_WIDTH, TEXTURE_HEIGHT));

        // BLUE starts on quarter 0; every other theme value, including ones outside the constants,
        // starts on the whole-texture region.
        if(backgroundTheme == BLUE) {
            uvRegion = uvRegions.get(0);
        }
        else {
            uvRegion = uvRegions.get(uvRegions.size() - 1);
        }

        sizes = new ArrayList<>();
        // Both sides use the screen width, so the quad is a square sized by width alone.
        sizes.add(new Vector2D(view.gameScreenSize.x, view.gameScreenSize.x));

        // One position per size entry: draw reads positions.get(i) for each quad, so this list
        // must be at least as long as sizes. Example: side 100, offSide 20, screen height 160
        // gives y = 20 - (100 + 20 - 160) / 2 = 40.
        positions = new ArrayList<>();
        // y = offSide - (side + offSide - screenHeight) / 2.
        positions.add(new Vector3D(0, -(sizes.get(0).y +  (view.offSide - view.gameScreenSize.y) )/2 + view.offSide, -150.0F));


        spriteManager = new SpriteManager();

        keyframes = new ArrayList<>();

        setKeyframes();

        // The quad count is taken from sizes.size(), which is the bound of the loop in draw.
        backgroundGeometries = new Geometry.Builder(new Vector2D(WIDTH, HEIGHT))
                .position(new Vector3D(0,0,FAR))
                .state(Geometry.Running)
                .quads(sizes.size())
                .build();
    }

    /**
     * Stores the current 64x64 frame of the given bitmap in the geometry's own uvRegion, not in
     * the uvRegion field that draw passes. Returns the SpriteManager's finished flag as it stands
     * after this call.
     */
    boolean playAnimation(float gameTime, int startingKeyframe, int finalKeyframe, int fps, boolean isLooping, List<Integer> keyframes, Bitmap texture) {
        backgroundGeometries.uvRegion = spriteManager.getAnimation(texture, 64, 64, startingKeyframe,
                finalKeyframe, keyframes, fps, gameTime, isLooping);
        return spriteManager.isAnimationFinished;
    }

    /**
     * Only BLUE and PURPLE change the region. For BLUE, the game type picks a quarter: menu 0,
     * campaign 1, Simon-says 2, time trial 3. PURPLE uses the whole texture. Any other theme, or a
     * BLUE game type not listed, keeps the current region.
     */
    public void setBackground(int gameType, StoredData storedData) {
        switch(storedData.backgroundTheme) {
            case BackgroundManager.BLUE:
                switch (gameType) {
                    case GameScreen.CAMPAIGN:
                        uvRegion = uvRegions.get(1);
                        break;
                    case GameScreen.TIME_TRAIL:
                        uvRegion = uvRegions.get(3);
                        break;
                    case GameScreen.SIMON_SAY:
                        uvRegion = uvRegions.get(2);
                        break;
                    case GameScreen.MENU:
                        uvRegion = uvRegions.get(0);
                        break;
                }
                break;
            case BackgroundManager.PURPLE:
                uvRegion = uvRegions.get(4);
                break;
        }
    }


    public void update(float gameTime, List<Input.TouchEvent> touchEvents, Input.AccelerometerEvents accelerometerEvents, Input.CompassEvents compassEvents, Orthographic view) {
         for(int i = 1; i < uvRegions.size(); i++) {

        }
    }

    /**
     * Binds the texture at index 1 of textures.ids. The order matters: begin the batch, fill every
     * quad, apply transformations, then end.
     */
    public void draw(GL10 gl, Texture textures) {
        backgroundGeometries.beginBatch(gl, textures.ids.get(1));

        for(int i = 0; i < backgroundGeometries.quads; i++) {
            backgroundGeometries.updateGeometries(i, positions.get(i), backgroundGeometries.rotation,
                    backgroundGeometries.angle, backgroundGeometries.scale, sizes.get(i), backgroundGeometries.pivot,
                    backgroundGeometries.scalePivot, uvRegion);
        }

        RenderManager.doTransformations(gl, backgroundGeometries);

        backgroundGeometries.end(gl);
    }

    public void resetAll() {

    }

    /**
     * Appends frames 0 up to 13 and back down to 1, 26 entries in all. Looped, this runs back and
     * forth without showing 0 or 13 twice in a row. Each call appends another 26.
     */
    public void setKeyframes() {
        keyframes.add(0);
        keyframes.add(1);
        keyframes.add(2);
        keyframes.add(3);
        keyframes.add(4);
        keyframes.add(5);
        keyframes.add(6);
        keyframes.add(7);
        keyframes.add(8);
        keyframes.add(9);
        keyframes.add(10);
        keyframes.add(11);
        keyframes.add(12);
        keyframes.add(13);
        keyframes.add(12);
        keyframes.add(11);
        keyframes.add(10);
        keyframes.add(9);
        keyframes.add(8);
        keyframes.add(7);
        keyframes.add(6);
        keyframes.add(5);
        keyframes.add(4);
        keyframes.add(3);
        keyframes.add(2);
        keyframes.add(1);
    }
}
