/*
 * Subclasses the app's game and replaces each engine hook with a line appended to calls, so tests
 * can check the engine calls made and their order without any native code; the touch hook records
 * event, position and id but leaves out its last two size arguments.
 */
package net.priletec.gamelib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.priletec.runinggamefree.RuningGame;

/** The app's game with the engine's calls recorded instead of made. */
public class RecordingGame extends RuningGame {
	public final List<String> calls = new ArrayList<>();

	public RecordingGame(Context context) {
		super(context);
	}

	@Override void nativeGameInitialize(int width, int height) { calls.add("init " + width + " " + height); }
	@Override void nativeGameMainLoop() { calls.add("step"); }
	@Override void nativeGamePause() { calls.add("pause"); }
	@Override void nativeGameResume() { calls.add("resume"); }
	@Override void nativeGameTouchEvent(int event, int x, int y, int id, int w, int h) {
		calls.add("touch " + event + " " + x + " " + y + " " + id);
	}
	@Override void nativeGameKeyEvent(int event, int keyCode) { calls.add("key " + event + " " + keyCode); }
	@Override void nativeGameTiltEvent(int x, int y, int z) { calls.add("tilt " + x + " " + y + " " + z); }
	@Override void nativeGameFinalize() { calls.add("finalize"); }
}
