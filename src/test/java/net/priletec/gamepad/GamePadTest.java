/*
 * Tests the GamePad singleton and its CrossKey and JoyStick controls through the events they
 * queue. setUp destroys and recreates the pad so each test begins with an empty queue; events()
 * drains that queue into "action index" strings and is also used by the pad view tests.
 */
package net.priletec.gamepad;

import static org.junit.Assert.*;
import static net.priletec.gamepad.GamePad.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePadTest {
	private GamePad pad;

	@Before
	public void setUp() {
		GamePad.destroy();
		pad = GamePad.create();
	}

	/** The queued events as "action index", emptying the queue. */
	public static List<String> events() {
		List<String> list = new ArrayList<>();
		// Polls until the queue returns null, so every call leaves the queue empty.
		for (GamePadEvent e; (e = GamePad.instance().getPadEventQueue().poll()) != null; ) {
			list.add(e.getAction() + " " + e.getIndex());
		}
		return list;
	}

	@Test
	public void buttonsQueueOnePressAndOneRelease() {
		// create returns the existing instance while one is alive.
		assertSame(pad, GamePad.create());
		pad.downButton(4);
		pad.downButton(4);
		assertEquals(PAD_STATE_DOWN, pad.getButtonState(4));
		pad.upButton(4);
		pad.upButton(4);
		pad.upButton(5);
		// A repeated down or up queues nothing more, and releasing a button that is not pressed
		// (5) queues nothing.
		assertEquals(Arrays.asList("0 4", "1 4"), events());

		pad.setButtonState(1, PAD_STATE_EDGE_DOWN);
		pad.setButtonState(2, PAD_STATE_EDGE_UP);
		pad.downButton(3);
		pad.clearEdge();
		// clearEdge turns an edge-down state into down and an edge-up state into up.
		assertEquals(PAD_STATE_DOWN, pad.getButtonState(1));
		assertEquals(PAD_STATE_UP, pad.getButtonState(2));
		// After clearEdge the queue holds no event at all, downButton(3) included.
		assertTrue(events().isEmpty());

		pad.setButtonNum(4);
		// setButtonNum(4) leaves indices 0 to 3, all up, so index 4 is out of range.
		assertEquals(PAD_STATE_UP, pad.getButtonState(3));
		try {
			pad.getButtonState(4);
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void crossKeyPressesTheFartherDirection() {
		CrossKey key = new CrossKey(0, 0, 100, 100);
		key.setPadIndex(10, 11, 12, 13);
		key.onMouseDown(50, 50);
		key.onMouseMove(90, 80);
		key.onMouseMove(10, 60);
		key.onMouseMove(45, 95);
		key.onMouseMove(30, 30);
		assertEquals(Arrays.asList("0 10", "1 10", "0 13", "1 13", "0 12", "0 11", "1 12",
				"0 10", "1 11"), events());
		key.onMouseUp(0, 0);
		// The mouse-up releases whatever is still held, here index 10, wherever it lands.
		assertEquals(Arrays.asList("1 10"), events());
	}

	@Test
	public void joyStickWaitsForAMoveOutOfItsDeadZone() {
		JoyStick stick = new JoyStick(0, 0, 200, 200);
		stick.onMouseDown(100, 100);
		assertTrue(events().isEmpty());
		stick.onMouseMove(115, 100);
		// A 15 pixel move stays inside the dead zone and presses nothing.
		assertTrue(events().isEmpty());
		stick.onMouseMove(160, 100);
		// A 60 pixel move right presses index 3; moving back near the centre releases it.
		assertEquals(Arrays.asList("0 3"), events());
		stick.onMouseMove(105, 105);
		assertEquals(Arrays.asList("1 3"), events());
		stick.onMouseMove(100, 20);
		stick.onMouseUp(0, 0);
		// An 80 pixel move up presses index 0, and the mouse-up releases it.
		assertEquals(Arrays.asList("0 0", "1 0"), events());
	}
}
