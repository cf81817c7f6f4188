/*
 * Base for ads that Gson deserializes from server JSON, with each field bound to its key,
 * including tracking URL lists for impression, play, effective play, play-over, active play and
 * click. isValid checks only for a positive id and reports it, with the ad's log extra, through
 * ExceptionReporter. extractOthers does nothing here, and checkHide returns false.
 */
package com.ss.android.ad.model;

import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.ttstat.StatHelper;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseCommonAd implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    public long mId;
    public long mClickTimeStamp;
    @SerializedName("button_text")
    public String mButtonText;
    /**
     * Gson fills this from "display_type", or from "display_subtype" when that name appears
     * instead.
     */
    @SerializedName(alternate = {"display_subtype"}, value = "display_type")
    public int mDisplayType;
    @SerializedName("orientation")
    public int mOrientation = Configuration.ORIENTATION_UNDEFINED;
    @SerializedName("intercept_flag")
    public int mInterceptFlag;
    @SerializedName("sub_title")
    public String mSubTitle;
    @SerializedName("open_url")
    public String mOpenUrl;
    @SerializedName("web_title")
    public String mWebTitle;
    @SerializedName("web_url")
    public String mWebUrl;
    @SerializedName("log_extra")
    public String mLogExtra;
    @SerializedName("track_url_list")
    public List<String> mTrackUrl;
    @SerializedName("play_track_url_list")
    public List<String> mPlayTrackUrl;
    @SerializedName("effective_play_track_url_list")
    private List<String> mEffectivePlayTrackUrl;
    @SerializedName("effective_play_time")
    public long mEffectivePlayTime;
    @SerializedName("playover_track_url_list")
    public List<String> mPlayOverTrackUrl;
    @SerializedName("active_play_track_url_list")
    public List<String> mActivePlayTrackUrl;
    @SerializedName("click_track_url_list")
    public List<String> mClickTrackUrl;
    /**
     * The server sends an int, and any value above zero disables the dialog, so 0 and negative
     * values leave it enabled.
     */
    @SerializedName("disable_download_dialog")
    private int disableDownloadDialog;

    public boolean isDisableDownloadDialog() {
        return disableDownloadDialog > 0;
    }

    public void extractOthers(JSONObject json) {
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7068, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7068, new Class[0], Boolean.TYPE);
        }
        Map<String, Object> extra = new HashMap<>();
        // A null log extra is recorded as the empty string, so the extra map never holds null.
        extra.put("logExtra", mLogExtra != null ? mLogExtra : "");
        // The result is whatever ExceptionReporter.ensureTrue returns for the condition mId > 0.
        return ExceptionReporter.ensureTrue(mId > 0, StatHelper.formatExtra(extra));
    }

    public boolean checkHide(Context context, String tag) {
        return false;
    }
}
