/*
 * A mutable integer point: setLocation overwrites both coordinates, and move adds an offset to
 * them.
 */
package net.priletec.shape;

public class GPoint {
	public int x, y;

	public GPoint(int x, int y) {
		setLocation(x, y);
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		this.x += dx;
		this.y += dy;
	}
}
