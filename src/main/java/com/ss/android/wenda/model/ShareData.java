package com.ss.android.wenda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a question is shared with: the source tag the share is logged under (the question id).
 */
public class ShareData implements Serializable {
    @SerializedName("share_source")
    public String mShareSource;
}
