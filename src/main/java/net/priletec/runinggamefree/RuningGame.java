/*
 * Extends the engine's JNI game core: it loads the "runinggame" native library when the class
 * loads, and after the base initialization it passes the app's package name to native code.
 */
package net.priletec.runinggamefree;

import android.content.Context;

import net.priletec.gamelib.GameCoreJNI;

/**
 * RUNing Game core class, which accesses to game engines through JNI.
 */
public class RuningGame extends GameCoreJNI {

	static {
		System.loadLibrary("runinggame");
	}

	Context context;
	public RuningGame(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void gameInitialize(int width, int height) {
		super.gameInitialize(width, height);
		
		String packageName = this.context.getPackageName();
		runingGameInitialize(packageName);
	}
	
	native void runingGameInitialize(String packageName);
}
