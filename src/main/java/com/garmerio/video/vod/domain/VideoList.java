package com.garmerio.video.vod.domain;

import java.util.List;

/**
 * 一个播放源：名称、来源与剧集
 */
public class VideoList {
    private String show;
    private String from;
    private List<VodUrl> list;

    public String getShow() {
        return show;
    }

    public String getFrom() {
        return from;
    }

    public List<VodUrl> getList() {
        return list;
    }
}
