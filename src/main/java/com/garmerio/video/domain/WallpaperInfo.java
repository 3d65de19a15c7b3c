/*
 * Holds a skin's name, path, status and id as strings, each reached only through its getter and
 * setter, with no checks on the values.
 */
package com.garmerio.video.domain;

/**
 * 皮肤信息
 */
public class WallpaperInfo {
	private String skinname;

	private String skinpath;

	private String status;

	private String id;

	public String getId() {
		return id;
	}

	public String getSkinname() {
		return skinname;
	}

	public String getSkinpath() {
		return skinpath;
	}

	public String getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSkinname(String skinname) {
		this.skinname = skinname;
	}

	public void setSkinpath(String skinpath) {
		this.skinpath = skinpath;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
