package com.garmerio.video.vod.player;

import com.garmerio.video.activity.BaseActivity;

// 占位：播放页由播放器的 issue 实现
public class VideoPlayerActivity extends BaseActivity {}
