/*
 * Decodes every menu image into a SimplePlane while the activity is being built and keeps each one
 * in one list, so all textures can be uploaded together once GL calls onSurfaceCreated. The Group
 * is built last, so every image field is already set when it receives this renderer. On each frame
 * the screen is cleared and the Group draws, and onSurfaceChanged keeps M's screen size matched to
 * the surface.
 */
package com.solmenix.map.gpsroutefinder;

import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the menu's images and draws the Group every frame. The images are decoded here, so their
 * sizes are known for touches before GL starts.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Static, so it holds the most recently built Start; add() reads its resources, so this must
	 * be assigned before the first add call.
	 */
	static Start mStart;
	final Group mGroup;
	private final List<SimplePlane> mPlanes = new ArrayList<SimplePlane>();

	SimplePlane mTex_MenuBg, mTex_SettingBg, mTex_Delete, mTex_Time, mTex_Box2, mTex_TimeBtOn;
	SimplePlane[] mTex_Add, mTex_Off, mTex_TimeBt;

	public GameRenderer(Start start) {
		mStart = start;
		mTex_MenuBg = add(R.drawable.menu_bg);
		mTex_SettingBg = add(R.drawable.setting_bg);
		mTex_Add = new SimplePlane[] { add(R.drawable.btn_location), add(R.drawable.btn_places),
				add(R.drawable.btn_caller), add(R.drawable.btn_address), add(R.drawable.btn_settings),
				add(R.drawable.btn_more_apps) };
		mTex_Off = new SimplePlane[] { add(R.drawable.btn_location_off), add(R.drawable.btn_caller_off) };
		mTex_Delete = add(R.drawable.delete);
		mTex_Time = add(R.drawable.time);
		mTex_Box2 = add(R.drawable.box);
		mTex_TimeBt = new SimplePlane[] { add(R.drawable.time_15_sec), add(R.drawable.time_5_min),
				add(R.drawable.time_10_min), add(R.drawable.time_15_min), add(R.drawable.time_20_min),
				add(R.drawable.time_30_min), add(R.drawable.time_45_min), add(R.drawable.time_1_hour) };
		mTex_TimeBtOn = add(R.drawable.time_on);
		mGroup = new Group(this);
	}

	private SimplePlane add(int id) {
		SimplePlane plane = new SimplePlane(BitmapFactory.decodeResource(mStart.getResources(), id));
		mPlanes.add(plane);
		return plane;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		for (SimplePlane plane : mPlanes) {
			plane.loadTexture(gl);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		M.ScreenWidth = width;
		M.ScreenHieght = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Maps -1..1 on both axes to the whole viewport, so world units stretch with the screen's
		// aspect ratio, and SimplePlane's sizing against M.mMaxX and M.mMaxY depends on this.
		gl.glOrthof(-1, 1, -1, 1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		mGroup.draw(gl);
	}
}
