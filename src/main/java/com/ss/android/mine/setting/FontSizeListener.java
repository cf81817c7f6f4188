/*
 * Applies a font size picked in a SelectDialog. The index updates SettingActivity's field, the
 * visible label, the saved text size preference and the app-wide font size mode, and then the
 * activity sends its font size broadcast.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;

import java.util.List;

public class FontSizeListener implements SelectDialog.SelectListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SettingActivity activity;

    FontSizeListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanging(List<Integer> list) {
        
    }

    @Override
    public void onSelected(List<Integer> selectItems) {
        if (PatchProxy.isSupport(new Object[]{selectItems}, this, changeQuickRedirect, false, 22849, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectItems}, this, changeQuickRedirect, false, 22849, new Class[]{List.class}, Void.TYPE);
        } else if (selectItems != null && selectItems.size() > 0) {
            final String[] fontsizes = activity.getResources()
                    .getStringArray(R.array.font_size_array);

            // Only the first index counts; a null or empty list skips every step.
            int selectedIndex = selectItems.get(0);

            activity.fontSizeIndex = selectedIndex;
            activity.fontSizeText.setText(fontsizes[selectedIndex]);
            activity.settingPrefs.setTextSize(selectedIndex);
            // The same index selects an entry of SettingActivity.SEARCH_ENGINE_MAP, and that value
            // becomes the font size mode, so the index must be in range for both arrays.
            AppData.getInstance4().setFontSizeMode(SettingActivity.SEARCH_ENGINE_MAP[selectedIndex]);
            // Sent last, after the preference and AppData already hold the new value.
            activity.sendFontSizeBroadcast();
        }
    }
}
