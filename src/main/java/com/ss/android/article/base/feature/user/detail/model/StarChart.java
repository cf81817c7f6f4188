/*
 * Holds the star_chart object of a profile as Gson reads it, with three numeric values and one
 * link.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StarChart implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson matches keys case-sensitively, so these capitalized names must match the JSON exactly,
     * while the url key below is lowercase.
     */
    @SerializedName("Rate")
    private long mRate;
    @SerializedName("RateChangeStatus")
    private long mRateChangeStatus;
    @SerializedName("Score")
    private long mScore;
    /**
     * Null when the key is missing, as with every String field in these models.
     */
    @SerializedName("url")
    private String mUrl;

    public long getRate() {
        return this.mRate;
    }

    public void setRate(long rate) {
        this.mRate = rate;
    }

    public long getRateChangeStatus() {
        return this.mRateChangeStatus;
    }

    public void setRateChangeStatus(long rateChangeStatus) {
        this.mRateChangeStatus = rateChangeStatus;
    }

    public long getScore() {
        return this.mScore;
    }

    public void setScore(long score) {
        this.mScore = score;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
