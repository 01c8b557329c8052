/*
 * Runs the free game's activity under Robolectric with its game swapped for a RecordingGame, then
 * checks how activity events reach the engine. start registers the chosen shadow sensors, builds
 * the activity, and injects the recording game with the activity as its command listener; stepping
 * reads the view's private paused flag. Tests cover pause and resume across game, view, sounds and
 * sensors, the exit dialog on the back key, engine commands that open pages or dialogs, and tilt
 * values that rotate with the display.
 */
package net.priletec.runinggamefree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameGLView;
import net.priletec.gamelib.RecordingGame;
import net.priletec.sound.SoundPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class RuningGameActivityTest {
	private ActivityController<RuningGame_freeActivity> controller;
	private RuningGame_freeActivity activity;
	private RecordingGame game;
	private GameGLView view;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
	private final ShadowSensorManager sensors = shadowOf((SensorManager)
			RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));

	/** Starts the activity with the engine's calls recorded. */
	private void start(Sensor... present) throws Exception {
		// Sensors must be added before setup, since the activity looks them up while starting.
		for (Sensor s : present) sensors.addSensor(s);
		controller = Robolectric.buildActivity(RuningGame_freeActivity.class).setup();
		activity = controller.get();
		game = new RecordingGame(activity);
		game.setCommandListener(activity);
		Field f = RuningGame_freeActivity.class.getDeclaredField("game");
		f.setAccessible(true);
		f.set(activity, game);
		// The game view is the first child of the layout's frame.
		view = (GameGLView) ((FrameLayout) activity.findViewById(R.id.frameLayout_gameview)).getChildAt(0);
	}

	private boolean stepping() throws Exception {
		Field f = GameGLView.class.getDeclaredField("isPaused");
		f.setAccessible(true);
		return !f.getBoolean(view);
	}

	private static void idle() {
		// Runs every task queued on the main looper, which delayed dialogs and activity starts
		// need.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pauseAndResumeTogether() throws Exception {
		start(accelerometer, magnetic);
		// Both sensors are present, so one listener is registered.
		assertEquals(1, sensors.getListeners().size());
		// Every media source reports a 1000 ms duration and prepares with no delay; each player
		// created is collected so its state can be read.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SoundPalette.instance().play(SoundPalette.instance().createSound("se/jump.ogg"));
		idle();
		controller.pause();
		assertEquals(Arrays.asList("pause"), game.calls);
		assertFalse(stepping());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
		// Pausing unregisters the sensor listener, stops frame stepping and pauses the playing
		// sound.
		assertTrue(sensors.getListeners().isEmpty());
		controller.resume();
		assertEquals(Arrays.asList("pause", "resume"), game.calls);
		assertTrue(stepping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		// On resume a listener is registered again and covers the magnetic sensor.
		assertTrue(sensors.hasListener(sensors.getListeners().get(0), magnetic));
	}

	@Test
	public void withOneSensorMissingNoListenerIsRegistered() throws Exception {
		start(accelerometer);
		// Without the magnetic sensor no listener is registered, not even after a pause and
		// resume.
		assertTrue(sensors.getListeners().isEmpty());
		controller.pause().resume();
		assertTrue(sensors.getListeners().isEmpty());
	}

	private AlertDialog backKey() {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The key down is consumed but shows nothing; the dialog comes on key up, once the looper
		// runs.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void backKeyAsksBeforeExit() throws Exception {
		start(accelerometer, magnetic);
		AlertDialog d = backKey();
		DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
		assertFalse(f.isCancelable());
		ShadowAlertDialog s = shadowOf(d);
		assertEquals("Exit", s.getTitle());
		assertEquals("Do you want to quit the game?", s.getMessage());
		assertEquals("Yes", d.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// Showing the dialog pauses the game and stops stepping.
		assertEquals(Arrays.asList("pause"), game.calls);
		assertFalse(stepping());
		controller.pause().resume();
		// A pause and resume while the dialog is open records another pause but no resume, so the
		// game stays stopped.
		assertEquals(Arrays.asList("pause", "pause"), game.calls);
		assertFalse(stepping());

		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Answering no resumes the game and stepping, and the process lives on.
		assertEquals(Arrays.asList("pause", "pause", "resume"), game.calls);
		assertTrue(stepping());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		backKey().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(sensors.getListeners().isEmpty());
		// Answering yes unregisters the sensors and kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void engineCommands() throws Exception {
		start();
		assertFalse(game.handleJNIGameCommand("buyfull", ""));
		// buyfull returns false and starts a view intent for the store page straight away.
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=net.priletec.runinggame", i.getDataString());

		assertFalse(game.handleJNIGameCommand("AdvertisingStart", ""));
		assertFalse(game.handleJNIGameCommand("AdvertisingEnd", ""));
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestDialog());

		assertFalse(game.handleJNIGameCommand("othergames", ""));
		// othergames opens its page only after the looper runs.
		assertNull(shadowOf(activity).getNextStartedActivity());
		idle();
		assertEquals("http://othergames.example/p/android.html",
				shadowOf(activity).getNextStartedActivity().getDataString());

		assertFalse(game.handleJNIGameCommand("exitGame", ""));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
		idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));

		List<GameCommand> seen = new ArrayList<>();
		game.setCommandListener(c -> seen.add(c));
		game.handleJNIGameCommand("stage", "3 a");
		// The argument string 3 a is split on spaces into the integer 3 and the string a.
		assertEquals(Arrays.asList(3, "a"), seen.get(0).getArgument());
	}

	private void tilt() {
		float s = (float) Math.sin(0.5) * 9.8f, c = (float) Math.cos(0.5) * 9.8f;
		// Gravity tilted by 0.5 radians with a fixed sideways part, followed by one magnetic
		// reading, gives one tilt call.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-s, -2f, c}).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] {10f, 20f, -40f}).build());
	}

	@Test
	public void tiltFollowsTheScreenRotation() throws Exception {
		start(accelerometer, magnetic);
		tilt();
		// The first value stays fixed across rotations while the last two turn: (11, 28) becomes
		// (28, −11), then (−11, −28), then (−28, 11).
		assertEquals(Arrays.asList("tilt 41 11 28"), game.calls);
		game.calls.clear();
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		tilt();
		assertEquals("tilt 41 28 -11", game.calls.get(game.calls.size() - 1));
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		tilt();
		assertEquals("tilt 41 -11 -28", game.calls.get(game.calls.size() - 1));
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		tilt();
		assertEquals("tilt 41 -28 11", game.calls.get(game.calls.size() - 1));
	}
}
