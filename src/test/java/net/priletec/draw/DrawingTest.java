/*
 * Checks the two drawing back ends. CVDrawContext is checked by reading pixels back from a Canvas
 * bitmap, and GLContext and GLImageCreater by the calls a recording GL10 logs through GGL10. Both
 * image creaters are also checked for loading files and for failing on missing ones. JUnit makes a
 * new instance for each test, so each test starts with an empty call log.
 */
package net.priletec.draw;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.priletec.shape.GPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();
	/**
	 * Every GL call in these tests is logged as text in calls, which call and floats then search.
	 */
	private final GGL10 gl = new GGL10(RecordingGL.create(calls));

	private static final int BLUE = 0xFF0000FF;

	/** A 4x4 blue image made by the creater and drawn through its own context. */
	private static GImage blueImage(ImageCreater creater) {
		GImage image = creater.createImage(4, 4);
		GDrawContext g = image.getDrawContext();
		// setColor drops the given alpha: 0x000000FF reads back from the bitmap as opaque BLUE.
		g.setColor(0x000000FF);
		g.fillRect(0, 0, 4, 4);
		return image;
	}

	@Test
	public void canvasContextDrawsColoursRectanglesImagesAndRegions() {
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		CVDrawContext g = new CVDrawContext(new Canvas(bitmap));
		g.drawClear();
		// drawClear fills with opaque black.
		assertEquals(0xFF000000, bitmap.getPixel(0, 0));
		g.setColor(0x00FF0000);
		g.fillRect(0, 0, 5, 5);
		assertEquals(0xFFFF0000, bitmap.getPixel(4, 4));
		// After fillRect the paint is back in stroke style.
		assertEquals(Paint.Style.STROKE, g.paint.getStyle());

		GImage image = blueImage(new ADImageCreater(context, context.getPackageName()));
		assertEquals(BLUE, ((ADImage) image).originalBitmap.getPixel(3, 3));
		// HCENTER at 10 with a width of 4 places the image at columns 8 to 11, so columns 7 and 12
		// stay black.
		g.drawImage(image, 10, 10, GDrawContext.HCENTER);
		assertEquals(0xFF000000, bitmap.getPixel(7, 11));
		assertEquals(BLUE, bitmap.getPixel(8, 11));
		assertEquals(BLUE, bitmap.getPixel(11, 11));
		assertEquals(0xFF000000, bitmap.getPixel(12, 11));
		// The 2x2 region drawn at x 14 covers columns 14 and 15.
		g.drawRegion(image, 0, 0, 2, 2, GDrawContext.TRANS_NONE, 14, 0, GDrawContext.TOP);
		assertEquals(BLUE, bitmap.getPixel(15, 1));
		assertEquals(0xFF000000, bitmap.getPixel(16, 1));
		// The 6x6 destination scales the 2x2 region out to 14 + 6 - 1 = 19.
		g.drawRegion(image, 0, 0, 2, 2, GDrawContext.TRANS_NONE, 14, 14, 6, 6, GDrawContext.TOP);
		assertEquals(BLUE, bitmap.getPixel(19, 19));
		g.drawClear();
		// RIGHT|BOTTOM at 20, 20 places the 4x4 image at 16 to 19 on both axes.
		g.drawImage(image, 20, 20, GDrawContext.RIGHT | GDrawContext.BOTTOM);
		assertEquals(BLUE, bitmap.getPixel(16, 16));
		assertEquals(0xFF000000, bitmap.getPixel(15, 15));
		// HCENTER|BOTTOM at 1, 2 places the 2x2 region at 0 to 1 on both axes.
		g.drawRegion(image, 0, 0, 2, 2, GDrawContext.TRANS_NONE, 1, 2, GDrawContext.HCENTER | GDrawContext.BOTTOM);
		assertEquals(BLUE, bitmap.getPixel(0, 0));

		g.setColorWithAlpha(1, 2, 3, 4);
		// Alpha goes in the top byte, so 1, 2, 3, 4 gives 0x04010203.
		assertEquals(0x04010203, g.getColor());
		g.setColorWithAlpha(0x80FFFFFF);
		// setAlpha replaces only the top byte.
		g.setAlpha(0x10);
		assertEquals(0x10FFFFFF, g.getColor());
	}

	/**
	 * Returns the first logged call with this name, or null if there is none.
	 */
	private String call(String name) {
		for (String c : calls) if (c.startsWith(name + " ")) return c;
		return null;
	}

	private float[] floats(String name) {
		// Keeps the text between the brackets of a logged float buffer and parses its
		// comma-separated values.
		String[] parts = call(name).replaceAll(".*\\[|\\]", "").split(", ");
		float[] f = new float[parts.length];
		for (int i = 0; i < f.length; i++) f[i] = Float.parseFloat(parts[i]);
		return f;
	}

	@Test
	public void glContextMapsGamePixelsToGl() throws IOException {
		GLContext g = new GLContext();
		g.setGL(gl);
		// A 480x320 game maps onto GL's -1 to 1 range, so 48 pixels across is 0.2 and 32 pixels
		// down is 0.2.
		g.setGameSize(480, 320);
		GImage image = new GLImageCreater(context, context.getPackageName()).createImage(48, 32);
		g.drawImage(image, 240, 0, GDrawContext.TOP);
		assertEquals("glEnable 3553", calls.get(0));
		assertArrayEquals(new float[] {0, 1, 1, 1, 0, 0, 1, 0}, Arrays.copyOf(floats("glTexCoordPointer"), 8), 0);
		// The quad is 0.2 square with its left edge at x 0 and its top at y 1, and translation
		// places it.
		assertArrayEquals(new float[] {0, .8f, 0, .2f, .8f, 0, 0, 1, 0, .2f, 1, 0}, floats("glVertexPointer"), 1e-6f);
		// The second-to-last call is the draw, a triangle strip of four vertices.
		assertEquals("glDrawArrays 5 0 4", calls.get(calls.size() - 2));

		calls.clear();
		g.drawImage(image, 360, 160, GDrawContext.TOP);
		// Another draw of the same image sends no new pointers; only the translation changes, to
		// 360 / 240 - 1 = 0.5 across and -160 / 160 = -1.0 down.
		assertNull(call("glVertexPointer"));
		assertNull(call("glTexCoordPointer"));
		assertEquals("glTranslatef 0.5 -1.0 0.0", call("glTranslatef"));
		calls.clear();
		// HCENTER|BOTTOM at 384, 192 gives the same top-left corner of 360, 160, and so the same
		// translation.
		g.drawImage(image, 384, 192, GDrawContext.HCENTER | GDrawContext.BOTTOM);
		assertEquals("glTranslatef 0.5 -1.0 0.0", call("glTranslatef"));

		calls.clear();
		g.fillRect(0, 0, 48, 32);
		// Fills turn texturing off first.
		assertEquals("glDisable 3553", calls.get(0));
		assertNotNull(call("glTranslatef"));

		calls.clear();
		g.drawRegion(image, 8, 4, 16, 8, GDrawContext.TRANS_NONE, 0, 0, GDrawContext.TOP);
		float[] uv = floats("glTexCoordPointer");
		// Texture coordinates are pulled in 0.4 pixel from each edge: 8 + 0.4 and 8 + 16 - 0.4
		// across, and 4 + 8 - 0.4 for the first v, on the bottom edge.
		assertEquals(8.4f / 48, uv[0], 1e-6f);
		assertEquals(23.6f / 48, uv[2], 1e-6f);
		assertEquals(11.6f / 32, uv[1], 1e-6f);
		calls.clear();
		// BOTTOM puts the region's top at 168 - 8 = 160, which gives -1.0 in y.
		g.drawRegion(image, 8, 4, 16, 8, GDrawContext.TRANS_NONE, 256, 168, GDrawContext.RIGHT | GDrawContext.BOTTOM);
		assertEquals("glTranslatef 1.0 -1.0 0.0", call("glTranslatef"));

		calls.clear();
		// drawImages writes each quad's vertices at its game position rather than translating a
		// shared quad, so two points give two pointer-and-draw pairs.
		g.drawImages(image, Arrays.asList(new GPoint(24, 0), new GPoint(264, 160)), GDrawContext.HCENTER);
		assertEquals(24, floats("glVertexPointer").length);
		List<String> quads = new ArrayList<>();
		for (String c : calls) if (c.startsWith("glVertexPointer") || c.startsWith("glDrawArrays")) quads.add(c);
		assertEquals(4, quads.size());
		assertEquals("glDrawArrays 5 0 4", quads.get(1));
		// The second point, 264, 160 centred, has its left edge at 240 and its top at 160, so its
		// vertices span x 0 to 0.2 and y 0 to -0.2.
		assertEquals("glVertexPointer 3 5126 0 " + Arrays.toString(new float[] {0, -.2f, 0, .2f, -.2f, 0, 0, 0, 0, .2f, 0, 0}), quads.get(2));
		assertEquals("glDrawArrays 5 0 4", quads.get(3));

		calls.clear();
		g.setColor(0x00FF0000);
		g.setColorWithAlpha(0, 0, 255, 51);
		// setColor forces alpha to 1.0, and an alpha of 51 out of 255 gives 0.2.
		assertEquals(Arrays.asList("glColor4f 1.0 0.0 0.0 1.0", "glColor4f 0.0 0.0 1.0 0.2"), calls);
	}

	@Test
	public void creatersLoadDrawablesByFileName() throws IOException {
		ADImageCreater ad = new ADImageCreater(context, context.getPackageName());
		GImage loaded = ad.createImage("img/joystick.png");
		assertEquals(120, loaded.getWidth());
		loaded.getDrawContext().fillRect(0, 0, 1, 1);
		GLImageCreater glc = new GLImageCreater(context, context.getPackageName());
		for (ImageCreater creater : Arrays.asList(ad, glc)) {
			try {
				// Both creaters report a missing file as an IOException.
				creater.createImage("img/nothing.png");
				fail();
			} catch (IOException expected) {
			}
		}
		GLImage plain = (GLImage) glc.createImage("joystick_ball.png");
		assertEquals(48, plain.getHeight());
		plain.getDrawContext().fillRect(0, 0, 1, 1);
		// With no GL set yet, loading a GL image and drawing into it logs no GL calls.
		assertTrue(calls.isEmpty());

		glc.setGL(gl);
		GLImage image = (GLImage) glc.createImage("img/joystick_ball.png");
		// Once a GL is set, the image that is 48 pixels high gets a texture bitmap 64 wide and 64
		// high, and the name 7 that RecordingGL writes back.
		assertEquals(64, image.textureWidth);
		assertEquals(64, image.textureBitmap.getHeight());
		assertEquals(7, image.texture);
		// glGenTextures is logged as 0 because RecordingGL records the array before writing 7 into
		// it.
		assertTrue(calls.containsAll(Arrays.asList("glGenTextures 1 0 0", "glBindTexture 3553 7",
				"glTexParameterx 3553 10240 9729")));
		calls.clear();
		glc.destroyImage(image);
		// Destroying the image deletes exactly that one texture name.
		assertEquals(Arrays.asList("glDeleteTextures 1 7 0"), calls);
	}
}
