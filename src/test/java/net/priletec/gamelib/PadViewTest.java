/*
 * Checks the on-screen pad views against the GamePad singleton by feeding them synthetic touches
 * and reading the queued pad events as action and index strings. GamePadView is laid out at 1280
 * by 720 so its controls get positions, then follows each finger by pointer id, pressing and
 * releasing cross key, button and joystick indices as fingers move, lift or are cancelled.
 * CrossKeyPadView and ButtonPadView are checked alone at their default size.
 */
package net.priletec.gamelib;

import static org.junit.Assert.*;
import static net.priletec.gamelib.GameGLViewTest.event;
import static net.priletec.gamepad.GamePadTest.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Arrays;

import net.priletec.gamepad.GamePad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PadViewTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Action bits naming pointer index 1 for the pointer-down and pointer-up events.
	 */
	private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

	@Before
	public void setUp() {
		// Starts each test with a fresh pad, so events() reads only this test's events.
		GamePad.destroy();
	}

	@Test
	public void gamePadViewTracksEachFingerOnItsControl() {
		GamePadView view = new GamePadView(context);
		view.layout(0, 0, 1280, 720);
		// Control positions are read after a draw at the laid-out size.
		view.onDraw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)));
		assertEquals(460, view.crossKey.py);
		assertEquals(1120, view.buttons[0].px);
		assertEquals(570, view.buttons[0].py);
		assertEquals(420, view.buttons[1].py);

		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 585, 7));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | SECOND, 20, 585, 7, 1200, 500, 9));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 240, 585, 7, 600, 300, 9));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | SECOND, 240, 585, 7, 600, 300, 9));
		// Finger 7 presses index 2 then 3 as it slides along the cross key; finger 9 presses index
		// 5 and has released it by its pointer-up.
		assertEquals(Arrays.asList("0 2", "0 5", "0 3", "1 2", "1 5"), events());
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 900, 100, 7));
		// Finger 7 still releases index 3 even though it lifts far from the cross key, since
		// controls track the finger's id rather than where it ends.
		assertEquals(Arrays.asList("1 3"), events());

		view.setInputMode(GamePadView.INPUTMODE_JOYSTICK);
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300, 400, 1));
		// In joystick mode a down moves the stick to the touch, its corner landing 125 left of and
		// above the finger.
		assertEquals(175, view.joyStick.px);
		assertEquals(275, view.joyStick.py);
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 420, 400, 1));
		assertEquals(Arrays.asList("0 3"), events());
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | SECOND, 420, 400, 1, 1200, 640, 2));
		view.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 420, 400, 1, 1200, 640, 2));
		// The second finger presses 4; the cancel then releases every held index, 3 and 4, and
		// clears the finger table.
		assertEquals(Arrays.asList("0 4", "1 3", "1 4"), events());
		assertTrue(view.touchTable.isEmpty());
		// Drawing again after the cancel must not fail.
		view.onDraw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void crossKeyAndButtonPadViewsDriveTheirControl() {
		CrossKeyPadView cross = new CrossKeyPadView(context);
		cross.onTouchEvent(event(MotionEvent.ACTION_DOWN, 15, 280, 0));
		cross.onTouchEvent(event(MotionEvent.ACTION_MOVE, 195, 280, 0));
		cross.onTouchEvent(event(MotionEvent.ACTION_UP, 500, 500, 0));
		assertEquals(Arrays.asList("0 2", "0 3", "1 2", "1 3"), events());
		cross.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 50, 0));
		// A touch that starts away from the key presses nothing.
		assertTrue(events().isEmpty());
		cross.onTouchEvent(event(MotionEvent.ACTION_MOVE, 105, 190, 0));
		// Once that finger moves onto the key, it presses index 0.
		assertEquals(Arrays.asList("0 0"), events());

		ButtonPadView button = new ButtonPadView(context);
		assertTrue(button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 240, 0)));
		button.onTouchEvent(event(MotionEvent.ACTION_UP, 300, 300, 0));
		assertEquals(Arrays.asList("0 4", "1 4"), events());
		button.onTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 240, 0));
		button.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 50, 240, 0));
		// A cancel releases the pressed button just as an up does.
		assertEquals(Arrays.asList("0 4", "1 4"), events());
	}
}
