package com.garmerio.video.vod.domain;

import java.util.List;

/**
 * 影片详情
 */
public class VideoDetailInfo {
    private String title;
    private String id;
    private String[] director;
    private String[] type;
    private String[] actor;
    private String[] area;
    private String intro;
    private String img_url;
    private String pubtime;
    private String cur_episode;
    private String trunk;
    private List<VideoList> videolist;
    private AboutInfo about;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String[] getDirector() {
        return director;
    }

    public String[] getType() {
        return type;
    }

    public String[] getActor() {
        return actor;
    }

    public String[] getArea() {
        return area;
    }

    public String getIntro() {
        return intro;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getCur_episode() {
        return cur_episode;
    }

    public String getTrunk() {
        return trunk;
    }

    public List<VideoList> getVideolist() {
        return videolist;
    }

    public AboutInfo getAbout() {
        return about;
    }
}
