/*
 * Saves the host in ProjectModeActivity when editing ends with Done or an unspecified action, and
 * returns false for any other action.
 */
package com.ss.android.mine.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProjectModeEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect patchRedirect;
    final ProjectModeActivity activity;

    ProjectModeEditorActionListener(ProjectModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 22807, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 22807, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // IME_ACTION_UNSPECIFIED equals IME_NULL (0), the value passed for a hardware Enter key,
        // so pressing Enter also saves.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            this.activity.saveHost();
            // True marks the action as consumed, so the TextView does not apply its own handling.
            return true;
        }
        return false;
    }
}
