/*
 * Custom view that draws one CrossKey and passes it single-pointer touches, translated into the
 * key's local coordinates by subtracting px and py, then redraws after every event.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.priletec.draw.CVDrawContext;
import net.priletec.gamepad.CrossKey;
import net.priletec.gamepad.GamePad;

public class CrossKeyPadView extends View {
	CrossKey crossKey;

	public CrossKeyPadView(Context context) {
		super(context);
		init();
	}

	public CrossKeyPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CrossKeyPadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor; GameCore_j.stepRun clears pad edges each frame only while
	 * GamePad.instance() is non-null.
	 */
	private void init() {
		crossKey = new CrossKey(5, 180, 200, 200);

		// GamePadを使えるようにする
		GamePad.create();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CVDrawContext c = new CVDrawContext(canvas);
		crossKey.draw(c);
	}

	boolean touchDown = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int X = (int) event.getX();
		int Y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// Only a press inside the key calls onMouseDown, yet touchDown is set for any press,
			// so moves and the release are forwarded even when the press started outside it.
			if (crossKey.contains(X, Y)) {
				crossKey.onMouseDown(X - crossKey.px, Y - crossKey.py);
			}
			touchDown = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (touchDown)
				crossKey.onMouseMove(X - crossKey.px, Y - crossKey.py);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			// Cancel is handled like a release, so an aborted gesture still reaches onMouseUp.
			if (touchDown) {
				crossKey.onMouseUp(X - crossKey.px, Y - crossKey.py);
			}
			touchDown = false;
			break;
		}
		}
		invalidate(); // 再描画
		// Consuming every event keeps the following move and up events coming to this view.
		return true;

	}
}
