/*
 * Common engine contract covering setup, one step per frame, pause and resume, input forwarding
 * and teardown. Subclasses offer game commands to the optional listener, which claims a command by
 * returning true.
 */
package net.priletec.gamelib;

import android.view.KeyEvent;
import android.view.MotionEvent;

import net.priletec.draw.GDrawContext;

abstract public class GameCore {
	protected GameCommandListener listener;
	public void setCommandListener(GameCommandListener listener) {
		this.listener = listener;
	}
	
	public abstract void gameInitialize(int width, int height);
	public abstract void stepRun(GDrawContext g);
	public abstract void pause();
	public abstract void resume();
	public abstract void onTouchEvent(MotionEvent event);
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	public abstract boolean onKeyUp(int keyCode, KeyEvent event);
	public abstract void onTiltEvent(int x, int y, int z);
	public abstract void gameFinalize();
	
}
