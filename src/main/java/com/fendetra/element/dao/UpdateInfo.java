/*
 * Immutable value passed from the update check to its caller; all three parts are strings, so the
 * version code must be parsed before any numeric comparison.
 */
package com.fendetra.element.dao;

/**
 * The update server's answer: the newest release's size, version code and download url.
 */
public class UpdateInfo {
	private final String size;
	private final String versionCode;
	private final String url;

	public UpdateInfo(String size, String versionCode, String url) {
		this.size = size;
		this.versionCode = versionCode;
		this.url = url;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getUrl() {
		return url;
	}
}
