/*
 * Lets drawing code load, allocate and release GImage objects without knowing which backend
 * creates them.
 */
package net.priletec.draw;

import java.io.IOException;

public interface ImageCreater {
	public abstract GImage createImage(String imageFile) throws IOException;
	public abstract GImage createImage(int width, int height);
	public abstract void destroyImage(GImage image);
	
}
