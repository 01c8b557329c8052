/*
 * Forwards every OpenGL ES 1.0 call unchanged to a wrapped GL10, passing each argument straight
 * through and returning the wrapped results. No call is altered, buffered, skipped or reordered,
 * so the wrapped GL sees calls in the same order the drawing code makes them. The tests wrap a
 * recording GL10 in it to check that sequence.
 */
package net.priletec.draw;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL10 that the drawing classes use: every call is handed on to the GL10 that it wraps, the
 * one that the renderer was given.
 */
public class GGL10 implements GL10 {
	/**
	 * Set once at construction and never replaced. Nothing checks it for null, so a null GL fails
	 * with NullPointerException only at the first forwarded call.
	 */
	private final GL10 gl;

	/**
	 * Keeps the given GL as it is and issues no GL call, so it can be built before any drawing
	 * starts.
	 */
	public GGL10(GL10 gl) {
		this.gl = gl;
	}

	@Override
	public void glActiveTexture(int arg0) {
		// In OpenGL ES the argument is GL_TEXTURE0 plus a unit index, not the bare index.
		gl.glActiveTexture(arg0);
	}

	@Override
	public void glAlphaFunc(int arg0, float arg1) {
		gl.glAlphaFunc(arg0, arg1);
	}

	@Override
	public void glAlphaFuncx(int arg0, int arg1) {
		// Methods ending in x are the fixed-point forms of the f ones: OpenGL ES passes their
		// numeric values as 16.16 fixed point, so 1.0 is sent as 65536.
		gl.glAlphaFuncx(arg0, arg1);
	}

	@Override
	public void glBindTexture(int arg0, int arg1) {
		gl.glBindTexture(arg0, arg1);
	}

	@Override
	public void glBlendFunc(int arg0, int arg1) {
		gl.glBlendFunc(arg0, arg1);
	}

	@Override
	public void glClear(int arg0) {
		// The argument is a bit mask of the buffers to clear, such as GL_COLOR_BUFFER_BIT or'd
		// with GL_DEPTH_BUFFER_BIT.
		gl.glClear(arg0);
	}

