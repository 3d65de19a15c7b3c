package com.garmerio.video.vod.domain;

import java.io.Serializable;

/**
 * 片库中的一部影片
 */
public class VodDataInfo implements Serializable {
    private String id;
    private String title;
    private String pic;
    private String state;
    private String nextlink;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getState() {
        return state;
    }

    public String getNextlink() {
        return nextlink;
    }

    public String getType() {
        return type;
    }
}
