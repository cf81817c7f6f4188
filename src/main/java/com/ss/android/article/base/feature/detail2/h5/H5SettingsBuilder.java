/*
 * Assembles the settings JSON for the detail H5 page as a root object holding an "h5_extra" object
 * seeded from a caller-supplied JSON string. Most setters write one key into that nested object,
 * while setComments and setCustomStyle write at the root beside it, and toJson serializes the
 * root. Because the nested object is put into root once and then changed in place, the setters can
 * be called in any order and toJson reflects every call made so far. Each method first lets
 * PatchProxy take the call when isSupport says it can.
 */
package com.ss.android.article.base.feature.detail2.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5SettingsBuilder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The same instance stored under "h5_extra" in root, so writes here appear in root's output
     * without being put again.
     */
    private JSONObject extra;
    private JSONObject root;

    /**
     * root is created before parsing, so toJson still works when h5Extra is not valid JSON.
     */
    public H5SettingsBuilder(String h5Extra) {
        try {
            this.root = new JSONObject();
            this.extra = new JSONObject(h5Extra);
            this.root.put("h5_extra", this.extra);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the nested object restarts empty, dropping everything in h5Extra,
            // so the setters still have an object to write to.
            this.extra = new JSONObject();
            try {
                this.root.put("h5_extra", this.extra);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setSubscribed(boolean subscribed) throws JSONException {
        // Booleans are handed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10131, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10131, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.extra.put("is_subscribed", subscribed);
    }

    public void setAuthor(boolean author) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{new Byte(author ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10132, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(author ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10132, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.extra.put("is_author", author);
    }

    public void setGallery(boolean gallery) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{new Byte(gallery ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10133, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(gallery ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10133, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.extra.put("is_gallery", gallery);
    }

    /**
     * h5Settings must parse as a JSON object, or the JSONException ends the caller's settings. The merged
     * object is stored as a string rather than a nested object, so the reader has to parse it
     * again.
     */
    public void setH5Settings(String h5Settings) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{h5Settings}, this, patchRedirect, false, 10134, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{h5Settings}, this, patchRedirect, false, 10134, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject settings = new JSONObject(h5Settings);
        // Adds the user auth info config to the parsed settings, replacing any
        // user_verify_info_conf already present.
        settings.put("user_verify_info_conf", AppData.getInstance().getAppSettings().getUserAuthInfoConfig());
        this.extra.put("h5_settings", settings.toString());
    }

    public void setAbClient(String abClient) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{abClient}, this, patchRedirect, false, 10135, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{abClient}, this, patchRedirect, false, 10135, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.extra.put("ab_client", abClient);
    }

    public void setNovelData(String novelData) {
        if (PatchProxy.isSupport(new Object[]{novelData}, this, patchRedirect, false, 10136, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{novelData}, this, patchRedirect, false, 10136, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // Stored as a nested object; if novelData does not parse, the exception is caught here
            // and novel_data stays unset.
            this.extra.put("novel_data", new JSONObject(novelData));
        } catch (JSONException e) {
        }
    }

    public void setPayStatus(String payStatus) {
        if (PatchProxy.isSupport(new Object[]{payStatus}, this, patchRedirect, false, 10137, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payStatus}, this, patchRedirect, false, 10137, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // Handled like novel data: parsed into a nested object, with pay_status left unset
            // when the string does not parse.
            this.extra.put("pay_status", new JSONObject(payStatus));
        } catch (JSONException e) {
        }
    }

    public void setFontSize(String fontSize) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{fontSize}, this, patchRedirect, false, 10138, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fontSize}, this, patchRedirect, false, 10138, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.extra.put("font_size", fontSize);
    }

    public void setImageType(String imageType) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{imageType}, this, patchRedirect, false, 10139, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageType}, this, patchRedirect, false, 10139, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.extra.put("image_type", imageType);
    }

    public void setDayMode(int dayMode) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{new Integer(dayMode)}, this, patchRedirect, false, 10140, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dayMode)}, this, patchRedirect, false, 10140, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // buildH5Settings passes 0 or 1 here.
        this.extra.put("is_daymode", dayMode);
    }

    public void setLazyLoad(int lazyLoad) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{new Integer(lazyLoad)}, this, patchRedirect, false, 10141, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lazyLoad)}, this, patchRedirect, false, 10141, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // buildH5Settings passes 0 or 1 here, the inverse of its own lazy-load decision.
        this.extra.put("use_lazyload", lazyLoad);
    }

    public void setUrlPrefix(String urlPrefix) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{urlPrefix}, this, patchRedirect, false, 10142, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urlPrefix}, this, patchRedirect, false, 10142, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // org.json removes the key when the value is null, so a null prefix leaves url_prefix out
        // of the output instead of sending null.
        this.extra.put("url_prefix", urlPrefix);
    }

    public String toJson() {
        // Serializes root with the nested h5_extra; it can be called more than once, and each call
        // reflects every setter called before it.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10143, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10143, new Class[0], String.class) : this.root.toString();
    }

    public void setComments(JSONArray comments) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{comments}, this, patchRedirect, false, 10144, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comments}, this, patchRedirect, false, 10144, new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }
        // Written at the root as a sibling of h5_extra, not inside it.
        this.root.put("zz_comments", comments);
    }

    public void setCustomStyle(String customStyle) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{customStyle}, this, patchRedirect, false, 10145, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{customStyle}, this, patchRedirect, false, 10145, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Also written at the root beside h5_extra.
        this.root.put("custom_style", customStyle);
    }
}
