/*
 * Base for network requests run as a RequestThread, with static helpers that read common fields of
 * a JSON response. isApiSuccess counts a response as successful only when its "message" field is
 * exactly "success"; the String form parses first and maps empty or malformed text to false.
 * optBoolean reads flags sent as numbers, numeric strings or booleans, and getHasMore applies it
 * to "has_more". Every constructor funnels into RequestThread(host, priority), with null as the
 * default host and NORMAL as the default priority.
 */
package com.ss.android.common;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiRequest extends RequestThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_SUCCESS = "success";

    public static boolean isApiSuccess(JSONObject response) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 17891, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 17891, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (response == null || !"success".equals(response.optString("message"))) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isApiSuccess(String response) {
        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 17892, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 17892, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (StringUtils.isEmpty(response)) {
            return false;
        } else {
            try {
                // Malformed JSON throws JSONException, which is caught below and reported as
                // false, so callers never see the exception.
                return isApiSuccess(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean optBoolean(JSONObject response, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{response, key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17893, new Class[]{JSONObject.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response, key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17893, new Class[]{JSONObject.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (response == null || response.isNull(key)) {
            return defaultValue;
        } else {
            // optInt falls back to -1 when the value can't be read as a number, such as a JSON
            // boolean, so those cases land in the negative branch.
            int value = response.optInt(key, -1);
            // A value of 1 or more gives true and 0 gives false. For {"k":true}, optInt yields -1
            // and optBoolean returns true. For {"k":-3}, optBoolean gets a number it cannot coerce
            // and returns defaultValue.
            if (value < 1) {
                if (value == 0) {
                    return false;
                }
                return response.optBoolean(key, defaultValue);
            } else {
                return true;
            }
        }
    }

    public static boolean getHasMore(JSONObject response, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{response, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17894, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{response, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17894, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return optBoolean(response, "has_more", defaultValue);
    }

    public BaseApiRequest(IRequest.Priority p) {
        // No host given, so null goes to the host-taking constructor.
        this(null, p);
    }

    public BaseApiRequest(String host, IRequest.Priority p) {
        super(host, p);
    }

    public BaseApiRequest(boolean lowPriority) {
        // true selects LOW priority, false selects NORMAL.
        this(lowPriority ? IRequest.Priority.LOW : IRequest.Priority.NORMAL);
    }

    public BaseApiRequest(String host, boolean lowPriority) {
        this(host, lowPriority ? IRequest.Priority.LOW : IRequest.Priority.NORMAL);
    }

    public BaseApiRequest(String host) {
        this(host, IRequest.Priority.NORMAL);
    }

    public BaseApiRequest() {
        this(IRequest.Priority.NORMAL);
    }
}
