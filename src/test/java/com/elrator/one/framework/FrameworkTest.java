/*
 * Robolectric tests on an 800 x 480 landscape mdpi screen. Most tests start a GameHost and run
 * single frames through it. GL calls are watched through recorder, a proxy that passes every call
 * on to a GL10 and keeps the arguments of one named method. That way a test can check what one
 * frame drew or projected without a real GL context.
 */
package com.elrator.one.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elrator.one.framework.helper.Vector2D;
import com.elrator.one.framework.helper.Vector3D;
import com.elrator.one.framework.interfaces.Input;
import com.elrator.one.framework.interfaces.Sound;
import com.elrator.one.framework.managers.SpriteManager;
import com.elrator.one.puzzlequads.Letters;
import com.elrator.one.stubs.GL10StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FrameworkTest {
	/**
	 * Tolerance for every float comparison.
	 */
	static final float EPSILON = 0.001f;

	@Test
	public void fontLaysWordsOutByGlyphAdvancesAndAnswersCharsItLacksWithQuestionMark() throws Exception {
		// getFontData never reads its StoredData, so null is passed.
		FontData font = CHAR.getFontData(RuntimeEnvironment.getApplication(), GLGame.FONT_TEXTURE_WIDTH,
				GLGame.FONT_TEXTURE_HEIGHT, null, "Fonts/Carter One.xml");

		// "I" in the asset is 11 wide and advances 19; size 10 scales font units by 0.15.
		assertEquals(19 * 0.15f, width("IIB", font) - width("IB", font), EPSILON);

		// A number as the game formats it, in a locale with Arabic digits and separators.
		String number = String.format(Locale.forLanguageTag("ar-EG-u-nu-arab"), "%,.1f", 12345.6f);
		// Makes sure the locale really produced chars outside printable ASCII, so the next check
		// is about chars the font is expected to lack.
		for (char c : number.toCharArray())
			assertTrue(number, c > 126);
		// replaceAll(".", "?") turns every char into '?', so equal widths mean each char was laid
		// out with the '?' glyph.
		assertEquals(width(number.replaceAll(".", "?"), font), width(number, font), EPSILON);
	}

	/**
	 * The x of globalSize is the laid-out width of the text at size 10.
	 */
	static float width(String text, FontData font) {
		return new Word(text, new Vector2D(10, 10), new Vector3D(), new Vector3D(1, 1, 1), font, false, null,
				null, true, false, new Region(0, 0, 100, 20), false, 0, 0).globalSize.x;
	}

	@Test
	public void musicPlaysPausesStopsPlaysAgainRewindsWithoutPlayingAndReleasesOnDispose() {
		GameHost host = new GameHost();
		// The cast reaches the package-visible mediaPlayer field.
		AndroidMusic music = (AndroidMusic) host.game.audio.newMusic("Music/wind.mp3");
		// A call the real player refuses in its state fails the test.
		shadowOf(music.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

		music.play();
		assertTrue(music.isPlaying());
		music.pause();
		assertFalse(music.isPlaying());
		music.play();
		// After a pause, play resumes; stop then leaves the player unprepared.
		music.stop();
		assertFalse(music.isPlaying());
		assertTrue(music.isStoped());
		// This play goes through the prepare-again path.
		music.play();
		assertTrue(music.isPlaying());
		assertFalse(music.isStoped());

		// Moving the main looper clock 400 ms moves the shadow player's position by as much.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		music.pause();
		assertEquals(400, music.mediaPlayer.getCurrentPosition());
		music.rewind();
		// Idling lets the seek finish; the paused track stays paused at 0.
		ShadowLooper.idleMainLooper();
		assertEquals(0, music.mediaPlayer.getCurrentPosition());
		assertFalse(music.isPlaying());

		music.dispose();
		// dispose released the player, so its state is END.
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
		// The latest playback is the last entry in the list.
		ShadowSoundPool.Playback playback = played.get(played.size() - 1);
		// 0.5 from loading times 0.4 from playing is 0.2.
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
		// touch has already run a frame, so the event is in the game's list.
		Input.TouchEvent event = host.game.touchEvents.get(0);
		assertEquals(Input.TouchEvent.TOUCH_DOWN, event.type);
		assertEquals(0, event.x, EPSILON);
		assertEquals(view.offSide, event.y, EPSILON);

		touch(host, MotionEvent.ACTION_UP, view.screenSize.x, view.screenSize.y);
		// get(0) is now the up event, so the down event of the earlier frame is no longer in the
		// list.
		event = host.game.touchEvents.get(0);
		assertEquals(Input.TouchEvent.TOUCH_UP, event.type);
		// The bottom-right pixel maps to the full game width and the game height.
		assertEquals(204.8f, event.x, EPSILON);
		assertEquals(view.gameScreenSize.y, event.y, EPSILON);

		// Clearing the list consumes the events; a frame with no new touch must add none.
		host.game.touchEvents.clear();
		host.frame(1 / 60f);
		assertTrue(host.game.touchEvents.isEmpty());
	}

	static void touch(GameHost host, int action, float pixelX, float pixelY) {
		// Down time and event time are both now; the last argument is the meta state.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, pixelX, pixelY, 0);
		// Dispatched through the GL view like a real touch, then one frame is run.
		host.game.glView.dispatchTouchEvent(event);
		event.recycle();
		host.frame(1 / 60f);
	}

	@Test
	public void projectionPutsOffSideAtTheTopAndTheGameHeightAtTheBottom() {
		GameHost host = new GameHost();
		Orthographic view = host.game.gView;

		// Records every glOrthof call of one frame.
		List<Object[]> calls = frameCalls(host, "glOrthof");

		// The projection is set once per frame.
		assertEquals(1, calls.size());
		// glOrthof(left, right, bottom, top, near, far)
		assertEquals(0, (float) calls.get(0)[0], EPSILON);
		assertEquals(view.gameScreenSize.x, (float) calls.get(0)[1], EPSILON);
		// With y down, the larger y, the game height, is passed as bottom and offSide as top.
		assertEquals(view.gameScreenSize.y, (float) calls.get(0)[2], EPSILON);
		assertEquals(view.offSide, (float) calls.get(0)[3], EPSILON);
	}

	@Test
	public void logoDrawsATileForEveryCellOfTheLettersOfPuzzleQuadsInAnyCase() {
		GameHost host = new GameHost();

		List<Object[]> draws = frameCalls(host, "glDrawElements");

		// Every cell of each letter's form counts, colour and black alike: 15 per letter, so 11
		// letters give 165; index 1 of glDrawElements is the index count.
		int cells = 0;
		for (char c : "PUZZLEQUADS".toCharArray())
			for (Letters.Letter letter : new Letters().l)
				if (letter.name == c)
					for (int[] row : letter.form)
						cells += row.length;
		// The letters are the logo screen's last batch.
		assertEquals(cells * Geometry.VERTEX_NUMBER, draws.get(draws.size() - 1)[1]);
	}

	@Test
	public void quadIsScaledAboutItsScalePivotAndKeepsItsTextureTheRightWayRound() {
		Geometry geometry = new Geometry.Builder(new Vector2D(10, 10)).build();

		// Scaling by 2 about (5, 5) moves corner (0, 10) to (-5, 15) and corner (10, 0) to (15,
		// -5).
		geometry.updateGeometries(0, new Vector3D(), new Vector3D(), 0, new Vector3D(2, 2, 1), new Vector2D(10, 10),
				new Vector3D(), new Vector3D(5, 5, 0), new Region(0, 0, 1, 1));

		// v0, the corner (0, 10) with texture s 0, and v3, the corner (10, 0) with s 1.
		float[] v = geometry.vertexInformation;
		// Each vertex has 5 floats (x, y, z, s, t), so v3 starts at index 15 and its s is at 18.
		assertEquals(-5, v[0], EPSILON);
		assertEquals(15, v[1], EPSILON);
		assertEquals(0, v[3], EPSILON);
		assertEquals(15, v[15], EPSILON);
		assertEquals(-5, v[16], EPSILON);
		assertEquals(1, v[18], EPSILON);
	}

	@Test
	public void loopingAnimationShowsItsLastFrameBeforeStartingAgain() {
		SpriteManager sprites = new SpriteManager();
		List<Integer> shown = new ArrayList<Integer>();

		for (int i = 0; i < 5; i++) {
			// Each call is longer than the tick of 10 frames a second, so each steps one frame.
			Region region = sprites.getAnimation(1024, 1024, 64, 64, 0, 2, Arrays.asList(0, 1, 2), 10, 0.2f, true);
			// region.x is a UV fraction; times 1024 / 64 it gives the frame column, so 64 / 1024
			// gives 1.
			shown.add(Math.round(region.x * 1024 / 64));
		}

		// The frames run 0, 1, 2 and then wrap to 0, 1.
		assertEquals(Arrays.asList(0, 1, 2, 0, 1), shown);
	}

	@Test
	public void texturesUploadTheFilesBeforeOneThatFailsToOpen() throws Exception {
		Texture textures = new Texture(RuntimeEnvironment.getApplication(), null);
		List<String> files = Arrays.asList("Main/Logo 00.png", "Main/Missing.png");
		List<Object[]> binds = new ArrayList<Object[]>();
		GL10 gl = recorder(GL10StandIn.create(), "glBindTexture", binds);

		textures.loadTextures(gl, files, new StoredData());
		textures.loadTextures(gl, files, new StoredData(), RuntimeEnvironment.getApplication());

		// Each load call is expected to bind only the first file, because the second fails to
		// open: 2 binds in all.
		assertEquals(2, binds.size());
	}

	@Test
	public void accelerometerStopsWhileTheGameIsPausedAndStartsAgainOnResume() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Without an accelerometer sensor there would be nothing to register a listener with.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		GameHost host = new GameHost();
		assertEquals(1, shadowOf(sensors).getListeners().size());

		// pause must remove the listener and resume must register it again.
		host.controller.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		host.controller.resume();
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}

	/** The arguments of every call of one GL method during one frame. */
	static List<Object[]> frameCalls(GameHost host, String method) {
		List<Object[]> calls = new ArrayList<Object[]>();
		// Sets startTime one 60th of a second back, so this frame starts that long after it.
		host.game.startTime = System.nanoTime() - (long) (1e9 / 60);
		host.game.onDrawFrame(recorder(host.gl, method, calls));
		return calls;
	}

	/** A GL10 that hands every call on to gl and keeps the arguments of each call of one method. */
	static GL10 recorder(GL10 gl, String method, List<Object[]> calls) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, called, args) -> {
					// Only calls of the named method are kept, but every call still reaches gl, so
					// the frame runs as usual.
					if (called.getName().equals(method))
						calls.add(args);
					// The wrapped GL10's return value is handed back to the caller.
					return called.invoke(gl, args);
				});
	}
}
