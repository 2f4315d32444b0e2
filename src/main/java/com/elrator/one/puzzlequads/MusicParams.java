/*
 * Bundles the music list and the AndroidAudio passed in, with a public isMusicLoaded flag that
 * starts false.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.AndroidAudio;

import java.util.List;

public class MusicParams {
    public Boolean isMusicLoaded;
    List<com.elrator.one.framework.interfaces.Music> music;
    AndroidAudio audio;
    public MusicParams(List<com.elrator.one.framework.interfaces.Music> inMusic, AndroidAudio inAudio) {
        music = inMusic;
        audio = inAudio;
        isMusicLoaded = false;
    }
}
