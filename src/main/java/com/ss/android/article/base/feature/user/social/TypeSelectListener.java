/*
 * Handles taps on report-type options. Tapping the selected option calls resetInput. Tapping
 * another option makes it the only selected one and reads its type from the view tag. Type 0 shows
 * the reason box, brings up the keyboard and ties the submit button to the text. Other types hide
 * the box and enable submit.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TypeSelectListener implements View.OnClickListener {
    final ReportActivity activity;

    TypeSelectListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void onClick(View typeItem) {
        if (PatchProxy.isSupport(new Object[]{typeItem}, this, patchRedirect, false, 14627, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{typeItem}, this, patchRedirect, false, 14627, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Taps are ignored once the report has been submitted and when the view is null.
        if (!activity.submitted && typeItem != null) {
            if (typeItem.isSelected()) {
                activity.resetInput();
            } else {
                // All options are cleared first, so at most one stays selected.
                for (View item : activity.optionViews) {
                    item.setSelected(false);
                }
                // This branch is reached only when the item was not selected, so the toggle always
                // selects it.
                typeItem.setSelected(!typeItem.isSelected());
                Object tag = typeItem.getTag();
                // A tag that is not an Integer gives −1. Example: a String tag leaves selectedType
                // unchanged even though the item is now shown as selected.
                int optionType = tag instanceof Integer ? ((Integer) tag).intValue() : -1;
                if (optionType >= 0) {
                    activity.selectedType = optionType;
                    // Type 0 takes a free-text reason, so the input box is shown and must not be empty
                    if (activity.selectedType == 0) {
                        activity.contentEditText.setVisibility(View.VISIBLE);
                        if (StringUtils.isEmpty(activity.contentEditText.getText().toString())) {
                            activity.mRightBtn.setEnabled(false);
                        } else {
                            activity.mRightBtn.setEnabled(true);
                        }
                        activity.contentEditText.requestFocus();
                        activity.inputMethodManager.showSoftInput(activity.contentEditText, 0);
                        // The keyboard is requested directly here as well as through the delayed
                        // call.
                        activity.showInputDelayed();
                    } else {
                        // INVISIBLE hides the box but keeps its layout space.
                        activity.contentEditText.setVisibility(View.INVISIBLE);
                        // Types other than 0 need no text, so submit is enabled at once.
                        activity.mRightBtn.setEnabled(true);
                        activity.contentEditText.clearFocus();
                        activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
                    }
                }
            }
        }
    }
}
