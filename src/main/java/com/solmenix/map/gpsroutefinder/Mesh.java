/*
 * Holds a quad's vertex and texture-coordinate buffers and a texture id, and draws them as a
 * four-vertex triangle strip under the current matrix; subclasses fill all three.
 */
package com.solmenix.map.gpsroutefinder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something drawn in the GL world: a textured four-corner strip, in world units from -1 to +1.
 */
public class Mesh {
	FloatBuffer mVertices;
	FloatBuffer mTexCoords;
	int mTextureId;

	static FloatBuffer toBuffer(float[] values) {
		// GL reads the data outside the Java heap, so the buffer must be direct and in native byte
		// order; 4 is the size of a float in bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
