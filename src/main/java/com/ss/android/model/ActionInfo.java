/*
 * Holds a tagged action with a label, type, time and a JSON array of filter words, and decides
 * whether the action is usable.
 */
package com.ss.android.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;

public class ActionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tag;
    public String label;
    public int type;
    public long time;
    public JSONArray filterWords;

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22866, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22866, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Valid only when tag is non-empty and filterWords holds at least one entry; label, type
        // and time are not checked.
        if (StringUtils.isEmpty(tag) || filterWords == null || filterWords.length() <= 0) {
            return false;
        }
        return true;
    }
}
