package net.priletec.draw;

//----------------------------------------------------------------------------
/**
 * Image that a GDrawContext draws. The game sets creater to the ImageCreater of its platform,
 * which makes and destroys images.
 */
public abstract class GImage {
	public static ImageCreater creater;

	public abstract int getWidth();
	public abstract int getHeight();
	/**
	 * A context that draws into this image.
	 */
	public abstract GDrawContext getDrawContext();
}
