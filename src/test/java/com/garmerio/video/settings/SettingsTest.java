package com.garmerio.video.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.cache.CacheKeys;
import app.net.http.HttpClient;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.AboutActivity;

import com.garmerio.video.activity.OtherActivity;
import com.garmerio.video.activity.SettingActActvity;
import com.garmerio.video.activity.SettingPlayActivity;
import com.garmerio.video.activity.SettingWallpaperActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.domain.WallpaperInfo;
import com.qsyy.vip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final KeyEvent BACK_UP = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playRowsCycleAndSaveTheValuesThePlayerReads() {
        SettingPlayActivity play = Robolectric.buildActivity(SettingPlayActivity.class).setup().get();
        SharedPreferences prefs = MyApplication.getPreferences();
        int[] rights = {R.id.play_setting_content_type_right_arrows, R.id.play_setting_content_decode_right_arrows,
                R.id.play_setting_content_playratio_right_arrows, R.id.play_setting_content_jump_right_arrows};
        String[] keys = {"play_type", "ijk_codec", "play_scale", "play_render"};
        int[] sizes = {4, 2, 6, 2};
        // 每一步各行右移一项：保存的值就是标签在数组里的位置（数组与保存的对照一致），到头回到第一项
        for (int step = 0; step < 6; step++) {
            play.onKeyUp(KeyEvent.KEYCODE_BACK, BACK_UP);
            for (int row = 0; row < 4; row++) {
                assertEquals(keys[row] + " at step " + step, step % sizes[row], prefs.getInt(keys[row], -1));
                play.findViewById(rights[row]).performClick();
            }
        }
        assertTrue(prefs.getBoolean("init_finish", false));
        assertEquals("阿里内核", text(play, R.id.play_setting_content_type_text));
        // 遥控器左键在行上同样切换，且从第一项回到最后一项
        play.findViewById(R.id.play_setting_content_decode).requestFocus();
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("硬解码", text(play, R.id.play_setting_content_decode_text));
        play.findViewById(R.id.play_setting_content_playratio).requestFocus();
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("裁剪", text(play, R.id.play_setting_content_playratio_text));
        // 再次进入显示已存的值
        SettingPlayActivity again = Robolectric.buildActivity(SettingPlayActivity.class).setup().get();
        assertEquals("EXO内核", text(again, R.id.play_setting_content_type_text));
        assertEquals("裁剪", text(again, R.id.play_setting_content_playratio_text));
    }

    @Test
    public void otherSwitchesSaveOnBackAndBlurRebroadcastsTheWallpaper() {
        MyApplication.getPreferences().edit().putString("wallpaperFileName", "1.png").apply();
        ActivityController<OtherActivity> controller = Robolectric.buildActivity(OtherActivity.class).setup();
        OtherActivity other = controller.get();
        assertEquals("开启", text(other, R.id.other_setting_content_decode_text));
        assertEquals("关闭", text(other, R.id.other_setting_bgblur_rl_text));
        other.findViewById(R.id.other_setting_content_decode_right_arrows).performClick();
        other.findViewById(R.id.other_setting_bgblur_rl_left_arrows).performClick();
        assertTrue(other.onKeyUp(KeyEvent.KEYCODE_BACK, BACK_UP));
        SharedPreferences prefs = MyApplication.getPreferences();
        assertEquals("关闭", prefs.getString("open_ring", null));
        assertEquals("开启", prefs.getString("open_effciency", null));
        controller.pause().stop().destroy();
        assertEquals("开启", prefs.getString("open_blur", null));
        List<Intent> sent = shadowOf(other.getApplication()).getBroadcastIntents();
        assertEquals("com.hd.changewallpaper", sent.get(sent.size() - 1).getAction());
        assertEquals("1.png", sent.get(sent.size() - 1).getStringExtra("wallpaperFileName"));
    }

    @Test
    public void settingActShowsItsPage() {
        SettingActActvity act = Robolectric.buildActivity(SettingActActvity.class).setup().get();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        View content = act.findViewById(android.R.id.content);
        assertTrue(((android.view.ViewGroup) content).getChildCount() > 0);
    }

    @Test
    public void wallpaperChosenFromTheListIsDownloadedOnceAndAnnounced() {
        ActivityController<SettingWallpaperActivity> controller = Robolectric.buildActivity(SettingWallpaperActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.wallpaper_gv);
        Waits.until(() -> grid.getAdapter() != null);
        // 滚到第一页（20 张）末尾：加载第二页并接在后面
        grid.setSelection(19);
        Waits.until(() -> grid.getCount() == 21);
        assertEquals("wallpaper/1.png", ((WallpaperInfo) grid.getItemAtPosition(0)).getSkinpath());
        ImageView thumb = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvs_item_img_iv);
        Waits.until(() -> thumb.getDrawable() != null);
        shadowOf(grid).performItemClick(1);
        controller.pause().stop().destroy();
        File file = new File(controller.get().getFilesDir(), "2.png");
        Waits.until(() -> lastWallpaper(controller.get()) != null);
        assertEquals("2.png", lastWallpaper(controller.get()));
        assertTrue(file.length() > 0);
        // 本地已有：服务器停了也直接通知，不再下载
        shadowOf(controller.get().getApplication()).clearBroadcastIntents();
        ActivityController<SettingWallpaperActivity> again = Robolectric.buildActivity(SettingWallpaperActivity.class).setup();
        GridView grid2 = again.get().findViewById(R.id.wallpaper_gv);
        Waits.until(() -> grid2.getAdapter() != null);
        StandInServer.stop();
        shadowOf(grid2).performItemClick(1);
        again.pause().stop().destroy();
        assertEquals("2.png", lastWallpaper(again.get()));
    }

    @Test
    public void aWallpaperListThatIsNotJsonLeavesTheGridEmpty() {
        String list = CacheKeys.wallpaperApiUrl;
        CacheKeys.wallpaperApiUrl = list.replace("/wallpaper/list", "/api.php/vod/config");
        try {
            GridView grid = Robolectric.buildActivity(SettingWallpaperActivity.class).setup().get().findViewById(R.id.wallpaper_gv);
            Waits.until(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            assertNull(grid.getAdapter());
        } finally {
            CacheKeys.wallpaperApiUrl = list;
        }
    }

    private static String lastWallpaper(android.app.Activity a) {
        List<Intent> sent = shadowOf(a.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getStringExtra("wallpaperFileName");
    }

    @Test
    public void aboutShowsTheImageAtTheAboutUrl() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ImageView image = about.findViewById(R.id.about_iv);
        Waits.until(() -> image.getDrawable() != null);
    }
}
