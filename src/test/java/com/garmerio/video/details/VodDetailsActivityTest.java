package com.garmerio.video.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerio.video.Waits;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.player.VideoPlayerActivity;
import com.qsyy.vip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.image.cache.AppUtils;
import app.image.security.SecurityChecker;
import app.net.http.HttpClient;
import app.vod.core.feature.db.CacheManager;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VodDetailsActivityTest {
    private static final String HOST = AppUtils.readPropertyPart(VodDetailsActivityTest.class, 1);
    private static final String LINK = HOST + "/vod/detail?id=";
    private final CacheManager store = new CacheManager(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        store.close();
        StandInServer.stop();
    }

    private static ActivityController<VodDetailsActivity> start(String id, String type, String state) {
        Intent intent = new Intent().putExtra("vodtype", type).putExtra("vodstate", state).putExtra("nextlink", LINK + id);
        ActivityController<VodDetailsActivity> controller = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup();
        waitForTitle(controller.get(), null);
        return controller;
    }

    private static VodDetailsActivity open(String id, String type, String state) {
        return start(id, type, state).get();
    }

    // 等详情到达并让界面排版（源列表在 post 中填充）
    private static void waitForTitle(VodDetailsActivity activity, String title) {
        Waits.until(() -> title == null ? text(activity, R.id.tv_details_name).length() > 0 : title.equals(text(activity, R.id.tv_details_name)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(VodDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(VodDetailsActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    private void storePlayRecord(int source) {
        Album album = new Album();
        album.setAlbumId("26");
        album.setTypeId(2);
        album.setAlbumSourceType(source);
        album.setPlayIndex(3);
        album.setCollectionTime(60000);
        album.setAlbumjumpstart(5);
        album.setAlbumjumpend(6);
        album.setAlbumjumpstartpos(7);
        album.setAlbumjumpendpos(8);
        album.setAlbumSpeed(3);
        store.addAlbum(album);
    }

    @Test
    public void titleShowsItsDetailsBlurredPosterSourcesAndSimilarTitles() {
        VodDetailsActivity activity = open("26", "电视剧", "全12集");
        assertEquals("锦绣长歌", text(activity, R.id.tv_details_name));
        assertEquals("2024", text(activity, R.id.tv_details_year));
        assertEquals("孙乐", text(activity, R.id.tv_details_director));
        assertEquals("古装", text(activity, R.id.tv_details_type));
        assertEquals("陈静 /  王大明", text(activity, R.id.tv_details_actors));
        assertEquals("大陆", text(activity, R.id.tv_details_area));
        assertEquals("全12集", text(activity, R.id.tv_details_rate));
        assertEquals("简介：宫廷之外的一段传奇。", text(activity, R.id.tv_details_video_introduce));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b_details_colection).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.b_details_favicon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.b_details_replay).getVisibility());
        RecyclerView sources = activity.findViewById(R.id.source_recycler_view);
        assertEquals("线路二", ((TextView) sources.getChildAt(1)).getText().toString());
        GridView similar = activity.findViewById(R.id.recommend_grid);
        assertEquals("江湖夜雨", ((VodDataInfo) similar.getAdapter().getItem(0)).getTitle());
        // 海报换成模糊后的副本：图片加载器解出的是 RGB_565，模糊结果是 ARGB_8888
        ImageView poster = activity.findViewById(R.id.iv_details_poster);
        Waits.until(() -> poster.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) poster.getDrawable()).getBitmap().getConfig() == Bitmap.Config.ARGB_8888);
        assertEquals(26, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFailedDetailsRequestClosesTheLoadingDialog() {
        StandInServer.stop();
        Intent intent = new Intent().putExtra("vodtype", "电视剧").putExtra("vodstate", "全12集").putExtra("nextlink", LINK + "26");
        Robolectric.buildActivity(VodDetailsActivity.class, intent).setup();
        Waits.until(() -> HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void choosingASourceReplacesTheEpisodesAndMarksIt() {
        storePlayRecord(2); // 记录里的源序号已超出列表：显示并标出第一个源
        VodDetailsActivity activity = open("26", "电视剧", "全12集");
        RecyclerView sources = activity.findViewById(R.id.source_recycler_view);
        TextView first = (TextView) sources.getChildAt(0), second = (TextView) sources.getChildAt(1);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        second.performClick();
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(Color.BLACK, second.getCurrentTextColor());
        activity.findViewById(R.id.b_details_choose).performClick();
        ListView episodes = activity.findViewById(R.id.details_key_list);
        assertTrue(((VodUrl) episodes.getAdapter().getItem(0)).getUrl().endsWith("from=line2&ep=1"));
    }

    @Test
    public void aChosenSourceLeftUnplayedGoesBackToTheFirstWholly() {
        ActivityController<VodDetailsActivity> controller = start("26", "电视剧", "全12集");
        VodDetailsActivity activity = controller.get();
        ((RecyclerView) activity.findViewById(R.id.source_recycler_view)).getChildAt(1).performClick();
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.b_details_play).performClick();
        Intent play = started(activity);
        assertEquals(0, play.getIntExtra("sourceId", -1));
        assertEquals("line1", play.getStringExtra("from"));
    }

    @Test
    public void aDetailsAnswerThatIsNotJsonShowsTheLoadingError() throws Exception {
        Thread.sleep(2100); // past the 2 s in which AppUtils.showToast answers a repeated text with another one
        Intent intent = new Intent().putExtra("vodtype", "电视剧").putExtra("vodstate", "全12集")
                .putExtra("nextlink", HOST + "/api.php/vod/config?id=26");
        Robolectric.buildActivity(VodDetailsActivity.class, intent).setup();
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("数据加载失败，请稍后再试", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void episodesComeInPagesOfTen() {
        VodDetailsActivity activity = open("26", "电视剧", "全12集");
        activity.findViewById(R.id.b_details_choose).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.details_key_arts).getVisibility());
        GridView pages = activity.findViewById(R.id.details_key_grid);
        ListView episodes = activity.findViewById(R.id.details_key_list);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("11-12", pages.getAdapter().getItem(1));
        assertEquals(10, episodes.getAdapter().getCount());
        pages.performItemClick(null, 1, 1);
        assertEquals(2, episodes.getAdapter().getCount());
        assertEquals("第11集", ((VodUrl) episodes.getAdapter().getItem(0)).getTitle());
        // 换源后回到第一页：点第一页的第一集即播第一集
        ((RecyclerView) activity.findViewById(R.id.source_recycler_view)).getChildAt(1).performClick();
        assertEquals("第1集", ((VodUrl) episodes.getAdapter().getItem(0)).getTitle());
        episodes.performItemClick(null, 0, 0);
        assertEquals(0, started(activity).getIntExtra("playIndex", -1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playReplayAndEpisodeStartThePlayer() {
        storePlayRecord(1);
        VodDetailsActivity activity = open("26", "电视剧", "全12集");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b_details_replay).getVisibility());
        activity.findViewById(R.id.b_details_play).performClick();
        Intent play = started(activity);
        assertEquals("26", play.getStringExtra("videoId"));
        assertEquals("锦绣长歌", play.getStringExtra("vodname"));
        assertEquals("电视剧", play.getStringExtra("vodtype"));
        assertEquals("全12集", play.getStringExtra("vodstate"));
        assertEquals(LINK + "26", play.getStringExtra("nextlink"));
        assertEquals(HOST + "/res/poster.png", play.getStringExtra("albumPic"));
        assertEquals(1, play.getIntExtra("sourceId", -1));
        assertEquals("线路二", play.getStringExtra("domain"));
        assertEquals("line2", play.getStringExtra("from"));
        assertEquals(6, play.getIntExtra("SkipEnd", -1));
        assertEquals(5, play.getIntExtra("jumptime", -1));
        assertEquals(7, play.getIntExtra("ptposition", -1));
        assertEquals(8, play.getIntExtra("pwposition", -1));
        assertEquals(3, play.getIntExtra("videoSpeed", -1));
        assertEquals(2, ((List<?>) videolist.video().get("PLAY_VIDEO")).size());
        List<VideoInfo> episodes = (List<VideoInfo>) videolist.video().get("PLAY_VIDEOINFO");
        assertEquals(12, episodes.size());
        assertEquals("第12集", episodes.get(11).title);
        assertTrue(episodes.get(11).url.endsWith("from=line2&ep=12"));

        activity.findViewById(R.id.b_details_replay).performClick();
        Intent replay = started(activity);
        assertEquals(3, replay.getIntExtra("playIndex", -1));
        assertEquals(60000L, replay.getLongExtra("collectionTime", -1));
        assertEquals(3, replay.getIntExtra("videoSpeed", -1));
        assertEquals(1, replay.getIntExtra("sourceId", -1));

        activity.findViewById(R.id.b_details_choose).performClick();
        ((ListView) activity.findViewById(R.id.details_key_list)).performItemClick(null, 4, 4);
        Intent episode = started(activity);
        assertEquals(4, episode.getIntExtra("playIndex", -1));
        assertEquals(6, episode.getIntExtra("SkipEnd", -1));
    }

    @Test
    public void favouriteAndFollowToggleTheStoredTitle() {
        VodDetailsActivity series = open("26", "电视剧", "全12集");
        View follow = series.findViewById(R.id.b_details_colection);
        follow.performClick();
        assertEquals("追剧成功！", toast());
        assertEquals(R.drawable.video_details_yizhuiju_selector, shadowOf(follow.getBackground()).getCreatedFromResId());
        assertEquals("锦绣长歌", store.getAlbums("26", 0).get(0).getAlbumTitle());
        follow.performClick();
        assertEquals("取消追剧成功！", toast());
        assertFalse(store.isSaved("26", 0));

        VodDetailsActivity movie = open("1", "MOVIE", "HD");
        View favourite = movie.findViewById(R.id.b_details_favicon);
        favourite.performClick();
        assertEquals("收藏成功！", toast());
        assertEquals(R.drawable.video_details_yifavicon_selector, shadowOf(favourite.getBackground()).getCreatedFromResId());
        Album saved = store.getAlbums(1).get(0);
        assertEquals("1", saved.getAlbumId());
        assertEquals("MOVIE", saved.getAlbumType());
        assertEquals("HD", saved.getAlbumState());
        assertEquals(LINK + "1", saved.getNextLink());
    }

    @Test
    public void introTogglesAndASimilarTitleReloadsAsItself() {
        VodDetailsActivity activity = open("26", "电视剧", "全12集");
        View intro = activity.findViewById(R.id.b_details_introduce);
        intro.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.details_video_introduce).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.details_recommend).getVisibility());
        intro.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.details_recommend).getVisibility());

        ((RecyclerView) activity.findViewById(R.id.source_recycler_view)).getChildAt(1).performClick();
        ((GridView) activity.findViewById(R.id.recommend_grid)).performItemClick(null, 0, 0);
        waitForTitle(activity, "江湖夜雨");
        activity.findViewById(R.id.b_details_play).performClick();
        Intent play = started(activity);
        assertEquals("30", play.getStringExtra("videoId"));
        assertEquals("TVPLAY", play.getStringExtra("vodtype"));
        assertEquals("全8集", play.getStringExtra("vodstate"));
        assertEquals(0, play.getIntExtra("sourceId", -1));
        assertEquals(2, play.getIntExtra("videoSpeed", -1));
    }

    @Test
    public void resumingSendsTheConfigHeartbeat() throws Exception {
        // 心跳的结果不被使用：从客户端一侧记下它的应答
        List<String> heartbeats = new CopyOnWriteArrayList<>();
        Field field = HttpClient.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(HttpClient.getInstance());
        field.set(HttpClient.getInstance(), client.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().equals("/api.php/vod/config") && chain.request().method().equals("POST"))
                heartbeats.add(response.code() + " " + SecurityChecker.decryptResponse(response.peekBody(1024).string()));
            return response;
        }).build());
        try {
            ActivityController<VodDetailsActivity> controller = start("26", "电视剧", "全12集");
            Waits.until(() -> heartbeats.size() == 1);
            controller.pause().resume();
            Waits.until(() -> heartbeats.size() == 2);
            assertEquals("200 success", heartbeats.get(1));
        } finally {
            field.set(HttpClient.getInstance(), client);
        }
    }
}
