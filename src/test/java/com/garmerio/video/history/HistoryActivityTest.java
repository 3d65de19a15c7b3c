package com.garmerio.video.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garmerio.video.activity.HistoryActivity;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.qsyy.vip.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.image.cache.AppUtils;
import app.vod.core.feature.db.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private static final String HOST = AppUtils.readPropertyPart(HistoryActivityTest.class, 1);
    private final CacheManager store = new CacheManager(RuntimeEnvironment.getApplication());
    private HistoryActivity screen;
    private GridView grid;

    @After
    public void closeStore() {
        store.close();
    }

    // 播放器写入的播放记录（typeId 2），按 a、b、c 的次序
    private void play(String... ids) {
        for (String id : ids) {
            Album album = new Album();
            album.setAlbumId(id);
            album.setAlbumType("TV");
            album.setAlbumState("state " + id);
            album.setNextLink(HOST + "/vod/detail?id=" + id);
            album.setAlbumTitle("title " + id);
            album.setTypeId(2);
            store.addAlbum(album);
        }
    }

    private void open() {
        screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        grid = screen.findViewById(R.id.history_grid);
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String title(int position) {
        return ((Album) grid.getItemAtPosition(position)).getAlbumTitle();
    }

    private PopupWindow popup() {
        return shadowOf(screen.getApplication()).getLatestPopupWindow();
    }

    private void menuItem(int position) {
        ListView menu = popup().getContentView().findViewById(R.id.media_controler_menu);
        assertEquals("删除", menu.getItemAtPosition(0));
        assertEquals("全部清空", menu.getItemAtPosition(1));
        menu.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private void longPress(int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        menuItem(0);
    }

    private void menuKey() {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(popup().isShowing());
    }

    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    private Intent click(int position) {
        grid.performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsPlayRecordsNewestFirstWithTheCountOrTheEmptyText() {
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("小伙伴！你还没有观看记录哦！", text(R.id.tv_no_data));
        play("a", "b", "c", "a");
        open();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("共 3 部影片", text(R.id.history_details_sum));
        assertEquals("title a", title(0));
        assertEquals("title c", title(1));
        assertEquals("title b", title(2));
    }

    @Test
    public void clickOpensDetailsOfTheRecord() {
        play("a", "b");
        open();
        Intent details = click(1);
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("TV", details.getStringExtra("vodtype"));
        assertEquals("state a", details.getStringExtra("vodstate"));
        assertEquals(HOST + "/vod/detail?id=a", details.getStringExtra("nextlink"));
    }

    @Test
    public void menuDeletesTheSelectedRecordOrClearsAllElseToasts() {
        play("a", "b", "c");
        open();
        longPress(0);
        assertEquals(0, store.getAlbums("c", 2).size());
        assertEquals("title b", title(0));
        assertEquals("共 2 部影片", text(R.id.history_details_sum));
        menuKey();
        menuItem(0);
        assertEquals("您还没有选中删除的影片", toast());
        menuKey();
        menuItem(1);
        assertEquals(0, store.getAlbums(2).size());
        assertEquals(0, grid.getCount());
        assertEquals("共 0 部影片", text(R.id.history_details_sum));
        menuKey();
        menuItem(1);
        assertEquals("已经没有影片可以清除啦", toast());
    }

    @Test
    public void afterADeleteOpenAndDeleteHitTheRecordShown() {
        play("a", "b", "c");
        open();
        longPress(1);
        assertEquals(HOST + "/vod/detail?id=c", click(0).getStringExtra("nextlink"));
        assertEquals(HOST + "/vod/detail?id=a", click(1).getStringExtra("nextlink"));
        longPress(1);
        assertEquals(1, store.getAlbums("c", 2).size());
    }
}
