package com.garmerio.video.activity;

import android.os.Bundle;

import app.video.common.security.EnvironmentChecker;
import app.video.common.security.SecurityChecker;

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
		if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugging() || 
			EnvironmentChecker.isProxied() || EnvironmentChecker.isRooted()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			SecurityChecker.showWarning(getString(R.string.app_name));
			EnvironmentChecker.reportViolation();
		}
	}

}
