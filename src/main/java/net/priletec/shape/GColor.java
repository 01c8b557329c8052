/*
 * Mutable colour with public integer channels. darken and lightUp shift red, green and blue by the
 * same amount and clamp them to 0 or 255, leaving alpha unchanged.
 */
package net.priletec.shape;

/**
 * Simple RGBA Color class 
 */

public class GColor {
	/**
	 * RGB values
	 */
	public int r, g, b;
	
	/**
	 * Alpha value
	 */
	public int a;
	
	public GColor(int r, int g, int b, int a){
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public GColor(int argb){
		// The unsigned shift keeps r non-negative. Red comes from the top byte and alpha from the
		// lowest: 0x11223344 gives r=0x11, g=0x22, b=0x33, a=0x44.
		this.r = (0xff000000 & argb) >>> 24;
		this.g = (0x00ff0000 & argb) >>> 16;
		this.b = (0x0000ff00 & argb) >>>  8;
		this.a = (0x000000ff & argb);
	}
	
	public GColor(GColor other) {
		this.r = other.r;
		this.g = other.g;
		this.b = other.b;
		this.a = other.a;
	}

	/**
	 * Example: (10,100,200) darkened by 50 becomes (0,50,150).
	 */
	public void darken(int margin) {
		this.r -= margin;
		this.g -= margin;
		this.b -= margin;
		if( this.r < 0 )
			this.r = 0;
		if( this.g < 0 )
			this.g = 0;
		if( this.b < 0 )
			this.b = 0;
	}
	
	public void lightUp(int margin) {
		this.r += margin;
		this.g += margin;
		this.b += margin;
		if( this.r > 255 )
			this.r = 255;
		if( this.g > 255 )
			this.g = 255;
		if( this.b > 255 )
			this.b = 255;
	}
}
