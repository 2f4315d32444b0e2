/*
 * Playback control for a music track: play, pause, stop and rewind, looping and relative volume,
 * state queries, and dispose to release it.
 */
package com.elrator.one.framework.interfaces;

public interface Music {
    public void play();

    public void stop();

    public void pause();

    public void rewind();

    public void setLooping(boolean looping);

    public boolean isLooping();

    public void setVolume(float relVol);

    public boolean isPlaying();

    public boolean isStoped();

    public void dispose();
}
