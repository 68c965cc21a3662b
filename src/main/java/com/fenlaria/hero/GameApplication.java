/*
 * Application subclass that forwards process creation and termination to the shared SDKManager
 * after the base handlers run.
 */
package com.fenlaria.hero;

import com.fenlaria.hero.sdkmanager.SDKManager;
import com.baidu.gamesdk.BDGameApplication;

public class GameApplication extends BDGameApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();

		SDKManager.getInstance().onAppCreate(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		SDKManager.getInstance().onAppTerminate();
	}
}
