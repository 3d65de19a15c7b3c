package com.garmerio.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.garmerio.video.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有页面的基类：上下文、配置、图片加载器和屏幕高度
 */
public class BaseActivity extends Activity {
    protected Context context;
    protected SharedPreferences preferences;
    protected ImageLoader imageLoader;
    protected int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preferences = MyApplication.getPreferences();
        imageLoader = ImageLoader.getInstance();
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    protected void initAll() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void bindListeners() {
    }
}
