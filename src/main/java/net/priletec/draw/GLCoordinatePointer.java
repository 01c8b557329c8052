/*
 * Holds one direct buffer with the four corners of a triangle strip, as x,y,z vertices or x,y
 * texture coordinates. It remembers the last rectangle it was given so repeat calls can skip work:
 * a vertex pointer with an unchanged size only translates the modelview, and an unchanged texture
 * rectangle is not uploaded again.
 */
package net.priletec.draw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLCoordinatePointer {
	FloatBuffer buffer;
	float preX, preY, preW, preH;
	int coordinateMode;
	
	public final static int MODE_VERTEX = 0;
	public final static int MODE_TEXCOORD = 1;
	
	/**コンストラクタ modeはMODE_VERTEXかMODE_TEXCOORDのどちらか**/
	public GLCoordinatePointer(int coordinateMode){
		
		if(this.coordinateMode == MODE_VERTEX){
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4*3*4);
			byteBuffer.order(ByteOrder.nativeOrder());
			buffer = byteBuffer.asFloatBuffer();
		}
		else{
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4*2*4);
			byteBuffer.order(ByteOrder.nativeOrder());
			buffer = byteBuffer.asFloatBuffer();
		}
		// With -1 as the starting value, the first real rectangle does not match the cache.
		preX = preY = preW = preH = -1;
		this.coordinateMode = coordinateMode;
	}
	
	/** 相対座標系の相対位置を状態を初期状態に（幅と高さは固定とみなす）**/
	public void clear(){
		preX = preY = preW = preH = -1;
	}
	
	/**座標を設定 MODE_VERTEXの場合左上が原点、MODE_TEXCOORDの場合左下が原点**/
	public void setPointer(float x, float y, float width, float height, GL10 gl){
		if(coordinateMode == MODE_VERTEX){
			// preX and preY still hold where the vertices were built, so the translate is the
			// offset from there: built at (-0.5,0.5) and asked for (0,0.5), it moves by (0.5,0).
			if(preW == width && preH == height){
				// 同じ大きさなら頂点は作り直さず平行移動のみ
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();				
				gl.glTranslatef(x - preX, y - preY, 0.0f);
				return;
			}
			else{
				// The corners go bottom-left, bottom-right, top-left, top-right, since y is the
				// top edge.
				float vt[] = {	x, y-height, 0.0f,
						x+width, y-height, 0.0f,
						x, y, 0.0f,
						x+width, y, 0.0f};
				buffer.put(vt);
				// Rewinds so GL reads the corners from the start.
				buffer.position(0);
				gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, buffer );			
				
			}
		}
		else if(coordinateMode == MODE_TEXCOORD){
			if(preX == x && preY == y && preW == width && preH == height)
				return;
			
			// The entries at y+height pair with the strip's two lower vertices.
			float vt[] = {x, y+height,
						  x+width, y+height,
						  x, y,
						  x+width, y};
			buffer.put(vt);
			buffer.position(0);
			gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, buffer );
		}
		// Records the rectangle the buffer now holds; the translate-only path returns before this,
		// so the build position is kept.
		preX = x;
		preY = y;
		preW = width;
		preH = height;
	}
}
