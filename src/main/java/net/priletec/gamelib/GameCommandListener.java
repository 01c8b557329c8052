package net.priletec.gamelib;

/**
 * When the listener returns false, GameCore_j applies the command itself through handleGMEvent.
 */
public interface GameCommandListener {
	/**
	 * コマンドを受け付ける
	 * @param gc 受け付けるコマンド
	 * @return コマンドを処理したらtrue、しなかったらfalseを返す
	 */
	public boolean onHandleCommand(GameCommand gc);
}
