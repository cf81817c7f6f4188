/*
 * Holds one commodity entry parsed from JSON, with its price fields and a display window.
 * extractFromJson fills a caller-supplied list from a JSONArray, and parseCommodityStatic builds a
 * single entry without the coupon fields. The display window starts at mInsertTime and lasts
 * mDisplayDuration; isValidTime and isHideTime test a given time against it in the same units.
 * mIsShowing and mHasShowed start false and no parsing code here sets them.
 */
package com.bytedance.article.common.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity implements Serializable {
    private static final long serialVersionUID = -6052831661225238655L;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * mPrice and mCouponAfterPrice are stored as whole numbers and divided by 100 only when
     * formatted.
     */
    public int mCouponAfterPrice;
    public String mChargeUrl;
    public String mCommodityId;
    public long mDisplayDuration;
    public String mImageUrl;
    public long mInsertTime;
    public boolean mIsCouponType;
    public boolean mIsShowing = false;
    public int mPrice;
    public boolean mHasShowed = false;
    public String mSource;
    public int mSourceType;
    public String mTitle;

    /**
     * When there is input, returns the caller's list, cleared and refilled; otherwise returns a
     * new empty list and leaves the caller's list untouched, even when only the array is empty.
     */
    public static List<Commodity> extractFromJson(JSONArray array, List<Commodity> list) {
        boolean isCouponType;
        Commodity commodity;
        if (PatchProxy.isSupport(new Object[]{array, list}, (Object) null, changeQuickRedirect, true, 505, new Class[]{JSONArray.class, List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array, list}, (Object) null, changeQuickRedirect, true, 505, new Class[]{JSONArray.class, List.class}, List.class);
        }
        if (array == null || array.length() == 0 || list == null) {
            return new ArrayList();
        }
        if (list.size() > 0) {
            list.clear();
        }
        int length = array.length();
        if (length > 0) {
            int i = 0;
            while (i < length) {
                try {
                    // getJSONObject throws when element i is not an object; that entry is skipped
                    // and the loop goes on, so the result can be shorter than the array.
                    JSONObject json = array.getJSONObject(i);
                    commodity = new Commodity();
                    // Missing keys get the opt defaults instead of raising an error, so an object
                    // with no fields still yields an entry.
                    commodity.mSource = json.optString("source");
                    commodity.mSourceType = json.optInt("source_type");
                    commodity.mChargeUrl = json.optString("charge_url");
                    commodity.mCommodityId = json.optString("commodity_id");
                    commodity.mInsertTime = json.optLong("insert_time");
                    commodity.mTitle = json.optString("title");
                    commodity.mImageUrl = json.optString("image_url");
                    commodity.mPrice = json.optInt("price");
                    commodity.mDisplayDuration = json.optLong("display_duration");
                    // Only coupon_type 1 marks a coupon; 0, 2 or a missing key all give false.
                    if (json.optInt("coupon_type") == 1) {
                        isCouponType = true;
                    } else {
                        isCouponType = false;
                    }
                    commodity.mIsCouponType = isCouponType;
                    commodity.mCouponAfterPrice = json.optInt("coupon_after_price");
                    list.add(commodity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }
        return list;
    }

    /**
     * json must not be null. Coupon fields are not read, so mIsCouponType stays false and
     * mCouponAfterPrice stays 0.
     */
    public static Commodity parseCommodityStatic(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, (Object) null, changeQuickRedirect, true, 506, new Class[]{JSONObject.class}, Commodity.class)) {
            return (Commodity) PatchProxy.accessDispatch(new Object[]{json}, (Object) null, changeQuickRedirect, true, 506, new Class[]{JSONObject.class}, Commodity.class);
        }
        Commodity commodity = new Commodity();
        commodity.mSource = json.optString("source");
        commodity.mSourceType = json.optInt("source_type");
        commodity.mChargeUrl = json.optString("charge_url");
        commodity.mCommodityId = json.optString("commodity_id");
        commodity.mInsertTime = json.optLong("insert_time");
        commodity.mTitle = json.optString("title");
        commodity.mImageUrl = json.optString("image_url");
        commodity.mPrice = json.optInt("price");
        commodity.mDisplayDuration = json.optLong("display_duration");
        return commodity;
    }

    public String getFormatPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 507, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 507, new Class[0], String.class);
        }
        // Example: mPrice 1250 gives 12.5 and "12.5"; mPrice 1999 gives 19.99, which the
        // one-decimal pattern rounds to "20.0".
        return new DecimalFormat("0.0").format(((float) this.mPrice) / 100.0f);
    }

    public String getFormatCouponAfterPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 508, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 508, new Class[0], String.class);
        }
        // Rounds like getFormatPrice: mCouponAfterPrice 899 gives 8.99, shown as "9.0".
        return new DecimalFormat("0.0").format(((float) this.mCouponAfterPrice) / 100.0f);
    }

    public boolean isValidTime(long time) {
        // The window is half-open: with mInsertTime 1000 and mDisplayDuration 60, times 1000
        // through 1059 are valid and 1060 is not.
        return time >= this.mInsertTime && time < this.mInsertTime + this.mDisplayDuration;
    }

    public boolean isHideTime(long time) {
        // True from the window's end onward, so with 1000 and 60 that is 1060 and later; a time
        // before mInsertTime is neither valid nor hidden.
        return time >= this.mInsertTime + this.mDisplayDuration;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], String.class);
        }
        // mIsShowing and both coupon fields are left out of the string.
        return "Commodity{mSource='" + this.mSource + '\'' + ", mSourceType=" + this.mSourceType + ", mChargeUrl='" + this.mChargeUrl + '\'' + ", mCommodityId='" + this.mCommodityId + '\'' + ", mInsertTime=" + this.mInsertTime + ", mTitle='" + this.mTitle + '\'' + ", mImageUrl='" + this.mImageUrl + '\'' + ", mPrice=" + this.mPrice + ", mDisplayDuration=" + this.mDisplayDuration + ", mHasShowed=" + this.mHasShowed + '}';
    }
}
