package net.priletec.sound;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The sounds of the native engine, each under the int id that createSound returns. The engine
 * gets this palette through nativeRegisterCallbacks and calls the methods below by those ids.
 * Process-wide singleton like GamePad: instance() is null before create().
 */
public class SoundPalette {
	private static SoundPalette palette;

	private SoundObjectCreater creater;
	private ArrayList<SoundObject> sounds = new ArrayList<SoundObject>();
	/** Ids played and not stopped or released since. */
	private LinkedHashSet<Integer> playing = new LinkedHashSet<Integer>();
	/** Ids that pause() paused, for restart(). */
	private ArrayList<Integer> paused = new ArrayList<Integer>();
	private String tag = "SoundPalette";

	private SoundPalette() {
	}

	public static SoundPalette create() {
		if (palette == null) {
			palette = new SoundPalette();
		}
		return palette;
	}

	public static SoundPalette instance() {
		return palette;
	}

	public void setCreater(SoundObjectCreater creater) {
		this.creater = creater;
	}

	/**
	 * Hands this palette to the engine, which calls the methods below from then on.
	 */
	public native void nativeRegisterCallbacks();

	/**
	 * Makes a sound from a file path such as "se/jump.ogg" and returns its id.
	 */
	public synchronized int createSound(String path) {
		String extension = path.substring(path.lastIndexOf('.') + 1);
		sounds.add(creater.createObject(path, extension));
		return sounds.size() - 1;
	}

	public synchronized void play(int id) {
		try {
			sounds.get(id).play();
			playing.add(id);
		} catch (GameSoundException e) {
			Log.e(tag, "play error id=" + id);
		}
	}

	public synchronized void stop(int id) {
		try {
			sounds.get(id).stop();
			playing.remove(id);
		} catch (GameSoundException e) {
			Log.e(tag, "stop error id=" + id);
		}
	}

	public synchronized void setLoopCount(int id, int count) {
		sounds.get(id).setLoopCount(count);
	}

	public synchronized void release(int id) {
		sounds.get(id).release();
		playing.remove(id);
		paused.remove(Integer.valueOf(id));
	}

	/**
	 * Pauses every sound that is playing; restart() plays them again.
	 */
	public synchronized void pause() {
		for (Integer id : playing) {
			try {
				sounds.get(id).pause();
				paused.add(id);
			} catch (GameSoundException e) {
				Log.e(tag, "pause error id=" + id);
			}
		}
		playing.clear();
	}

	public synchronized void restart() {
		for (Integer id : paused) {
			play(id);
		}
		paused.clear();
	}
}
