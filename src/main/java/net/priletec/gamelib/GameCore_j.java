/*
 * Java-side engine that keeps a stack of GameContent screens, with the last added one active. Each
 * stepRun starts a newly added top screen, then updates and draws it. It then drains the shared
 * command queue, letting the listener claim each command before handleGMEvent applies stack
 * changes, and sleeps to pace the frame. Touch and key input become GameTouchEvent and
 * GameKeyEvent objects on the EventQueueManager queues.
 */
package net.priletec.gamelib;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Vector;

import net.priletec.draw.GDrawContext;
import net.priletec.gamepad.GamePad;

public class GameCore_j extends GameCore {
	/**
	 * Each step is padded to 1000 / targetFps ms, which is 33 ms at 30.
	 */
	private int targetFps = 30; // 変えたいfpsの数値
	/**
	 * Set by addContent so the next step calls onContentStart on the top screen; if several
	 * screens are added between steps, only the top one gets that call.
	 */
	private boolean isStart = false;
	/**
	 * Milliseconds accumulated since fps was last updated.
	 */
	private int passtime = 0;

	private int fps = 0;
	private int loopCount = 0;
	private boolean isPaused;
	String tag = "GameCore_j";

	private Vector<GameContent> gameContents;

	public GameCore_j() {
		GameCommandQueue.create();
		EventQueueManager.createQueue();
		gameContents = new Vector<GameContent>();
		isPaused = false;
	}

	public GameContent getCurrentContent() {
		if (!gameContents.isEmpty())
			return gameContents.elementAt(gameContents.size() - 1);
		else
			return null;
	}

	public void addContent(GameContent gc) {
		gameContents.add(gc);
		isStart = true;
	}

	public void deleteContent(GameContent gc) {
		gameContents.remove(gc);
	}
	
	public void stepRun(GDrawContext gd) {
		
		// While paused, each step only sleeps 100 ms, so no update, draw or command handling
		// happens.
		if (isPaused) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return;
		}
		long start = System.currentTimeMillis();

		GameContent content;
		if (!gameContents.isEmpty()) {
			content = getCurrentContent();
			if (isStart) {
				content.onContentStart();
				isStart = false;
			}
			content.update();
			if(GamePad.instance() != null) {
				GamePad.instance().clearEdge();
			}
			content.drawState(gd);
		}
		
		GameCommandQueue commandQue = GameCommandQueue.instance();
		GameCommand command;
		// Commands queued during update or draw are applied after this frame's draw. With no
		// listener, handleGMEvent applies every command.
		while (!commandQue.isEmpty()) {
			// The loop runs until the queue is empty, so commands posted while draining are also
			// handled in this step.
			command = commandQue.poll();
			boolean result = false;
			if (listener != null) {
				result = listener.onHandleCommand(command);
			}
			if (result == true) {	
				// リスナから帰ってきた値がtrueのときlistener側で処理したことにする
			}
			else {	//リスナから帰ってきた値がfalseのとき
				handleGMEvent(command);
			}
		}

		// fps固定
		long frameTime = System.currentTimeMillis() - start;
		// Integer division gives 33 ms; a 10 ms frame sleeps 23 ms, while a 40 ms frame does not
		// sleep.
		long sleepTime = 1000 / targetFps - frameTime;
		if (sleepTime > 0) {
			frameTime += sleepTime;
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// With 33 ms frames, passtime reaches 1023 on the 31st frame, so fps becomes 31, both
		// counters restart and the 23 ms overshoot is discarded.
		passtime += frameTime;
		loopCount++;
		if(passtime >= 1000) {
			fps = loopCount;
			passtime = loopCount = 0;
		} 
		Log.d(tag, "fps:" + fps);
	}
	
	protected void handleGMEvent(GameCommand gc) {

		// Each order needs exactly one argument, otherwise it is only logged; unknown orders are
		// ignored.
		if (gc.getOrder().equals("endContent")) {
			ArrayList<Object> o = gc.getArgument();
			if (o.size() == 1) {
				// The stack must not be empty here; the screen exposed by the removal receives the
				// argument through onActive.
				gameContents.remove(gameContents.size() - 1); // 現在のコンテンツ削除
				GameContent current = getCurrentContent(); // 現在のコンテンツ取得
				if (current != null)
					current.onActive(o.get(0)); // 現在のコンテンツアクティブ通信
			}
			else {
				Log.d(tag, "handle command : argv error");
			}
		} 
		else if (gc.getOrder().equals("addContent")) {
			ArrayList<Object> o = gc.getArgument();
			if (o.size() == 1) {
				addContent((GameContent) o.get(0));
			}
			else {
				Log.d(tag, "handle command : argv error");
			}
		} 
		else if (gc.getOrder().equals("changeContent")) {
			ArrayList<Object> o = gc.getArgument();
			if (o.size() == 1) {
				// The replaced screen gets no onContentEnd call; the new one is started on the
				// next step through isStart.
				gameContents.remove(gameContents.size() - 1); // 現在のコンテンツ削除
				addContent((GameContent) o.get(0));
			}
			else {
				Log.d(tag, "handle command : argv error");
			}
		}

	}

	@Override
	public void pause() {

		for (GameContent gc : gameContents) {
			gc.onPause();
		}
		isPaused = true;
	}

	@Override
	public void resume() {
		for (GameContent gc : gameContents) {
			gc.onResume();
		}
		isPaused = false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// For ACTION_MOVE this index is 0, so only the first pointer's position is queued.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int touch;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touch = GameTouchEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touch = GameTouchEvent.ACTION_MOVE;
			break;
		case MotionEvent.ACTION_UP:
			touch = GameTouchEvent.ACTION_UP;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touch = GameTouchEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touch = GameTouchEvent.ACTION_UP;
			break;
		// Cancel and any other action are reported as a press.
		default:
			touch = GameTouchEvent.ACTION_DOWN;
			break;
		}

		GameTouchEvent e = new GameTouchEvent((int)event.getX(pointerIndex),
				(int)event.getY(pointerIndex), touch, event.getPointerCount(), pointerIndex,
				event.getPointerId(pointerIndex));
		
		EventQueueManager.getTouchEventQueue().offer(e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		EventQueueManager.getKeyEventQueue().offer(new GameKeyEvent(GameKeyEvent.ACTION_DOWN, keyCode));
		// Returning false leaves the key unconsumed, so the system can still handle it.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		EventQueueManager.getKeyEventQueue().offer(new GameKeyEvent(GameKeyEvent.ACTION_UP, keyCode));
		return false;
	}

	@Override
	public void onTiltEvent(int x, int y, int z) {
	}

	@Override
	public void gameFinalize() {
		// Ends every screen on the stack, bottom to top, without emptying the stack.
		for (GameContent gc : gameContents) {
			gc.onContentEnd();
		}
	}

	@Override
	public void gameInitialize(int width, int height) {
		
	}

}
