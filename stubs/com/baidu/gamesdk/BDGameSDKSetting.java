package com.baidu.gamesdk;

/**
 * Stand-in for Baidu's game SDK: the settings that init is given. The stand-in has no server or
 * screen for them, so it keeps none.
 */
public class BDGameSDKSetting {
	public enum Domain {
		RELEASE
	}

	public enum Orientation {
		PORTRAIT
	}

	public void setAppID(int appID) {
	}

	public void setAppKey(String appKey) {
	}

	public void setDomain(Domain domain) {
	}

	public void setOrientation(Orientation orientation) {
	}
}
