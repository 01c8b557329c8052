/*
 * Builds GLImage objects for ImageCreater, either as blank bitmaps of a given size or from
 * drawable resources looked up by file name in the given package. When a GL handle is set, a
 * loaded resource is also copied onto a power-of-two bitmap and uploaded as a 2D texture, and the
 * texture name is stored in the image. destroyImage deletes that texture through the same handle,
 * so setGL must come before either GL step is wanted.
 */
package net.priletec.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class GLImageCreater implements ImageCreater{
	private Context context = null;
	private GGL10 gl;
	private String packageName;
	private String tag = "GLImageCreater";
	/**
	 * Without a GL handle, resource images stay bitmap-only, and images loaded before setGL never
	 * get a texture.
	 */
	public GLImageCreater(Context context, String packageName) {
		this.context = context;
		this.gl = null;
		this.packageName = packageName;
	}
	
	public GLImageCreater(Context context, GGL10 gl, String packageName) {
		this.context = context;
		this.gl = gl;
		this.packageName = packageName;
	}
	
	public void setGL(GGL10 gl) {
		this.gl = gl;
	}
	
	/**
	 * Never creates a texture, even when a GL handle is set.
	 */
	public GImage createImage(int width, int height) {
		GLImage dest = new GLImage();
		dest.originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		return dest;
	}
	
	public GImage createImage(String resourcePath) throws IOException {
		if (context == null) {
			throw new IOException();
		}
		
		GLImage dest = new GLImage();

		// Only the last path segment, minus its extension, is used as the drawable name, e.g.
		// "img/player.png" gives "player"; the file name must contain a dot.
		String imageName = resourcePath.substring(
				resourcePath.lastIndexOf('/') + 1);

		String drawableName = imageName.substring(0, imageName.lastIndexOf('.'));
		// get Resources
		Resources resourcmanager = context.getResources();
		
		// An unknown name or an undecodable resource leaves null, which is turned into
		// IOException.
		// Decoded mutable, so that getDrawContext can draw into the image.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		dest.originalBitmap = BitmapFactory.decodeResource(resourcmanager, resourcmanager
				.getIdentifier(drawableName, "drawable", packageName), options);
		if (dest.originalBitmap == null) {
			throw new IOException();
		}
		
		if (gl != null) {
			dest.textureWidth = dest.originalBitmap.getWidth();
			dest.textureHeight = dest.originalBitmap.getHeight();
	
			
			// texture width and height have to be powers of 2
			if ((dest.textureWidth & (dest.textureWidth - 1)) != 0) {
				// Reached only when the width is not a power of two, where n & (n - 1) is nonzero;
				// doubling i gives the next power, e.g. 100 becomes 128, while 64 skips this
				// block.
				int i = 1;
				while (i < dest.textureWidth)
					i *= 2;
				dest.textureWidth = i;
			}
	
			if ((dest.textureHeight & (dest.textureHeight - 1)) != 0) {
				int i = 1;
				while (i < dest.textureHeight)
					i *= 2;
				dest.textureHeight = i;
			}
	
			dest.textureBitmap = Bitmap.createBitmap(dest.textureWidth,
					dest.textureHeight, Bitmap.Config.ARGB_8888);
	
			Canvas canvasSprite = new Canvas(dest.textureBitmap);
			// The source is stretched to fill the whole texture rather than padded, so a 100x60
			// image becomes 128x64 and texture coordinates 0..1 cover the full picture.
			canvasSprite.drawBitmap(dest.originalBitmap, new Rect(0, 0, dest.originalBitmap.getWidth(),
					dest.originalBitmap.getHeight()), new Rect(0, 0,
					dest.textureWidth, dest.textureHeight), null);
	
			// actual gl section
			int[] textures = new int[1];
	
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glGenTextures(1, textures, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, dest.textureBitmap, 0);
	
			// Clamping keeps sampling from wrapping to the opposite edge, and linear filtering
			// smooths the stretched texture when it is scaled.
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			dest.texture = textures[0];
		}
		return dest;
	}

	@Override
	public void destroyImage(GImage image) {

		if(image instanceof GLImage){
			GLImage dest = (GLImage)image;
			int[] textures = new int[1];
			textures[0] = dest.texture;
			// Images that never got an upload keep texture name 0, which glDeleteTextures silently
			// ignores; gl must be non-null here.
			gl.glDeleteTextures(1, textures, 0);
			Log.d(tag, "glDelete" + " tex = " + dest.texture);
		}
	}
}
