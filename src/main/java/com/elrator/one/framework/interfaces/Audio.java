/*
 * Factory for music tracks and sound effects loaded by file name; a sound effect also takes a
 * relative volume.
 */
package com.elrator.one.framework.interfaces;

public interface Audio {
    public Music newMusic(String filename);

    public Sound newSound(String filename,float relVol);
}
