/*
 * Exercises GameGLView wired to a RecordingGame, so engine calls show up as strings in game.calls
 * and GL calls as strings in calls via RecordingGL. The private renderer is taken out by
 * reflection, letting tests call its surface and frame callbacks on the test thread instead of a
 * GL thread. Tests cover scaling touches from view pixels to game pixels, key forwarding, renderer
 * setup and per-frame stepping, and how each screen mode sizes and centres the view in its parent.
 */
package net.priletec.gamelib;

import static org.junit.Assert.*;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.priletec.draw.GImage;
import net.priletec.draw.GLContext;
import net.priletec.draw.GLImageCreater;
import net.priletec.draw.RecordingGL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameGLViewTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();
	private final GL10 gl = RecordingGL.create(calls);
	private RecordingGame game;
	private GameGLView view;
	private GLSurfaceView.Renderer renderer;

	@Before
	public void setUp() throws Exception {
		game = new RecordingGame(context);
		view = new GameGLView(context);
		view.setGameCore(game);
		Field f = GameGLView.class.getDeclaredField("renderer");
		f.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) f.get(view);
	}

	private void createSurface(int width, int height) {
		// The layout sets the view's size before the surface callback, and the init call then
		// reports that size, as init 540 360 shows.
		view.layout(0, 0, width, height);
		renderer.onSurfaceCreated(gl, null);
	}

	/** An event of the pointers given as x, y, id triples. */
	static MotionEvent event(int action, int... xyId) {
		// Values past the last whole triple are dropped by the integer division.
		int n = xyId.length / 3;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = xyId[i * 3 + 2];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xyId[i * 3];
			coords[i].y = xyId[i * 3 + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down and event times share the current uptime; meta and button state are 0, both
		// precisions 1, and device, edge flags, source and flags 0.
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesAreScaledToGamePixelsAndKeysForwarded() {
		// Before a surface exists the touch is not handled and the game hears nothing.
		assertFalse(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 271, 100, 0)));
		assertTrue(game.calls.isEmpty());
		createSurface(540, 360);
		view.onChangeGameSize(480, 320);
		game.calls.clear();
		// A 540x360 view and a 480x320 game scale both axes by 480/540: x 271 gives about 240.9,
		// expected as 240, and y 180 gives 160.
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 271, 180, 0));
		assertEquals(Arrays.asList("touch 0 240 160 0"), game.calls);
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | pointer1, 271, 180, 0, 540, 360, 1));
		// Only the newly added pointer is sent on a pointer-down; the view's far corner 540, 360
		// maps to 480, 320.
		assertEquals("touch 0 480 320 1", game.calls.get(1));

		game.calls.clear();
		// Calling the game directly skips scaling; the native codes are 0 down, 2 move, 1 up, a
		// move sends every pointer and a pointer-up only the lifted one.
		game.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | pointer1, 10, 20, 3, 30, 40, 5));
		game.onTouchEvent(event(MotionEvent.ACTION_MOVE, 11, 21, 3, 31, 41, 5));
		game.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | pointer1, 12, 22, 3, 32, 42, 5));
		game.onTouchEvent(event(MotionEvent.ACTION_UP, 13, 23, 3));
		assertEquals(Arrays.asList("touch 0 30 40 5", "touch 2 11 21 3", "touch 2 31 41 5",
				"touch 1 32 42 5", "touch 1 13 23 3"), game.calls);

		game.calls.clear();
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_A, key));
		assertTrue(view.onKeyUp(KeyEvent.KEYCODE_A, key));
		assertEquals(Arrays.asList("key 0 29", "key 1 29"), game.calls);
		GameGLView bare = new GameGLView(context);
		// A view with no game core leaves keys unhandled.
		assertFalse(bare.onKeyDown(KeyEvent.KEYCODE_A, key));
		assertFalse(bare.onKeyUp(KeyEvent.KEYCODE_A, key));
		assertFalse(game.handleJNIGameCommand("buyfull", ""));
	}

	@Test
	public void rendererInitializesTheCoreAndStepsEachFrame() throws Exception {
		renderer.onDrawFrame(gl);
		// With no surface yet, a frame issues no GL call.
		assertTrue(calls.isEmpty());
		GImage.creater = new GLImageCreater(context, context.getPackageName());
		createSurface(540, 360);
		assertEquals(Arrays.asList("init 540 360"), game.calls);
		assertTrue(calls.containsAll(Arrays.asList("glEnableClientState 32884", "glEnableClientState 32888",
				"glEnable 3042", "glBlendFunc 770 771", "glEnable 3553", "glClearColor 0.0 0.0 0.0 1.0")));
		calls.clear();
		GImage.creater.createImage("joystick.png");
		assertTrue(calls.contains("glBindTexture 3553 7"));
		GLContext g = (GLContext) view.getDrawContext();
		assertEquals(540, g.getScreenSize().width);
		assertEquals(360, g.getGameSize().height);

		calls.clear();
		renderer.onDrawFrame(gl);
		// Each frame clears once and steps the game once; entry 0 of game.calls is the init.
		assertEquals(Arrays.asList("glClear 16384"), calls);
		assertEquals("step", game.calls.get(1));
		view.pauseThread();
		renderer.onDrawFrame(gl);
		// While paused, frames skip the step; after resumeThread they step again.
		assertEquals(2, game.calls.size());
		view.resumeThread();
		renderer.onDrawFrame(gl);
		assertEquals(3, game.calls.size());
		calls.clear();
		renderer.onSurfaceChanged(gl, 540, 360);
		assertEquals(Arrays.asList("glViewport 0 0 540 360"), calls);
	}

	private void assertPlaced(int width, int height, int scrollX, int scrollY) {
		assertEquals(width, view.getLayoutParams().width);
		assertEquals(height, view.getLayoutParams().height);
		assertEquals(scrollX, view.getScrollX());
		assertEquals(scrollY, view.getScrollY());
	}

	@Test
	public void screenModesSizeAndCentreTheView() {
		new FrameLayout(context).addView(view, new FrameLayout.LayoutParams(1280, 720));
		createSurface(1280, 720);
		view.onChangeGameSize(480, 320);
		// Fit mode: height 720 and width 720 × 480 / 320 = 1080, scrolled by (1280 − 1080) / 2 =
		// 100.
		assertPlaced(1080, 720, 100, 0);
		view.setScreenMode(GameGLView.SCREENMODE_ORIGINAL);
		// Original mode keeps 480x320, scrolled by (1280 − 480) / 2 = 400 and (720 − 320) / 2 =
		// 200.
		assertPlaced(480, 320, 400, 200);
		view.setScreenMode(GameGLView.SCREENMODE_WIDTHFIT);
		// Width fit: 1280 × 320 / 480 = 853.3, kept as 853, and (720 − 853) / 2 = −66.5 is
		// expected as −66.
		assertPlaced(1280, 853, 0, -66);
		view.setScreenMode(GameGLView.SCREENMODE_FULL);
		assertPlaced(1280, 720, 0, 0);
	}
}
