/*
 * Text watcher that copies the edited field's trimmed text into the owning fragment's appFacade as
 * the city key on every change. The before and after callbacks do nothing.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineTextWatcher implements TextWatcher{
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment owner;

    MineTextWatcher(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Under a PatchProxy replacement, the city key is not set by this body.
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 22711, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 22711, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The key is set on each change, including partial text while typing. Trimming makes input
        // that differs only in surrounding spaces set the same key, so "  abc " becomes "abc".
        String edit = s.toString().trim();
        this.owner.appFacade.setCityKey(edit);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
