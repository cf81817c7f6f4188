/*
 * Keeps the submit button in step with the reason text while report type 0 is selected. Each text
 * change re-enables the button when text is present and disables it when the box is empty.
 */
package com.ss.android.article.base.feature.user.social;

import android.text.Editable;
import android.text.TextWatcher;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputTextWatcher implements TextWatcher {
    final ReportActivity activity;

    InputTextWatcher(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 14631, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 14631, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reads the whole text from the edit box instead of the changed part passed in as s.
        String text = activity.contentEditText.getText().toString();
        // For any other type the button is left alone, since TypeSelectListener has already
        // enabled it.
        if (activity.selectedType == 0) {
            if (StringUtils.isEmpty(text)) {
                activity.mRightBtn.setEnabled(false);
            } else {
                activity.mRightBtn.setEnabled(true);
            }
        }
    }
}
