package com.garmerio.video.domain;

import java.util.List;

/**
 * 壁纸列表
 */
public class Wallpaper {
    private String code;
    private int totalpage;
    private List<WallpaperInfo> data;

    public String getCode() {
        return code;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<WallpaperInfo> getData() {
        return data;
    }
}