	@Override
	public void glClearColor(float arg0, float arg1, float arg2, float arg3) {
		gl.glClearColor(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glClearColorx(int arg0, int arg1, int arg2, int arg3) {
		gl.glClearColorx(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glClearDepthf(float arg0) {
		gl.glClearDepthf(arg0);
	}

	@Override
	public void glClearDepthx(int arg0) {
		gl.glClearDepthx(arg0);
	}

	@Override
	public void glClearStencil(int arg0) {
		gl.glClearStencil(arg0);
	}

	@Override
	public void glClientActiveTexture(int arg0) {
		gl.glClientActiveTexture(arg0);
	}

	@Override
	public void glColor4f(float arg0, float arg1, float arg2, float arg3) {
		// Components are floats from 0 to 1. DrawingTest expects setColor(0x00FF0000) to arrive
		// here as 1.0 0.0 0.0 1.0.
		gl.glColor4f(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glColor4x(int arg0, int arg1, int arg2, int arg3) {
		gl.glColor4x(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glColorMask(boolean arg0, boolean arg1, boolean arg2, boolean arg3) {
		gl.glColorMask(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glColorPointer(int arg0, int arg1, int arg2, Buffer arg3) {
		// The Buffer object itself is handed on. OpenGL reads client arrays when it draws, so the
		// caller must keep the contents in place until glDrawArrays.
		gl.glColorPointer(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glCompressedTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, Buffer arg7) {
		gl.glCompressedTexImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
	}

	@Override
	public void glCompressedTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
		gl.glCompressedTexSubImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	@Override
	public void glCopyTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
		gl.glCopyTexImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
	}

	@Override
	public void glCopyTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
		gl.glCopyTexSubImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
	}

	@Override
	public void glCullFace(int arg0) {
		gl.glCullFace(arg0);
	}

	@Override
	public void glDeleteTextures(int arg0, int[] arg1, int arg2) {
		// Array overloads take an offset into the array as their last argument, while buffer
		// overloads read from the buffer. Here arg0 names are taken from arg1 starting at arg2,
		// and DrawingTest sees 1 7 0 for one texture.
		gl.glDeleteTextures(arg0, arg1, arg2);
	}

	@Override
	public void glDeleteTextures(int arg0, IntBuffer arg1) {
		gl.glDeleteTextures(arg0, arg1);
	}

	@Override
	public void glDepthFunc(int arg0) {
		gl.glDepthFunc(arg0);
	}

	@Override
	public void glDepthMask(boolean arg0) {
		gl.glDepthMask(arg0);
	}

	@Override
	public void glDepthRangef(float arg0, float arg1) {
		gl.glDepthRangef(arg0, arg1);
	}

	@Override
	public void glDepthRangex(int arg0, int arg1) {
		gl.glDepthRangex(arg0, arg1);
	}

	@Override
	public void glDisable(int arg0) {
		gl.glDisable(arg0);
	}

	@Override
	public void glDisableClientState(int arg0) {
		gl.glDisableClientState(arg0);
	}

	@Override
	public void glDrawArrays(int arg0, int arg1, int arg2) {
		// The arguments are mode, first and count. DrawingTest expects 5 0 4: GL_TRIANGLE_STRIP is
		// 5, and four vertices make one quad.
		gl.glDrawArrays(arg0, arg1, arg2);
	}

	@Override
	public void glDrawElements(int arg0, int arg1, int arg2, Buffer arg3) {
		gl.glDrawElements(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glEnable(int arg0) {
		// DrawingTest sees 3553 (GL_TEXTURE_2D) enabled before images are drawn and disabled
		// before fills.
		gl.glEnable(arg0);
	}

	@Override
	public void glEnableClientState(int arg0) {
		gl.glEnableClientState(arg0);
	}

	@Override
	public void glFinish() {
		gl.glFinish();
	}

	@Override
	public void glFlush() {
		gl.glFlush();
	}

	@Override
	public void glFogf(int arg0, float arg1) {
		gl.glFogf(arg0, arg1);
	}

	@Override
	public void glFogfv(int arg0, float[] arg1, int arg2) {
		gl.glFogfv(arg0, arg1, arg2);
	}

	@Override
	public void glFogfv(int arg0, FloatBuffer arg1) {
		gl.glFogfv(arg0, arg1);
	}

	@Override
	public void glFogx(int arg0, int arg1) {
		gl.glFogx(arg0, arg1);
	}

	@Override
	public void glFogxv(int arg0, int[] arg1, int arg2) {
		gl.glFogxv(arg0, arg1, arg2);
	}

	@Override
	public void glFogxv(int arg0, IntBuffer arg1) {
		gl.glFogxv(arg0, arg1);
	}

	@Override
	public void glFrontFace(int arg0) {
		gl.glFrontFace(arg0);
	}

	@Override
	public void glFrustumf(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
		gl.glFrustumf(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	@Override
	public void glFrustumx(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		gl.glFrustumx(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	@Override
	public void glGenTextures(int arg0, int[] arg1, int arg2) {
		// The caller's own array reaches the wrapped GL, so any names it writes into arg1 from
		// arg2 on are visible to the caller. With RecordingGL this is how the name 7 comes back.
		gl.glGenTextures(arg0, arg1, arg2);
	}

	@Override
	public void glGenTextures(int arg0, IntBuffer arg1) {
		gl.glGenTextures(arg0, arg1);
	}

	@Override
	public int glGetError() {
		// Errors are neither checked nor cleared here: the wrapped GL's code comes back unchanged,
		// and GL_NO_ERROR is 0.
		return gl.glGetError();
	}

	@Override
	public void glGetIntegerv(int arg0, int[] arg1, int arg2) {
		gl.glGetIntegerv(arg0, arg1, arg2);
	}

	@Override
	public void glGetIntegerv(int arg0, IntBuffer arg1) {
		gl.glGetIntegerv(arg0, arg1);
	}

	@Override
	public String glGetString(int arg0) {
		return gl.glGetString(arg0);
	}

	@Override
	public void glHint(int arg0, int arg1) {
		gl.glHint(arg0, arg1);
	}

	@Override
	public void glLightModelf(int arg0, float arg1) {
		gl.glLightModelf(arg0, arg1);
	}

	@Override
	public void glLightModelfv(int arg0, float[] arg1, int arg2) {
		gl.glLightModelfv(arg0, arg1, arg2);
	}

	@Override
	public void glLightModelfv(int arg0, FloatBuffer arg1) {
		gl.glLightModelfv(arg0, arg1);
	}

	@Override
	public void glLightModelx(int arg0, int arg1) {
		gl.glLightModelx(arg0, arg1);
	}

	@Override
	public void glLightModelxv(int arg0, int[] arg1, int arg2) {
		gl.glLightModelxv(arg0, arg1, arg2);
	}

	@Override
	public void glLightModelxv(int arg0, IntBuffer arg1) {
		gl.glLightModelxv(arg0, arg1);
	}

	@Override
	public void glLightf(int arg0, int arg1, float arg2) {
		gl.glLightf(arg0, arg1, arg2);
	}

	@Override
	public void glLightfv(int arg0, int arg1, float[] arg2, int arg3) {
		gl.glLightfv(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glLightfv(int arg0, int arg1, FloatBuffer arg2) {
		gl.glLightfv(arg0, arg1, arg2);
	}

	@Override
	public void glLightx(int arg0, int arg1, int arg2) {
		gl.glLightx(arg0, arg1, arg2);
	}

	@Override
	public void glLightxv(int arg0, int arg1, int[] arg2, int arg3) {
		gl.glLightxv(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glLightxv(int arg0, int arg1, IntBuffer arg2) {
		gl.glLightxv(arg0, arg1, arg2);
	}

	@Override
	public void glLineWidth(float arg0) {
		gl.glLineWidth(arg0);
	}

	@Override
	public void glLineWidthx(int arg0) {
		gl.glLineWidthx(arg0);
	}

	@Override
	public void glLoadIdentity() {
		// Matrix calls act on whichever stack glMatrixMode last selected on the wrapped GL; this
		// class keeps no mode of its own.
		gl.glLoadIdentity();
	}

	@Override
	public void glLoadMatrixf(float[] arg0, int arg1) {
		gl.glLoadMatrixf(arg0, arg1);
	}

	@Override
	public void glLoadMatrixf(FloatBuffer arg0) {
		gl.glLoadMatrixf(arg0);
	}

	@Override
	public void glLoadMatrixx(int[] arg0, int arg1) {
		gl.glLoadMatrixx(arg0, arg1);
	}

	@Override
	public void glLoadMatrixx(IntBuffer arg0) {
		gl.glLoadMatrixx(arg0);
	}

	@Override
	public void glLogicOp(int arg0) {
		gl.glLogicOp(arg0);
	}

	@Override
	public void glMaterialf(int arg0, int arg1, float arg2) {
		gl.glMaterialf(arg0, arg1, arg2);
	}

	@Override
	public void glMaterialfv(int arg0, int arg1, float[] arg2, int arg3) {
		gl.glMaterialfv(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glMaterialfv(int arg0, int arg1, FloatBuffer arg2) {
		gl.glMaterialfv(arg0, arg1, arg2);
	}

	@Override
	public void glMaterialx(int arg0, int arg1, int arg2) {
		gl.glMaterialx(arg0, arg1, arg2);
	}

	@Override
	public void glMaterialxv(int arg0, int arg1, int[] arg2, int arg3) {
		gl.glMaterialxv(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glMaterialxv(int arg0, int arg1, IntBuffer arg2) {
		gl.glMaterialxv(arg0, arg1, arg2);
	}

	@Override
	public void glMatrixMode(int arg0) {
		gl.glMatrixMode(arg0);
	}

	@Override
	public void glMultMatrixf(float[] arg0, int arg1) {
		gl.glMultMatrixf(arg0, arg1);
	}

	@Override
	public void glMultMatrixf(FloatBuffer arg0) {
		gl.glMultMatrixf(arg0);
	}

	@Override
	public void glMultMatrixx(int[] arg0, int arg1) {
		gl.glMultMatrixx(arg0, arg1);
	}

	@Override
	public void glMultMatrixx(IntBuffer arg0) {
		gl.glMultMatrixx(arg0);
	}

	@Override
	public void glMultiTexCoord4f(int arg0, float arg1, float arg2, float arg3, float arg4) {
		gl.glMultiTexCoord4f(arg0, arg1, arg2, arg3, arg4);
	}

	@Override
	public void glMultiTexCoord4x(int arg0, int arg1, int arg2, int arg3, int arg4) {
		gl.glMultiTexCoord4x(arg0, arg1, arg2, arg3, arg4);
	}

	@Override
	public void glNormal3f(float arg0, float arg1, float arg2) {
		gl.glNormal3f(arg0, arg1, arg2);
	}

	@Override
	public void glNormal3x(int arg0, int arg1, int arg2) {
		gl.glNormal3x(arg0, arg1, arg2);
	}

	@Override
	public void glNormalPointer(int arg0, int arg1, Buffer arg2) {
		gl.glNormalPointer(arg0, arg1, arg2);
	}

	@Override
	public void glOrthof(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
		gl.glOrthof(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	@Override
	public void glOrthox(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		gl.glOrthox(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	@Override
	public void glPixelStorei(int arg0, int arg1) {
		gl.glPixelStorei(arg0, arg1);
	}

	@Override
	public void glPointSize(float arg0) {
		gl.glPointSize(arg0);
	}

	@Override
	public void glPointSizex(int arg0) {
		gl.glPointSizex(arg0);
	}

	@Override
	public void glPolygonOffset(float arg0, float arg1) {
		gl.glPolygonOffset(arg0, arg1);
	}

	@Override
	public void glPolygonOffsetx(int arg0, int arg1) {
		gl.glPolygonOffsetx(arg0, arg1);
	}

	@Override
	public void glPopMatrix() {
		// Pushes and pops must balance on the wrapped GL's stack, because nothing here counts
		// them.
		gl.glPopMatrix();
	}

	@Override
	public void glPushMatrix() {
		gl.glPushMatrix();
	}

	@Override
	public void glReadPixels(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, Buffer arg6) {
		gl.glReadPixels(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	@Override
	public void glRotatef(float arg0, float arg1, float arg2, float arg3) {
		gl.glRotatef(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glRotatex(int arg0, int arg1, int arg2, int arg3) {
		gl.glRotatex(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glSampleCoverage(float arg0, boolean arg1) {
		gl.glSampleCoverage(arg0, arg1);
	}

	@Override
	public void glSampleCoveragex(int arg0, boolean arg1) {
		gl.glSampleCoveragex(arg0, arg1);
	}

	@Override
	public void glScalef(float arg0, float arg1, float arg2) {
		gl.glScalef(arg0, arg1, arg2);
	}

	@Override
	public void glScalex(int arg0, int arg1, int arg2) {
		gl.glScalex(arg0, arg1, arg2);
	}

	@Override
	public void glScissor(int arg0, int arg1, int arg2, int arg3) {
		gl.glScissor(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glShadeModel(int arg0) {
		gl.glShadeModel(arg0);
	}

	@Override
	public void glStencilFunc(int arg0, int arg1, int arg2) {
		gl.glStencilFunc(arg0, arg1, arg2);
	}

	@Override
	public void glStencilMask(int arg0) {
		gl.glStencilMask(arg0);
	}

	@Override
	public void glStencilOp(int arg0, int arg1, int arg2) {
		gl.glStencilOp(arg0, arg1, arg2);
	}

	@Override
	public void glTexCoordPointer(int arg0, int arg1, int arg2, Buffer arg3) {
		gl.glTexCoordPointer(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glTexEnvf(int arg0, int arg1, float arg2) {
		gl.glTexEnvf(arg0, arg1, arg2);
	}

	@Override
	public void glTexEnvfv(int arg0, int arg1, float[] arg2, int arg3) {
		gl.glTexEnvfv(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glTexEnvfv(int arg0, int arg1, FloatBuffer arg2) {
		gl.glTexEnvfv(arg0, arg1, arg2);
	}

	@Override
	public void glTexEnvx(int arg0, int arg1, int arg2) {
		gl.glTexEnvx(arg0, arg1, arg2);
	}

	@Override
	public void glTexEnvxv(int arg0, int arg1, int[] arg2, int arg3) {
		gl.glTexEnvxv(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glTexEnvxv(int arg0, int arg1, IntBuffer arg2) {
		gl.glTexEnvxv(arg0, arg1, arg2);
	}

	@Override
	public void glTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
		gl.glTexImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	@Override
	public void glTexParameterf(int arg0, int arg1, float arg2) {
		gl.glTexParameterf(arg0, arg1, arg2);
	}

	@Override
	public void glTexParameterx(int arg0, int arg1, int arg2) {
		// Enum parameters are passed as raw values, not scaled to fixed point. DrawingTest expects
		// 3553 10240 9729 here, which sets GL_TEXTURE_MAG_FILTER to GL_LINEAR.
		gl.glTexParameterx(arg0, arg1, arg2);
	}

	@Override
	public void glTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
		gl.glTexSubImage2D(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	@Override
	public void glTranslatef(float arg0, float arg1, float arg2) {
		// DrawingTest reads an image's placement from these arguments. For example, an image at
		// 360, 160 in a 480x320 game arrives as 0.5 -1.0 0.0.
		gl.glTranslatef(arg0, arg1, arg2);
	}

	@Override
	public void glTranslatex(int arg0, int arg1, int arg2) {
		gl.glTranslatex(arg0, arg1, arg2);
	}

	@Override
	public void glVertexPointer(int arg0, int arg1, int arg2, Buffer arg3) {
		gl.glVertexPointer(arg0, arg1, arg2, arg3);
	}

	@Override
	public void glViewport(int arg0, int arg1, int arg2, int arg3) {
		// Takes window pixels, unlike the normalised values that DrawingTest sees in glTranslatef.
		gl.glViewport(arg0, arg1, arg2, arg3);
	}
}
