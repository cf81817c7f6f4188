/*
 * Event callback that, when the app reports going to the background, stores a per-category switch
 * in TikTokSettings keyed by the fragment's category name. The switch is set to false while
 * AppHooks.mAvailableActivityNum is above zero, and to true when it is zero or less. A false or
 * non-Boolean first argument changes nothing.
 */
package com.ss.android.lite.huoshan.callbacks;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.TikTokSettings;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.event.Callback;

public class BackgroundStateCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;
    BackgroundStateCallback(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Callers must pass at least one argument: an empty params array throws
     * ArrayIndexOutOfBoundsException before the type check.
     */
    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 21420, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 21420, new Class[]{Object[].class}, Object.class);
        }
        if (Logger.debug()) {
            Logger.e("ArticleHuoshanFragment", "isEnterBackground");
        }
        if (Boolean.class.isInstance(params[0])) {
            boolean isEnterBackground = (Boolean) params[0];
            if (isEnterBackground) {
                if (Logger.debug()) {
                    Logger.e("ArticleHuoshanFragment", "AppHooks.mAvailableActivityNum = " + AppHooks.mAvailableActivityNum);
                }
                // Example: a count of 2 gives setSwitch(category, false), while a count of 0 gives
                // setSwitch(category, true).
                if (AppHooks.mAvailableActivityNum   > 0) {
                    TikTokSettings.getInstance().setSwitch(fragment.eventParams.mCategoryName, false);
                } else {
                    TikTokSettings.getInstance().setSwitch(fragment.eventParams.mCategoryName, true);
                }
            }
        }
        return null;
    }
}
