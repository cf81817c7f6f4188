/*
 * Feed page inside the charge lock screen, built on MainCategoryFragment with its own layout. It
 * hides the new-category stub and picks the start category from app settings, falling back to
 * "__all__". On each resume it refreshes the current feed at most once per configured interval.
 * The last refresh time lives in KeyValueStore, so the throttle holds across fragment instances.
 */
package com.ss.android.charge_lockscreen;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.main.MainCategoryFragment;
import com.ss.android.article.weather.R;
import com.ss.android.storage.KeyValueStore;

public class ChargeLockScreenFeedFragment extends MainCategoryFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_lockscreen_feed_layout;
    }

    @Override
    public void initViews() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17420, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17420, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        // Guarded because the stub can be null after super.initViews().
        if (newCategoryStub != null) {
            newCategoryStub.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17421, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Checked on every resume, not only on creation, so coming back to the lock screen after
        // the interval has passed refreshes the feed.
        initTabStrip();
    }

    /**
     * Throttled auto refresh with the interval in milliseconds. With a 600000 interval and the
     * last refresh at 1000000, a resume at 1500000 gives 500000, which is not above 600000, so
     * nothing is posted. A resume at 1700000 gives 700000 and posts the refresh.
     */
    private void initTabStrip() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17422, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17422, new Class[0], Void.TYPE);
            return;
        }
        long now = System.currentTimeMillis();
        long lastRefreshTime = KeyValueStore.getInstance().getLong("last_charge_lock_screen_refresh_time", 0L);
        if (now - lastRefreshTime > AppData.getInstance4().getAppSettings().getChargeRefreshInterval()) {
            // The refresh runs 500 ms later on the UI handler. The timestamp is stored right away,
            // not when the refresh finishes, so a refresh that fails still counts toward the
            // interval.
            uiHandler.postDelayed(new FeedRefreshTask(this), 500L);
            KeyValueStore store = KeyValueStore.getInstance();
            store.putLong("last_charge_lock_screen_refresh_time", now);
        }
    }

    @Override
    public String getDefaultCategoryName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17423, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17423, new Class[0], String.class);
        }
        String defaultCategory = AppData.getInstance4().getAppSettings().getChargeLockScreenDefaultCategoryConfig();
        // A null or empty config value falls back to "__all__".
        if (TextUtils.isEmpty(defaultCategory)) {
            defaultCategory = "__all__";
        }
        return defaultCategory;
    }
}
