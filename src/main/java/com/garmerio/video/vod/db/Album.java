package com.garmerio.video.vod.db;

/**
 * 本地影片记录：追剧、收藏与播放记录
 */
public class Album {
    private String albumId; // 影片 id
    private String albumType; // 类型（MOVIE 为电影）
    private String albumState; // 更新状态
    private String nextLink; // 详情地址
    private String albumPic; // 海报
    private String albumTitle; // 片名
    private int typeId; // 0 追剧，1 收藏，2 播放记录
    private int albumSourceType; // 播放源序号（sourceId）
    private int playIndex; // 播放到的集数（playIndex）
    private long collectionTime; // 播放到的位置（collectionTime）
    private int albumjumpstart; // 跳过片头（jumptime）
    private int albumjumpend; // 跳过片尾（SkipEnd）
    private int albumjumpstartpos; // 片头位置（ptposition）
    private int albumjumpendpos; // 片尾位置（pwposition）
    private int albumSpeed; // 播放速度序号（videoSpeed，默认 2）

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getAlbumState() {
        return albumState;
    }

    public void setAlbumState(String albumState) {
        this.albumState = albumState;
    }

    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getAlbumSourceType() {
        return albumSourceType;
    }

    public void setAlbumSourceType(int albumSourceType) {
        this.albumSourceType = albumSourceType;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getAlbumjumpstart() {
        return albumjumpstart;
    }

    public void setAlbumjumpstart(int albumjumpstart) {
        this.albumjumpstart = albumjumpstart;
    }

    public int getAlbumjumpend() {
        return albumjumpend;
    }

    public void setAlbumjumpend(int albumjumpend) {
        this.albumjumpend = albumjumpend;
    }

    public int getAlbumjumpstartpos() {
        return albumjumpstartpos;
    }

    public void setAlbumjumpstartpos(int albumjumpstartpos) {
        this.albumjumpstartpos = albumjumpstartpos;
    }

    public int getAlbumjumpendpos() {
        return albumjumpendpos;
    }

    public void setAlbumjumpendpos(int albumjumpendpos) {
        this.albumjumpendpos = albumjumpendpos;
    }

    public int getAlbumSpeed() {
        return albumSpeed;
    }

    public void setAlbumSpeed(int albumSpeed) {
        this.albumSpeed = albumSpeed;
    }
}
