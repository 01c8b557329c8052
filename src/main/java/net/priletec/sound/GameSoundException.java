package net.priletec.sound;

/*
 * サウンド処理例外
 */
public class GameSoundException extends Exception {

	/**
	 * コンストラクタ
	 */
	public GameSoundException() {
	}
}
