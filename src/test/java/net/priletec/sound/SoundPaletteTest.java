/*
 * Tests SoundPalette through Robolectric's media player shadow: setUp collects every player
 * created, gives each source a 1000 ms duration with no preparation delay, and builds a fresh
 * palette with the platform sound creator. prepare runs the main looper, where preparation
 * finishes, so each test checks player states before and after it: deferred play, looping, stop,
 * release, pause and restart.
 */
package net.priletec.sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundPaletteTest {
	private final List<MediaPlayer> players = new ArrayList<>();
	private SoundPalette palette;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Context c = RuntimeEnvironment.getApplication();
		palette = SoundPalette.create();
		palette.setCreater(new ADSoundObjectCreater(c, c.getPackageName()));
	}

	private static void prepare() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paletteMakesPlaysLoopsStopsAndReleasesASound() {
		int id = palette.createSound("se/jump.ogg");
		MediaPlayer m = players.get(0);
		ShadowMediaPlayer p = shadowOf(m);
		palette.play(id);
		// play before preparation leaves the player preparing; it starts once prepared.
		assertEquals(PREPARING, p.getState());
		prepare();
		assertEquals(STARTED, p.getState());
		palette.setLoopCount(id, -1);
		assertTrue(m.isLooping());
		palette.stop(id);
		// stop pauses the player, so a later play starts it again.
		assertEquals(PAUSED, p.getState());
		palette.play(id);
		assertEquals(STARTED, p.getState());
		palette.release(id);
		assertEquals(END, p.getState());
	}

	@Test
	public void aSoundWithNoRawResourceIsLoggedAndPlaysNothing() {
		palette.play(palette.createSound("se/missing.ogg"));
		prepare();
		// For a missing resource, the player ends once the looper runs.
		assertEquals(END, shadowOf(players.get(0)).getState());
	}

	@Test
	public void pauseHoldsWhatPlaysAndRestartPlaysOnlyThat() {
		int a = palette.createSound("jump.ogg");
		int b = palette.createSound("jump.ogg");
		prepare();
		palette.play(a);
		palette.play(b);
		palette.stop(b);
		palette.pause();
		assertEquals(PAUSED, shadowOf(players.get(0)).getState());
		palette.restart();
		assertEquals(STARTED, shadowOf(players.get(0)).getState());
		// pause holds only the sound that was playing, so restart starts a and leaves the stopped
		// b paused.
		assertEquals(PAUSED, shadowOf(players.get(1)).getState());
	}

	@Test
	public void releaseBeforePreparationReleasesOncePrepared() {
		palette.release(palette.createSound("jump.ogg"));
		// A release while preparing does not end the player until preparation completes.
		assertEquals(PREPARING, shadowOf(players.get(0)).getState());
		prepare();
		assertEquals(END, shadowOf(players.get(0)).getState());
	}
}
