package com.elrator.one.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.puzzlequads.Letters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FrameworkTest {
	static final float EPSILON = 0.001f;

	@Test
	public void fontLaysWordsOutByGlyphAdvancesAndAnswersCharsItLacksWithQuestionMark() throws Exception {
		FontData font = CHAR.getFontData(RuntimeEnvironment.getApplication(), GLGame.FONT_TEXTURE_WIDTH,
				GLGame.FONT_TEXTURE_HEIGHT, null, "Fonts/Carter One.xml");

		// "I" in the asset is 11 wide and advances 19; size 10 scales font units by 0.15.
		assertEquals(19 * 0.15f, width("IIB", font) - width("IB", font), EPSILON);

		// A number as the game formats it, in a locale with Arabic digits and separators.
		String number = String.format(Locale.forLanguageTag("ar-EG-u-nu-arab"), "%,.1f", 12345.6f);
		for (char c : number.toCharArray())
			assertTrue(number, c > 126);
		assertEquals(width(number.replaceAll(".", "?"), font), width(number, font), EPSILON);
	}

	static float width(String text, FontData font) {
		return new Word(text, new Vector2D(10, 10), new Vector3D(), new Vector3D(1, 1, 1), font, false, null,
				null, true, false, new Region(0, 0, 100, 20), false, 0, 0).globalSize.x;
	}

	@Test
	public void musicPlaysPausesStopsPlaysAgainRewindsWithoutPlayingAndReleasesOnDispose() {
		GameHost host = new GameHost();
		AndroidMusic music = (AndroidMusic) host.game.audio.newMusic("Music/wind.mp3");
		// A call the real player refuses in its state fails the test.
		shadowOf(music.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

		music.play();
		assertTrue(music.isPlaying());
		music.pause();
		assertFalse(music.isPlaying());
		music.play();
		music.stop();
		assertFalse(music.isPlaying());
		assertTrue(music.isStoped());
		music.play();
		assertTrue(music.isPlaying());
		assertFalse(music.isStoped());

		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		music.pause();
		assertEquals(400, music.mediaPlayer.getCurrentPosition());
		music.rewind();
		ShadowLooper.idleMainLooper();
		assertEquals(0, music.mediaPlayer.getCurrentPosition());
		assertFalse(music.isPlaying());

		music.dispose();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.mediaPlayer).getState());
	}

	@Test
	public void soundPlaysAtItsLoadLevelTimesTheGivenLevel() {
		GameHost host = new GameHost();
		Sound sound = host.game.audio.newSound("Sounds/stone.mp3", 0.5f);

		sound.play(0.4f);

		// The shadow answers playbacks only for sounds loaded by path or resource id, not by
		// AssetFileDescriptor as AndroidAudio loads them, so its own list is read.
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(host.game.audio.soundPool), "playedSounds");
		ShadowSoundPool.Playback playback = played.get(played.size() - 1);
		assertEquals(0.2f, playback.leftVolume, EPSILON);
		assertEquals(0.2f, playback.rightVolume, EPSILON);
	}

	@Test
	public void touchOnTheViewReachesTheFrameInGameUnitsYDownAndIsConsumedByClearingTheList() {
		GameHost host = new GameHost();
		Orthographic view = host.game.gView;
		// 800 x 480 pixels show 204.8 x 122.88 game units, so the top row lies above 0.
		assertEquals(-20.48f, view.offSide, EPSILON);

		touch(host, MotionEvent.ACTION_DOWN, 0, 0);
		Input.TouchEvent event = host.game.touchEvents.get(0);
		assertEquals(Input.TouchEvent.TOUCH_DOWN, event.type);
		assertEquals(0, event.x, EPSILON);
		assertEquals(view.offSide, event.y, EPSILON);

		touch(host, MotionEvent.ACTION_UP, view.screenSize.x, view.screenSize.y);
		event = host.game.touchEvents.get(0);
		assertEquals(Input.TouchEvent.TOUCH_UP, event.type);
		assertEquals(204.8f, event.x, EPSILON);
		assertEquals(view.gameScreenSize.y, event.y, EPSILON);

		host.game.touchEvents.clear();
		host.frame(1 / 60f);
		assertTrue(host.game.touchEvents.isEmpty());
	}

	static void touch(GameHost host, int action, float pixelX, float pixelY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, pixelX, pixelY, 0);
		host.game.glView.dispatchTouchEvent(event);
		event.recycle();
		host.frame(1 / 60f);
	}

	@Test
	public void projectionPutsOffSideAtTheTopAndTheGameHeightAtTheBottom() {
		GameHost host = new GameHost();
		Orthographic view = host.game.gView;

		List<Object[]> calls = frameCalls(host, "glOrthof");

		assertEquals(1, calls.size());
		// glOrthof(left, right, bottom, top, near, far)
		assertEquals(0, (float) calls.get(0)[0], EPSILON);
		assertEquals(view.gameScreenSize.x, (float) calls.get(0)[1], EPSILON);
		assertEquals(view.gameScreenSize.y, (float) calls.get(0)[2], EPSILON);
		assertEquals(view.offSide, (float) calls.get(0)[3], EPSILON);
	}

	@Test
	public void logoDrawsATileForEveryCellOfTheLettersOfPuzzleQuadsInAnyCase() {
		GameHost host = new GameHost();

		List<Object[]> draws = frameCalls(host, "glDrawElements");

		int cells = 0;
		for (char c : "PUZZLEQUADS".toCharArray())
			for (Letters.Letter letter : new Letters().l)
				if (letter.name == c)
					for (int[] row : letter.form)
						cells += row.length;
		// The letters are the logo screen's last batch.
		assertEquals(cells * Geometry.VERTEX_NUMBER, draws.get(draws.size() - 1)[1]);
	}

	/** The arguments of every call of one GL method during one frame. */
	static List<Object[]> frameCalls(GameHost host, String method) {
		List<Object[]> calls = new ArrayList<Object[]>();
		GL10 recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, called, args) -> {
					if (called.getName().equals(method))
						calls.add(args);
					return called.invoke(host.gl, args);
				});
		host.game.startTime = System.nanoTime() - (long) (1e9 / 60);
		host.game.onDrawFrame(recorder);
		return calls;
	}
}
