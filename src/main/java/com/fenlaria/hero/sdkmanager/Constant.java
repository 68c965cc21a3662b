/*
 * Keeps one process-wide account server URL, null until setAccountServerUrl stores one.
 */
package com.fenlaria.hero.sdkmanager;

public class Constant {
	private static String sAccountServerUrl = null;

	public static void setAccountServerUrl(String url) {
		sAccountServerUrl = url;
	}

	public static String getAccountServerUrl() {
		return sAccountServerUrl;
	}
}
