/*
 * Length filter for the report input that shows a toast when an edit would bring the text to 200
 * characters or more. The base LengthFilter then trims the result to the maximum given to the
 * constructor.
 */
package com.ss.android.article.base.feature.user.social;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class MaxLengthFilter extends InputFilter.LengthFilter {
    final ReportActivity activity;

    MaxLengthFilter(ReportActivity reportActivity, int max) {
        super(max);
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, patchRedirect, false, 14630, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, patchRedirect, false, 14630, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        }
        // Warn the user once the combined text reaches the 200 character limit
        if ((end - start) + dest.length() - (dend - dstart) >= 200) {
            // A duration of 1 equals Toast.LENGTH_LONG. The toast does not block the edit.
            Toast.makeText(activity, activity.getString(R.string.delete_reason_input_max_tips, new Object[]{Integer.valueOf(200)}), 1).show();
        }
        // The base filter decides what is actually inserted, trimming to max whether or not the
        // toast was shown.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
