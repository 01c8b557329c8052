/*
 * Draws through OpenGL ES 1.x by turning game pixels into normalized device coordinates from -1 to
 * 1, with y flipped so game y grows downward. setGL and setGameSize must come before any draw,
 * since every call uses gl and the game width and height. Two GLCoordinatePointer objects are
 * shared by all draws, and each caches its last rectangle. Textured draws turn GL_TEXTURE_2D on,
 * while fillRect turns it off so the quad takes the current color.
 */
package net.priletec.draw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import net.priletec.shape.GPoint;

//----------------------------------------------------------------------------
/**
 * 描画ルーチン呼び出しクラス
 */
public class GLContext extends GDrawContext {
	GGL10 gl;
	/**
	 * Caches the last quad size, so same-size draws only translate the modelview instead of
	 * rebuilding vertices.
	 */
	GLCoordinatePointer vertex = new GLCoordinatePointer(GLCoordinatePointer.MODE_VERTEX);
	GLCoordinatePointer texcoord = new GLCoordinatePointer(GLCoordinatePointer.MODE_TEXCOORD);
	
	//----------------------------------------------------------------------------
	/**
	 * イメージの描画
	 * @access public
	 */
	@Override
	public void drawImage(GImage image, int x, int y, int anchor) {
		gl.glEnable(GL10.GL_TEXTURE_2D);

		GLImage img = (GLImage)image;
		// Maps the whole texture, from 0 to 1 on both axes.
		texcoord.setPointer(0, 0, 1, 1, gl);
		x = anchoredX(x, img.originalBitmap.getWidth(), anchor);
		y = anchoredY(y, img.originalBitmap.getHeight(), anchor);
		// With a 480x320 game size, x 120 and y 80 give x2 -0.5 and y2 0.5, the quad's top-left
		// corner.
		float x2 = (float)(x*2) / gameSize.width - 1.0f;
		float y2 = (float)((gameSize.height - y)*2) / gameSize.height - 1.0f;
		// The device range spans 2 units, so a pixel size is scaled by 2 over the game size.
		float width = (float)(img.originalBitmap.getWidth()*2) / gameSize.width;
		float height = (float)(img.originalBitmap.getHeight()*2) / gameSize.height;
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, img.texture);
		// Push and pop undo the translate that setPointer may apply to the modelview.
		gl.glPushMatrix();
		vertex.setPointer(x2, y2, width, height, gl);
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	public void setGL(GGL10 gl) {
		this.gl = gl;
	}
	
	@Override
	public void setColor(int rgb) {
		// The top byte is ignored and alpha is always 1: 0x336699 gives 0.2, 0.4, 0.6.
		float r = ((rgb & 0x00ff0000) >> 16) / 255f;
		float g = ((rgb & 0x0000ff00) >> 8) / 255f;
		float b = (rgb & 0x000000ff) / 255f;
		gl.glColor4f(r, g, b, 1.0f);
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		// With texturing off the quad is filled with the current color.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		
		float x2 = (float)(x*2) / gameSize.width - 1.0f;
		float y2 = (float)((gameSize.height - y)*2) / gameSize.height - 1.0f;
		float w2 = (float)(width*2) / gameSize.width;
		float h2 = (float)(height*2) / gameSize.height;
	
		gl.glPushMatrix();
		vertex.setPointer(x2, y2, w2, h2, gl);
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);	
		gl.glPopMatrix();
	}

	@Override
	public void drawRegion(GImage image, int rx, int ry, int width, int height,
			int transform, int x, int y, int anchor) {
		// Passes the source size as the destination size, so the chip is drawn unscaled.
		drawRegion(image, rx, ry, width, height, transform, x, y, width, height, anchor);
	}

	@Override
	public void drawRegion(GImage image, int rx, int ry, int width, int height,
			int transform, int x, int y, int dw, int dh, int anchor) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		GLImage img = (GLImage)image;
		{
			// The texture rectangle is inset by 0.4 pixel on each side: rx 32 and width 32 on a
			// 128-wide bitmap give 32.4/128 and 31.2/128.
			float x2 = (rx + 0.4f)/img.originalBitmap.getWidth();
			float width2 = (width - 0.8f) / img.originalBitmap.getWidth();
			float y2 = (ry + 0.4f)/img.originalBitmap.getHeight();
			float height2 = (height - 0.8f) / img.originalBitmap.getHeight();
			texcoord.setPointer(x2, y2, width2, height2, gl);

			// Uses the same pixel-to-device mapping as drawImage, applied to the anchored
			// destination.
			x2 = (float)(anchoredX(x, dw, anchor)*2) / gameSize.width - 1.0f;
			y2 = (float)((gameSize.height - anchoredY(y, dh, anchor))*2) / gameSize.height - 1.0f;
			width2 = (float)(dw*2) / gameSize.width;
			height2 = (float)(dh*2) / gameSize.height;
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, img.texture);
			gl.glPushMatrix();
			vertex.setPointer(x2, y2, width2, height2, gl);
			gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);	
			gl.glPopMatrix();
		}
	}

	@Override
	public void drawString(String str, int x, int y, int anchor) {
		
	}

	@Override
	public int getColor() {
		// Always reports 0, whatever color was set.
		return 0;
	}

	@Override
	public void setColorWithAlpha(int r, int g, int b, int a) {
		// Each 0 to 255 channel is scaled to 0 to 1.
		gl.glColor4f(r/255f, g/255f, b/255f, a/255f);
	}

	@Override
	public void drawClear() {
		// Clears only the color buffer.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void setColorWithAlpha(int argb) {
		
	}

	@Override
	public void setAlpha(int a) {
		
	}

	@Override
	public void drawLine(int sx, int sy, int ex, int ey) {
		
	}

	@Override
	public void drawImages(GImage image, List<GPoint> points, int anchor) {
		gl.glEnable(GL10.GL_TEXTURE_2D);

		GLImage img = (GLImage)image;
		texcoord.setPointer(0, 0, 1, 1, gl);
		// Each point needs 4 vertices of 3 floats of 4 bytes.
		ByteBuffer pos = ByteBuffer.allocateDirect(4*3*4 * points.size());
		pos.order(ByteOrder.nativeOrder());
		FloatBuffer posbuf = pos.asFloatBuffer();
		for(int i = 0; i < points.size(); i++){
			float x2 = (float)(anchoredX(points.get(i).x, img.originalBitmap.getWidth(), anchor)*2) / gameSize.width - 1.0f;
			float y2 = (float)((gameSize.height - anchoredY(points.get(i).y, img.originalBitmap.getHeight(), anchor))*2) / gameSize.height - 1.0f;
			float width = (float)(img.originalBitmap.getWidth()*2) / gameSize.width;
			float height = (float)(img.originalBitmap.getHeight()*2) / gameSize.height;
			float vt[] = new float[]{
				x2, y2-height, 0.0f,
				x2+width, y2-height, 0.0f,
				x2, y2, 0.0f,
				x2+width, y2, 0.0f};
			posbuf.put(vt);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, img.texture);
		// Clearing the cache makes the next setPointer rebuild its vertices, because the vertex
		// pointer is redirected to posbuf here.
		vertex.clear();
		// Each point is a strip of its own 4 vertices, so the 4 texture coordinates serve every
		// point and no triangles join one image to the next.
		for(int i = 0; i < points.size(); i++){
			// Each point's floats start at i times 12 in the shared buffer.
			posbuf.position(i * 4*3);
			gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, posbuf );
			gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
		}
	}

	@Override
	public void setFont(GFont font) {
		
	}
}
