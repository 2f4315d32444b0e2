/*
 * Loads four music tracks into the caller's list on a background thread, sets isMusicLoaded when
 * done, and sets it again from the result on the UI thread.
 */
package com.elrator.one.puzzlequads;

import android.os.AsyncTask;

import com.elrator.one.framework.interfaces.Music;

import java.util.List;

public class LoadMusic extends AsyncTask<MusicParams, MusicParams, Boolean>{

	List<Music> music;
	MusicParams musicParams;
	
	@Override
	protected Boolean doInBackground(MusicParams... params) {
		musicParams = params[0];
		
		music = params[0].music;
		
		music.add(params[0].audio.newMusic("Music/textura3.mp3"));
		music.add(params[0].audio.newMusic("Music/floti.mp3"));
		music.add(params[0].audio.newMusic("Music/imagini.mp3"));
		music.add(params[0].audio.newMusic("Music/menu.mp3"));

		params[0].isMusicLoaded = true;
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result){
		musicParams.isMusicLoaded = result;
	}

}
