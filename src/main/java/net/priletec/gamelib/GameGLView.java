/*
 * Hosts a game on an OpenGL ES 1.0 surface: the inner renderer builds a GLContext when the surface
 * is created, then on each frame clears the screen and calls the core's stepRun unless paused. Key
 * input goes to the core, and touch input goes to it scaled from view pixels to game pixels.
 * setScreenMode resizes and centres the view for a chosen fit of game size to screen size. core,
 * glContext and isPaused are shared by the UI thread and the GL thread; glContext stays null until
 * the surface exists, so until then touches go to super and frames draw nothing.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GGL10;
import net.priletec.draw.GImage;
import net.priletec.draw.GLContext;
import net.priletec.draw.GLImageCreater;
import net.priletec.shape.GSize;

/**
 * OpenGLのViewクラス
 * 
 */

public class GameGLView extends GLSurfaceView {
	public static final int SCREENMODE_FULL = 0;
	public static final int SCREENMODE_ORIGINAL = 1;
	public static final int SCREENMODE_WIDTHFIT = 2;
	public static final int SCREENMODE_WIDTHFIT_PAD = 3;
	public static final int SCREENMODE_HEIGHTFIT = 4;
	public static final int SCREENMODE_FULL_PAD = 5;

	/**
	 * Set by pauseThread and cleared by resumeThread; the GL thread keeps running, and onDrawFrame
	 * only skips the clear and the step while it is set.
	 */
	private boolean isPaused;
	
	private GameCore core = null;
	private GLContext glContext = null;
	private GameRenderer renderer;
	private GamePadView padView;
	/**
	 * One of the SCREENMODE_ constants, kept so onChangeGameSize can reapply the current mode.
	 */
	private int screenMode = SCREENMODE_HEIGHTFIT;
	private String tag = "GameGLView";

	public GameGLView(Context context) {
		super(context);
		init();
	}
	
	public GameGLView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
	}
	
	private void init(){
		isPaused = false;
		
		renderer = new GameRenderer();
		// setRenderer starts the GL thread that calls the renderer's callbacks; GLSurfaceView
		// allows it only once per view.
		this.setRenderer(renderer);
	}

	public void setGameCore(GameCore core){
		this.core = core;
	}
	
	public void setGamePadView(GamePadView pad){
		this.padView = pad;
	}
	
	public void pauseThread(){
		isPaused = true;
	}
	
	public void resumeThread(){
		isPaused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d(tag, "dispatchKeyEvent code=" + event.getKeyCode());
		return super.dispatchKeyEvent(event);
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(tag, "keyDown code=" + keyCode);
    	// With a core set, every key, back included, is consumed and super never sees it; without
    	// one the default handling applies.
    	if(core != null){
    		core.onKeyDown(keyCode, event);
    		return true;
    	}
 
        return super.onKeyDown(keyCode, event);
    }
	
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if(core != null){
    		core.onKeyUp(keyCode, event);
    		return true;
    	}
        return super.onKeyUp(keyCode, event);
    }
    
    public boolean onTouchEvent(MotionEvent e) 
    {
    	// Scales every pointer from view pixels to game pixels. Example: view width 540, game width
    	// 480, x 271 gives 271*480/540 = 240.9, which the core truncates to 240. The event is
    	// changed in place before the core sees it.
    	if(core != null && glContext != null){
    		
    		// 画面サイズに合わせて座標を変換
    		Matrix scale = new Matrix();
    		scale.setScale((float) glContext.getGameSize().width / this.getWidth(),
    				(float) glContext.getGameSize().height / this.getHeight());
    		e.transform(scale);
	    	core.onTouchEvent(e);
	    	return true;
    	}

    	return super.onTouchEvent(e);
    }

    public GDrawContext getDrawContext(){
    	return glContext;
    }
    
    /**
     * Needs glContext, which exists only after onSurfaceCreated; reapplying the current mode makes
     * the layout follow the new game size.
     */
    public void onChangeGameSize(int width, int height){
    	glContext.setGameSize(width, height);
    	setScreenMode(screenMode);
    }
    
    public void setScreenMode(int mode){
    	screenMode = mode;
    	
    	int width, height;
    	int x, y;

    	GSize gmSize = glContext.getGameSize();
    	GSize scSize = glContext.getScreenSize();
   			
		// Game画面サイズ設定
    	width = scSize.width;
    	height = scSize.height;
    	switch(screenMode){
    	case SCREENMODE_FULL:
    		width = scSize.width;
    		height = scSize.height;
    		break;
    	case SCREENMODE_ORIGINAL:
    		width = gmSize.width;
    		height = gmSize.height;
    		break;
    	case SCREENMODE_WIDTHFIT:
    		double scale = (double)scSize.width / gmSize.width;
    		width = (int) (gmSize.width * scale);
    		height = (int) (gmSize.height * scale);
    		break;
    	// Example: screen 800x480 and game 320x240 give scale 480/240 = 2.0, so the view becomes
    	// 640x480.
    	case SCREENMODE_HEIGHTFIT:
    		scale = (double)scSize.height / gmSize.height;
    		width = (int) (gmSize.width * scale);
    		height = (int) (gmSize.height * scale);
    		break;
    	// Sized exactly like WIDTHFIT.
    	case SCREENMODE_WIDTHFIT_PAD:
    		scale = (double)scSize.width / gmSize.width;
    		width = (int) (gmSize.width * scale);
    		height = (int) (gmSize.height * scale);
    		break;
    	case SCREENMODE_FULL_PAD:
    		
    		break;
    	}

    	// 配置設定
    	FrameLayout.LayoutParams lprm = (FrameLayout.LayoutParams)this.getLayoutParams();
    	if(lprm != null){
    		lprm.gravity = Gravity.CENTER;
    		lprm.height = height;
    		lprm.width = width;
    		
       		this.setLayoutParams(lprm);
    	}
    	

  	
    	// 画面表示調整
    	x = scSize.width/2 - (width)/2;
    	y = scSize.height/2- (height)/2;
    	Log.d(tag, "scroll x=" + x + " y=" + y);
		
    	scrollTo(0, 0);
		scrollBy(x, y);
    }
    
    class GameRenderer implements GLSurfaceView.Renderer{

		@Override
		public void onDrawFrame(GL10 gl) {
			if(core != null && glContext != null && !isPaused){
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				core.stepRun(glContext);
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// The viewport covers the whole surface at whatever size it now has.
			gl.glViewport(0, 0, width, height);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// The core is initialised with the view size before glContext exists; a core set after
			// the surface is created is not initialised here.
			if(core != null){
				core.gameInitialize(getWidth(), getHeight());
			}
			
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_BLEND);
			// Alpha blending: the source is weighted by its alpha, the destination by one minus
			// it.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL10.GL_TEXTURE_2D);

			gl.glColor4f(1, 1, 1, 1);
			gl.glClearColor(0, 0, 0, 1);

			// 各バージョンごとのGraphicsの実体をセット
			GGL10 ggl10 = new GGL10(gl);
			// Images made through GLImageCreater need the GL wrapper, so it is handed over here on
			// the GL thread.
			if(GImage.creater != null && GImage.creater instanceof GLImageCreater){
				((GLImageCreater)GImage.creater).setGL(ggl10);
			}
			
			// A fresh context on each surface creation: screen and game size both start at the
			// view size, so an earlier onChangeGameSize is lost and must be applied again.
			glContext = new GLContext();
			glContext.setGL(ggl10);
			glContext.setScreenSize(getWidth(), getHeight());
			glContext.setGameSize(getWidth(), getHeight());
		}
    }
   

}
