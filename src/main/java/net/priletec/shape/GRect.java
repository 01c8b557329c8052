/*
 * Axis-aligned rectangle given by its minimum corner and extents, with strict point, shape and
 * overlap tests and a collision-aware move. moveIntersect finds the corner of this rectangle
 * facing the other, traces its path to decide which edge it meets, and shortens the move so the
 * two meet at that edge. Optionally it snaps around a corner when the contact lands near the end
 * of an edge. Edge-only contact never counts as overlap, so a move that stops exactly on an edge
 * can be followed by further moves.
 */
package net.priletec.shape;

public class GRect implements GShape {
	
	GPoint pos;
	GSize size;
	
	public GRect(int x, int y, int width, int height) {
		pos = new GPoint(x,y);
		size = new GSize(width,height);
	}
	
	public void setLocation(int x, int y){
		pos.setLocation(x, y);
	}
	
	public void setSize(int width, int height){
		size.setSize(width, height);
	}
	
	public GPoint getLocation() {
		// Returns the stored point itself, so changing it moves this rectangle.
		return pos;
	}
	
	public GSize getSize() {
		return size;
	}
	
	public void move(int x, int y) {
		pos.move(x, y);
	}
	
	public void translate(int x, int y) {
		size.translate(x, y);
	}
	
	/**
	 * 物体 shape が自身に接している場合、trueを返す。
	 */
	@Override
	public boolean contains(GShape shape) {
		if(shape instanceof GRect) {
			GRect rect = (GRect) shape;
			// Uses the same strict overlap test as intersect, so any positive-area overlap returns
			// true. Example: (0,0,10,10) against (10,0,5,5) fails 10 > 10, so sharing an edge
			// returns false.
			if( (pos.x < rect.pos.x + rect.size.width) && (pos.x + size.width > rect.pos.x)
					&& (pos.y < rect.pos.y + rect.size.height) && (pos.y + size.height > rect.pos.y))
				return true;
		}
		else if (shape instanceof GEllipse) {
			GEllipse ellipse = (GEllipse)shape;
			// True only when the ellipse's bounding box, centre ± semi-axes, lies strictly inside
			// this rectangle.
			if( (pos.x < ellipse.centerPoint.x - ellipse.size.width) && (pos.x + size.width > ellipse.centerPoint.x + ellipse.size.width)
					&& (pos.y < ellipse.centerPoint.y - ellipse.size.height) && (pos.y + size.height > ellipse.centerPoint.y + ellipse.size.height))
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
	 */
	@Override
	public boolean contains(int x, int y) {
		// All edges are excluded. For (0,0,10,10), (5,5) is inside and (0,5) is not.
		return (pos.x < x) && ( x < pos.x + size.width)
				&& (pos.y < y) && ( y < pos.y + size.height); 
	}

	/**
	 * 物体 shape が自身と交わっている場合、trueを返す。
	 */
	@Override
	public boolean intersect(GShape shape) {
		if(shape instanceof GRect) {
			GRect rect = (GRect) shape;
			if( (pos.x < rect.pos.x + rect.size.width) && (pos.x + size.width > rect.pos.x)
					&& (pos.y < rect.pos.y + rect.size.height) && (pos.y + size.height > rect.pos.y))
				return true;
		}
		else if (shape instanceof GEllipse) {
			GEllipse ellipse = (GEllipse)shape;
			// If the ellipse centre lies within this rectangle's x span or its y span, the shapes
			// are compared by centre distance on each axis. Otherwise the centre is diagonal to
			// the rectangle and only its corners are tested against the ellipse.
			if ( (pos.x < ellipse.centerPoint.x) && (ellipse.centerPoint.x < pos.x + size.width)
					|| ((pos.y < ellipse.centerPoint.y) && (ellipse.centerPoint.y < pos.y + size.height))) {
				// size/2 is integer division. Example: rect (0,0,10,10) and ellipse at (5,12) with
				// semi-axes 3: |5-12| = 7 < 5+3, so they intersect. At (5,14), 9 < 8 fails.
				if(Math.abs(pos.x + size.width/2 - ellipse.centerPoint.x) < size.width/2 + ellipse.size.width
						&& Math.abs(pos.y + size.height/2 - ellipse.centerPoint.y) < size.height/2 + ellipse.size.height)
					return true;
			}
			else if ( ellipse.contains(pos.x, pos.y) || ellipse.contains(pos.x+size.width, pos.y)
					|| ellipse.contains(pos.x, pos.y+size.height) || ellipse.contains(pos.x+size.width, pos.y+size.height)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 物体Aを (dx, dy) に移動するとき、物体Bに接する位置までの移動量を返す。
	 * 既に交わっているか移動しないときは (dx, dy) を返す。
	 */
	@Override
	public GPoint moveIntersect(int dx, int dy, GShape shape, int offset) {
		// The result starts as the full requested move. Paths that find no contact return it
		// unchanged, and the edge branches replace only the x or y component.
		GPoint near_point = new GPoint(dx, dy);
		if( dx == 0 && dy == 0 || this.intersect(shape))
			// 既に接しているか、移動しない場合
			return near_point;
		else if( shape instanceof GRect ){
			GPoint old_point = new GPoint(0, 0);
			GPoint new_point = new GPoint(0, 0);
			final GRect rect = (GRect) shape;
			/*
			 * 物体Bを (-dx, -dy) に移動するとき、物体Aと物体Bが接触しない（＝距離）場合は該当しない
			 */
			final GRect rect2 = new GRect(rect.pos.x - dx, rect.pos.y - dy, rect.size.width, rect.size.height);
			if( !this.intersect(rect2) )
				return near_point;

			// calculating old/new-abs point
			int x1 = pos.x + size.width/2;
			int y1 = pos.y + size.height/2;
			int x2 = rect.pos.x + rect.size.width/2;
			int y2 = rect.pos.y + rect.size.height/2;
			if( x1 >= x2 ) {
				if( y1 >= y2 ) {
					// x >= x2, y >= y2
					old_point.setLocation(pos.x, pos.y);
					new_point.setLocation(rect.pos.x + rect.size.width, rect.pos.y + rect.size.height);
				}
				else if( y1 < y2 ) {
					// x >= x2, y < y2
					old_point.setLocation(pos.x, pos.y + size.height);
					new_point.setLocation(rect.pos.x + rect.size.width, rect.pos.y);
				}
			}
			else if( x1 < x2 ) {
				if( y1 >= y2 ) {
					// x < x2, y >= y2
					old_point.setLocation(pos.x + size.width, pos.y);
					new_point.setLocation(rect.pos.x, rect.pos.y + rect.size.height);
				}
				else if( y1 < y2 ) {
					// x < x2, y < y2
					old_point.setLocation(pos.x + size.width, pos.y + size.height);
					new_point.setLocation(rect.pos.x, rect.pos.y);
				}
			}

			// After this block, (x,y) is where the leading corner meets one of the other's edge
			// lines. flag_vertical marks a left or right side, and flag_none marks a top or
			// bottom.
			double x = 0;	// intersectPoint
			double y = 0;	// intersectPoint
			final int flag_none = 0;
			final int flag_vertical = 1;
			int flag_m = flag_none;
			// A purely vertical move can only meet a top or bottom edge, and a purely horizontal
			// move only a side.
			if( dx == 0 || dy == 0) {
				if( dx == 0 ) {
					y = new_point.y;
					x = old_point.x;
					flag_m = flag_none;
				}
				else if( dy == 0 ) {
					y = old_point.y;
					x = new_point.x;
					flag_m = flag_vertical;
				}
			}
			else { 
				double m1 = (double)dy / dx;	// (y=yr + m1*(x-xr) )
				double m2 = (double)dx / dy;	// (x=xr + m2*(y-yr) )
				double xr = old_point.x;
				double yr = old_point.y;
				// x is where the corner's path crosses the horizontal line new_point.y, and y is
				// where it crosses the vertical line new_point.x.
				x = xr + (new_point.y - yr) * m2;
				y = yr + (new_point.x - xr) * m1;
				// If the horizontal crossing falls outside the other's x span or farther than |dx|
				// away, that edge isn't reached, so the side is used. Example: old (10,0), new
				// (20,10), move (15,5) gives x = 40, which is outside, so x = 20 on the left side
				// and y ≈ 3.33.
				if ( !(x >= rect.pos.x) || !(x < rect.pos.x + rect.size.width)
						|| !(Math.abs(xr - x) < Math.abs(dx)) ) {
					// 横軸では移動不可能である場合、縦軸を選ぶ
					x = new_point.x;
					flag_m = flag_vertical;
				}
				else {
					y = new_point.y;
					flag_m = flag_none;
				}
			}

			// Exact equality works because the coordinate tested was copied from an integer
			// corner. Which branch runs depends on flag_m, not on the direction of the move.
			if( y == rect.pos.y && flag_m != flag_vertical ) {
				// 上辺に接する傾向
				if ( offset > 0 ) {
					// Snapping applies only when the contact point lies within offset percent of
					// both rectangles' widths from the other's corner. The move then lands beside
					// the adjacent side if dx points that way, or against this edge otherwise.
					double margin = Math.abs(x - new_point.x);
					if( margin < size.width * offset / 100.0 
						&& margin < rect.size.width * offset / 100.0 ){
						// 吸い込む
						if( new_point.x == rect.pos.x && dx <= 0 )
							// 左辺に接する
							near_point.x = (rect.pos.x - (pos.x + size.width));
						else if (new_point.x == rect.pos.x + rect.size.width && dx >= 0)
							// 右辺に接する
							near_point.x = (rect.pos.x + rect.size.width) - pos.x;
						else
							// 上辺
							near_point.y = rect.pos.y - (pos.y + size.height);
						return near_point;
					}
				}
				// No snap: this rectangle's bottom stops on the other's top while x keeps dx.
				near_point.y = rect.pos.y - (pos.y + size.height);
			}
			else if( x == rect.pos.x && flag_m != flag_none ) {
				// 左辺に接する傾向
				if ( offset > 0 ) {
					// Same snapping rule as above, measured along heights.
					double margin = Math.abs(y - new_point.y);
					if( margin < size.height * offset / 100.0 
						&& margin < rect.size.height * offset / 100.0 ){
						// 吸い込む
						if( new_point.y == rect.pos.y && dy <= 0 )
							// 上辺に接する
							near_point.y = rect.pos.y - (pos.y + size.height);
						else if( new_point.y == rect.pos.y + rect.size.height && dy >= 0 )
							// 下辺に接する
							near_point.y = (rect.pos.y + rect.size.height) - pos.y;
						else
							// 左辺
							near_point.x = rect.pos.x - (pos.x + size.width);
						return near_point;
					}
				}
				// No snap: this rectangle's right side stops on the other's left. In the move
				// (15,5) example this gives x = 20 - 10 = 10 and a result of (10,5), as long as
				// the 6.67 margin is not under offset percent of 10.
				near_point.x = rect.pos.x - (pos.x + size.width);
			}
			else if( y == rect.pos.y + rect.size.height && flag_m == flag_none ) {
				// 下辺に接する傾向
				if ( offset > 0 ) {
					// Bottom-edge contact. Snapping follows the same rule, measured along widths.
					double margin = Math.abs(x - new_point.x);
					if( margin < size.width * offset / 100.0 
						&& margin < rect.size.width * offset / 100.0 ){
						// 吸い込む
						if( new_point.x == rect.pos.x && dx <= 0 )
							// 左辺に接する
							near_point.x = (rect.pos.x - (pos.x + size.width));
						else if (new_point.x == rect.pos.x + rect.size.width && dx >= 0)
							// 右辺に接する
							near_point.x = (rect.pos.x + rect.size.width) - pos.x;
						else
							// 下辺
							near_point.y = (rect.pos.y + rect.size.height) - pos.y;
						return near_point;
					}
				}
				// No snap: this rectangle's top stops on the other's bottom.
				near_point.y = (rect.pos.y + rect.size.height) - pos.y;
			}
			else if( x == rect.pos.x + rect.size.width && flag_m != flag_none ) {
				// 右辺に接する傾向
				if ( offset > 0 ) {
					// Right-edge contact. Snapping is measured along heights.
					double margin = Math.abs(y - new_point.y);
					if( margin < size.height * offset / 100.0 
						&& margin < rect.size.height * offset / 100.0 ){
						// 吸い込む
						if( new_point.y == rect.pos.y && dy <= 0 )
							// 上辺に接する
							near_point.y = rect.pos.y - (pos.y + size.height);
						else if( new_point.y == rect.pos.y + rect.size.height && dy >= 0 )
							// 下辺に接する
							near_point.y = (rect.pos.y + rect.size.height) - pos.y;
						else
							// 右辺
							near_point.x = (rect.pos.x + rect.size.width) - pos.x;
						return near_point;
					}
				}
				// No snap: this rectangle's left side stops on the other's right.
				near_point.x = (rect.pos.x + rect.size.width) - pos.x;
			}
		}
		else if(shape instanceof GEllipse) {
			final GEllipse ellipse = (GEllipse) shape;
			// The ellipse is shifted by +dx,+dy and tested; the returned move stays (dx, dy).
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
