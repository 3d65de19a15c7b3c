package com.garmerio.video.application;

import android.graphics.drawable.Drawable;

/**
 * 本机应用信息
 */
public class AppInfo {
	private Drawable icon;

	private String name;

	private String packageName;

	// 是否常用
	private boolean love;

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isLove() {
		return love;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setLove(boolean love) {
		this.love = love;
	}
}
