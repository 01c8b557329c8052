/*
 * Checks how GAnimation steps its frame list and its blink state once per updateState call. It
 * also checks how GImageAnimation picks the sheet chip for the current frame and draws it into a
 * context that only records requests.
 */
package net.priletec.animation;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.priletec.draw.ADImageCreater;
import net.priletec.draw.CVDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	/**
	 * Records the frame shown after each update, giving one entry per update.
	 */
	private static List<Integer> frames(GAnimation a, int updates) {
		List<Integer> seen = new ArrayList<>();
		for (int i = 0; i < updates; i++) {
			a.updateState();
			seen.add(a.getCurrentAnimeNo());
		}
		return seen;
	}

	@Test
	public void framesAdvanceHoldOrRepeatAndBlinkEndsVisible() {
		GAnimation a = new GAnimation();
		// Until a frame list is set, the frame number is -1.
		assertEquals(-1, a.getCurrentAnimeNo());
		a.setAnimation(new int[] {5, 6, 7});
		a.startAnimation(2, 8);
		assertTrue(a.isAnimation());
		// With arguments 2 and 8, eight updates show 5 once, 6 twice and 7 for the rest, after
		// which the animation reports that it has finished.
		assertEquals(Arrays.asList(5, 6, 6, 7, 7, 7, 7, 7), frames(a, 8));
		assertFalse(a.isAnimation());
		a.setRepeat(true);
		a.startAnimation(1, -1);
		// With repeat on, the frames wrap from 7 back to 5 instead of holding the last one.
		assertEquals(Arrays.asList(6, 7, 5, 6), frames(a, 4));
		a.stopAnimation();
		// Stopping keeps frame 6 on show through later updates.
		assertEquals(Arrays.asList(6, 6), frames(a, 2));

		a.startBlink(2, 3);
		List<Boolean> shown = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			a.updateState();
			shown.add(a.isShow());
		}
		// Blink 2, 3 gives visible, hidden, visible, and then stays visible after its run.
		assertEquals(Arrays.asList(true, false, true, true), shown);
		a.startBlink(1, -1);
		a.updateState();
		assertFalse(a.isShow());
		a.stopBlink();
		assertTrue(a.isShow());
	}

	@Test
	public void imageAnimationDrawsTheCurrentChip() {
		List<String> drawn = new ArrayList<>();
		CVDrawContext d = new CVDrawContext(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) {
			@Override
			public void drawRegion(GImage image, int rx, int ry, int w, int h, int t, int x, int y, int anchor) {
				drawn.add(rx + " " + ry + " " + w + " " + h + " " + x + " " + y);
			}
		};
		// A 64x40 sheet cut into 16x16 chips holds four chips to a row.
		GImage sheet = new ADImageCreater(RuntimeEnvironment.getApplication(), "").createImage(64, 40);
		GImageAnimation a = new GImageAnimation(sheet, 16, 16);
		a.setAnimation(new int[] {6, 1});
		// Frame 6 is at column 6 % 4 = 2 and row 6 / 4 = 1, so its source is 32, 16, drawn at 10,
		// 20.
		a.drawImage(10, 20, d);
		a.startAnimation(1, 1);
		// One update moves to frame 1, the chip at 16, 0, which is drawn at the rect corner 3, 4.
		a.updateState();
		a.drawImage(new GRect(3, 4, 16, 16), d);
		a.startBlink(1, -1);
		a.updateState();
		// The blink update has hidden the image, so this call records nothing and the list keeps
		// two entries.
		a.drawImage(0, 0, d);
		assertEquals(Arrays.asList("32 16 16 16 10 20", "16 0 16 16 3 4"), drawn);
	}
}
