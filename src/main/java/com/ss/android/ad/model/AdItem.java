package com.ss.android.ad.model;

/** One ad slot of a video's end cover: the log data uploaded when the cover shows it. */
public class AdItem {
    public String logData;
}
