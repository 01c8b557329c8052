/*
 * A process-wide FIFO of GameCommand objects; create builds it once and afterwards returns the
 * same queue, while instance returns null before create or after destroy.
 */
package net.priletec.gamelib;

import java.util.LinkedList;

public class GameCommandQueue extends LinkedList<GameCommand> {
	private static GameCommandQueue commandQueue;
	private GameCommandQueue() {
		
	}
	
	public void addCommand(GameCommand gc) {
		super.add(gc);
	}
	
	public static GameCommandQueue create() {
		if (commandQueue == null) {
			commandQueue = new GameCommandQueue();
		}
		return commandQueue;
	}
	
	public static GameCommandQueue instance() {
		return commandQueue;
	}
	public static void destroy() {
		commandQueue = null;
	}
}
