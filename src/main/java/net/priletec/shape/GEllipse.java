/*
 * Ellipse stored as a centre point and half-extents, with point, shape and overlap tests and a
 * move query. Point containment uses the normalised ellipse equation, and the other tests build on
 * it or on GRect. Intersection with a rectangle is delegated to GRect.intersect, so both classes
 * give the same answer for a rectangle-ellipse pair.
 */
package net.priletec.shape;

public class GEllipse  implements GShape {
	GPoint centerPoint;
	/**
	 * Width and height act as semi-axes: contains divides by their squares, so the ellipse spans
	 * centre ± width horizontally and centre ± height vertically.
	 */
	GSize size;
	
	public GEllipse(int x, int y, int width, int height) {
		centerPoint = new GPoint(x,y);
		size = new GSize(width,height);
	}
	
	public void setLocation(int x, int y){
		centerPoint.setLocation(x, y);
	}
	
	public void setSize(int width, int height){
		size.setSize(width, height);
	}
	
	public void move(int x, int y){
		centerPoint.move(x, y);
	}
	
	/**
	 * Forwards to the size object, not the centre point.
	 */
	public void translate(int x, int y){
		size.translate(x, y);
	}
	
	/**
	 * 物体 shape が自身に接している場合、trueを返す。
	 */
	@Override
	public boolean contains(GShape shape) {
		if(shape instanceof GRect) {
			GRect rect = (GRect) shape;
			// True only when all four corners of the rectangle pass the strict point test.
			if( contains(rect.pos.x, rect.pos.y) &&
					contains(rect.pos.x + rect.size.width, rect.pos.y) &&
					contains(rect.pos.x, rect.pos.y + rect.size.height) &&
					contains(rect.pos.x + rect.size.width, rect.pos.y + rect.size.height))
				return true;
		}
		else if (shape instanceof GEllipse) {
			GEllipse ellipse = (GEllipse)shape;
			// Tests the other ellipse's centre and the points offset from it by its width, its
			// height, and both.
			if( contains(ellipse.centerPoint.x, ellipse.centerPoint.y) &&
					contains(ellipse.centerPoint.x + ellipse.size.width, ellipse.centerPoint.y) &&
					contains(ellipse.centerPoint.x, ellipse.centerPoint.y + ellipse.size.height) &&
					contains(ellipse.centerPoint.x + ellipse.size.width, ellipse.centerPoint.y + ellipse.size.height))
				return true;
		}
		return false;
	}

	/**
	 * 座標 point が自身に接している場合、trueを返す。
	 */
	@Override
	public boolean contains(GPoint point) {
		return contains(point.x, point.y);
	}

	/**
	 * 座標 (x, y) が自身に接している場合、trueを返す。
	 * <p>
	 * 線形計算のため、[y切片] x2 + [x切片]y2 < 1.0 のみを利用
	 */
	@Override
	public boolean contains(int x, int y) {
		// Inside when (dx/width)² + (dy/height)² < 1, so boundary points are excluded. Example:
		// centre (0,0), size (10,5), point (6,3): 0.36 + 0.36 = 0.72 < 1, so it is inside.
		GPoint diff = new GPoint(centerPoint.x - x, centerPoint.y - y);
		if( ( (double)(diff.x * diff.x) / (size.width * size.width)
				+ (double)(diff.y * diff.y) / (size.height * size.height)
				) < 1.0)
			return true;
		return false;
	}

	/**
	 * 物体 shape が自身と交わっている場合、trueを返す。
	 */
	@Override
	public boolean intersect(GShape shape) {
		if(shape instanceof GRect) {
			final GRect rect = (GRect) shape;
			return rect.intersect(this);
		}
		else if(shape instanceof GEllipse) {
			GEllipse ellipse = (GEllipse)shape;
			GPoint diff = new GPoint(centerPoint.x - ellipse.centerPoint.x, centerPoint.y - ellipse.centerPoint.y);
			// x_base is the squared slope of the line between centres. The terms below give each
			// ellipse's radius along that line, √(a²b²(1+k)/(b²+a²k)). Example: circles of radius
			// 5 and 6 with centres 10 apart give radii 5 and 6; 11 > 10, so they intersect.
			double x_base = (double)(diff.y * diff.y) / (diff.x*diff.x);
			// 中心同士を結ぶ直線と各楕円との交点までの距離
			double w1 = size.width*size.width;
			double h1 = size.height*size.height;
			double wx1 = w1 * x_base;
			double denom1 = h1 + wx1;
			double w2 = ellipse.size.width*ellipse.size.width;
			double h2 = ellipse.size.height*ellipse.size.height;
			double wx2 = x_base * w2;
			double denom2 = h2 + wx2;
			// Equality fails, so circles of radius 5 and 5 whose centres are 10 apart (just
			// touching) do not intersect.
			if( Math.sqrt(w1 * h1 / denom1 + wx1 * h1 / denom1)
					+ Math.sqrt(w2 * h2 / denom2 + wx2 * h2 / denom2)
					> Math.sqrt(diff.x * diff.x + diff.y * diff.y) )
				return true;
		}
		return false;
	}

	/**
	 * 物体Aを (dx, dy) に移動するときの移動量を返す。常に (dx, dy) を返す。
	 */
	@Override
	public GPoint moveIntersect(int dx, int dy, GShape shape, int offset) {
		GPoint near_point = new GPoint(dx, dy);
		if( shape instanceof GRect ){
			final GRect rect = (GRect) shape;
			// The other rectangle is shifted by +dx,+dy and tested; the returned move stays (dx,
			// dy).
			final GRect rect2 = new GRect(rect.pos.x + dx, rect.pos.y + dy, rect.size.width, rect.size.height);
			this.intersect(rect2);
			
		}
		else if(shape instanceof GEllipse) {
			final GEllipse ellipse = (GEllipse) shape;
			final GEllipse ellipse2 = new GEllipse(ellipse.centerPoint.x + dx, ellipse.centerPoint.y + dy, ellipse.size.width, ellipse.size.height);
			this.intersect(ellipse2);
		}
		return near_point;
	}

	/**
	 * 未実装のため常に null を返す。
	 */
	@Override
	public GPoint distance(GShape shape) {
		return null;
	}


}
