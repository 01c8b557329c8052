/*
 * Draws and drives on-screen game controls: a cross key or a movable joystick in the left half,
 * and buttons in the right half. A press is matched to a control by position and recorded in
 * touchTable under its pointer id; later move and up events for that id go to the same control,
 * with coordinates made relative to the control's px and py. onDraw lays the controls out from the
 * view size each time it runs, and every touch event invalidates the view so they are redrawn.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.Hashtable;

import net.priletec.draw.ADImageCreater;
import net.priletec.draw.CVDrawContext;
import net.priletec.draw.GImage;
import net.priletec.draw.ImageCreater;
import net.priletec.gamepad.CrossKey;
import net.priletec.gamepad.GameButton;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.JoyStick;
import net.priletec.shape.GSize;

/**
 * GamePad入力View
 * 
 * タッチイベント毎の単位で操作裁定を行う
 * 
 */
public class GamePadView extends View {
	public static final int INPUTMODE_CROSSKEY = 0;
	public static final int INPUTMODE_JOYSTICK = 1;
	
	CrossKey crossKey;
	JoyStick joyStick;
	GameButton []buttons;
	int buttonNum;
	int crossKeyWidth;
	int buttonWidth;
	
	/**
	 * Maps a pointer id to the control it pressed; an entry lives from the press to its up or
	 * cancel.
	 */
	Hashtable<Integer, GameButton> touchTable;
	
	int inputMode;
	
	public GamePadView(Context context, AttributeSet attrs, int defStyle){
	    super(context, attrs, defStyle);
	    init();
	}

	public GamePadView(Context context, AttributeSet attrs){
	    super(context, attrs);
	    init();
	}
	
	public GamePadView(Context context) {
		super(context);
		init();
	}

