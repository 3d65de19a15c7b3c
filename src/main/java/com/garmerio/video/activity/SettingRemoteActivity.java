/*
 * Empty subclass that adds nothing to what BaseActivity provides.
 */
package com.garmerio.video.activity;

public class SettingRemoteActivity extends BaseActivity {
}
