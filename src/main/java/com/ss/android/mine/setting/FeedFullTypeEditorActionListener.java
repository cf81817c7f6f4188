/*
 * Saves the feed full type in ProjectModeActivity when editing ends with the Done action or an
 * unspecified action, and returns false for every other editor action.
 */
package com.ss.android.mine.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedFullTypeEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect patchRedirect;
    final ProjectModeActivity activity;

    FeedFullTypeEditorActionListener(ProjectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 22817, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 22817, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // IME_ACTION_UNSPECIFIED has the value 0, the same as IME_NULL, which a hardware Enter key
        // reports, so pressing Enter saves as well.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            this.activity.saveFeedFullType();
            return true;
        }
        // False leaves the action unconsumed, so the TextView applies its usual handling, such as
        // moving focus for Next.
        return false;
    }
}