	private void init(){
		// Pixel sizes; the cross key and joystick are both created 250x250 (240 + 10).
		this.crossKeyWidth = 240;
		this.buttonWidth = 180;
		this.inputMode = INPUTMODE_CROSSKEY;
		touchTable = new Hashtable<Integer, GameButton>();
		crossKey = new CrossKey(0, buttonWidth, crossKeyWidth+10, crossKeyWidth+10);
		joyStick = new JoyStick(0, buttonWidth, crossKeyWidth+10, crossKeyWidth+10);
		
		// The count is passed to setButtonNum, which stores it in the field.
		int buttonNum = 2;
		
		ImageCreater ic = new ADImageCreater(this.getContext(), this.getContext().getPackageName());
		try {
			GImage im, is;
			im = ic.createImage("joystick.png");
			is = ic.createImage("joystick_ball.png");
			joyStick.setImage(im, is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		setButtonNum(buttonNum);
		
		GamePad.create();
	}
	
	public void setInputMode(int mode){
		this.inputMode = mode;
	}

	public GSize getGameScreenSize(){
		// The view width minus the 420 pixels reserved for controls; width 1280 gives 860.
		return new GSize(this.getWidth() - (crossKeyWidth + buttonWidth), this.getHeight());
	}
	
	private void setButtonNum(int n){
		this.buttonNum = n;
		buttons = new GameButton[buttonNum];
		for(int i=0; i<buttonNum; i++){
			// These positions are replaced by setPos on each onDraw.
			buttons[i] = new GameButton(300, 300 - i*100, 150, 150, 4 + i);
		}
	}
	
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		CVDrawContext dc = new CVDrawContext(canvas);
		
		if(inputMode == INPUTMODE_CROSSKEY){
			// Bottom-left: with height 720 the cross key sits at y = 720 - 240 - 20 = 460.
			crossKey.setPos(0, this.getHeight()-crossKeyWidth-20);
			crossKey.draw(dc);
		} else if(inputMode == INPUTMODE_JOYSTICK) {
			// Hashtable.contains tests values, so the joystick is drawn only while some pointer
			// holds it.
			if(touchTable.contains(joyStick)){
				joyStick.draw(dc);
			}
		}
		
		for(int i=0; i<buttonNum; i++){
			// Buttons stack upward from the bottom-right, 150 pixels apart: with height 720,
			// button 0 is at y 570 and button 1 at y 420, both at x = width - 160.
			buttons[i].setPos(this.getWidth()-(buttonWidth - 20), 
					this.getHeight() - (buttonWidth - 30 + (buttonWidth-30)*i));
			buttons[i].draw(dc);
		}
	}
	
	
	public boolean onTouchEvent(MotionEvent e) {
		int ix, iy;
		boolean process = false;
		switch (e.getAction()&MotionEvent.ACTION_MASK){
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
        	// Index of the pointer that went down; for ACTION_DOWN it is 0.
        	int actionIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        	int x = (int)e.getX(actionIndex);
        	int y = (int)e.getY(actionIndex);
        	int id = e.getPointerId(actionIndex);
        	
        	// A press in the right half checks only the buttons, and the first button containing
        	// the point wins.
        	if(x >= this.getWidth()/2){ // 右側がボタンエリア
	        	for(int i=0; i<buttonNum; i++){
		        	if(buttons[i].contains(x, y)){
			        	ix = x - buttons[i].px;
			        	iy = y - buttons[i].py;
		        		buttons[i].onMouseDown(ix, iy);
		        		touchTable.put(id, buttons[i]);
		        		process = true;
			        	break;
		        	}
	        	}
        	} else {
        		if(inputMode == INPUTMODE_CROSSKEY){
		        	if(crossKey.contains(x, y)){ // クロスキーに触っている
			        	ix = x - crossKey.px;
			        	iy = y - crossKey.py;
		        		crossKey.onMouseDown(ix, iy);
		        		touchTable.put(id, crossKey);
		        		process = true;
		        	}
        		} else if(inputMode == INPUTMODE_JOYSTICK){
        			// ジョイスティックの中心位置を指定箇所に移動
        			joyStick.setPos(x-joyStick.width/2, y-joyStick.height/2);

        			ix = x - joyStick.px;
		        	iy = y - joyStick.py;
        			joyStick.onMouseDown(ix, iy);
	        		touchTable.put(id, joyStick);
	        		process = true;
        		}
        	}
        	break;

        case MotionEvent.ACTION_MOVE:
        	int actionCount = e.getPointerCount();
        	// One MOVE carries every pointer, so all are checked; pointers holding no control are
        	// skipped but still mark the event handled.
        	for(int i=0; i<actionCount; i++){
	        	int mx = (int)e.getX(i);
	        	int my = (int)e.getY(i);
	        	int mid = e.getPointerId(i);
	        	GameButton button = touchTable.get(mid);
	        	if(button != null){
		        	ix = mx - button.px;
		        	iy = my - button.py;
		        	button.onMouseMove(ix, iy);
	        	}
	        	process = true;
        	}
        	break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
        	int upActionIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        	int upx = (int)e.getX(upActionIndex);
        	int upy = (int)e.getY(upActionIndex);
        	int upid = e.getPointerId(upActionIndex);
        	GameButton upButton = touchTable.get(upid);
        	if(upButton != null){
	        	ix = upx - upButton.px;
	        	iy = upy - upButton.py;
	        	upButton.onMouseUp(ix, iy);
	        	// Removed so a later pointer that reuses this id starts with no control.
	        	touchTable.remove(upid);
        		process = true;
        	}
        	break;

        case MotionEvent.ACTION_CANCEL:
        	// The gesture is over for every pointer: each control held is released and forgotten.
        	for(int i=0; i<e.getPointerCount(); i++){
	        	GameButton cancelButton = touchTable.remove(e.getPointerId(i));
	        	if(cancelButton != null){
		        	cancelButton.onMouseUp((int)e.getX(i) - cancelButton.px, (int)e.getY(i) - cancelButton.py);
	        		process = true;
	        	}
        	}
        	break;
      	}
     	
		// Redrawn after every event so pressed states and the joystick follow the touch.
		invalidate();

		
    	// A first press that hits no control returns false, and Android then stops sending the
    	// rest of that gesture to this view.
    	return process;
    }
	

}
