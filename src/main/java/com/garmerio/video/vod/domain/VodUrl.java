package com.garmerio.video.vod.domain;

import java.io.Serializable;

/**
 * 一集：标题与播放地址
 */
public class VodUrl implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
