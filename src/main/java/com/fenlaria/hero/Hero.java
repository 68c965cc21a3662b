/*
 * Main Cocos2d-x activity. It loads the native library, builds the GL view, keeps the screen awake
 * while in the foreground, and forwards each lifecycle step to SDKManager, which keeps this
 * activity as the shared context.
 */
package com.fenlaria.hero;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.fenlaria.hero.sdkmanager.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class Hero extends Cocos2dxActivity {
	static {
		System.loadLibrary("game");
	}
	
	PowerManager powerManager = null;  
    PowerManager.WakeLock wakeLock = null;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so these two calls must stay paired.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		
		PSNative.init(this);
		PSNetwork.init(this);
		// Must run before any SDKBridge call, since SDKBridge takes its context from
		// SDKManager.getContext().
		SDKManager.getInstance().onCreate(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Red, green, blue, alpha, depth and stencil bits: RGB565 with no alpha, 16-bit depth and
		// 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		SDKManager.getInstance().onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		wakeLock.acquire();
		SDKManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		wakeLock.release(); 
		SDKManager.getInstance().onPause();
		
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		SDKManager.getInstance().onStop();
		
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		SDKManager.getInstance().onRestart();
	}
	
	@Override
	protected void onDestroy() {
		SDKManager.getInstance().onDestroy();
		
		super.onDestroy();
	}
}
