/*
 * Tracks red-dot and number badge states per position, and per category at a position, and logs
 * "tips" show and click events through EventLogger2. State lives in a static map shared by all
 * callers. It is keyed by the position, or by "category@position" for the category variants. The
 * update methods let DotState.update decide whether a change is worth logging. The next showTips
 * or showCategoryTips then logs one show event and clears that flag, while the click methods log
 * whenever the stored count is nonzero. A count of -1 marks a plain red dot and a positive count a
 * number.
 */
package com.ss.android.article.common.helper;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedDotEventHelper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Entries are created lazily by getDotState and never removed here, so a key keeps its last
     * count for the life of the process.
     */
    private static Map<String, DotState> dotStates = new ArrayMap<>();

    //更新点数
    public static void updateCount(@Position String position, int count) {
        if (PatchProxy.isSupport(new Object[]{position, new Integer(count)}, null, quickRedirect, true, 16514, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, new Integer(count)}, null, quickRedirect, true, 16514, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Creates the state with count 0 if this position was never seen.
        getDotState(position).update(count);
    }

    public static void updateCategoryCount(@Position String position, String category, int count) {
        if (PatchProxy.isSupport(new Object[]{position, category, new Integer(count)}, null, quickRedirect, true, 16515, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, category, new Integer(count)}, null, quickRedirect, true, 16515, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The composite key keeps category state separate from the plain position state, so
            // the two are updated independently.
            getDotState(buildCategoryKey(position, category)).update(count);
        }
    }

    //最新发送事件逻辑, flag 改变一次显示一次
    public static void showTips(Context context, @Position String position) {
        if (PatchProxy.isSupport(new Object[]{context, position}, null, quickRedirect, true, 16516, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, position}, null, quickRedirect, true, 16516, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            DotState dotState = getDotState(position);
            // With a null category, the logged params carry no category_name.
            showTipsIfPending(context, position, dotState, null);
        }
    }

    public static void showCategoryTips(Context context, @Position String position, String category) {
        if (PatchProxy.isSupport(new Object[]{context, position, category}, null, quickRedirect, true, 16517, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, position, category}, null, quickRedirect, true, 16517, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        DotState dotState = getDotState(buildCategoryKey(position, category));
        // The event reports the plain position plus the category, not the composite key used for
        // lookup.
        showTipsIfPending(context, position, dotState, category);
    }

    private static void showTipsIfPending(Context context, String position, DotState dotState, String category) {
        if (PatchProxy.isSupport(new Object[]{context, position, dotState, category}, null, quickRedirect, true, 16519, new Class[]{Context.class, String.class, DotState.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, position, dotState, category}, null, quickRedirect, true, 16519, new Class[]{Context.class, String.class, DotState.class, String.class}, Void.TYPE);
            return;
        }
        // pending is cleared right after logging, so repeated show calls log only once until an
        // update sets it again.
        if (dotState != null && dotState.pending) {
            EventLogger2.onEvent(context, "tips", "show", 0L, 0L, buildTipsParams(position, dotState.count, category));
            dotState.pending = false;
        }
    }

    public static void clickTips(Context context, @Position String position) {
        if (PatchProxy.isSupport(new Object[]{context, position}, null, quickRedirect, true, 16520, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, position}, null, quickRedirect, true, 16520, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        DotState dotState = getDotState(position);
        int count = dotState.count;
        // Click logging ignores pending and is not deduplicated: each call with a nonzero count
        // logs, including -1, which is logged as "red_tips".
        if (count != 0) {
            EventLogger2.onEvent(context, "tips", "click", 0L, 0L, buildTipsParams(position, count, null));
        }
    }

    public static void clickCategoryTips(Context context, @Position String position, String category) {
        if (PatchProxy.isSupport(new Object[]{context, position, category}, null, quickRedirect, true, 16521, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, position, category}, null, quickRedirect, true, 16521, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        DotState dotState = getDotState(buildCategoryKey(position, category));
        int count = dotState.count;
        if (count != 0) {
            EventLogger2.onEvent(context, "tips", "click", 0L, 0L, buildTipsParams(position, count, category));
        }
    }

    /**
     * For example, ("p", 5, "news") gives position "p", style "num_tips" and category_name "news".
     * A count of -1 gives "red_tips", and a null or empty category adds no category_name. If put
     * throws, the partly filled object is still returned.
     */
    private static JSONObject buildTipsParams(@Position String position, int count, String category) {
        if (PatchProxy.isSupport(new Object[]{position, new Integer(count), category}, null, quickRedirect, true, 16523, new Class[]{String.class, Integer.TYPE, String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{position, new Integer(count), category}, null, quickRedirect, true, 16523, new Class[]{String.class, Integer.TYPE, String.class}, JSONObject.class);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("position", position);
            params.put("style", count == -1 ? "red_tips" : "num_tips");
            if (!StringUtils.isEmpty(category)) {
                params.put("category_name", category);
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        return params;
    }

    private static DotState getDotState(String position) {
        if (PatchProxy.isSupport(new Object[]{position}, null, quickRedirect, true, 16524, new Class[]{String.class}, DotState.class)) {
            return (DotState) PatchProxy.accessDispatch(new Object[]{position}, null, quickRedirect, true, 16524, new Class[]{String.class}, DotState.class);
        } else if (!dotStates.containsKey(position)) {
            dotStates.put(position, new DotState());
        }
        return dotStates.get(position);
    }

    private static String buildCategoryKey(String position, String category) {
        if (PatchProxy.isSupport(new Object[]{position, category}, null, quickRedirect, true, 16525, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{position, category}, null, quickRedirect, true, 16525, new Class[]{String.class, String.class}, String.class);
        }
        // String concatenation turns a null category into "null", so a null category still yields
        // a distinct key.
        return category +"@"+ position;
    }

    public static class DotState {
        private int count = 0; //当前的点数
        private boolean pending; //所有显示需要触发的

        /**
         * Examples: 0 to 3 and 3 to 7 set pending (different positive numbers), -1 to 5 sets it
         * (dot to number), 0 to -1 sets it, and 3 to 3 leaves it unchanged. 120 to 0 sets it and
         * then clears it in the zero check below.
         */
        void update(int count) { //刷新当前的count,同时判断是否需要更新
            // Once pending is set, later updates skip these checks and leave it set until it is
            // logged or the count drops to 0.
            if (!pending) {
                if (this.count > 99 && count <= 99) { //上到小
                    pending = true;
                } else if (count > 0 && this.count == -1 || count == -1 && this.count > 0) { //小红点和数字之间切换
                    pending = true;
                } else if (this.count >= 0 && count > 0 && this.count != count) { //数字之间切换
                    pending = true;
                } else if (this.count == 0 && (count == -1 || count > 0)) { //之前是0
                    pending = true;
                }
            }
            // A badge cleared before it is shown therefore logs no show event.
            if (count == 0) { //消除刚显示的状态
                pending = false;
            }
            // Stored only after the checks, because they compare against the previous value.
            this.count = count;
        }
    }

    /**
     * Source-retention marker with no members; it only tags position arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }

    /**
     * Source-retention marker with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }
}
