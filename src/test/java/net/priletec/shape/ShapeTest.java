/*
 * Checks GRect, GEllipse and GColor: point and shape containment, overlap between the two kinds of
 * shape, movement clipped against an obstacle with a sideways snap allowance, and colour channels
 * with clamping.
 */
package net.priletec.shape;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShapeTest {
	private static void assertMove(int dx, int dy, GPoint move) {
		assertEquals(dx + " " + dy, move.x + " " + move.y);
	}

	@Test
	public void containsIsStrictAtTheEdges() {
		GRect r = new GRect(0, 0, 10, 10);
		assertTrue(r.contains(5, 5));
		assertFalse(r.contains(new GPoint(0, 5)));
		// Both edges of a rectangle are excluded: x 0 and x 10 are outside.
		assertFalse(r.contains(10, 5));
		GEllipse e = new GEllipse(0, 0, 10, 5);
		assertTrue(e.contains(6, 3));
		assertFalse(e.contains(new GPoint(10, 0)));

		GRect wide = new GRect(0, 0, 100, 10);
		assertFalse(wide.contains(new GRect(0, 50, 10, 10)));
		assertTrue(wide.contains(new GRect(90, 5, 10, 10)));
		GRect box = new GRect(0, 0, 100, 100);
		assertTrue(box.contains(new GEllipse(50, 50, 10, 10)));
		assertFalse(box.contains(new GEllipse(50, 50, 60, 10)));
		assertTrue(new GEllipse(0, 0, 20, 20).contains(new GRect(-5, -5, 10, 10)));
	}

	@Test
	public void intersectBetweenRectanglesAndEllipses() {
		GRect r = new GRect(0, 0, 10, 10);
		assertTrue(r.intersect(new GRect(9, 9, 5, 5)));
		// Rectangles that only share an edge do not intersect.
		assertFalse(r.intersect(new GRect(10, 0, 5, 5)));

		assertTrue(new GEllipse(0, 0, 10, 10).intersect(new GEllipse(15, 5, 10, 10)));
		// The two flat ellipses overlap in x but lie 10 apart in y, so they do not meet.
		assertFalse(new GEllipse(0, 0, 20, 2).intersect(new GEllipse(30, 10, 20, 2)));

		assertTrue(r.intersect(new GEllipse(5, 12, 3, 3)));
		assertFalse(r.intersect(new GEllipse(5, 100, 3, 3)));
		assertFalse(r.intersect(new GEllipse(100, 5, 3, 3)));
		assertTrue(new GEllipse(12, 12, 4, 4).intersect(r));
		assertFalse(r.intersect(new GEllipse(20, 20, 4, 4)));
	}

	@Test
	public void moveIntersectStopsAtTheEdgeAndSnapsWithAnOffset() {
		GRect a = new GRect(0, 0, 10, 10);
		assertMove(0, 5, a.moveIntersect(0, 20, new GRect(0, 15, 10, 10), 0));
		assertMove(5, 0, a.moveIntersect(20, 0, new GRect(15, 0, 10, 10), 0));
		// Moving x by 4 would overlap the obstacle at x 12, so x stops at 2; with that x the paths
		// no longer overlap and y moves its full 20.
		assertMove(2, 20, a.moveIntersect(4, 20, new GRect(12, 15, 10, 10), 0));
		assertMove(0, 20, a.moveIntersect(0, 20, new GRect(50, 15, 10, 10), 0));
		// An obstacle that already overlaps at the start does not block the move.
		assertMove(3, 4, a.moveIntersect(3, 4, new GRect(5, 5, 10, 10), 0));

		GRect corner = new GRect(9, 15, 10, 10);
		assertMove(0, 5, a.moveIntersect(0, 20, corner, 0));
		// An offset of 20 allows a 1 pixel sideways snap to x −1, which clears the corner obstacle
		// and lets the full 20 through.
		assertMove(-1, 20, a.moveIntersect(0, 20, corner, 20));
		assertMove(0, 20, a.moveIntersect(0, 20, new GEllipse(5, 25, 5, 5), 0));
	}

	@Test
	public void colourBytesAndClamping() {
		GColor c = new GColor(0x11223344);
		// The bytes from high to low are r, g, b, a: 0x11 is 17 and 0x44 is 68.
		assertEquals("17 34 51 68", c.r + " " + c.g + " " + c.b + " " + c.a);
		c.darken(0x20);
		// Darkening by 32 clamps r at 0 (17 − 32), gives 2 and 19, and leaves alpha.
		assertEquals("0 2 19 68", c.r + " " + c.g + " " + c.b + " " + c.a);
		GColor d = new GColor(c);
		d.lightUp(0xF0);
		// Lighting by 240 gives 240 and 242 and clamps b at 255 (19 + 240 = 259); c keeps r 0, so
		// the copy does not share channels.
		assertEquals("240 242 255 68", d.r + " " + d.g + " " + d.b + " " + d.a);
		assertEquals(0, c.r);
	}
}
