/*
 * Plays one asset track through a MediaPlayer that the constructor prepares before the first play.
 * isPrepared says whether the player may start or seek. stop clears it, so the next play prepares
 * again before starting. isStoped is set by stop, dispose and the end of playback, and cleared
 * only by a play that starts.
 */
package com.elrator.one.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.elrator.one.framework.interfaces.Music;

import java.io.IOException;

/**
 * One music track on its own MediaPlayer. The GL thread and the UI thread both call it, so every
 * call holds the lock.
 */
public class AndroidMusic implements Music, OnCompletionListener {
	MediaPlayer mediaPlayer;
	boolean isPrepared = false;
	boolean isStoped = true;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			assetDescriptor.close();
			// Prepares synchronously, so the track can start at once on the first play; any
			// failure here ends in the RuntimeException.
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load music", e);
		}
	}

	@Override
	public synchronized void play() {
		// Returning here keeps start from being called twice and leaves isStoped as it is.
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			// After stop the player must be prepared again before start.
			if (!isPrepared) {
				mediaPlayer.prepare();
				isPrepared = true;
			}
			mediaPlayer.start();
			isStoped = false;
		} catch (IllegalStateException e) {
			// When start fails, isStoped keeps its old value.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void stop() {
		// Only a prepared player is stopped, but both flags reset either way, so play always
		// prepares after a stop.
		if (isPrepared) {
			mediaPlayer.stop();
		}
		isPrepared = false;
		isStoped = true;
	}

	@Override
	public synchronized void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Back to the start; a playing track goes on from there, a paused one waits for play.
	 */
	@Override
	public synchronized void rewind() {
		// Seeking needs a prepared player; after stop this does nothing.
		if (isPrepared) {
			mediaPlayer.seekTo(0);
		}
	}

	@Override
	public synchronized void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public synchronized boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	@Override
	public synchronized void setVolume(float relVol) {
		mediaPlayer.setVolume(relVol, relVol);
	}

	@Override
	public synchronized boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public synchronized boolean isStoped() {
		return isStoped;
	}

	@Override
	public synchronized void dispose() {
		// Stops only while playing, then releases; the player can't be used after this.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
		isPrepared = false;
		isStoped = true;
	}

	@Override
	public synchronized void onCompletion(MediaPlayer player) {
		// Runs when the track ends by itself, so isStoped turns true without a stop call.
		isStoped = true;
	}
}
