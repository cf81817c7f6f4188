/*
 * Parses the taobaosdk ad carried in a comment cell. BaseAd reads the shared fields, and this
 * class adds ad_id and slot_id. CommentItem keeps such an ad only when isValid holds, and uses
 * adId as the cell's itemId.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;

import org.json.JSONObject;

public class TaobaoSdkInfo extends BaseAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from "ad_id"; it is 0 when missing, which isValid rejects.
     */
    public long adId;
    public String slotId;

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8905, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8905, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // mType must be 4 and adId positive before BaseAd.isValid is consulted; for example, adId
        // 0 fails whatever the type.
        return (mType == 4 && adId > 0) && super.isValid();
    }

    @Override
    public void extractFields(final JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8906, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8906, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // Null input changes nothing, including the superclass fields.
        if (obj != null) {
            super.extractFields(obj);
            // 广告ID
            adId = obj.optLong("ad_id");
            slotId = obj.optString("slot_id");
        }
    }
}
