/*
 * Shows one line of text for a set time, using a FontManager that holds a single word.
 * activateMessage loads the new text, lays it out and starts a timer. update adds gameTime until
 * the timer reaches the limit and then hides the word, and on every call it also passes the frame
 * on to the FontManager. draw renders the word with the font texture it is given.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.FontData;
import com.elrator.one.framework.Orthographic;
import com.elrator.one.framework.Region;
import com.elrator.one.framework.StoredData;
import com.elrator.one.framework.Texture;
import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.managers.FontManager;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MessageManager {
    FontManager message;
    float localTimer = 0;
    float timeActive = 0;

    public MessageManager(Orthographic spriteBatchOrthographic, FontData fontData, StoredData localstoreData){
        message = new FontManager(spriteBatchOrthographic);

        // Every method below uses words.get(0), the one word added here. Its region spans the full
        // screen width and is a 10-high strip whose y is 13 less than the screen's y size.
        message.addWord( "-", new Vector2D(8, 8), new Vector3D(0, 0, 0), new Vector3D(1, 1, 1), fontData, localstoreData,
                new Region(0, spriteBatchOrthographic.gameScreenSize.y - 13, spriteBatchOrthographic.gameScreenSize.x, 10), true, false, false, false, 2, 1);
    }
    public void update(GL10 gl, float gameTime, FontData fontData, List<Input.TouchEvent> touchEvents) {
        if (message.words.get(0).isActive){
            localTimer += gameTime;
            // The timer is not zeroed when it expires; activateMessage resets it before the next
            // message.
            if(localTimer >= timeActive) {
                message.words.get(0).isActive = false;
            }
        }
        message.update(gl, gameTime, fontData, false, touchEvents);
    }

    public void activateMessage(String theMessage, float gameTime, float timeToActive, FontData fontData) {
        message.words.get(0).preWord = theMessage;
        // The layout is recomputed right after the text changes, so the character positions match
        // the new string before it is shown.
        message.words.get(0).updateCharPositions(gameTime, fontData);
        timeActive = timeToActive;
        localTimer = 0;
        message.words.get(0).isActive = true;
    }

    public void draw(GL10 gl, Texture fontTexture) {
        message.draw(gl, fontTexture);
    }


}
