/*
 * Runs GameSurfaceView's own game thread against a GameCore_j whose single content fills the
 * canvas, replacing the view's surface holder with a proxy that locks a canvas over a small bitmap
 * and counts posts. The test checks that stepping waits for surfaceCreated, that pausing holds the
 * draw count steady, that a second start keeps the same thread, and that stop waits for the thread
 * to end, even when start and stop alternate quickly.
 */
package net.priletec.gamelib;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import net.priletec.draw.GDrawContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSurfaceViewTest {
	private final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
	private final AtomicInteger posted = new AtomicInteger();

	/** Robolectric's holder has no canvas: this one locks a canvas over a bitmap. */
	private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
			SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class}, (p, m, a) -> {
				if (m.getName().equals("lockCanvas")) return new Canvas(bitmap);
				// Any other holder method just returns null.
				if (m.getName().equals("unlockCanvasAndPost")) posted.incrementAndGet();
				return null;
			});

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls up to 100 times, 20 ms apart, so about two seconds, then fails if the condition
		// still does not hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void gameThreadStepsTheCoreOnTheSurfacesCanvas() throws Exception {
		GameSurfaceView view = new GameSurfaceView(RuntimeEnvironment.getApplication());
		Field h = GameSurfaceView.class.getDeclaredField("holder");
		h.setAccessible(true);
		h.set(view, holder);
		GameCore_j core = new GameCore_j();
		AtomicInteger drawn = new AtomicInteger();
		// The inner Content class needs an enclosing GameCore_jTest, whose log list the logged
		// callbacks then fill.
		core.addContent(new GameCore_jTest().new Content("game") {
			@Override
			public void drawState(GDrawContext g) {
				g.setColor(0x0000FF00);
				g.fillRect(0, 0, 4, 4);
				drawn.incrementAndGet();
			}
		});
		view.setGameCore(core);

		view.startGameThread();
		Thread.sleep(100);
		// The thread is running but draws nothing until the surface exists.
		assertEquals(0, drawn.get());
		view.surfaceCreated(holder);
		waitFor(() -> drawn.get() > 0 && posted.get() > 0);
		// The colour set has a zero top byte, yet the pixel read back is fully opaque green.
		assertEquals(0xFF00FF00, bitmap.getPixel(1, 1));

		view.pauseGameThread();
		Thread.sleep(100);
		int steps = drawn.get();
		Thread.sleep(100);
		// The first sleep lets a step already under way finish; the count must then stay the same
		// over the second.
		assertEquals(steps, drawn.get());
		view.resumeGameThread();
		waitFor(() -> drawn.get() > steps);

		Field t = GameSurfaceView.class.getDeclaredField("gameThread");
		t.setAccessible(true);
		Thread thread = (Thread) t.get(view);
		view.startGameThread();
		assertSame(thread, t.get(view));
		view.stopGameThread();
		// stopGameThread returns only once the thread has ended.
		assertFalse(thread.isAlive());

		Thread caller = new Thread(() -> {
			for (int i = 0; i < 10; i++) {
				view.startGameThread();
				view.stopGameThread();
			}
		});
		// A daemon caller cannot keep the test JVM alive if a start/stop pair hangs; join gives it
		// five seconds.
		caller.setDaemon(true);
		caller.start();
		caller.join(5000);
		assertFalse("a stop straight after a start must end the new thread", caller.isAlive());
	}
}
