/*
 * Immutable pair of key action and key code; ACTION_DOWN 0 and ACTION_UP 1 equal KeyEvent's values
 * for the same actions.
 */
package net.priletec.gamelib;

/**
 * イベントを解析し、キーイベントの各情報を保持するクラス
 */
public class GameKeyEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	
	private int action = ACTION_DOWN;
	private int code = 0;
	
	public GameKeyEvent(int action, int keyCode){
		this.action = action;
		this.code = keyCode;
	}

	public int getCode() {
		return code;
	}

	public int getAction() {
		return action;
	}
	
}
