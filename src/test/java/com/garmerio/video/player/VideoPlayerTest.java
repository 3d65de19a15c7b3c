package com.garmerio.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.image.cache.AppUtils;

import com.garmerio.video.Waits;
import com.garmerio.video.activity.HistoryActivity;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.player.VideoPlayerActivity;
import com.garmerio.video.vod.player.controller.VideoController;
import com.garmerio.video.vod.player.render.SurfaceRenderView;
import com.qsyy.vip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import xyz.doikki.videoplayer.ali.AliMediaPlayerFactory;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerTest.SpeedShadow.class)
public class VideoPlayerTest {
    private static final String HOST = AppUtils.readPropertyPart(VideoPlayerTest.class, 1);
    /** The host's MediaPlayer has no playback speed (getPlaybackParams is a native returning null). */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private static final int DURATION = 600_000;

    @Before
    public void setUp() {
        List<VideoInfo> episodes = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            VideoInfo info = new VideoInfo();
            info.title = "第" + n + "集";
            info.url = HOST + "/res/clip.mp4?ep=" + n;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
            episodes.add(info);
        }
        videolist.video().set("PLAY_VIDEOINFO", episodes);
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("vodname", "开心一家人").putExtra("videoId", "7").putExtra("sourceId", 1)
                .putExtra("SkipEnd", 0).putExtra("jumptime", 0).putExtra("ptposition", 0).putExtra("pwposition", 0)
                .putExtra("videoSpeed", 2);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    // 详情页（替身服务器）上点第 episode 集，episode < 0 时点“续播”：返回它启动播放页的 Intent
    @SuppressWarnings("unchecked")
    private static Intent fromDetails(int episode) {
        StandInServer.start();
        Intent open = new Intent().putExtra("vodtype", "电视剧").putExtra("vodstate", "全12集")
                .putExtra("nextlink", HOST + "/vod/detail?id=26");
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class, open).setup().get();
        Waits.until(() -> text(details, R.id.tv_details_name).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (episode < 0) {
            details.findViewById(R.id.b_details_replay).performClick();
        } else {
            details.findViewById(R.id.b_details_choose).performClick();
            ((ListView) details.findViewById(R.id.details_key_list)).performItemClick(null, episode, episode);
        }
        for (VideoInfo info : (List<VideoInfo>) videolist.video().get("PLAY_VIDEOINFO"))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void playsTheEpisodeChosenOnTheDetailsScreenWithItsTitle() throws Exception {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, fromDetails(2)).setup().get();
        ShadowLooper.idleMainLooper();
        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());
        assertTrue(((String) field(video, "mUrl")).endsWith("&ep=3"));
        assertEquals("锦绣长歌", text(activity, R.id.player_title));
        assertEquals("第3集", text(activity, R.id.player_episode));
    }

    @Test
    public void playRecordIsListedInHistoryAndOfferedAsReplayAtItsPosition() {
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, fromDetails(2)).setup();
        ShadowLooper.idleMainLooper();
        VideoView video = player.get().findViewById(R.id.video_view);
        video.seekTo(120_000);
        choose(player.get(), 1, 4);
        player.pause().stop().destroy();
        GridView history = Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(R.id.history_grid);
        Album record = (Album) history.getItemAtPosition(0);
        assertEquals("26", record.getAlbumId());
        assertEquals("锦绣长歌", record.getAlbumTitle());
        assertEquals(2, record.getPlayIndex());
        assertEquals(4, record.getAlbumSpeed());
        assertEquals(120_000, record.getCollectionTime(), 1000);

        VideoPlayerActivity replay = Robolectric.buildActivity(VideoPlayerActivity.class, fromDetails(-1)).setup().get();
        ShadowLooper.idleMainLooper();
        video = replay.findViewById(R.id.video_view);
        assertEquals("第3集", text(replay, R.id.player_episode));
        assertEquals(record.getCollectionTime(), video.getCurrentPosition(), 1000);
        assertEquals(1.5f, video.getSpeed(), 0);
    }

    private static Object field(VideoView video, String name) throws Exception {
        java.lang.reflect.Field f = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(video);
    }

    private static void choose(VideoPlayerActivity activity, int option, int value) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
        shadowOf((android.widget.ListView) activity.findViewById(R.id.player_menu_list)).performItemClick(option);
        ShadowLooper.idleMainLooper();
        shadowOf((android.widget.ListView) activity.findViewById(R.id.player_sub_menu_list)).performItemClick(value);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void kernelChoiceReachesItsFactoryWithScaleAndRender() throws Exception {
        MyApplication.getPreferences().edit().putBoolean("init_finish", true)
                .putInt("play_render", 1).apply();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent()).setup().get();
        ShadowLooper.idleMainLooper();
        VideoView video = activity.findViewById(R.id.video_view);
        assertTrue(field(video, "mRenderView") instanceof SurfaceRenderView);
        Class<?>[] kernels = { com.garmerio.video.vod.player.controller.VideoDownloader.class,
                xyz.doikki.videoplayer.exo.ExoMediaPlayer.class, xyz.doikki.videoplayer.player.AndroidMediaPlayer.class,
                xyz.doikki.videoplayer.player.AndroidMediaPlayer.class };
        for (int k = 3; k >= 0; k--) {
            choose(activity, 3, k);
            assertEquals(k, MyApplication.getPreferences().getInt("play_type", -1));
            assertEquals(kernels[k], field(video, "mMediaPlayer").getClass());
            assertEquals(k == 2, field(video, "mPlayerFactory") instanceof AliMediaPlayerFactory);
        }
        choose(activity, 2, 2);
        assertEquals(2, field(video, "mCurrentScreenScaleType"));
        assertEquals(2, MyApplication.getPreferences().getInt("play_scale", -1));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void key(VideoPlayerActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void remoteKeysAndGestures() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent()).setup().get();
        ShadowLooper.idleMainLooper();
        VideoView video = activity.findViewById(R.id.video_view);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(VideoView.STATE_PAUSED, video.getCurrentPlayState());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());
        long start = video.getCurrentPosition();
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(start + 10_000, video.getCurrentPosition(), 2000);
        // 横向滑动半个宽度：前进 60 秒
        View controller = (View) activity.findViewById(R.id.player_top_bar).getParent().getParent();
        long before = video.getCurrentPosition(), t = android.os.SystemClock.uptimeMillis();
        float half = controller.getWidth() / 2f;
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50 + half, 200, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50 + half, 200, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 60_000, video.getCurrentPosition(), 2000);
        key(activity, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_menu).getVisibility());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, activity.findViewById(R.id.player_menu).getVisibility());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOptionsApplyAtOnceAndAreRemembered() throws Exception {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent()).setup().get();
        ShadowLooper.idleMainLooper();
        VideoView video = activity.findViewById(R.id.video_view);
        choose(activity, 1, 4);
        assertEquals(1.5f, video.getSpeed(), 0);
        choose(activity, 4, 0);
        assertEquals(0, MyApplication.getPreferences().getInt("ijk_codec", -1));
        choose(activity, 5, 2);
        choose(activity, 6, 1);
        assertEquals(2, VideoController.skipStartIndex);
        assertEquals(1, VideoController.skipEndIndex);
        choose(activity, 0, 2);
        assertEquals("第3集", text(activity, R.id.player_episode));
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());
        assertEquals(15_000, video.getCurrentPosition(), 1000);
        assertEquals("1.5X", text(activity, R.id.player_speed));
        assertEquals(1.5f, video.getSpeed(), 0);
    }

    @Test
    public void nextEpisodeOnCompletionAndSkipsHonoured() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent()
                .putExtra("jumptime", 15).putExtra("ptposition", 2).putExtra("SkipEnd", 10).putExtra("pwposition", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(15_000, video.getCurrentPosition(), 1000);
        video.seekTo(DURATION - 9_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("第2集", text(activity, R.id.player_episode));
        assertEquals(15_000, video.getCurrentPosition(), 3000);
    }

    @Test
    public void seekBarLockBufferingAndAutoHidingBars() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent()).setup().get();
        ShadowLooper.idleMainLooper();
        VideoView video = activity.findViewById(R.id.video_view);
        View topBar = activity.findViewById(R.id.player_top_bar);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, topBar.getVisibility());
        SeekBar seekBar = activity.findViewById(R.id.player_seek);
        assertEquals(DURATION, seekBar.getMax());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(300_000);
        listener.onProgressChanged(seekBar, 300_000, true);
        assertEquals("05:00", text(activity, R.id.player_position));
        listener.onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(300_000, video.getCurrentPosition(), 1000);
        video.onInfo(AbstractPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_net_speed).getVisibility());
        video.onInfo(AbstractPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.player_net_speed).getVisibility());
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        // 锁定后滑动不再调进度
        activity.findViewById(R.id.player_lock).performClick();
        View controller = (View) topBar.getParent().getParent();
        long before = video.getCurrentPosition(), t = android.os.SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 200, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 200, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(before, video.getCurrentPosition(), 1000);
        assertTrue(activity.findViewById(R.id.player_lock).isSelected());
    }
}
