/*
 * Keeps one process-wide file manager; instance returns null until a subclass, as
 * ADFileManager.create does, registers one through setFileManager.
 */
package net.priletec.file;

import java.io.InputStream;

public abstract class GFileManager {

	private static GFileManager gfileMngr;	

	public abstract byte[] getFileData( String filePath );
	public abstract InputStream getFileInputStream(String filePath);
	public static GFileManager instance() {
		return gfileMngr;
	}
	
	protected static void setFileManager(GFileManager gfm) {
		gfileMngr = gfm;
	}
}
