/*
 * Lazily created holder for the most recent UpdateInfo, shared between whatever code fetches
 * update information and whatever displays it.
 */
package com.meldarex.gamenews.datamanager;

import com.meldarex.gamenews.model.updateinfo.UpdateInfo;

public class VersionInfoManager {
	private static VersionInfoManager instance;

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	private UpdateInfo updateInfo;

	private VersionInfoManager(){}

	public static VersionInfoManager getInstance() {
		if (instance == null) {
			instance = new VersionInfoManager();
		}

		return instance;
	}

}
