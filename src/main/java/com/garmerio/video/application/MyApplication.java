package com.garmerio.video.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.image.cache.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：图片加载器与 config.properties 中的配置
 */
public class MyApplication extends Application {
    private static final String[] CONFIG_KEYS = {"ysurl", "host", "appid", "Appkey", "rc4key", "about", "payimg", "paytxt"};
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SharedPreferences.Editor editor = getPreferences().edit();
        for (int i = 0; i < CONFIG_KEYS.length; i++) {
            editor.putString(CONFIG_KEYS[i], AppUtils.readPropertyPart(MyApplication.class, i + 1));
        }
        editor.putInt("type_details_sum", Integer.parseInt(AppUtils.readPropertyPart(MyApplication.class, CONFIG_KEYS.length + 1)));
        editor.apply();
    }

    public static Context getAppContext() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
