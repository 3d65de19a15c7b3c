/*
 * Builds the settings screen from its layout, then runs the SecurityChecker and EnvironmentChecker
 * tests and kills its own process when any of them returns true.
 */
package com.garmerio.video.activity;

import android.os.Bundle;

import app.image.security.EnvironmentChecker;
import app.image.security.SecurityChecker;

import com.qsyy.vip.R;

/**
 * 设置界面
 */
public class SettingActActvity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_act);
		
		// 安全检测
		if (SecurityChecker.isTampered(this)) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// The else branch runs checkAppName and check only when all four environment tests return
		// false.
		if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugged() || 
			EnvironmentChecker.isProxied() || EnvironmentChecker.isRooted()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			SecurityChecker.checkAppName(getString(R.string.app_name));
			EnvironmentChecker.check();
		}
	}

}
