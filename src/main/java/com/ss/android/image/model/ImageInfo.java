/*
 * Holds one server-described image and converts it between JSON, a URL list and the Image model.
 * fromJson and optImageList parse server objects, keeping url_list as JSON text. getUrlList
 * reparses that text on each call, so isValid, getUrlFromImageInfo and createImage all see the
 * same order and the same fallback to a web uri. toJsonObj and toJsonArray write the fields back,
 * and mImage, being transient, is null in a deserialized copy.
 */
package com.ss.android.image.model;

import android.text.TextUtils;

import com.ss.android.image.Image;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An image as the server describes it: its uri (the cache key), the list of URLs it can be fetched
 * from (kept as the JSON text of "url_list"), and its size.
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mUri;
    /**
     * The constructors set it equal to mUri; nothing here reads it afterwards.
     */
    public String mKey;
    /**
     * JSON array text whose entries are URL strings or objects with a "url" field.
     */
    public String mUrlList;
    public int mWidth;
    public int mHeight;
    public boolean mIsGif;
    public boolean mNeedAlpha;
    public boolean mIsLarge;
    public String mOpenUrl;
    public transient Image mImage;

    public ImageInfo(String uri, String urlList) {
        this(uri, urlList, 0, 0);
    }

    public ImageInfo(String uri, String urlList, int width, int height) {
        this.mUri = uri;
        this.mUrlList = urlList;
        this.mWidth = width;
        this.mHeight = height;
        this.mKey = uri;
    }

    public ImageInfo(String uri, String urlList, int width, int height, boolean isLarge) {
        this(uri, urlList, width, height);
        this.mIsLarge = isLarge;
    }

    /** Has a uri or a URL to load it from. */
    public boolean isValid() {
        return !TextUtils.isEmpty(mUri) || !getUrlList().isEmpty();
    }

    /** The URLs of "url_list" in order; an image given only by its uri gives that uri when it is a URL. */
    public List<String> getUrlList() {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(mUrlList)) {
            try {
                JSONArray array = new JSONArray(mUrlList);
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.opt(i);
                    // An object entry gives its "url" field, which is empty when missing and then
                    // skipped; any other entry is taken as its string form.
                    String url = item instanceof JSONObject ? ((JSONObject) item).optString("url") : String.valueOf(item);
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
            } catch (JSONException ignored) {
                // a damaged list counts as empty
            }
        }
        if (urls.isEmpty() && mUri != null && (mUri.startsWith("http://") || mUri.startsWith("https://"))) {
            urls.add(mUri);
        }
        return urls;
    }

    public JSONObject toJsonObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", mUri);
            json.put("width", mWidth);
            json.put("height", mHeight);
            if (!TextUtils.isEmpty(mUrlList)) {
                // Reparsed so url_list is written as a nested array. If the text does not parse,
                // the exception is swallowed and the object keeps only uri, width and height.
                json.put("url_list", new JSONArray(mUrlList));
            }
            if (mOpenUrl != null) {
                json.put("open_url", mOpenUrl);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Reads {"uri", "url_list", "width", "height"}; an object with neither uri nor url_list (nor
     * "url") gives null.
     */
    public static ImageInfo fromJson(JSONObject json, boolean isLarge) {
        if (json == null) {
            return null;
        }
        String uri = json.optString("uri");
        JSONArray urlList = json.optJSONArray("url_list");
        String url = json.optString("url");
        if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(url) && (urlList == null || urlList.length() == 0)) {
            return null;
        }
        if (TextUtils.isEmpty(uri)) {
            uri = url;
        }
        ImageInfo info = new ImageInfo(uri, urlList != null ? urlList.toString() : null,
                json.optInt("width"), json.optInt("height"), isLarge);
        // A url_list that is present but empty stays "[]", so getUrlList falls back to the uri
        // instead.
        if (urlList == null && !TextUtils.isEmpty(url)) {
            info.mUrlList = new JSONArray().put(url).toString();
        }
        // The null fallback leaves mOpenUrl null when the key is missing, so toJsonObj omits it.
        info.mOpenUrl = json.optString("open_url", null);
        return info;
    }

    public static List<ImageInfo> optImageList(JSONArray array, boolean isLarge) {
        List<ImageInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Non-object entries give null here, fromJson returns null for them, and they are
                // skipped.
                ImageInfo info = fromJson(array.optJSONObject(i), isLarge);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public static List<ImageInfo> optImageList(JSONObject json, String key, boolean isLarge) {
        return json == null ? new ArrayList<ImageInfo>() : optImageList(json.optJSONArray(key), isLarge);
    }

    public static List<ImageInfo> parseImageList(JSONArray array, boolean isLarge) {
        return optImageList(array, isLarge);
    }

    public static JSONArray toJsonArray(List<ImageInfo> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (ImageInfo info : list) {
                if (info != null) {
                    array.put(info.toJsonObj());
                }
            }
        }
        return array;
    }

    /** The first URL of the image, or its uri; null for no image. */
    public static String getUrlFromImageInfo(ImageInfo info, boolean allowUri) {
        if (info == null) {
            return null;
        }
        List<String> urls = info.getUrlList();
        if (!urls.isEmpty()) {
            return urls.get(0);
        }
        // With no URL, allowUri decides whether the bare uri, which need not be a URL, is
        // returned.
        return allowUri ? info.mUri : null;
    }

    /** The same image as an Image, with its URL list, size and GIF type. */
    public static Image createImage(ImageInfo info) {
        if (info == null) {
            return null;
        }
        Image image = new Image();
        image.uri = info.mUri;
        image.width = info.mWidth;
        image.height = info.mHeight;
        image.type = info.mIsGif ? Image.TYPE_GIF : Image.TYPE_DEFAULT;
        List<String> urls = info.getUrlList();
        image.url_list = new ArrayList<>();
        for (String url : urls) {
            Image.UrlItem item = new Image.UrlItem();
            item.url = url;
            image.url_list.add(item);
        }
        // The first list entry, else the uri itself.
        image.url = urls.isEmpty() ? info.mUri : urls.get(0);
        return image;
    }
}
