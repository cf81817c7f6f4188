/*
 * Receives the index picked in a SelectDialog of browser choices and pushes it into
 * SettingActivity. The same index updates the activity's stored field, the label shown on screen
 * and the saved preference.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.List;

public class DefaultBrowserListener implements SelectDialog.SelectListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingActivity activity;

    DefaultBrowserListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanging(List<Integer> list) {
        
    }

    @Override
    public void onSelected(List<Integer> selectItems) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; the same guard opens most methods in these files.
        if (PatchProxy.isSupport(new Object[]{selectItems}, this, changeQuickRedirect, false, 22848, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectItems}, this, changeQuickRedirect, false, 22848, new Class[]{List.class}, Void.TYPE);
        } else if (selectItems != null && selectItems.size() > 0) {
            final String[] browsers = activity.getResources().getStringArray(R.array.default_browser_array);

            // Only the first selected index is used, and it must lie inside default_browser_array
            // or the label lookup throws.
            int selectedIndex = selectItems.get(0);

            activity.searchEngineIndex = selectedIndex;
            activity.searchEngineText.setText(browsers[selectedIndex]);
            activity.settingPrefs.setSearchEngine(selectedIndex);
        }
    }
}
