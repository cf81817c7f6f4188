/*
 * Bridges a multi-choice SelectDialog to SettingActivity.clearCache, calling it once per confirmed
 * selection.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Turns the indices chosen in the dialog into one flag mask and passes it to clearCache.
 */
public class PresetFlagsListener implements SelectDialog.SelectListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingActivity activity;

    PresetFlagsListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanging(List<Integer> list) {
        
    }

    @Override
    public void onSelected(List<Integer> selectItems) {
        if (PatchProxy.isSupport(new Object[]{selectItems}, this, changeQuickRedirect, false, 22851, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectItems}, this, changeQuickRedirect, false, 22851, new Class[]{List.class}, Void.TYPE);
        } else {
            // Each chosen index picks an entry of SettingActivity.CLEAR_FLAGS, and the entries are
            // OR-ed together; if the picked entries hold 1 and 4 the mask is 5. An empty list
            // leaves 0, which is still passed on, and selectItems must not be null.
            int which = 0;
            for (int index : selectItems) {
                which = which | SettingActivity.CLEAR_FLAGS[index];
            }

            activity.clearCache(which);
        }
    }
}
