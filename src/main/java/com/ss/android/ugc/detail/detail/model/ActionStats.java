/*
 * Gson-mapped holder for a video's play, share and digg counts and the user_digg value. From
 * outside, the play and share counts can only be read and the two digg values can only be written.
 * statsId has no annotation, so Gson maps it by its own field name.
 */
package com.ss.android.ugc.detail.detail.model;

import com.google.gson.annotations.SerializedName;

public class ActionStats {
    @SerializedName("play_count")
    private int playCount;

    @SerializedName("share_count")
    private int shareCount;

    @SerializedName("digg_count")
    private int diggCount;


    @SerializedName("user_digg")
    private int userDigg;


    long statsId;


    public int getPlayCount() {
        return playCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public void setUserDigg(int userDigg) {
        this.userDigg = userDigg;
    }

    public long getStatsId() {
        return statsId;
    }
}
