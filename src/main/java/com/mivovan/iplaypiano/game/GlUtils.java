/*
 * Static helpers for OpenGL ES 1.0 drawing. They copy arrays into direct, native-order buffers
 * that GL calls can read, and upload a bitmap as a new 2D texture with linear filtering and edge
 * clamping; the bitmap is either decoded from a resource or passed in. They also round a size up
 * to a power of two. Both texture loaders return the generated texture name, or -1 after printing
 * the stack trace if any step throws.
 */
package com.mivovan.iplaypiano.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GlUtils {

	/**
	 * Allocates 4 bytes per float. The position is reset to 0 after the put, so GL reads from the
	 * first element rather than from the end.
	 */
	public static FloatBuffer toFloatBuffer(float temp[]) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(temp.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(temp);
		((Buffer) floatBuffer).position(0);
		return floatBuffer;
	}

	/**
	 * Same as toFloatBuffer, with 2 bytes per short.
	 */
	public static ShortBuffer toShortBuffer(short temp[]) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(temp.length * 2);
		byteBuffer.order(ByteOrder.nativeOrder());
		ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
		shortBuffer.put(temp);
		((Buffer) shortBuffer).position(0);
		return shortBuffer;
	}

	public static int loadResourceTexture(GL10 gl, Resources res, int id) {
		int textureId = -1;
		try {
			Bitmap bimp = BitmapFactory.decodeResource(res, id);
			int textures[] = new int[1];
			gl.glGenTextures(1, textures, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bimp, 0);
			// The decoded bitmap is only needed for the upload, so it is recycled right after
			// texImage2D.
			bimp.recycle();
			textureId = textures[0];
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return textureId;
	}

	public static int loadBitmapTexture(GL10 gl, Bitmap bitmap) {
		int textureId = -1;
		try {
			int textures[] = new int[1];
			gl.glGenTextures(1, textures, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// The caller's bitmap is recycled here, so the caller must not draw or reuse it after
			// this call.
			bitmap.recycle();
			textureId = textures[0];
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return textureId;
	}

	/**
	 * Doubles from 2 until the result reaches value, so the minimum is 2. For example, 100 gives
	 * 128, 64 gives 64, and any value of 2 or less, including 0 or a negative, gives 2.
	 */
	public static int nextPowerOfTwo(int value) {
		int powerOfTwo;
		int a;
		for (a = 2; value > a; a *= 2) {
			;
		}

		powerOfTwo = a;
		return powerOfTwo;
	}
}
