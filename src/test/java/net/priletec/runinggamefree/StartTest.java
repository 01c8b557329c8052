/*
 * Starts the free game's activity on a 1280 by 720 dp mdpi screen and checks that the game view
 * sits in its frame at 1080 by 720 and that starting copies the first stage file into the app's
 * private files with its exact bytes.
 */
package net.priletec.runinggamefree;

import static org.junit.Assert.*;

import android.widget.FrameLayout;

import java.io.FileInputStream;

import net.priletec.gamelib.GameGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	@Config(qualifiers = "w1280dp-h720dp-mdpi")
	public void startShowsGameViewAndCopiesResources() throws Exception {
		RuningGame_freeActivity a = Robolectric.setupActivity(RuningGame_freeActivity.class);
		FrameLayout frame = a.findViewById(R.id.frameLayout_gameview);
		GameGLView view = (GameGLView) frame.getChildAt(0);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		assertEquals(1080, lp.width);
		assertEquals(720, lp.height);
		byte[] copied = new byte[8];
		try (FileInputStream in = a.openFileInput("stage1.txt")) {
			// Exactly 8 bytes must come back in one read for the content check below.
			assertEquals(8, in.read(copied));
		}
		assertEquals("stage 1\n", new String(copied, "UTF-8"));
	}
}
