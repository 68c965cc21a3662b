package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the cocos2d-x engine's activity: it shows the view that onCreateView returns and
 * queues GL-thread work onto that view. There is no native engine behind it.
 */
public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLSurfaceView.queueEvent(runnable);
	}
}
