/*
 * Carries settings and session state between screens as public fields. The constructor creates
 * data, services and the pending list, so these are non-null. Every other field starts at Java's
 * default of false or 0.
 */
package com.elrator.one.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class StoredData {
	public Context context;
	public Data data;
	public SharedPreferences.Editor editor;
	public boolean isRandomOn;
    public boolean isLoadFailed;
	public int musicVolume;
	public int soundVolume;
	public int backgroundTheme;
	/**
	 * Together with backgroundTheme, picks which Actors and Background files Texture.loadTextures
	 * uploads.
	 */
	public int stoneTheme;
	public boolean isConfetiOn;
	public boolean isGameServicesMenuActive;
	public boolean isFree;
	public boolean isSettingNewMenu;
	public boolean goBuy;
	public float timeToAdvertising;
	public float timeToAdRetry;
	public List<Pending> pending;
	public boolean isFirstTime;
	public StoredData() {
		data = new Data();
		services = new Services();
		this.pending = new ArrayList<Pending>();
	}
	public Services services;
	
}
