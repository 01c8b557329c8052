/*
 * Builds a reflection proxy GL10 that appends each call to the given list as the method name
 * followed by its arguments. Tests can then check GL calls and their order without a real GL.
 */
package net.priletec.draw;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** A GL10 that records each call as "name arg ...", float buffers by their contents. */
public class RecordingGL {
	public static GL10 create(List<String> calls) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					StringBuilder call = new StringBuilder(method.getName());
					for (Object a : args == null ? new Object[0] : args) {
						if (a instanceof FloatBuffer) {
							// A duplicate has its own position, so reading it leaves the caller's
							// buffer position unchanged.
							FloatBuffer b = ((FloatBuffer) a).duplicate();
							float[] f = new float[b.remaining()];
							b.get(f);
							a = java.util.Arrays.toString(f);
						} else if (a instanceof int[]) {
							// Int arrays are logged by their first element only.
							a = ((int[]) a)[0];
						}
						call.append(' ').append(a);
					}
					calls.add(call.toString());
					// glGenTextures gets 7 written into slot 0 of its int[] argument, after the
					// call has been logged.
					if (method.getName().equals("glGenTextures")) ((int[]) args[1])[0] = 7;
					return null;
				});
	}
}
