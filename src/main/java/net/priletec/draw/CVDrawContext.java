/*
 * Carries out GDrawContext calls on an Android Canvas with one shared Paint. The color and alpha
 * setters change that Paint, and lines, rectangles, text and region draws use it; drawImage passes
 * no Paint. Positions go through anchoredX and anchoredY before a bitmap is drawn.
 */
package net.priletec.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import net.priletec.shape.GPoint;

//------------------------------------------------------------------------------
/**
 * 	AndroidのCanvasを使ったJavaMEグラフィックコンテキスト実装クラス
 */
public class CVDrawContext extends GDrawContext {
	/**
	 * Shared by every draw call, so a color or alpha set once applies to all later draws that use
	 * it.
	 */
	Paint paint;
	Canvas	canvas;
	
	//--------------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public CVDrawContext(Canvas canvas) {
		this.canvas = canvas;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFFFFFFFF);//デフォルトカラー
		paint.setColor(0x88888888);//デフォルトカラー
		// STROKE is the resting style; fillRect switches to FILL only for its own call.
		paint.setStyle(Paint.Style.STROKE);
	};
	
	//--------------------------------------------------------------------------
	public void setCanvas(Canvas cv) {
		canvas = cv;
	}
	
	//----------------------------------------------------------------------------
	/**
	 * イメージの描画
	 * @access public
	 */
	@Override
	public void drawImage(GImage image, int x, int y, int anchor) {
		ADImage img = (ADImage)image;
		x = anchoredX(x, img.originalBitmap.getWidth(), anchor);
		y = anchoredY(y, img.originalBitmap.getHeight(), anchor);
	
		// No Paint is passed, so the current color and alpha do not affect whole-image draws.
		canvas.drawBitmap(img.originalBitmap, x, y, null);
	}
	
	@Override
	public void setColor(int rgb) {
		// Subtracting 0x1000000 turns a zero top byte into 0xFF: 0x00FF0000 becomes 0xFFFF0000, an
		// opaque red.
		paint.setColor(rgb-0x1000000);
	}

	@Override
	public void setColorWithAlpha(int red, int green, int blue, int alpha) {
		paint.setARGB(alpha, red, green, blue);
	}

	@Override
	public int getColor() {
		return paint.getColor();
	}
	
	@Override
	public void setColorWithAlpha(int argb) {
		paint.setColor(argb);
	}
	
	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x+width, y+height, paint);
		// Restoring STROKE keeps later lines and shapes drawn as outlines.
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void drawString(String str, int x, int y, int anchor) {
		// The anchor is not used; Canvas.drawText places y on the text baseline.
		canvas.drawText(str, x, y, paint);
	}

	@Override
	public void drawRegion(GImage image, int rx, int ry, int width, int height,
			int transform, int x, int y, int anchor) {
		ADImage img = (ADImage)image;
		// The anchor moves only the destination: HCENTER with x 100 and width 32 puts the left
		// edge at 84.
		x = anchoredX(x, width, anchor);
		y = anchoredY(y, height, anchor);
		Rect src = new Rect(rx, ry, rx+width, ry+height);
		Rect dst = new Rect(x, y, x+width, y+height);
		// Drawn with the shared Paint, so its alpha fades the chip.
		canvas.drawBitmap(img.originalBitmap, src, dst, paint);
	}

	@Override
	public void drawRegion(GImage image, int xc, int yc, int width, int height,
			int transform, int xd, int yd, int wdst, int hdst, int anchor) {
		ADImage img = (ADImage)image;
		// The destination uses wdst and hdst, so the source area is stretched to that size.
		xd = anchoredX(xd, wdst, anchor);
		yd = anchoredY(yd, hdst, anchor);
		Rect src = new Rect(xc, yc, xc+width, yc+height);
		Rect dst = new Rect(xd, yd, xd+wdst, yd+hdst);
		canvas.drawBitmap(img.originalBitmap, src, dst, paint);
	}

	@Override
	public void drawImages(GImage image, List<GPoint> points, int anchor) {
	}

	@Override
	public void setFont(GFont font) {
	}

	@Override
	public void drawClear() {
		// Fills the whole canvas with opaque black.
		canvas.drawColor(0xFF000000);
	}
}
