package com.elrator.one.puzzlequads;

import com.elrator.one.framework.AndroidAudio;

import java.util.List;

public class MusicParams {
    public Boolean isMusicLoaded;
    List<com.elrator.one.framework.interfaces.Music> music;
    AndroidAudio audio;
    /**
     * The lists and audio are stored as given; isMusicLoaded starts false.
     */
    public MusicParams(List<com.elrator.one.framework.interfaces.Music> inMusic, AndroidAudio inAudio) {
        music = inMusic;
        audio = inAudio;
        isMusicLoaded = false;
    }
}
