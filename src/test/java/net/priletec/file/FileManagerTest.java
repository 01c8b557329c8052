/*
 * Checks that ADFileManager.create registers itself as GFileManager.instance, and that it reads an
 * asset both as bytes and as a stream.
 */
package net.priletec.file;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
	@Test
	public void readsAssetsAndRegistersItself() throws Exception {
		GFileManager files = ADFileManager.create(RuntimeEnvironment.getApplication());
		assertSame(files, GFileManager.instance());
		// The asset holds "stage 1" followed by a newline.
		assertEquals("stage 1\n", new String(files.getFileData("resource/stage1.txt"), "UTF-8"));
		try (InputStream in = files.getFileInputStream("resource/stage1.txt")) {
			assertEquals('s', in.read());
		}
		// A missing file is not an exception here, unlike with the image creaters: it gives an
		// empty byte array and a null stream.
		assertEquals(0, files.getFileData("resource/none.txt").length);
		assertNull(files.getFileInputStream("resource/none.txt"));
	}
}
