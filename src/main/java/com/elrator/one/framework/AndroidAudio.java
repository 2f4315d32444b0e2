package com.elrator.one.framework;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elrator.one.framework.interfaces.Audio;
import com.elrator.one.framework.interfaces.Music;
import com.elrator.one.framework.interfaces.Sound;

import java.io.IOException;

/**
 * Loads music and sounds from the activity's assets. Music streams through a MediaPlayer each;
 * sounds share one SoundPool.
 */
public class AndroidAudio implements Audio {
	public static final int MAX_STREAMS = 20;

	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			return new AndroidMusic(assetDescriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filename + "'", e);
		}
	}

	/**
	 * relVol is the sound's level relative to full volume; each play multiplies it by its own
	 * relative level.
	 */
	@Override
	public Sound newSound(String filename, float relVol) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			int soundId = soundPool.load(assetDescriptor, 1);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId, relVol, assets, filename);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
		}
	}
}
