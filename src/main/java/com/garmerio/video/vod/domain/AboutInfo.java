package com.garmerio.video.vod.domain;

import java.util.List;

/**
 * 相关推荐：相似影片与同演员影片
 */
public class AboutInfo {
    private List<VodDataInfo> similary;
    private List<VodDataInfo> actor;

    public List<VodDataInfo> getSimilary() {
        return similary;
    }

    public List<VodDataInfo> getActor() {
        return actor;
    }
}
