/*
 * Forwards a fixed set of feature hooks to optional adapter classes that are looked up by fully
 * qualified name and instantiated by reflection at runtime. A single process-wide instance keeps a
 * name-to-adapter cache, so a class that loads successfully is created once and then reused. The
 * void hooks do nothing when their adapter is missing. The boolean and Intent hooks fall back to
 * the superclass result instead. Every method first asks PatchProxy whether a hot patch is
 * registered for its numeric id; if one is, the patch's result is returned and the body is
 * skipped.
 */
package com.ss.android.article.base.feature.shrink.extend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.extend.adapter.ExtendAdapter;
import com.ss.android.common.extend.adapter.WeatherFragmentCallback;

import java.util.HashMap;
import java.util.Map;

public class ArticleBaseExtendManager extends WeatherFragmentCallback {
    /**
     * Shared by every PatchProxy check in this class; each method passes its own id, such as 13754
     * for getInstance, so a patch can replace one method at a time.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Typed as the base callback, so callers only see the overridden hooks; it is assigned once,
     * under the class lock.
     */
    private static WeatherFragmentCallback instance = null;
    /**
     * Keyed by class name. A plain HashMap, so concurrent calls to loadAdapter share it without
     * locking.
     */
    public Map<String, ExtendAdapter> adapters = new HashMap<>();

    public static WeatherFragmentCallback getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13754, new Class[0], WeatherFragmentCallback.class)) {
            return (WeatherFragmentCallback) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13754, new Class[0], WeatherFragmentCallback.class);
        }
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (ArticleBaseExtendManager.class) {
                if (instance == null) {
                    instance = new ArticleBaseExtendManager();
                }
            }
        }
        return instance;
    }

    // Instantiates the optional adapter class by name and caches the result; null when it cannot be loaded.
    private ExtendAdapter loadAdapter(String className) {
        if (PatchProxy.isSupport(new Object[]{className}, this, patchRedirect, false, 13755, new Class[]{String.class}, ExtendAdapter.class)) {
            return (ExtendAdapter) PatchProxy.accessDispatch(new Object[]{className}, this, patchRedirect, false, 13755, new Class[]{String.class}, ExtendAdapter.class);
        } else if (StringUtils.isEmpty(className)) {
            return null;
        } else {
            ExtendAdapter adapter;
            try {
                // A class that is found but is not an ExtendAdapter is cached as null, and a null
                // reads as a miss here. Such a class is therefore loaded and instantiated again on
                // every call.
                adapter = this.adapters.get(className);
                if (adapter != null) {
                    return adapter;
                }
                // Needs an accessible no-arg constructor. Any Throwable, including a
                // class-not-found error or an exception from the constructor, is logged and gives
                // null with nothing cached, so the next call retries the load.
                Object obj = Class.forName(className).newInstance();
                if (obj instanceof ExtendAdapter) {
                    adapter = (ExtendAdapter) obj;
                } else {
                    adapter = null;
                }
            } catch (Throwable e) {
                Logger.warn("CoreExtendAdapter", "load " + className + " has exception: " + e);
                return null;
            }
            try {
                // A failure while caching is only logged; the adapter that was just built is still
                // returned.
                this.adapters.put(className, adapter);
                Logger.debug("CoreExtendAdapter", "load ThirdExtendLibAdapter done: " + className);
            } catch (Throwable e) {
                Logger.warn("CoreExtendAdapter", "load " + className + " has exception: " + e);
            }
            return adapter;
        }
    }

    @Override
    public void initGoogleAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 13756, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 13756, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // When the Google ad adapter cannot be loaded, this hook is a silent no-op.
        ExtendAdapter adapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.GoogleAdAdapter");
        if (adapter != null) {
            adapter.initGoogleAd(context);
        }
    }

    @Override
    public boolean isUgrReadApkSupported(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 13757, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 13757, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        ExtendAdapter adapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.UgrReadApkAdapter");
        // If UgrReadApkAdapter cannot be loaded, the answer comes from the base
        // WeatherFragmentCallback rather than being false by default.
        return adapter == null ? super.isUgrReadApkSupported(context) : adapter.isUgrReadApkSupported(context);
    }

    @Override
    public Intent getUgrReadApkIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 13758, new Class[]{Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 13758, new Class[]{Context.class}, Intent.class);
        }
        // Uses the same class name as isUgrReadApkSupported, so both hooks share one cached
        // adapter instance.
        ExtendAdapter adapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.UgrReadApkAdapter");
        return adapter == null ? super.getUgrReadApkIntent(context) : adapter.getUgrReadApkIntent(context);
    }

    @Override
    public void registerDeviceManager(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 13759, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 13759, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // The class name here is not shared with any other hook, so this adapter is cached under
        // its own entry.
        ExtendAdapter adapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.RegistDeviceManagerAda");
        if (adapter != null) {
            adapter.registerDeviceManager(activity);
        }
    }

    @Override
    public void initBaiduStatistics(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 13760, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 13760, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A no-op when the Baidu statistics adapter is absent.
        ExtendAdapter adapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.BaiduStatisticsAdapter");
        if (adapter != null) {
            adapter.initBaiduStatistics(context);
        }
    }

    @Override
    public void initAppseeStatistics(Context context, String pushIds) {
        if (PatchProxy.isSupport(new Object[]{context, pushIds}, this, patchRedirect, false, 13762, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pushIds}, this, patchRedirect, false, 13762, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // pushIds is passed through unchanged; nothing happens when the adapter is absent.
        ExtendAdapter adapter = loadAdapter("com.ss.android.article.base.feature.shrink.extend.AppseeStatisticsAdapter");
        if (adapter != null) {
            adapter.initAppseeStatistics(context, pushIds);
        }
    }
}
