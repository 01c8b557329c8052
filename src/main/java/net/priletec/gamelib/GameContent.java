/*
 * Base class for one game screen kept on GameCore_j's content stack. Its helpers post named
 * commands to the shared GameCommandQueue, which must already exist, and the core drains them
 * after each frame's draw.
 */
package net.priletec.gamelib;

import net.priletec.draw.GDrawContext;

public abstract class GameContent {
	/**
	 * handleGMEvent has no case for setGameSize or endGame, so these take effect only when a
	 * command listener handles them.
	 */
	protected void setGameSize(int xResolution, int yResolution) {
		GameCommandQueue gmQue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("setGameSize", xResolution, yResolution);
		gmQue.addCommand(command);
	}
	protected void addContent(GameContent gameContentObject) {
		GameCommandQueue gmQue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("addContent", gameContentObject);
		gmQue.addCommand(command);
	}
	protected void endContent(Object o) {
		GameCommandQueue gmQue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("endContent", o);
		gmQue.addCommand(command);
	}

	protected void changeContent(GameContent gameContentObject) {
		GameCommandQueue gmQue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("changeContent", gameContentObject);
		gmQue.addCommand(command);
	}
	
	protected void endGame() {
		GameCommandQueue gmQue = GameCommandQueue.instance();
		GameCommand command = new GameCommand("endGame");
		gmQue.addCommand(command);
	}
	
	/**
	 * Called on the first step after addContent makes this screen the top; update and drawState
	 * then run each step, and onActive receives the endContent argument of the screen that was
	 * above.
	 */
	public abstract void onContentStart();
	public abstract void onContentEnd();
	
	public abstract void update();
	public abstract void drawState(GDrawContext g);
	public abstract void onActive(Object o);
	public abstract void onDeActive();

	public abstract void onPause();
	public abstract void onResume();
}
