/*
 * Contract for one game screen driven by the frame loop. update receives the frame time, the GL
 * context, the shared game state, the frame's touch events, the sensor readings and the font,
 * texture and stored-data objects, and returns a boolean to its caller. The other methods cover
 * saving data, reloading textures and UV coordinates, switching screens, game type and fase
 * settings, unpausing, unlocking a bonus level, and turning game-services features on or off.
 */
package com.elrator.one.framework.interfaces;

import com.elrator.one.framework.FontData;
import com.elrator.one.framework.GameState;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public interface Screen {
    public boolean update(float gameTime, GL10 gl, GameState states, List<Input.TouchEvent> touchPositions, Input.AccelerometerEvents accelerometer, Input.CompassEvents compass, FontData fontData, Texture textureData, StoredData storedData);

    public void saveData(GL10 gl, StoredData storedData, Texture textureData);

    public void reloadTextures(GL10 gl, Texture textureData, StoredData storedData);

    public void setUV(GL10 gl, Texture textureData);

    public void dispose();

    public void setScreen(Screen screen);

    public void setGameType(int gameType);

    public int getGameType();

    public void setFase(int fase);

    public int getFase();

    public void setUnPause(GameState states);

    public void unlockBonusLevel(FontData fontData,StoredData storedData);

    public void setGameServicesFeature(StoredData storedData);

    public void unsetGameServicesFeature(StoredData storedData);
}
