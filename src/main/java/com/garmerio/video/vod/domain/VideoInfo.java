package com.garmerio.video.vod.domain;

/**
 * 播放列表中的一集：标题与地址
 */
public class VideoInfo {
    public String title;
    public String url;
}
