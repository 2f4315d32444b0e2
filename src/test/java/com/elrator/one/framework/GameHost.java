package com.elrator.one.framework;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.elrator.one.puzzlequads.GameScreen;
import com.elrator.one.puzzlequads.MainActivity;
import com.elrator.one.stubs.GL10StandIn;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part for tests: MainActivity with the GL10 stand-in, frames of a chosen length
 * without waiting for them, and touches in game units.
 */
public class GameHost {
	public final ActivityController<MainActivity> controller;
	public final GLGame game;
	public final GL10 gl = GL10StandIn.create();

	public GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// The music and sounds load where the frame asks for them, so no frame races the loading.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, (int) game.gView.screenSize.x, (int) game.gView.screenSize.y);
	}

	/** One frame that the game measures as the given length. */
	public void frame(float seconds) {
		game.startTime = System.nanoTime() - (long) (seconds * 1e9);
		game.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
	}

	public void frames(float seconds) {
		for (float time = 0; time < seconds; time += 1 / 60f)
			frame(1 / 60f);
	}

	/** Runs the logo and the loading until the game screen shows its main menu. */
	public GameScreen toMainMenu() {
		for (int i = 0; i < 6000 && game.gameScreen == null; i++) {
			frame(1 / 60f);
		}
		frames(0.5f);
		return (GameScreen) game.gameScreen;
	}

	/** A down and an up at a point in game units, a frame each, then a few frames. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(0.1f);
	}

	/** Taps the middle of a word's hit area. */
	public void tap(Word word) {
		tap((word.hitArea.x + word.hitArea.xf) / 2, (word.hitArea.y + word.hitArea.yf) / 2);
	}

	public void touch(int action, float x, float y) {
		Orthographic view = game.gView;
		float px = x / view.scaleScreenFactor.x;
		float py = (y - view.offSide) / view.scaleScreenFactor.y;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		game.glView.dispatchTouchEvent(event);
		event.recycle();
		frame(1 / 60f);
	}

	public StoredData storedData() {
		return game.storedData;
	}

	public int gameState() {
		return game.gameState.state;
	}

	/** Puts another interstitial in place of the one the game made. */
	public void interstitial(InterstitialAd ad) throws Exception {
		Field interstitial = GLGame.class.getDeclaredField("interstitial");
		interstitial.setAccessible(true);
		interstitial.set(game, ad);
	}
}
