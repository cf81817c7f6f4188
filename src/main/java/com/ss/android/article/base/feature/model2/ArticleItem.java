/*
 * Holds one article entry read from JSON by extractFields. That method copies each key with
 * org.json's opt getters, so missing text keys become empty strings and missing number keys become
 * 0. timestamp and detailInfo are not filled by this parsing.
 */
package com.ss.android.article.base.feature.model2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailInfo;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class ArticleItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mediaName;
    public int commentCount;
    public DetailInfo detailInfo;
    public long mediaId;
    public ImageInfo middleImage;
    public int colNo;
    public String title;
    public long timestamp;
    public String showTag;
    public String url;
    public long videoSubjectId;
    public String source;

    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 13432, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 13432, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.title = json.optString("title");
            this.source = json.optString("source");
            this.url = json.optString("url");
            this.commentCount = json.optInt("comment_count");
            // optJSONObject gives null when middle_image is absent or not an object, and that null
            // is passed to ImageInfo.fromJson as is.
            this.middleImage = ImageInfo.fromJson(json.optJSONObject("middle_image"), false);
            this.showTag = json.optString("show_tag");
            this.mediaName = json.optString("media_name");
            this.mediaId = json.optLong("media_id");
            this.colNo = json.optInt("col_no");
            this.videoSubjectId = json.optLong("video_subject_id");
        }
    }
}
