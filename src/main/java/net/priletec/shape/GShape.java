package net.priletec.shape;

/**
 * A shape that tests points and other shapes against itself.
 */
public interface GShape {
	public boolean contains(GShape shape);
	public boolean contains(GPoint point);
	public boolean contains(int x, int y);
	public boolean intersect(GShape shape);
	/**
	 * The move (dx, dy) of this shape, cut short where it would meet shape; offset is the margin,
	 * in percent of the sizes, within which it snaps to an edge.
	 */
	public GPoint moveIntersect(int dx, int dy, GShape shape, int offset);
	public GPoint distance(GShape shape);
}
