/*
 * Engine that forwards every call to native methods. Lifecycle calls, per-frame steps and touch,
 * key and tilt input go down as plain ints, and commands come back up through handleJNIGameCommand
 * to the listener. The constructor installs an ADSoundObjectCreater on the SoundPalette, and
 * gameInitialize registers the sound callbacks before native initialisation.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import net.priletec.draw.GDrawContext;
import net.priletec.sound.ADSoundObjectCreater;
import net.priletec.sound.SoundPalette;

public class GameCoreJNI extends GameCore {
	public GameCoreJNI(Context context) {
		String packageName = context.getPackageName();
		SoundPalette.create().setCreater(new ADSoundObjectCreater(context, packageName));
	}

	String tag = "GameCoreJNI";
	native void nativeGameInitialize(int width, int height);
	native void nativeGameMainLoop();
	native void nativeGamePause();
	native void nativeGameResume();
	native void nativeGameTouchEvent(int event, int x, int y, int ID, int width, int height);
	native void nativeGameKeyEvent(int event, int keyCode);
	native void nativeGameTiltEvent(int x, int y, int z);
	native void nativeGameFinalize();
	

	@Override
	public void gameInitialize(int width, int height) {
		SoundPalette.instance().nativeRegisterCallbacks();
		nativeGameInitialize(width, height);
	}

	@Override
	public void stepRun(GDrawContext g) {
		// The draw context is not passed on.
		nativeGameMainLoop();
	}

	@Override
	public void pause() {
		nativeGamePause();
	}

	@Override
	public void resume() {
		nativeGameResume();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Native event codes are 0 for down, 1 for up and 2 for move; cancel and all other actions
		// are dropped.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN: {
				// The pointer index sits in the action's high byte, e.g. action 0x0105 (pointer
				// down) gives (0x0105 & 0xff00) >> 8 = 1, while a plain ACTION_DOWN gives 0.
				int i = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				nativeGameTouchEvent(0, (int) event.getX(i), (int) event.getY(i), event.getPointerId( i ), 1, 0);
				return;
				
			}
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP: {
				int i = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				nativeGameTouchEvent(1, (int) event.getX(i), (int) event.getY(i), event.getPointerId( i ), 1, 0);
				return;
			}
			case MotionEvent.ACTION_MOVE: {
				// A move event carries every active pointer, so each one is reported separately.
				for ( int i = 0, n = event.getPointerCount(); i < n; i++ ) {
					nativeGameTouchEvent(2, (int) event.getX(i), (int) event.getY( i ), event.getPointerId(i), 1, 0);
				}
				return;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key codes pass through unchanged, and returning true consumes the key.
		nativeGameKeyEvent(0, keyCode);
		return true;

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		nativeGameKeyEvent(1, keyCode);
		return true;
	}

	@Override
	public void onTiltEvent(int x, int y, int z) {
		nativeGameTiltEvent(x, y, z);
	}

	@Override
	public void gameFinalize() {
		nativeGameFinalize();
	}

	/**
	 * JNIのjavaコードから起動されるメソッド
	 */
	public boolean handleJNIGameCommand(String order, String s) {
		// Splits on single spaces and turns each token into an Integer when it parses, else a
		// String, so "5 abc" yields [5, "abc"] and an empty s yields one empty-string argument.
		String tmp[] = s.split(" ");
		GameCommand command = new GameCommand(order);
		for (String item : tmp) {
			try {
				// int型にパーズできたらintで登録
				command.addArgument(Integer.parseInt(item));
			} catch (NumberFormatException e) {
				command.addArgument(item);
			}
		}

		boolean result = false;
		// Without a listener the command is dropped and false is returned.
		if (listener != null) {
			result = listener.onHandleCommand(command);
		}
		
		return result;
	}

}
