/*
 * Sends each non-empty edit of a text field to the host's appService as a city name, with a fixed
 * suffix appended.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final NewMineFragment host;

    InputTextWatcher(NewMineFragment owner) {
        this.host = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 22772, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 22772, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(s)) {
            // The whole current text gets the suffix on each change; typing "ab" sets "a:10304"
            // and then "ab:10304".
            this.host.appService.setCityName(s.toString() + ":10304");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
