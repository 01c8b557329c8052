/*
 * Reads files from the app's asset folder for the GFileManager abstraction; create also registers
 * the new instance as the shared file manager.
 */
package net.priletec.file;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ADFileManager extends GFileManager {
	
	Context context;
	public ADFileManager(Context context) {
		super();
		this.context = context;
	}
	
	
	/**
	 * Returns null, after printing the stack trace, when the asset cannot be opened; the caller
	 * owns and must close the stream.
	 */
	public InputStream getFileInputStream(String fileName) {
		AssetManager assetManager = context.getResources().getAssets();
		InputStream is = null;
		try {
			is = assetManager.open(fileName);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * Copies the asset in 4 KB chunks. On a read failure it returns the bytes gathered so far, an
	 * empty array if opening failed, but never null.
	 */
	public byte[] getFileData( String fileName ) {
		AssetManager assetManager = context.getResources().getAssets();
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		InputStream is = null;
		
		try {
			is = assetManager.open(fileName);
			
			byte[] buf = new byte[4096];
			while (true) {
				int s = is.read(buf);
				if (-1 == s) {
					break;
				}
				os.write(buf, 0, s);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if ( is != null ) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return os.toByteArray();
	}
	
	public static GFileManager create(Context c) {
		GFileManager gfm = new ADFileManager(c);
		setFileManager(gfm);
		return gfm;
	}
}
