/*
 * Holds a batch of URLs with a timestamp, tag and priority, and converts it to and from a compact
 * JSON array. The array's first three slots are time, tag and priority, and the remaining slots
 * are URLs. toJsonString drops empty and non-http entries when writing. fromJsonString restores
 * the fields by position and keeps every remaining element as a URL string.
 */
package com.ss.android.newmedia.data;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UrlBatchRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> urls;
    private long time;
    private String tag;
    private int priority; //-1代表缺省值

    /**
     * Used only by fromJsonString, which fills the fields through setters; a record built this way
     * has null urls and zero time until something sets them.
     */
    private UrlBatchRecord() {
    }

    public UrlBatchRecord(List<String> urls, long time, String tag, int priority) {
        this.urls = urls;
        this.time  = time;
        this.tag = tag;
        this.priority = priority;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPriority() {
        // Any negative stored value reads back as -1, so -7 becomes -1, while 0 and above pass
        // through unchanged.
        return priority >= 0 ? priority : -1;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean hasTime() {
        // Only a positive timestamp counts, so 0 or a negative time makes toJsonString write 0 and
        // an empty tag and drop the stored tag.
        return time > 0L;
    }

    /**
     * 将记录转成json格式的字符串
     * JsonArray
     * 格式如下：[1464858755286,"tag",0,"url1","url2","url3","url4"]
     *
     * 1464858755286: 时间，无时间时为 0
     * "tag": 标记，无时间时为 ""
     * 0 : priority
     * "url1"..后续参数 : urls，只保留非空的 http 地址
     */
    public static String toJsonString(UrlBatchRecord record) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body is skipped; the same guard opens most methods in these files.
        if (PatchProxy.isSupport(new Object[]{record}, null, changeQuickRedirect, true, 24207,
                new Class[]{UrlBatchRecord.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{record}, null, changeQuickRedirect, true, 24207,
                    new Class[]{UrlBatchRecord.class}, String.class);
        }if (record == null || record.getUrls() == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        if (record.hasTime()) {
            jsonArray.put(record.getTime());
            jsonArray.put(record.getTag());
        } else {
            jsonArray.put(0);
            jsonArray.put("");
        }
        jsonArray.put(record.getPriority());
        // Empty entries are skipped before the http test, and a record whose URLs are all filtered
        // out still produces a three-element array.
        for (String url: record.getUrls()) {
            if (StringUtils.isEmpty(url)) {
                continue;
            }
            if (AppUtils.isHttpUrl(url)) {
                jsonArray.put(url);
            }
        }
        return jsonArray.toString();
    }

    /**
     * 反序列化
     */
    public static UrlBatchRecord fromJsonString(String urlBatchStr) {
        if (PatchProxy.isSupport(new Object[]{urlBatchStr}, null, changeQuickRedirect, true, 24208,
                new Class[]{String.class}, UrlBatchRecord.class)) {
            return (UrlBatchRecord)PatchProxy.accessDispatch(new Object[]{urlBatchStr}, null, changeQuickRedirect, true, 24208,
                    new Class[]{String.class}, UrlBatchRecord.class);
        }
        // Null or empty input returns null, whereas unparseable input still returns an empty
        // record.
        if (StringUtils.isEmpty(urlBatchStr)) {
            return null;
        }

        UrlBatchRecord result = new UrlBatchRecord();

        try {
            JSONArray jsonArray = new JSONArray(urlBatchStr);
            int length = jsonArray.length();
            // At least one URL slot is required. An array of three or fewer elements, such as one
            // written for a record with no http URLs, leaves the record at its defaults with null
            // urls.
            if (length > 3) {
                result.setTime(jsonArray.optLong(0));
                result.setTag(jsonArray.optString(1));
                result.setPriority(jsonArray.optInt(2));
                List<String> urls = new ArrayList<>();
                for (int i=3; i<length; i++) {
                    // Elements are taken as strings and are not checked again as http URLs here.
                    urls.add(jsonArray.optString(i));
                }
                result.setUrls(urls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
