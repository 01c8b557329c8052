/*
 * Immutable record of one touch: position, action, touch count, pointer index and pointer id.
 * ACTION_MOVE is 1 and ACTION_UP is 2, the reverse of MotionEvent's values, so actions must be
 * mapped rather than copied.
 */
package net.priletec.gamelib;

/**
 * イベントを解析し、タッチイベントの各情報を保持するクラス
 */
public class GameTouchEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_MOVE = 1;
	public static final int ACTION_UP = 2;

	private int action;

	private int x;
	private int y;
	private int touchNum;
	private int index;
	private int id;
	
	
	public GameTouchEvent(int x, int y, int action, int touchNum, int index, int id){
		this.x = x;
		this.y = y;
		this.action = action;
		this.touchNum = touchNum;
		this.index = index;
		this.id = id;
	}


	public int getX() {
		return x;
	}


	public int getY() {
		return y;
	}


	public int getAction() {
		return action;
	}


	public int getTouchNum() {
		return touchNum;
	}


	public int getIndex() {
		return index;
	}


	public int getId() {
		return id;
	}
	
	
}
