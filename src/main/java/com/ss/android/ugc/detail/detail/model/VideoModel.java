/*
 * A plain holder for one short video's playback data: a length, two address lists, a play uri, a
 * size, a cover and an encryption flag with its key. Other classes read it.
 * DetailConfig.getDuration turns the length into whole seconds, and
 * TikTokDetailActivity.canDownload and playCurrent decide what the page can do based on whether
 * the video is present and has download addresses.
 */
package com.ss.android.ugc.detail.detail.model;

import java.util.List;

/**
 * The video of a short video: its play and download addresses, size, length and cover.
 */
public class VideoModel {
    /**
     * The length is kept as a double. DetailConfig.getDuration casts it to int, so 15.8 becomes
     * 15.
     */
    private double duration;
    /**
     * TikTokDetailActivity.canDownload treats a null or empty list as "cannot download".
     */
    private List<String> downloadUrlList;
    private String playUri;
    private int width;
    private int height;
    private List<String> videoUrlList;
    private ImageInfo coverImage;
    private boolean encrypted;
    private String encryptKey;

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public List<String> getDownloadUrlList() {
        return downloadUrlList;
    }

    public void setDownloadUrlList(List<String> downloadUrlList) {
        this.downloadUrlList = downloadUrlList;
    }

    public String getPlayUri() {
        return playUri;
    }

    public void setPlayUri(String playUri) {
        this.playUri = playUri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    public void setVideoUrlList(List<String> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }

    public ImageInfo getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(ImageInfo coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * An encrypted video plays through the local proxy with its key.
     */
    public boolean isEncrypted() {
        // Only a getter exists for this flag. Whatever builds the model has to fill the field
        // directly.
        return encrypted;
    }

    public String getEncryptKey() {
        return encryptKey;
    }
}
