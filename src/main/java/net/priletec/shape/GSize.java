/*
 * A mutable integer size: setSize overwrites both values, and translate adds deltas without
 * checking for negative results.
 */
package net.priletec.shape;

public class GSize {
	public int width, height;

	public GSize(int width, int height) {
		setSize(width, height);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void translate(int dw, int dh) {
		this.width += dw;
		this.height += dh;
	}
}
