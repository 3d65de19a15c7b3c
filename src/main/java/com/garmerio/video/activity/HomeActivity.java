package com.garmerio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.cache.AppUtils;
import app.image.cache.CacheKeys;
import app.image.cache.DateUtil;
import app.image.security.SecurityChecker;
import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpResponse;
import app.vod.adapter.SimpleMenuAdapter;
import app.vod.adapter.VodTypeAdapter;

import com.garmerio.video.view.BitmapUtils;
import com.garmerio.video.vod.domain.VodTypeBean;
import com.garmerio.video.vod.search.SearchActivity;
import com.garmerio.video.vod.type.VodTypeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qsyy.vip.R;

import java.io.File;
import java.util.ArrayList;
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

    private ArrayList<VodTypeBean> types;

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
        RecyclerView typeList = (RecyclerView) findViewById(R.id.home_types);
        typeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VodTypeAdapter typeAdapter = new VodTypeAdapter(this, new VodTypeAdapter.VodTypeListener() {
            @Override
            public void onTypeFocus(int position) {
            }

            @Override
            public void onTypeClick(int position) {
                startActivity(new Intent(context, VodTypeActivity.class).putExtra("TYPELIST", types.get(position)));
            }
        });
        typeList.setAdapter(typeAdapter);
        loadTypes(typeAdapter);
        ContextCompat.registerReceiver(this, wallpaperReceiver, new IntentFilter(WALLPAPER_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        showWallpaper();
    }

    /** 分类列表：服务器返回 AES 加密的 VodTypeBean 数组 */
    private void loadTypes(final VodTypeAdapter adapter) {
        String ts = DateUtil.getTimestamp();
        HttpClient.get(CacheKeys.typeListUrl + "?token=" + AppUtils.getSignature(context, ts) + "&keytime=" + ts)
                .enqueue(new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            types = new Gson().fromJson(SecurityChecker.decryptResponse(response.body()),
                                    new TypeToken<ArrayList<VodTypeBean>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) { // 不是 JSON：没有分类
                            types = null;
                        }
                        adapter.updateTypes(types, 0, true);
                    }
                });
    }

    private void showWallpaper() {
        String name = preferences.getString(WALLPAPER_KEY, null);
        File file = name == null ? null : new File(getFilesDir(), name);
        if (file == null || !file.exists())
            return;
        Bitmap wallpaper = BitmapFactory.decodeFile(file.getPath());
        if (getResources().getStringArray(R.array.setting_turn_off)[0].equals(preferences.getString("open_blur", null)))
            wallpaper = BitmapUtils.applyEffect(wallpaper, 60);
        findViewById(R.id.home).setBackground(new BitmapDrawable(getResources(), wallpaper));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }
}
