/*
 * Holds the shared touch and key event queues. Both are null until createQueue runs, which
 * GameCore_j's constructor does, and each call replaces them, dropping any queued events.
 */
package net.priletec.gamelib;

import java.util.LinkedList;
import java.util.Queue;

public class EventQueueManager {

	private static Queue<GameTouchEvent> touchEventQueue;
	private static Queue<GameKeyEvent> keyEventQueue;
	

	public static void createQueue() {
		touchEventQueue = new LinkedList<GameTouchEvent>();
		keyEventQueue = new LinkedList<GameKeyEvent>();
	}

	public static Queue<GameTouchEvent> getTouchEventQueue(){
		return touchEventQueue;
	}

	public static Queue<GameKeyEvent> getKeyEventQueue(){
		return keyEventQueue;
	}

}
