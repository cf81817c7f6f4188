/*
 * Runs the fragment's category-helper idle work once the main message queue goes idle, but only
 * when the helper exists and the app config enables idle tasks.
 */
package com.ss.android.weather.feed.main;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class CategoryIdleHandler implements MessageQueue.IdleHandler {
    public static ChangeQuickRedirect changeRedirect;

    final WeatherFragment mFragment;

    CategoryIdleHandler(WeatherFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public boolean queueIdle() {
        // When a PatchProxy patch is installed for this method, it runs instead of the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 30220, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 30220, new Class[0], Boolean.TYPE);
        }
        if (mFragment.mCategoryHelper != null && AppData.getInstance().getAppConfig().isIdleTaskEnabled()) {
            mFragment.mCategoryHelper.onIdle();
        }
        // Returning false removes this handler from the queue after one run, so each registration
        // does the idle work at most once.
        return false;
    }
}
