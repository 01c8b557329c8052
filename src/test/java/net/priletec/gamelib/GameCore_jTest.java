/*
 * Drives GameCore_j one stepRun at a time with Content objects that log every callback into the
 * shared log list, so each test compares one step's calls with the expected order. Commands come
 * either from content methods called inside update or straight through GameCommandQueue. The tests
 * check how commands change the content stack, how a command listener sees them first, and how
 * touches and keys land in EventQueueManager's queues.
 */
package net.priletec.gamelib;

import static org.junit.Assert.*;
import static net.priletec.gamelib.GameGLViewTest.event;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.priletec.draw.GDrawContext;
import net.priletec.gamepad.GamePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCore_jTest {
	/**
	 * Every Content of this test instance writes here in call order; step() clears it before each
	 * run.
	 */
	final List<String> log = new ArrayList<>();
	final GameCore_j core = new GameCore_j();

	/** A Java game's content that logs its calls and runs one action on its next update. */
	class Content extends GameContent {
		final String name;
		Runnable next;

		Content(String name) {
			this.name = name;
		}

		public void onContentStart() { log.add(name + " start"); }
		public void onContentEnd() { log.add(name + " end"); }
		public void update() {
			log.add(name + " update");
			// next runs on one update only, because it is cleared right after, so a request set
			// here is issued once.
			if (next != null) next.run();
			next = null;
		}
		public void drawState(GDrawContext g) { log.add(name + " draw"); }
		public void onActive(Object o) { log.add(name + " active " + o); }
		public void onDeActive() {}
		public void onPause() { log.add(name + " pause"); }
		public void onResume() { log.add(name + " resume"); }
	}

	private List<String> step() {
		log.clear();
		// A null draw context is passed; Content.drawState only logs, so nothing is drawn.
		core.stepRun(null);
		return new ArrayList<>(log);
	}

	@Test
	public void contentsRunAsAStack() {
		Content a = new Content("a"), b = new Content("b"), c = new Content("c");
		core.addContent(a);
		// Adding a content from outside a step does not start it; its start is logged on its first
		// step.
		assertTrue(log.isEmpty());
		a.next = () -> a.addContent(b);
		assertEquals(Arrays.asList("a start", "a update", "a draw"), step());
		// a's addContent from the first step has taken effect: only b, now on top, starts, updates
		// and draws, and a logs nothing.
		assertEquals(Arrays.asList("b start", "b update", "b draw"), step());
		b.next = () -> b.endContent("score");
		// Ending b reactivates a in the same step, after b's draw, and onActive receives the end
		// argument.
		assertEquals(Arrays.asList("b update", "b draw", "a active score"), step());
		a.next = () -> a.changeContent(c);
		step();
		assertEquals(Arrays.asList("c start", "c update", "c draw"), step());
		log.clear();
		core.addContent(a);
		core.pause();
		assertEquals(Arrays.asList("c pause", "a pause"), log);
		// A paused core calls no content during a step.
		assertEquals(Arrays.asList(), step());
		log.clear();
		core.resume();
		assertEquals(Arrays.asList("c resume", "a resume"), log);
		log.clear();
		core.gameFinalize();
		assertEquals(Arrays.asList("c end", "a end"), log);
	}

	@Test
	public void theListenerComesFirstAndBadCommandsAreIgnored() {
		Content a = new Content("a"), b = new Content("b");
		core.addContent(a);
		List<String> heard = new ArrayList<>();
		// ArrayList.add always returns true, so the listener returns true only for endGame; that
		// command is swallowed, while addContent, answered false, is carried out.
		core.setCommandListener(command -> heard.add(command.getOrder()) && command.getOrder().equals("endGame"));
		a.next = () -> { a.endGame(); a.addContent(b); };
		step();
		assertEquals(Arrays.asList("endGame", "addContent"), heard);
		assertEquals(Arrays.asList("b start", "b update", "b draw"), step());
		GameCommandQueue.instance().addCommand(new GameCommand("endContent"));
		GameCommandQueue.instance().addCommand(new GameCommand("changeContent", a, b));
		// Queued straight to the shared queue, neither endContent nor changeContent(a, b) alters
		// the stack: b still runs and stays current.
		assertEquals(Arrays.asList("b update", "b draw"), step());
		assertSame(b, core.getCurrentContent());

		GamePad.create().downButton(3);
		step();
		// A step empties the game pad's event queue.
		assertTrue(GamePad.instance().getPadEventQueue().isEmpty());
	}

	@Test
	public void touchesAndKeysAreQueuedWithThisClassesCodes() {
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		core.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | pointer1, 10, 20, 3, 30, 40, 5));
		core.onTouchEvent(event(MotionEvent.ACTION_MOVE, 11, 21, 3));
		core.onTouchEvent(event(MotionEvent.ACTION_UP, 12, 22, 3));
		List<String> touches = new ArrayList<>();
		for (GameTouchEvent e : EventQueueManager.getTouchEventQueue()) {
			touches.add(e.getAction() + " " + e.getX() + " " + e.getY() + " " + e.getTouchNum()
					+ " " + e.getIndex() + " " + e.getId());
		}
		// A pointer-down queues only the pointer at the action index (count 2, index 1, id 5);
		// this class codes a move as 1 and an up as 2.
		assertEquals(Arrays.asList("0 30 40 2 1 5", "1 11 21 1 0 3", "2 12 22 1 0 3"), touches);
		// Both calls return false yet each queues a key event; a null KeyEvent is accepted.
		assertFalse(core.onKeyDown(KeyEvent.KEYCODE_A, null));
		assertFalse(core.onKeyUp(KeyEvent.KEYCODE_A, null));
		GameKeyEvent down = EventQueueManager.getKeyEventQueue().poll();
		assertEquals(GameKeyEvent.ACTION_DOWN, down.getAction());
		assertEquals(KeyEvent.KEYCODE_A, down.getCode());
		assertEquals(GameKeyEvent.ACTION_UP, EventQueueManager.getKeyEventQueue().poll().getAction());
	}
}
