/*
 * Holds one offline download row. The constructor fills vid, duration, file size, bitrate, title
 * and id, and every other field is set later through setters. The download list adapter uses vid
 * with bitrate to get the matching downloader. It also writes byte progress into percent and total
 * and switches the two string flags between "true" and "false" as a download runs and finishes.
 */
package com.mivefen.student.course.model;

/**
 * 一条离线下载记录（downloads 表的一行），以 (vid, bitrate) 区分
 */
public class DownloadInfo {
    private String isvoice;//是否音频
    private String accoutId;//下载账号
    private String vid;//视频 vid
    private String duration;//时长
    private long filesize;//文件大小
    private int bitrate;//码率
    private String title;//章节名
    private String id;//章节 id（表中的 mid）
    private String cId;//课程 id
    private String cTitle;//课程名
    private String imageUrl;//课程图片
    /**
     * Stored as text rather than a boolean; the adapter writes the literal strings "true" and
     * "false", so compare by string value.
     */
    private String isDownloading;//"true" 下载中
    private String isFinished;//"true" 已下载完成
    /**
     * Despite the name this is a byte count, not a percentage: the adapter shows
     * percent*100/total, e.g. 25 of 200 bytes gives 12 after integer division.
     */
    private long percent;//已下载大小
    private long total;//总大小

    /**
     * Account, course id, course title, image and both state flags stay null, and percent and
     * total stay 0, until their setters are called.
     */
    public DownloadInfo(String vid, String duration, long filesize, int bitrate, String title, String id) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
        this.id = id;
    }

    public String getIsvoice() {
        return isvoice;
    }

    public void setIsvoice(String isvoice) {
        this.isvoice = isvoice;
    }

    public String getAccoutId() {
        return accoutId;
    }

    public void setAccoutId(String accoutId) {
        this.accoutId = accoutId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * filesize and bitrate have no setters, so they keep their constructor values; bitrate
     * together with vid selects the downloader.
     */
    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(String isDownloading) {
        this.isDownloading = isDownloading;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
