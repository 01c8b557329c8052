/*
 * Wraps an Android Bitmap as a GImage and can hand out a Canvas-based context that draws into it.
 */
package net.priletec.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.FloatBuffer;

//----------------------------------------------------------------------------
/**
 * 描画対象イメージクラス
 */
public class ADImage extends GImage {
	FloatBuffer buf;
	Bitmap mbitmap;
	Bitmap originalBitmap = null;
	public static Context c;
	int texture;
	int tw,th;
	
	ADImage(){}
	
	public int getHeight() {
		// Both size getters return -1 when no bitmap is set.
		if(originalBitmap != null)
			return originalBitmap.getHeight();
		return -1;
	}

	public int getWidth() {
		if(originalBitmap != null)
			return originalBitmap.getWidth();
		return -1;
	}
	
	public GDrawContext getDrawContext() {
		// Canvas needs a mutable bitmap; each call makes a new context over the same pixels.
		Canvas canvas = new Canvas(originalBitmap);
		return new CVDrawContext(canvas);
	}
}
