/*
 * Runs the game as a full-screen Android activity that is also its own OpenGL renderer. onCreate
 * builds the GL view, input, audio lists and, when isFree is set, an interstitial ad. Each
 * onDrawFrame measures the frame time, resets the orthographic projection, polls input and updates
 * one screen. The logo screen runs first; in its LOADING phase, preferences are read into the
 * shared StoredData and music and sounds are loaded, and once both loaders are done GameScreen
 * replaces it. The back key changes the shared GameState, and FINISHED makes the next frame
 * release textures and music and finish.
 */
package com.elrator.one.framework;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Music;
import com.elrator.one.framework.interfaces.Screen;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.InputManager;
import com.elrator.one.puzzlequads.Fase;
import com.elrator.one.puzzlequads.GameScreen;
import com.elrator.one.puzzlequads.LoadMusic;
import com.elrator.one.puzzlequads.LoadSounds;
import com.elrator.one.puzzlequads.MusicParams;
import com.elrator.one.puzzlequads.SoundParams;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements GLSurfaceView.Renderer {

	/**
	 * Sound ids. The TING entries are contiguous, the DING range spans 12 ids (20 to 31), and
	 * Simon sounds begin at 33.
	 */
	public static final int ROW_SOUND = 0;
	public static final int COL_SOUND = 1;
	public static final int MENU_SOUND = 2;
	public static final int CLOCK_SOUND = 3;
	public static final int DOOR_SOUND = 4;
	public static final int CLICK_SOUND = 5;
	public static final int STONE_SOUND = 6;
	public static final int EXPLODE_SOUND = 7;
	public static final int TING_04_SOUND = 8;
	public static final int TING_05_SOUND = 9;
	public static final int TING_06_SOUND = 10;
	public static final int TING_07_SOUND = 11;
	public static final int TING_08_SOUND = 12;
	public static final int TING_09_SOUND = 13;
	public static final int TING_10_SOUND = 14;
	public static final int TING_11_SOUND = 15;
	public static final int TING_12_SOUND = 16;
	public static final int TING_13_SOUND = 17;
	public static final int TING_14_SOUND = 18;
	public static final int TING_MAX_SOUND = 19;
	public static final int DING_MIN_SOUND = 20;
	public static final int DING_MAX_SOUND = 31;
	public static final int POP_SOUND = 32;
	public static final int SIMON_SOUNDS_START = 33;

	/**
	 * Indexes into the music list, used directly by onPause, onResume, pauseMusic and the FINISHED
	 * cleanup, so the list needs at least four tracks in this order.
	 */
	public static final int TEXTURE_MUSIC = 0;
	public static final int FLOTY_MUSIC = 1;
	public static final int IMAGINE_MUSIC = 2;
	public static final int MENU_MUSIC = 3;

	/**
	 * Scale factors, each half of the one above.
	 */
	public static final float HiDef = 1.0f;
	public static final float MedDef = 0.5f;
	public static final float LowDef = 0.25f;

	/**
	 * Number of stone themes; loading() maps a stored theme equal to this count back to 0.
	 */
	public static final int THEMES = 2;

	Texture textures;

	Orthographic gView;
	InputManager input;
	StoredData storedData;

	List<Input.TouchEvent> touchEvents;
	Input.AccelerometerEvents accelerometerEvents;
	Input.CompassEvents compassEvents;
	GLSurfaceView glView;
	List<Music> music;
	List<Sound> sounds;

	/**
	 * startTime is stamped when the activity object is built, so the first frame's deltaTime
	 * covers all startup time up to that frame.
	 */
	long startTime = System.nanoTime(), deltaTime;
	/**
	 * gameTime is the last frame's duration in seconds, passed to every screen update.
	 */
	float gameTime, elapsedTime;

	FontData fontData;

	GameState gameState;
	Screen gameScreen;

	Screen logoScreen;

	/**
	 * These ids share one number space, so ACHIEVEMENTS continues at 2, the score kinds follow,
	 * and achievement ids start at 6.
	 */
	public final static int SIGN_OUT = 0;
	public final static int SIGN_IN = 1;

	int mainTheme;

	public final static int ACHIEVEMENTS = 2;

	public final static int CAMPAIGN_SCORES = 3;

	public final static int TIME_TRAIL_SCORES = 4;

	public final static int MEMORY_TRAIL_SCORES = 5;

	public static final int ACHIEVEMENT_00 = 6;
	public static final int ACHIEVEMENT_01 = 7;
	public static final int ACHIEVEMENT_02 = 8;
	public static final int ACHIEVEMENT_03 = 9;
	public static final int ACHIEVEMENT_04 = 10;
	public static final int ACHIEVEMENT_05 = 11;
	public static final int ACHIEVEMENT_06 = 12;
	public static final int ACHIEVEMENT_07 = 13;
	public static final int ACHIEVEMENT_08 = 14;
	public static final int ACHIEVEMENT_09 = 15;
	public static final int ACHIEVEMENT_10 = 16;
	public static final int ACHIEVEMENT_11 = 17;
	public static final int ACHIEVEMENT_12 = 18;
	public static final int ACHIEVEMENT_13 = 19;
	public static final int ACHIEVEMENT_14 = 20;

	/**
	 * Each flag is set once in onDrawFrame, so loading(), LoadMusic and LoadSounds start only a
	 * single time.
	 */
	boolean isLoadingMusic, isLoadingSounds, isLoadingData;
	/**
	 * Record which tracks onPause stopped, so onResume restarts only those.
	 */
	boolean isTextureMusicPlaying, isFlotyMusicPlaying, isImagineMusicPlaying,
			isMenuMusicPlaying, isExiting, isFirstLoadingMusic;

	MusicParams musicParams;
	SoundParams soundParams;

	/**
	 * When true, the ad setup in onCreate runs. It is copied into storedData.isFree, which
	 * onDrawFrame checks before calling doFreeThings.
	 */
	boolean isFree = true;
	
	SharedPreferences prefs;

	AndroidAudio audio;

	RelativeLayout rLayout;

	boolean isShowingKeyboard;

	AdRequest adRequest;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set; setContentView is called only
		// at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		isFirstLoadingMusic = true;
		gameTime = 0.0f;
		elapsedTime = 0.0f;
		try {
			textures = new Texture(this, storedData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		retryConnection = 0;
		// Sound Loading;
		isLoadingSounds = false;
		// Music Loading;
		isLoadingMusic = false;
		// Data Loading;
		isLoadingData = false;
		// Android Specifics;

		gView = new Orthographic(this);
		isShowingKeyboard = false;

		glView = new GLSurfaceView(this);
		// StoredData is the state object shared with screens, textures and font loading. The
		// values set here are defaults until loading() reads preferences.
		storedData = new StoredData();
		storedData.context = this;
		storedData.goBuy = false;
		storedData.services.isSignedOut = true;
		storedData.isSettingNewMenu = false;

		touchEvents = new ArrayList<Input.TouchEvent>();
		accelerometerEvents = new Input.AccelerometerEvents();
		compassEvents = new Input.CompassEvents();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		audio = new AndroidAudio(this);
		
		music = new ArrayList<Music>();
		sounds = new ArrayList<Sound>();
		// The params objects hand the empty lists and the audio object to the background loaders
		// started in onDrawFrame. onDrawFrame waits on their isMusicLoaded and isSoundLoaded
		// flags.
		musicParams = new MusicParams(music, audio);

		soundParams = new SoundParams(sounds, audio);
		rLayout = new RelativeLayout(this);
		// With the activity as renderer, the surface and draw callbacks run on the GL thread,
		// while lifecycle and back-key callbacks run on the UI thread. Both sides read and write
		// gameState.
		glView.setRenderer(this);
		rLayout.addView(glView);

		if (isFree) {
			storedData.isLoadFailed = false;
			adRequest = new AdRequest.Builder().build();
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			// The listener keeps an ad cycle going: a failure arms the timed retry in
			// doFreeThings, and a close requests the next ad.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Zeroing timeToAdRetry and setting isLoadFailed starts the 60 second retry
					// countdown in doFreeThings.
					storedData.timeToAdRetry = 0;
					storedData.isLoadFailed = true;
				}

				@Override
				public void onAdClosed() {
					// Requesting right after a close means the next displayAds call can find a
					// loaded ad.
					interstitial.loadAd(adRequest);
				}
			});

			interstitial.loadAd(adRequest);
		}
		storedData.isFree = isFree;

		// InputManager reads events from glView mapped through gView; onPause and onResume pause
		// and resume it.
		input = new InputManager(this, glView, gView);

		setContentView(rLayout);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void showSignInBar() {
		Log.d("Connection", "Showing sign in bar");
	}

	private void showSignOutBar() {
		Log.d("Connection", "Showing sign out bar");
	}

	/**
	 * Hashes the string's bytes in the platform default charset and appends each byte as hex.
	 * Returns an empty string if MD5 is unavailable.
	 */
	public String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			// Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes 255 and
			// prints as "ff", not "ffffffff".
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Copies saved settings and progress from the default SharedPreferences into storedData,
	 * queues pending score uploads, keeps an Editor in storedData and loads the font. It runs
	 * synchronously on the GL thread and expects storedData.data to already hold its levels.
	 */
	void loading() {
		storedData.musicVolume = prefs.getInt("Music Volume", 50);
		storedData.soundVolume = prefs.getInt("FX Volume", 80);

		storedData.isFirstTime = prefs.getBoolean("First Time", true);
		storedData.stoneTheme = prefs.getInt("Stone Theme", 0);
		storedData.backgroundTheme = prefs.getInt("Background Theme", 0);
		// Only a value exactly equal to THEMES is reset; for example, a stored 2 becomes 0.
		if (storedData.stoneTheme == THEMES) {
			storedData.stoneTheme = 0;
		}

		mainTheme = storedData.stoneTheme;

		// Keys use 1-based numbers; for example, i=0 and j=2 read "Level 1 SubLevel 3 Unlocked".
		// The loops assume Data.LEVELS levels with Data.SUB_LEVELS sublevels each.
		for (int i = 0; i < Data.LEVELS; i++) {
			for (int j = 0; j < Data.SUB_LEVELS; j++) {
				// Only the first sublevel of the first level defaults to unlocked, so a fresh
				// install opens exactly one puzzle.
				if (i == 0 && j == 0) {
					storedData.data.levels.get(i).subLevels.get(j).isUnlocked = prefs
							.getBoolean("Level "
									+ String.format("%d", (i + 1))
									+ " SubLevel "
									+ String.format("%d", (j + 1))
									+ " Unlocked", true);
				} else {
					storedData.data.levels.get(i).subLevels.get(j).isUnlocked = prefs
							.getBoolean("Level "
									+ String.format("%d", (i + 1))
									+ " SubLevel "
									+ String.format("%d", (j + 1))
									+ " Unlocked", false);
				}

				storedData.data.levels.get(i).subLevels.get(j).stars = prefs
						.getInt("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Stars", 0);

				// A default of -1 marks move and time records that were never saved, unlike the
				// score fields below, which default to 0.
				storedData.data.levels.get(i).subLevels.get(j).minMoves = prefs
						.getInt("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Min Moves", -1);

				storedData.data.levels.get(i).subLevels.get(j).maxMoves = prefs
						.getInt("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Max Moves", -1);

				storedData.data.levels.get(i).subLevels.get(j).minTimeToSolve = prefs
						.getFloat("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Min Time", -1);

				storedData.data.levels.get(i).subLevels.get(j).maxTimeToSolve = prefs
						.getFloat("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Max Time", -1);

				storedData.data.levels.get(i).subLevels.get(j).totalTimePlayed = prefs
						.getFloat("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Total Time Played", -1);

				storedData.data.levels.get(i).subLevels.get(j).maxScore = prefs
						.getInt("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Max Score", 0);

				storedData.data.levels.get(i).subLevels.get(j).maxPushsInARow = prefs
						.getInt("Level " + String.format("%d", (i + 1))
								+ " SubLevel " + String.format("%d", (j + 1))
								+ " Max Pushs In A Row", 0);
			}
		}

		storedData.data.simonSayUnlocked = prefs.getBoolean(
				"Simon Say Unlocked", false);
		storedData.data.simonSayHighInARow = prefs.getInt(
				"Simon Say High In A Row", 0);
		storedData.data.simonSayHighLevel = prefs
				.getInt("Simon Say High Level", 0);
		storedData.data.simonSayHiScore = prefs.getInt("Simon Say High Score",
				0);
		storedData.data.simonSayTimePlayed = prefs.getFloat(
				"Simon Say Time Played", 0);
		storedData.data.simonSayTotalTime = prefs.getFloat(
				"Simon Say Total Time", 0);
		storedData.data.simonSayTotalPushs = prefs.getInt(
				"Simon Say Total Pushs", 0);

		storedData.data.timeTrailUnlocked = prefs.getBoolean(
				"Time Trail Unlocked", false);
		storedData.data.timeTrailHighLevel = prefs.getInt(
				"Time Trail High Level", 0);
		storedData.data.timeTrailHiScore = prefs.getInt(
				"Time Trail High Score", 0);
		storedData.data.timeTrailTimePlayed = prefs.getFloat(
				"Time Trail Time Played", 0);
		storedData.data.timeTrailTotalTime = prefs.getFloat(
				"Time Trail Total Time", 0);
		storedData.data.timeTrailTotalBlocksCrushed = prefs.getInt(
				"Time Trail Total Blocks Crushed", 0);
		storedData.isConfetiOn = prefs.getBoolean("Confeti", true);
		storedData.isRandomOn = prefs.getBoolean("Random", false);
		// timeToAdvertising persists under "Time To A", while the ad retry timer always restarts
		// at 0.
		storedData.timeToAdvertising = prefs.getFloat("Time To A", 0);
		storedData.timeToAdRetry = 0;

		storedData.data.gamesPlayed = prefs.getInt("Games Played", 0);

		storedData.data.timeTrailStars = prefs.getInt("Time Trail Stars", 0);

		storedData.services.isSignedOut = prefs.getBoolean("Signed Out", true);
		
		storedData.services.isSignedOut =  true;
		// The two service buttons are always set as opposites of each other.
		if (storedData.services.isSignedOut) {
			storedData.services.isGameServicesSignOutButtonEnable = false;
			storedData.services.isGameServicesSignInButtonEnable = true;
		} else {
			storedData.services.isGameServicesSignOutButtonEnable = true;
			storedData.services.isGameServicesSignInButtonEnable = false;
		}
		// A negative games played count becomes 10, and a negative timeToAdvertising becomes 5000.
		if (storedData.data.gamesPlayed < 0) {
			storedData.data.gamesPlayed = 10;
		}
		if (storedData.timeToAdvertising < 0) {
			storedData.timeToAdvertising = 5000.0f;
		}
		// If pending starts empty, i is 0 for the first entry added and 5 after that, so with all
		// three flags true the entries get 0, 5, 5. Each flag defaults to true, so a fresh install
		// queues all three score kinds.
		int i = 0;
		if (storedData.pending.size() > 0) i = 5;
		if (prefs.getBoolean("Campaign Score Pending", true))
			storedData.pending.add(new Pending(CAMPAIGN_SCORES, i));

		if (storedData.pending.size() > 0) i = 5;
		if (prefs.getBoolean("Time Trail Score Pending", true))
			storedData.pending.add(new Pending(TIME_TRAIL_SCORES, i));

		if (storedData.pending.size() > 0) i = 5;
		if (prefs.getBoolean("Memory Trail Score Pending", true))
			storedData.pending.add(new Pending(MEMORY_TRAIL_SCORES, i));

		prefs.getBoolean(
				"Achievements Pending To Calculate", true);

		// On the first run, "First Time" is committed as false straight away. In both cases the
		// Editor is kept in storedData for later writes.
		if (storedData.isFirstTime) {
			Editor editor = prefs.edit();
			editor.putBoolean("First Time", false);
			editor.commit();
			storedData.editor = editor;
		} else {
			Editor editor = prefs.edit();
			storedData.editor = editor;
		}

		// Clearing these flags keeps onResume from restarting tracks before onPause has recorded
		// any.
		isTextureMusicPlaying = false;
		isFlotyMusicPlaying = false;
		isImagineMusicPlaying = false;
		isMenuMusicPlaying = false;

		try {
			// The font metrics come from an XML file named after the font, loaded with the
			// FONT_TEXTURE size.
			String fontName = "Fonts/Carter One";

			fontData = CHAR.getFontData(this, FONT_TEXTURE_WIDTH,
					FONT_TEXTURE_HEIGHT, storedData, fontName + ".xml");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static final int FONT_TEXTURE_WIDTH = 512;
	public static final int FONT_TEXTURE_HEIGHT = 512;

	private InterstitialAd interstitial;

	/**
	 * Shows the interstitial only if one has finished loading; otherwise it does nothing. It must
	 * run on the UI thread: doFreeThings posts it there, and onBackPressed already runs there.
	 */
	public Runnable displayAds() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		return null;
	}

	@Override
	public void onPause() {
		// Pause music files.
		super.onPause();
		// Music is saved and paused only once a game state exists and has left NONE. The size
		// checks skip tracks that are not loaded yet.
		if (gameState != null && gameState.state != GameState.NONE) {
			if (music.size() > 0 && music.get(TEXTURE_MUSIC).isPlaying()) {
				isTextureMusicPlaying = true;
				music.get(TEXTURE_MUSIC).pause();
			} else {
				isTextureMusicPlaying = false;
			}

			if (music.size() > IMAGINE_MUSIC
					&& music.get(IMAGINE_MUSIC).isPlaying()) {
				isImagineMusicPlaying = true;
				music.get(IMAGINE_MUSIC).pause();
			} else {
				isImagineMusicPlaying = false;
			}
			if (music.size() > FLOTY_MUSIC && music.get(FLOTY_MUSIC).isPlaying()) {
				isFlotyMusicPlaying = true;
				music.get(FLOTY_MUSIC).pause();
			} else {
				isFlotyMusicPlaying = false;
			}
			if (music.size() > MENU_MUSIC && music.get(MENU_MUSIC).isPlaying()) {
				isMenuMusicPlaying = true;
				music.get(MENU_MUSIC).pause();
			} else {
				isMenuMusicPlaying = false;
			}
		}
		// Input and the GL surface pause after the music, which stops rendering until onResume.
		input.pause();
		glView.onPause();
	}

	@Override
	public void onResume() {
		// Start music files.
		super.onResume();
		// Each track restarts only if onPause saw it playing.
		if (isTextureMusicPlaying) {
			music.get(TEXTURE_MUSIC).play();
		}
		if (isImagineMusicPlaying) {
			music.get(IMAGINE_MUSIC).play();
		}
		if (isFlotyMusicPlaying) {
			music.get(FLOTY_MUSIC).play();
		}
		if (isMenuMusicPlaying) {
			music.get(MENU_MUSIC).play();
		}
		input.resume();
		glView.onResume();
	}

	public final static int MAX_RETRY_CONNECTION = 20;
	int retryConnection;

	/**
	 * Called from onDrawFrame on the GL thread, so ad calls are posted to the UI thread. timeToAdRetry
	 * adds up the previous frame's gameTime, because gameTime is updated only after this call. At
	 * 60 fps that is about 0.0167 s a frame, so a new load is tried after roughly 3600 frames.
	 */
	void doFreeThings() {

		// goBuy is a one-shot request through storedData, cleared here so each request shows at
		// most one ad.
		if (storedData.goBuy) {
			runOnUiThread(new Runnable() {
				public void run() {
					displayAds();
				}
			});
			storedData.goBuy = false;
		}

		if (storedData.isLoadFailed) {
			storedData.timeToAdRetry = storedData.timeToAdRetry + gameTime;
			if (storedData.timeToAdRetry >= 60) {
				runOnUiThread(new Runnable() {
					public void run() {
						interstitial.loadAd(adRequest);
					}
				});
				// Clearing the flag stops the timer until the listener reports another failure.
				storedData.isLoadFailed = false;
				storedData.timeToAdRetry = 0;
			}
		}

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The width and height arguments are not used; the viewport comes from gView.screenSize.
		setGLs(gl);
	}

	@Override
	public void onBackPressed() {
		// With the logo still showing, any other game type sets FINISHED, so the next frame
		// disposes everything and finishes.
		if (gameScreen != null) {
			// In campaign, back at INITIALIZED returns to the menu, at RUNNING pauses and starts
			// the menu music, and at PAUSED resumes through setUnPause.
			if (gameScreen.getGameType() == GameScreen.CAMPAIGN) {
				if (gameState.state == GameState.INITIALIZED) {
					gameState.state = GameState.INITIALIZED;
					gameScreen.setGameType(GameScreen.MENU);
				} else if (gameState.state == GameState.RUNNING) {

					// Pause music
					pauseMusic();

					gameState.state = GameState.PAUSED;
			
				} else if (gameState.state == GameState.PAUSED) {
					gameState.state = GameState.RUNNING;
					gameScreen.setUnPause(gameState);
				}
			} else if (gameScreen.getGameType() == GameScreen.TIME_TRAIL) {
				if (gameState.state == GameState.RUNNING) {
					// Pause music
					pauseMusic();
					gameState.state = GameState.PAUSED;
				} else if (gameState.state == GameState.PAUSED) {
					gameState.state = GameState.RUNNING;
					gameScreen.setUnPause(gameState);
				}
			} else if (gameScreen.getGameType() == GameScreen.SIMON_SAY) {
				if (gameState.state == GameState.RUNNING) {
					// Pause music
					pauseMusic();
					gameState.state = GameState.PAUSED;
				} else if (gameState.state == GameState.PAUSED) {
					gameState.state = GameState.RUNNING;
					gameScreen.setUnPause(gameState);
				}
			} else if (gameScreen.getGameType() == GameScreen.SCORES) {
				gameState.state = GameState.RUNNING;
			} else if (gameScreen.getGameType() == GameScreen.OPTIONS) {
				gameState.state = GameState.RUNNING;
			} else if (logoScreen != null) {
				gameState.state = GameState.FINISHED;
			}
			
			// An ad shows only when this press left the game PAUSED, which happens on the RUNNING
			// to PAUSED step.
			if (isFree && gameState.state == GameState.PAUSED) {
				displayAds();
			}
			
		}
	}
	
	/**
	 * Pauses whichever of the three game tracks are playing and starts the menu track. It indexes
	 * the list directly, so all four tracks must be loaded first.
	 */
	void pauseMusic() {
		// Pause music
		if (music.get(TEXTURE_MUSIC).isPlaying()) {
			music.get(TEXTURE_MUSIC).pause();
		}
		if (music.get(IMAGINE_MUSIC).isPlaying()) {
			music.get(IMAGINE_MUSIC).pause();
		}
		if (music.get(FLOTY_MUSIC).isPlaying()) {
			music.get(FLOTY_MUSIC).pause();
		}
		music.get(MENU_MUSIC).play();		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on every surface creation, including a recreated GL context, so textures are
		// cleared and GL state is set up again each time.
		textures.deleteTextures(gl);

		setGLs(gl);

		// On the first surface, the state and logo screen are created with the logo texture. Later
		// surfaces reload only GameScreen textures, and nothing is reloaded while only the logo
		// exists.
		if (logoScreen == null && gameScreen == null) {
			gameState = new GameState(GameState.INITIALIZED);
			String fileName = "Main/Logo 00.png";
			textures.loadTexture(gl, fileName, storedData);
			logoScreen = new LogoScreen(this, gView, storedData);
		} else {
			if (gameScreen != null) {
				gameScreen.reloadTextures(gl, textures, storedData);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sets the viewport from gView.screenSize and an orthographic projection from
	 * gView.cameraOrth. It also enables 2D texturing, alpha blending, back-face culling and the
	 * vertex and texcoord arrays.
	 */
	void setGLs(GL10 gl10) {
		gl10.glViewport(0, 0, (int) gView.screenSize.x, (int) gView.screenSize.y); // Reset
																					// The
																					// Current
																					// Viewport.
		gl10.glMatrixMode(GL10.GL_PROJECTION); // Select The Projection Matrix.
		gl10.glLoadIdentity(); // Reset The Current Projection Matrix.
		gl10.glClearColor(0.1f, 0.1f, 0.1f, 1f); // Dark Grey Background.
		gl10.glClearDepthf(1.0f); // Depth Buffer Setup.
		gl10.glOrthof(gView.cameraOrth.left, gView.cameraOrth.right,
				gView.cameraOrth.bottom, gView.cameraOrth.top,
				gView.cameraOrth.near, gView.cameraOrth.far);
		gl10.glDisable(GL10.GL_DITHER);
		gl10.glEnable(GL10.GL_TEXTURE_2D);
		gl10.glEnable(GL10.GL_BLEND);
		gl10.glEnable(GL10.GL_CULL_FACE);
		gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl10.glDepthFunc(GL10.GL_LEQUAL); // The Type Of Depth Testing To Do.
		// The result is src*alpha + dst*(1-alpha); for example, alpha 0.25 keeps 75% of what is
		// behind.
		gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl10.glShadeModel(GL10.GL_SMOOTH); // Enables Smooth Color Shading.
		gl10.glCullFace(GL10.GL_BACK);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (storedData.isFree) {
			doFreeThings();
		}
		// Converts nanoseconds to seconds: a delta of 16,666,667 ns gives about 0.0167.
		deltaTime = System.nanoTime() - startTime;
		startTime = System.nanoTime();
		gameTime = deltaTime / 1000000000.0f;

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The viewport and projection are reset every frame, repeating part of setGLs, so each
		// screen starts from the same orthographic matrix.
		gl.glViewport(0, 0, (int) gView.screenSize.x, (int) gView.screenSize.y); // Reset
																					// The
																					// Current
																					// Viewport.
		gl.glMatrixMode(GL10.GL_PROJECTION); // Select The Projection Matrix.
		gl.glLoadIdentity(); // Reset The Current Projection Matrix.
		gl.glClearColor(0.1f, 0.1f, 0.1f, 1f); // Dark Grey Background.
		gl.glClearDepthf(1.0f); // Depth Buffer Setup.
		gl.glOrthof(gView.cameraOrth.left, gView.cameraOrth.right,
				gView.cameraOrth.bottom, gView.cameraOrth.top,
				gView.cameraOrth.near, gView.cameraOrth.far);
		touchEvents = input.getTouchEvents();
		accelerometerEvents = input.getAccelEvents();
		compassEvents = input.getCompassEvents();
		if (logoScreen != null) {
			logoScreen.update(gameTime, gl, gameState, touchEvents,
					accelerometerEvents, compassEvents, fontData, textures,
					storedData);
			// While the logo is in LOADING, each loader starts once, guarded by its flag.
			if (logoScreen.getFase() == Fase.LOADING) {
				if (!isLoadingData) {
					loading();
					isLoadingData = true;
				}

				if (!isLoadingMusic) {
					// A Looper is prepared on the GL thread if it has none, before the background
					// loaders are started from it.
					if(Looper.myLooper() == null){
						Looper.prepare();
					}
					new LoadMusic().execute(musicParams);
					isLoadingMusic = true;
				}
				if (!isLoadingSounds) {
					if(Looper.myLooper() == null){
						Looper.prepare();
					}
					new LoadSounds().execute(soundParams);
					isLoadingSounds = true;
				}
				
			}
			
			// This check runs on every logo frame. Once both loaders report done, the logo is
			// disposed and GameScreen is created and given its textures.
			if (soundParams.isSoundLoaded
					&& musicParams.isMusicLoaded) {
				logoScreen.dispose();
				if (gameScreen == null) {
					gameScreen = new GameScreen(gView, storedData, music,
							sounds, fontData);
					gameScreen.reloadTextures(gl, textures, storedData);
				}
				logoScreen = null;
			}

		} else {
			// After the handoff logoScreen stays null, so only GameScreen updates.
			gameScreen.update(gameTime, gl, gameState, touchEvents,
					accelerometerEvents, compassEvents, fontData, textures,
					storedData);
		}
		// FINISHED disposes all four tracks, sets NONE so onPause skips the music, and finishes
		// the activity.
		if (gameState.state == GameState.FINISHED) {
			// Dispose Textures.
			textures.deleteTextures(gl);
			// Dispose Music File.

			music.get(MENU_MUSIC).dispose();
			music.get(FLOTY_MUSIC).dispose();
			music.get(IMAGINE_MUSIC).dispose();
			music.get(TEXTURE_MUSIC).dispose();
			gameState.state = GameState.NONE;
			textures.deleteTextures(gl);
			finish();
		}
	}

}
