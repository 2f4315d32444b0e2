/*
 * Bundles a sound list and an AndroidAudio instance with a boxed isSoundLoaded flag that starts
 * false.
 */
package com.elrator.one.puzzlequads;

import com.elrator.one.framework.AndroidAudio;
import com.elrator.one.framework.interfaces.Sound;

import java.util.List;

public class SoundParams {
	List<Sound> sounds;
	AndroidAudio audio;
	public Boolean isSoundLoaded;

	public SoundParams(List<Sound> sounds, AndroidAudio audio){
		 this.sounds = sounds;
		 this.audio = audio;
		 this.isSoundLoaded = false;
	}
}
