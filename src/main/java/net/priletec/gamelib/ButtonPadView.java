/*
 * Custom view that draws one GameButton and feeds it single-pointer touch input, converted into
 * coordinates relative to the button's px and py origin, and redraws after every event.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.priletec.draw.CVDrawContext;
import net.priletec.gamepad.GameButton;

public class ButtonPadView extends View {
	GameButton button;

	public ButtonPadView(Context context) {
		super(context);
		init();
	}

	public ButtonPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ButtonPadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		button = new GameButton(10, 200, 80, 80, 4);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CVDrawContext c = new CVDrawContext(canvas);
		button.draw(c);
	}

	boolean touchDown = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int X = (int) event.getX();
		int Y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// Only a press inside the button reaches onMouseDown, but touchDown is set for any
			// press, so later move and up events are forwarded even when the press began outside
			// it.
			if (button.contains(X, Y)) {
				button.onMouseDown(X - button.px, Y - button.py);
			}
			touchDown = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (touchDown)
				button.onMouseMove(X - button.px, Y - button.py);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		// Cancel shares the release path, so a cancelled gesture still ends with onMouseUp.
		case MotionEvent.ACTION_UP: {
			if (touchDown) {
				button.onMouseUp(X - button.px, Y - button.py);
			}
			touchDown = false;
			break;
		}
		}
		invalidate(); // 再描画
		// Returning true consumes the gesture, which keeps move and up events coming to this view
		// after the down.
		return true;

	}
}
