/*
 * On-screen joystick that, like CrossKey, holds at most one of four GamePad direction buttons, but
 * only once the finger has moved away from where it first touched. onMouseDown records the
 * starting point without pressing anything, each onMouseMove chooses or releases a direction, and
 * onMouseUp releases all of them and resets the start to (0, 0). Drawing stretches the base image
 * over the widget and places a scaled ball image at the centre or at the edge of the held
 * direction.
 */
package net.priletec.gamepad;

import android.util.Log;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;

public class JoyStick extends GameButton {
	GImage joyStickImage;
	GImage ballImage;

	int startPosX, startPosY;
	
	public JoyStick(int px, int py, int width, int height) {
		super(px, py, width, height,0);
	}

	boolean up=false;
	boolean down=false;
	boolean right=false;
	boolean left = false;

	int upPad=0;
	int downPad = 1;
	int leftPad=2;
	int rightPad=3;
	
	public void setImage(GImage joyStickImage, GImage ballImage){
		this.joyStickImage = joyStickImage;
		this.ballImage = ballImage;
	}
	public void setPadIndex(int upPad,int downPad, int leftPad, int rightPad){
		this.upPad=upPad;
		this.downPad = downPad;
		this.leftPad=leftPad;
		this.rightPad=rightPad;
	}
	
	private void touchHantei(int x, int y) {
		GamePad pad = GamePad.instance();
		if (pad == null) return;
		// A dead zone of width / 10 pixels around the start point, for example 20 for width 200,
		// releases every direction instead of choosing one.
		if(Math.sqrt((startPosX - x) * (startPosX - x) +(startPosY - y) * (startPosY - y)) < width/10){
			if (up) {
				pad.upButton(upPad);
				up=false;
			}
			if (down) {
				pad.upButton(downPad);
				down=false;
			}
			if (right) {
				pad.upButton(rightPad);
				right=false;
			}
			if (left) {
				pad.upButton(leftPad);
				left=false;
			}
			return ;
		}
		// Outside the dead zone the direction is chosen against the widget's centre, as in
		// CrossKey, not against the start point; a tie of offsets goes to the vertical branch.
		if (Math.abs(x - width / 2) > Math.abs(y - height / 2)) {
			if (x > width / 2) {
				//右
				if (up) {
					pad.upButton(upPad);
					up=false;
				}
				if (down) {
					pad.upButton(downPad);
					down=false;
				}
				if (!right) {
					pad.downButton(rightPad);
					right=true;
				}
				if (left) {
					pad.upButton(leftPad);
					left=false;
				}

			} else {
				//左
				if (up) {
					pad.upButton(upPad);
					up=false;
				}
				if (down) {
					pad.upButton(downPad);
					down=false;
				}
				if (right) {
					pad.upButton(rightPad);
					right=false;
				}
				if (!left) {
					pad.downButton(leftPad);
					left=true;
				}
			}
		} else {
			if (y > height / 2) {
				if (up) {
					pad.upButton(upPad);
					up=false;
				}
				if (!down) {
					pad.downButton(downPad);
					down=true;
				}
				if (right) {
					pad.upButton(rightPad);
					right=false;
				}
				if (left) {
					pad.upButton(leftPad);
					left=false;
				}
			} else {
				if (!up) {
					pad.downButton(upPad);
					up=true;
				}
				if (down) {
					pad.upButton(downPad);
					down=false;
				}
				if (right) {
					pad.upButton(rightPad);
					right=false;
				}
				if (left) {
					pad.upButton(leftPad);
					left=false;
				}
			}
		}
	}

	public void onMouseDown(int x, int y) {
		Log.d("CrossKey","onMouseDown x = " + x + " y = " + y);
		startPosX = x;
		startPosY = y;
	}

	public void onMouseMove(int x, int y) {
		Log.d("CrossKey","onMouseMove x = " + x + " y = " + y);
		touchHantei(x, y);
	}

	public void onMouseUp(int x, int y) {
		GamePad pad = GamePad.instance();
		if(pad==null)return;
		if(up){
			pad.upButton(upPad);
			up=false;
		}
		if(down){
			pad.upButton(downPad);
			down=false;
		}
		if(right){
			pad.upButton(rightPad);
			right=false;
		}
		if(left){
			pad.upButton(leftPad);
			left=false;
		}
		// The start is reset, so a later move without a new down measures from (0, 0).
		startPosX = 0;
		startPosY = 0;
	}

	/**
	 * Needs setImage first, since the sizes of both images are read.
	 */
	public void draw(GDrawContext gg) {

		gg.setColorWithAlpha(255, 255, 255,120);
		gg.drawRegion(joyStickImage, 0, 0,
				joyStickImage.getWidth(),
				joyStickImage.getHeight(),
				GDrawContext.TRANS_NONE, px, py, width,height,
				GDrawContext.TOP);

		double scale;
	
		// One factor taken from the width scales the ball on both axes: width 200 over a base
		// image 100 wide gives 2.0, so a 30 pixel ball is drawn 60 wide.
		scale = (double) width / joyStickImage.getWidth();
	
		// Centred ball: for width 200 and a 60 pixel ball, x = 100 - 30 = 70; pressing right moves
		// it to 200 - 60 = 140.
		int ballPositionX=width / 2 - (int)(ballImage.getWidth() * scale) / 2;
		int ballPositionY=height / 2 - (int)(ballImage.getHeight() * scale) / 2;
		if (up) {
			ballPositionX=(width / 2 - (int)(ballImage.getWidth() * scale) / 2);
			ballPositionY=(0);
		} else if (right) {
			ballPositionX=(width - (int)(ballImage.getWidth() * scale));
			ballPositionY=(height / 2 - (int)(ballImage.getHeight() * scale) / 2);
		} else if (down == true) {
			ballPositionX=(width / 2 - (int)(ballImage.getWidth() * scale) / 2);
			ballPositionY=(height - (int)(ballImage.getHeight() * scale));
		} else if (left) {
			ballPositionX=(0);
			ballPositionY=(height / 2 - (int)(ballImage.getHeight() * scale) / 2);
		}
	
		gg.drawRegion(ballImage, 0, 0,
				ballImage.getWidth(),
				ballImage.getHeight(),
				GDrawContext.TRANS_NONE, px + ballPositionX , py + ballPositionY, 
				(int)(ballImage.getWidth() * scale),(int)(ballImage.getHeight() * scale),
				GDrawContext.TOP);
	}

}
