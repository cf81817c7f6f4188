package com.ss.android.wenda.model.response;

import com.google.gson.annotations.SerializedName;

/** The category a question belongs to, as its answer list's entrance shows it: its id, its introduction and the page it opens. */
public class CategoryResponse {
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("open_url")
    public String openUrl;
}
