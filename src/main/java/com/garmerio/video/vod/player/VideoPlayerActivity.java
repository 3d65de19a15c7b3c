package com.garmerio.video.vod.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.image.cache.PlayerConfig;
import app.vod.core.feature.db.CacheManager;

import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.player.controller.VideoController;
import com.qsyy.vip.R;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 播放页：播放选中的源与剧集，续播、自动下一集、跳过片头片尾，并记下播放记录
 */
public class VideoPlayerActivity extends BaseActivity implements VideoController.PlayerListener {
    private VideoView videoView;
    private VideoController videoController;
    private CacheManager albumStore;
    private List<VideoInfo> videoInfos;
    private String vodName;
    private int playIndex;
    private int jumpTime; // 跳过片头（秒）
    private int skipEnd; // 跳过片尾（秒）
    private int ptPosition; // 片头菜单位置
    private int pwPosition; // 片尾菜单位置
    private int videoSpeed; // 倍速菜单位置

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Intent intent = getIntent();
        videoInfos = (List<VideoInfo>) videolist.video().get("PLAY_VIDEOINFO");
        vodName = intent.getStringExtra("vodname");
        jumpTime = intent.getIntExtra("jumptime", 0);
        skipEnd = intent.getIntExtra("SkipEnd", 0);
        ptPosition = intent.getIntExtra("ptposition", 0);
        pwPosition = intent.getIntExtra("pwposition", 0);
        videoSpeed = intent.getIntExtra("videoSpeed", 2);
        albumStore = new CacheManager(this);
        videoView = findViewById(R.id.video_view);
        videoController = new VideoController(this, preferences);
        videoController.setListener(this);
        videoController.setEnableInNormal(true);
        videoView.setVideoController(videoController);
        videoController.setEpisodeList(videoInfos);
        videoController.setPlaybackOptions(videoSpeed, jumpTime, skipEnd, ptPosition, pwPosition);
        play(Math.min(intent.getIntExtra("playIndex", 0), videoInfos.size() - 1), intent.getLongExtra("collectionTime", 0));
    }

    // 播放第 index 集，从 position 毫秒处开始（没有续播位置时跳过片头）
    private void play(int index, long position) {
        playIndex = index;
        videoView.release();
        PlayerConfig.applyPlayerSettings(videoView);
        videoView.setUrl(videoInfos.get(index).url);
        videoView.skipPositionWhenPlay((int) (position > 0 ? position : jumpTime * 1000L));
        videoController.setTitleAndEpisode(vodName, index);
        videoView.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return videoController.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (!videoView.onBackPressed())
            super.onBackPressed();
    }

    // 离开页面，或在控制器上暂停：记下播放记录
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        saveRecord();
    }

    // 播放记录（typeId 2）：详情页据此显示“续播”，历史页列出
    private void saveRecord() {
        Intent intent = getIntent();
        Album album = new Album();
        album.setAlbumId(intent.getStringExtra("videoId"));
        album.setAlbumType(intent.getStringExtra("vodtype"));
        album.setAlbumState(intent.getStringExtra("vodstate"));
        album.setNextLink(intent.getStringExtra("nextlink"));
        album.setAlbumPic(intent.getStringExtra("albumPic"));
        album.setAlbumTitle(vodName);
        album.setTypeId(2);
        album.setAlbumSourceType(intent.getIntExtra("sourceId", 0));
        album.setPlayIndex(playIndex);
        album.setCollectionTime(videoView.getCurrentPosition());
        album.setAlbumjumpstart(jumpTime);
        album.setAlbumjumpend(skipEnd);
        album.setAlbumjumpstartpos(ptPosition);
        album.setAlbumjumpendpos(pwPosition);
        album.setAlbumSpeed(videoSpeed);
        albumStore.addAlbum(album);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoController.stopUpdates();
        videoView.release();
        albumStore.close();
    }

    @Override
    public void onPrevious() {
        if (playIndex > 0)
            play(playIndex - 1, 0);
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onComplete() {
        // 播完（或到了片尾）：下一集，没有下一集就退出
        if (playIndex + 1 < videoInfos.size())
            play(playIndex + 1, 0);
        else
            finish();
    }

    @Override
    public void onNext() {
        if (playIndex + 1 < videoInfos.size())
            play(playIndex + 1, 0);
    }

    @Override
    public void onLock() {
    }

    @Override
    public void onSpeedChanged(int speedIndex) {
        videoSpeed = speedIndex;
    }

    @Override
    public void onEpisodeSelected(int index) {
        // 同一集（换内核、解码方式后）从当前位置接着播
        play(index, index == playIndex ? videoView.getCurrentPosition() : 0);
    }

    @Override
    public void onSeekChanged(int speedIndex, int jumpStart, int jumpEnd, int jumpStartPos, int jumpEndPos) {
        videoSpeed = speedIndex;
        jumpTime = jumpStart;
        skipEnd = jumpEnd;
        ptPosition = jumpStartPos;
        pwPosition = jumpEndPos;
    }
}
