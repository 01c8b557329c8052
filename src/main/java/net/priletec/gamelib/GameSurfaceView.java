/*
 * Runs a game on a SurfaceView with its own thread: each loop pass locks the surface canvas, hands
 * it to the core's stepRun through a CVDrawContext, and posts it. Drawing waits until
 * surfaceCreated has set isCreated. startGameThread must come before resumeGameThread or
 * pauseGameThread, which use the thread object directly; stopGameThread sets the stop flag and
 * blocks until the loop ends.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.priletec.draw.CVDrawContext;

/**
 * SurfaceViewを用いたViewクラス<br>
 * Game Threadを使用する場合。
 * 
 */

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private GameThread gameThread;
	private GameCore core = null;
	private volatile boolean isCreated = false;
	
	public GameSurfaceView(Context context) {
		super(context);
		init();
	}
	public GameSurfaceView(Context context, AttributeSet attrs, int defStyle){
	    super(context, attrs, defStyle);
	    init();
	}
	
	public GameSurfaceView(Context context, AttributeSet attrs){
	    super(context, attrs);
	    init();
	}
	
	private void init(){
		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());

	}
	
	public void setGameCore(GameCore core){
		this.core = core;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isCreated = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	public void startGameThread(){
		// A running thread is left alone, so repeated starts leave only one loop.
		if(gameThread == null || gameThread.threadStoped){
			gameThread = new GameThread(); 
			// Cleared before the thread runs, so a stop that comes straight after is not undone.
			gameThread.threadStoped = false;
			gameThread.start();
		}
	}
	
	public void resumeGameThread(){
		gameThread.threadSuspended = false;
	}	
	
	public void pauseGameThread(){
		gameThread.threadSuspended = true;
	}
	
	public void stopGameThread(){
		if(gameThread != null && !gameThread.threadStoped){
			gameThread.threadStoped = true;
			
			try {
				// join blocks the caller until run sees the flag and returns, so no frame is drawn
				// after this returns.
				gameThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	class GameThread extends Thread{
		volatile boolean threadSuspended = false;
		volatile boolean threadStoped = false;
		
		public void run(){
			while(!threadStoped){
				if(isCreated){
					Canvas canvas = holder.lockCanvas();
					// lockCanvas can return null while the surface is unavailable, and that pass
					// is skipped.
					if(canvas != null){
						CVDrawContext dc = new CVDrawContext(canvas);
				
						if(core != null) core.stepRun(dc);
					
						holder.unlockCanvasAndPost(canvas);
					}
				}
				
				// While suspended, the thread spins on yield; a stop also ends the wait.
				while(threadSuspended && !threadStoped){
					yield();
				}
			}
		}
	}
}
