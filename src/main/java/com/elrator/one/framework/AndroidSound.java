/*
 * Keeps the pool id of one loaded sound and its asset name, so length can reopen the file and read
 * its duration metadata. play scales each playback by the load level, and dispose unloads only
 * this id from the shared pool.
 */
package com.elrator.one.framework;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;

import java.io.IOException;

import com.elrator.one.framework.interfaces.Sound;

/**
 * One sound loaded into the shared SoundPool, at a relative level given when it was loaded.
 */
public class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;
	float relVol;
	AssetManager assets;
	String filename;

	public AndroidSound(SoundPool soundPool, int soundId, float relVol, AssetManager assets, String filename) {
		this.soundPool = soundPool;
		this.soundId = soundId;
		this.relVol = relVol;
		this.assets = assets;
		this.filename = filename;
	}

	/**
	 * The sound's length in seconds, 0 when the file doesn't tell it.
	 */
	@Override
	public float length() {
		// The retriever is released in finally, on success and on failure.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			retriever.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			assetDescriptor.close();
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The duration comes in milliseconds, so "1500" gives 1.5 seconds.
			return duration == null ? 0 : Long.parseLong(duration) / 1000.0f;
		} catch (IOException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void play(float relVol) {
		// A load level of 0.5 played at 0.4 gives 0.2 on both channels.
		float volume = this.relVol * relVol;
		// Priority 0, no loop (0), normal rate (1).
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void dispose() {
		soundPool.unload(soundId);
	}
}
