package com.garmerio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.vod.adapter.SimpleMenuAdapter;

import com.garmerio.video.vod.search.SearchActivity;

import com.qsyy.vip.R;

import java.io.File;
import java.util.Arrays;

/**
 * 首页：进入各个页面的入口，并接收更换壁纸的广播
 */
public class HomeActivity extends BaseActivity {
    private static final String WALLPAPER_ACTION = "com.hd.changewallpaper";
    private static final String WALLPAPER_KEY = "wallpaperFileName";
    private static final String[] ENTRY_NAMES = {"活动",
            "应用管理",
            "登录",
            "会员中心",
            "授权中心",
            "播放设置",
            "其他设置",
            "壁纸设置",
            "关于",
            "观看记录",
            "搜索"};
    private static final Class<?>[] ENTRY_SCREENS = {SettingActActvity.class,
            AppManageActivity.class,
            UserActivity.class,
            com.garmerio.video.vip.VipActivity.class,
            EmpowerActivity.class,
            SettingPlayActivity.class,
            OtherActivity.class,
            SettingWallpaperActivity.class,
            AboutActivity.class,
            HistoryActivity.class,
            SearchActivity.class};

    private final BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            preferences.edit().putString(WALLPAPER_KEY, intent.getStringExtra(WALLPAPER_KEY)).apply();
            showWallpaper();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ListView menu = (ListView) findViewById(R.id.home_menu);
        menu.setAdapter(new SimpleMenuAdapter<>(this, Arrays.asList(ENTRY_NAMES)));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ENTRY_SCREENS[position]);
                if (ENTRY_SCREENS[position] == SearchActivity.class) intent.putExtra("TYPE", "ALL");
                startActivity(intent);
            }
        });
        registerReceiver(wallpaperReceiver, new IntentFilter(WALLPAPER_ACTION), Context.RECEIVER_NOT_EXPORTED);
        showWallpaper();
    }

    private void showWallpaper() {
        String name = preferences.getString(WALLPAPER_KEY, null);
        File file = name == null ? null : new File(getFilesDir(), name);
        if (file != null && file.exists())
            findViewById(R.id.home).setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getPath())));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }
}
