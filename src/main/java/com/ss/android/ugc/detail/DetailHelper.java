/*
 * Keeps process-wide detail-page state in static fields, and turns links into that state or state
 * back into navigation. parseParams reads a detail URI into a DetailState and also stores it as
 * the shared params, so getParams later returns the most recently parsed or set value. openProfile
 * goes the other way, building an sslocal profile link and handing it to UrlOpener. Position,
 * mode, level, source and the enabled flag are plain static slots with no checks, shared by every
 * caller in the process. Each non-trivial method first asks PatchProxy whether quickRedirect takes
 * over the call, and runs its own body only when it does not.
 */
package com.ss.android.ugc.detail;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.ugc.detail.detail.model.DetailState;

public abstract class DetailHelper {

    /**
     * Public and non-final, so any caller can change these type codes for every other user of the
     * class.
     */
    public static long videoType = 101L;
    public static long listType = 1001;
    /**
     * Last DetailState parsed from a URI or passed to setParams; null until one of those runs.
     */
    private static DetailState params;
    private static int position = 0;
    private static int level = 0;
    private static boolean enabled;
    /**
     * Robust redirect hook: when it is set and supports a method's id, PatchProxy.accessDispatch
     * runs instead of that method's body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static int mode = 0;

    public static void openProfile(Context context, long mediaId, long groupId, String category, String fromPage) {
        // When the redirect handles this method, its dispatch replaces everything below; a null
        // context or a negative mediaId makes the call do nothing.
        if (PatchProxy.isSupport(new Object[]{context, new Long(mediaId), new Long(groupId), category, fromPage}, null, quickRedirect, true, 26016, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(mediaId), new Long(groupId), category, fromPage}, null, quickRedirect, true, 26016, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (context == null) {
        } else {
            // A mediaId of 0 still opens a profile, and only negative ids are skipped. Example:
            // mediaId 42 and groupId 7 yield a link carrying uid=42 and group_id=7, with the
            // category and fromPage strings added as further parameters.
            if (mediaId >= 0) {
                UrlParamBuilder builder = new UrlParamBuilder("sslocal://profile");
                builder.addLongParam("uid", mediaId);
                builder.addLongParam("group_id", groupId);
                builder.addStringParam("source", category);
                builder.addStringParam("from_page", category);
                builder.addStringParam("refer", fromPage);
                Log.d("DetailHelper", builder.buildUrl());
                UrlOpener.openUrl(context, builder.buildUrl());
            }
        }
    }

    public static void setPosition(int pos) {
        position = pos;
    }

    public static int getPosition() {
        return position;
    }

    public static DetailState getParams() {
        return params;
    }

    public static void setParams(DetailState params) {
        DetailHelper.params = params;
    }

    /**
     * Returns null for a null URI. Otherwise it always returns a new DetailState, even when no
     * parameter is present, and overwrites the shared params with it.
     */
    public static DetailState parseParams(Uri data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, quickRedirect, true, 26017, new Class[]{Uri.class}, DetailState.class)) {
            return (DetailState) PatchProxy.accessDispatch(new Object[]{data}, null, quickRedirect, true, 26017, new Class[]{Uri.class}, DetailState.class);
        } else if (data == null) {
            return null;
        } else {
            DetailState params = new DetailState();
            // Each numeric field sits in its own try block, so a missing or malformed value leaves
            // only that field at DetailState's default. getQueryParameter returns null for an
            // absent key, and parsing null throws NumberFormatException, which lands in the catch.
            try {
                params.setAppDownloadFlag(Integer.valueOf(data.getQueryParameter("app_download_flag")).intValue());
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setGroupId(Long.parseLong(data.getQueryParameter("group_id")));
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setUserId(Long.parseLong(data.getQueryParameter("user_id")));
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setCardId(Long.parseLong(data.getQueryParameter("card_id")));
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setCardPosition(Long.parseLong(data.getQueryParameter("card_position")));
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setGroupSource(Integer.parseInt(data.getQueryParameter("group_source")));
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                // Flags count as true only for the exact value 1: network_alert=1 gives true,
                // while network_alert=0 or 2 gives false. An absent or non-numeric value leaves
                // the default.
                params.setNetworkAlert(Integer.parseInt(data.getQueryParameter("network_alert")) == 1);
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setLoadMore(Integer.parseInt(data.getQueryParameter("load_more")) == 1);
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setNotShowDislike(Integer.parseInt(data.getQueryParameter("not_show_dislike")) == 1);
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            try {
                params.setCardSize(Integer.parseInt(data.getQueryParameter("card_size")));
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            // String fields need no parsing, so they are copied only when the key is present; an
            // absent key keeps whatever DetailState starts with.
            String source_from = data.getQueryParameter("source_from");
            if (source_from != null) {
                params.setSourceFrom(source_from);
            }
            String request_id = data.getQueryParameter("request_id");
            if (request_id != null) {
                params.setRequestId(request_id);
            }
            String category_name = data.getQueryParameter("category_name");
            if (category_name != null) {
                params.setCategoryName(category_name);
            }
            String enter_from = data.getQueryParameter("enter_from");
            if (enter_from != null) {
                params.setEnterFrom(enter_from);
            }
            String log_pb = data.getQueryParameter("log_pb");
            if (log_pb != null) {
                params.setLogPb(log_pb);
            }
            String list_entrance = data.getQueryParameter("list_entrance");
            if (list_entrance != null) {
                params.setListEntrance(list_entrance);
            }
            String decoupling_category_name = data.getQueryParameter("decoupling_category_name");
            if (decoupling_category_name != null) {
                params.setDecouplingCategoryName(decoupling_category_name);
            }
            String video_load_more_option = data.getQueryParameter("video_load_more_option");
            if (video_load_more_option != null) {
                params.setVideoLoadMoreOption(video_load_more_option);
            }
            String video_list_entrance = data.getQueryParameter("video_list_entrance");
            if (video_list_entrance != null) {
                params.setVideoListEntrance(video_list_entrance);
            }
            try {
                params.setEnterDetailType(Integer.parseInt(data.getQueryParameter("enter_detail_type")));
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            String from_notification = data.getQueryParameter("from_notification");
            if (from_notification != null) {
                params.setFromNotification(from_notification);
            }
            try {
                params.setShowVirtualNavbar(Integer.parseInt(data.getQueryParameter("show_virtual_navbar")) == 1);
            } catch (Exception e) {
                Logger.log("DetailHelper", e.getMessage().toString());
            }
            // Stored before returning, so getParams sees the result without the caller having to
            // call setParams.
            DetailHelper.params = params;
            return params;
        }
    }

    public static void setMode(int mode) {
        DetailHelper.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    public static void setLevel(int level) {
        DetailHelper.level = level;
    }

    /**
     * Set only through setSourceFrom; parseParams writes source_from into the DetailState, not
     * into this field.
     */
    private static String sourceFrom;

    public static void setSourceFrom(String sourceFrom) {
        DetailHelper.sourceFrom = sourceFrom;
    }

    public static String getSourceFrom() {
        return sourceFrom;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
