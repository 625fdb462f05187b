package com.solmenix.map.gpsroutefinder;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * One image as a quad centred on its position. Its size in world units is the image's pixel size
 * taken against the M.mMaxX by M.mMaxY screen.
 */
public class SimplePlane extends Mesh {
	private final Bitmap mBitmap;
	private final float mWidth;
	private final float mHeight;

	public SimplePlane(Bitmap bitmap) {
		mBitmap = bitmap;
		// Example: a 240-pixel-wide image with mMaxX 480 is 1 unit wide, half the 2-unit screen.
		mWidth = 2 * bitmap.getWidth() / M.mMaxX;
		mHeight = 2 * bitmap.getHeight() / M.mMaxY;
		float x = mWidth / 2, y = mHeight / 2;
		mVertices = toBuffer(new float[] { -x, -y, x, -y, -x, y, x, y });
		// Bitmap rows run downwards, so v = 1 goes on the bottom corners to keep the image
		// upright.
		mTexCoords = toBuffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	}

	float width() {
		return mWidth;
	}

	float Height() {
		return mHeight;
	}

	/**
	 * Uploads the image to GL; needs the GL thread, so it runs from onSurfaceCreated.
	 */
	void loadTexture(GL10 gl) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		mTextureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// The bitmap is kept after upload, so a new surface can upload it again.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
	}

	void drawPos(GL10 gl, float x, float y) {
		drawScal(gl, x, y, 1);
	}

	void drawScal(GL10 gl, float x, float y, float scale) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(scale, scale, 1);
		draw(gl);
		gl.glPopMatrix();
	}

	void drawRotet(GL10 gl, float angle, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		// Degrees, counterclockwise about the plane's centre, since the move comes first.
		gl.glRotatef(angle, 0, 0, 1);
		draw(gl);
		gl.glPopMatrix();
	}
}
