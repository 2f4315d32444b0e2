package com.elrator.one.framework;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start: does the host's part for MainActivity under Robolectric. GameHost builds the
 * activity with a GL10 stand-in; this calls onDrawFrame at about 60 frames a second of real time
 * and delivers the given touches to the GLSurfaceView. Not a test: run it with -Dtest=GameStart
 * (see README), with -Dseconds and -Dtouches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.SCREEN)
public class GameStart {
	static final String SCREEN = "w800dp-h480dp-land-mdpi";

	/** One MotionEvent to deliver at a time in seconds. */
	static class Touch {
		float time, x, y;
		int action;

		Touch(float time, int action, float x, float y) {
			this.time = time;
			this.action = action;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * "TIME@X,Y" taps, "TIME@X,Y>X2,Y2" drags, in screen pixels, separated by spaces. A tap is a
	 * down and an up 0.1 s later; a drag moves in five steps over 0.25 s, then lifts.
	 */
	static List<Touch> parse(String list) {
		List<Touch> touches = new ArrayList<Touch>();
		for (String item : list.trim().split("\\s+")) {
			if (item.isEmpty())
				continue;
			String[] at = item.split("@");
			String[] points = at[1].split(">");
			float time = Float.parseFloat(at[0]);
			float x = Float.parseFloat(points[0].split(",")[0]);
			float y = Float.parseFloat(points[0].split(",")[1]);
			touches.add(new Touch(time, MotionEvent.ACTION_DOWN, x, y));
			if (points.length > 1) {
				float x2 = Float.parseFloat(points[1].split(",")[0]);
				float y2 = Float.parseFloat(points[1].split(",")[1]);
				for (int step = 1; step <= 5; step++) {
					touches.add(new Touch(time + step * 0.05f, MotionEvent.ACTION_MOVE,
							x + (x2 - x) * step / 5, y + (y2 - y) * step / 5));
				}
				touches.add(new Touch(time + 0.3f, MotionEvent.ACTION_UP, x2, y2));
			} else {
				touches.add(new Touch(time + 0.1f, MotionEvent.ACTION_UP, x, y));
			}
		}
		return touches;
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		float seconds = Float.parseFloat(System.getProperty("seconds", "40"));
		List<Touch> touches = parse(System.getProperty("touches", ""));

		GameHost host = new GameHost();
		GLGame game = host.game;
		GL10 gl = host.gl;
		System.out.println("Start: screen " + game.gView.screenSize.x + "x" + game.gView.screenSize.y);

		long start = System.nanoTime();
		int next = 0;
		int lastSecond = -1;
		String why = "time is up after " + seconds + " s";
		while (true) {
			float now = (System.nanoTime() - start) / 1e9f;
			if (now > seconds)
				break;
			if (game.isFinishing()) {
				why = "the game finished";
				break;
			}
			// One event a frame, so the game sees each of them.
			if (next < touches.size() && touches.get(next).time <= now) {
				deliver(game, touches.get(next++));
			}
			game.onDrawFrame(gl);
			ShadowLooper.idleMainLooper();
			if ((int) now != lastSecond) {
				lastSecond = (int) now;
				System.out.println("t=" + lastSecond + "s " + describe(game));
			}
			long frameEnd = start + (long) ((now + 1 / 60f) * 1e9f);
			long wait = frameEnd - System.nanoTime();
			if (wait > 0)
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
		}
		System.out.println("Stop: " + why + ", " + describe(game));
	}

	static String describe(GLGame game) {
		if (game.logoScreen != null)
			return "logo screen, phase " + game.logoScreen.getFase();
		return "game screen, type " + game.gameScreen.getGameType() + ", phase "
				+ game.gameScreen.getFase() + ", state " + game.gameState.state;
	}

	static void deliver(GLGame game, Touch touch) {
		System.out.println("Touch " + MotionEvent.actionToString(touch.action) + " at " + touch.x + "," + touch.y);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, touch.action, touch.x, touch.y, 0);
		game.glView.dispatchTouchEvent(event);
		event.recycle();
	}
}
