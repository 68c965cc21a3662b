package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x engine's view: it has no renderer and so no GL thread; queued events
 * run in order on the UI thread.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void queueEvent(Runnable runnable) {
		mHandler.post(runnable);
	}
}
