/*
 * Sends each change of a search field to the host's appService as a city key, trimmed of
 * surrounding whitespace.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QueryTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    QueryTextWatcher(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 22759, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 22759, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Unlike InputTextWatcher, nothing is skipped: all-space or cleared text is passed on as
        // an empty key, and " ab " becomes "ab".
        String key = s.toString().trim();
        this.host.appService.setCityKey(key);
    }

    @Override
    public void afterTextChanged(Editable e) {
    }
}
