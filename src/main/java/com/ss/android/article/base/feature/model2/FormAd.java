/*
 * Parses a form ad from JSON: form size and url, texts, display type, a single image, an optional
 * image list, dislike filter words and optional video metadata. extractFields drives the whole
 * parse, returning early on null, then calling BaseAd's parsing and handing the image list and
 * video info to helpers. dislikeWords is built up inside extractFields, and videoInfo keeps the
 * raw object that parseVideoInfo reads from. Each method first lets PatchProxy run a registered
 * replacement and returns at once if it does.
 */
package com.ss.android.article.base.feature.model2;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormAd extends BaseAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int formHeight;
    public int formWidth;
    public String formUrl;
    public String sourceName;
    public String title;
    public String label;
    public String buttonText;
    public String btnText;
    public String source;
    public int displaySubtype;
    public int displayType;
    public ImageInfo image;
    public boolean useSizeValidation;
    public List<ImageInfo> imageList;
    public int showDislike;
    /**
     * Starts empty and is only appended to by extractFields, never cleared, so a second parse of
     * the same object adds its words after the first ones.
     */
    public List<FeedTag> dislikeWords = new ArrayList<>();
    /**
     * Raw video_info object; null when the key is absent, in which case the video fields below
     * keep their earlier values.
     */
    public JSONObject videoInfo;
    public int width;
    public int height;
    public int videoDuration;
    public String videoId;
    public String coverUrl;

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 13416, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 13416, new Class[]{JSONObject.class}, void.class);
            return;
        }

        // Unlike FeedAd2, the null check comes before the parent parse, so BaseAd never receives a
        // null json here.
        if (json == null) return;
        super.extractFields(json);
        // The image is always parsed with true, regardless of displayType.
        image = ImageInfo.fromJson(json.optJSONObject("image"), true);
        // Defaults to true when the key is missing, while the other numbers and strings default to
        // 0 or empty strings.
        useSizeValidation = json.optBoolean("use_size_validation", true);
        formHeight = json.optInt("form_height");
        formWidth = json.optInt("form_width");
        formUrl = json.optString("form_url");
        sourceName = json.optString("source_name");
        title = json.optString("title");
        label = json.optString("label");
        buttonText = json.optString("button_text");
        btnText = json.optString("btn_text");
        source = json.optString("source");
        displaySubtype = json.optInt("display_subtype");
        displayType = json.optInt("display_type");
        loadImageList(json.optJSONArray("image_list"));
        showDislike = json.optInt("show_dislike", 0);
        // Filter words are read only when show_dislike is positive; a missing key gives 0 and
        // skips them.
        if (showDislike > 0) {
            JSONArray wordArray = json.optJSONArray("filter_words");
            if (wordArray != null) {
                for (int i = 0; i < wordArray.length(); i++) {
                    JSONObject wordObj = wordArray.optJSONObject(i);
                    if (wordObj != null) {
                        String id = wordObj.optString("id");
                        String name = wordObj.optString("name");
                        boolean isSelected = wordObj.optBoolean("is_selected");
                        // Entries missing either id or name are dropped; e.g. {"id":"1","name":""}
                        // adds nothing, while {"id":"1","name":"x"} adds a tag whose selection is
                        // false unless is_selected is set.
                        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(name))
                            continue;
                        FeedTag feedTag = new FeedTag(id, name, isSelected);
                        dislikeWords.add(feedTag);
                    }
                }
            }
        }
        videoInfo = json.optJSONObject("video_info");
        // Only a present video_info object triggers parsing, since parseVideoInfo reads videoInfo
        // without checking it.
        if (videoInfo != null) {
            parseVideoInfo();
        }

    }

    private void parseVideoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13417, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13417, new Class[0], void.class);
            return;
        }

        try {
            // optInt and optString give 0 and an empty string for missing keys, so a partial
            // video_info yields zero sizes rather than an error.
            width = videoInfo.optInt("width");
            height = videoInfo.optInt("height");
            videoDuration = videoInfo.optInt("video_duration");
            videoId = videoInfo.optString("video_id");
            coverUrl = videoInfo.optString("cover_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImageList(JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, this, changeQuickRedirect, false, 13418, new Class[]{JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{jsonArray}, this, changeQuickRedirect, false, 13418, new Class[]{JSONArray.class}, void.class);
            return;
        }

        // Reset first so an absent or empty array leaves imageList null rather than keeping a
        // previous list.
        this.imageList = null;
        List<ImageInfo> imageList = ImageInfo.optImageList(jsonArray, false);
        if (imageList != null && !imageList.isEmpty()) {
            this.imageList = imageList;
        }
    }

    public boolean hasThreeImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13419, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13419, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // Three or more entries pass as long as the first three are non-null, so a list of five
        // qualifies; FeedAd2 demands exactly three.
        if (imageList == null || imageList.size() < 3) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            if (imageList.get(i) == null) {
                return false;
            }
        }
        return true;
    }
}
