/*
 * Holds one game image as an Android Bitmap. When GLImageCreater uploaded it, it also holds the
 * OpenGL texture name and the power-of-two texture size. getWidth and getHeight report the
 * bitmap's own size, or -1 when no bitmap is set.
 */
package net.priletec.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.FloatBuffer;

public class GLImage extends GImage {
	public static Context c;
	// Handle the loading of Bitmaps
    Bitmap originalBitmap = null;
	Bitmap textureBitmap;
	int texture;
	FloatBuffer buf;
	int textureWidth;
	int textureHeight;

	GLImage() {}

	public int getHeight(){
		if(originalBitmap != null){
			return originalBitmap.getHeight();
		}
		return -1;
	}
	
	public int getWidth(){
		if(originalBitmap != null){
			return originalBitmap.getWidth();
		}
		return -1;
	}
	
	
	public GDrawContext getDrawContext() {
		Canvas canvas = new Canvas(originalBitmap);
		return new CVDrawContext(canvas);
	}
}
