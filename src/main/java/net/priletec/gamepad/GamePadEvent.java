package net.priletec.gamepad;

/**
 * A press or release of one GamePad button, queued by GamePad.downButton and upButton.
 */
public class GamePadEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;

	private int action;
	private int index;

	public GamePadEvent(int action, int index) {
		this.action = action;
		this.index = index;
	}

	public int getAction() {
		return action;
	}

	public int getIndex() {
		return index;
	}
}
