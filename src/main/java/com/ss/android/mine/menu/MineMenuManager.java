/*
 * Keeps the menu shown on the mine page, from three sources: a built-in default, a copy saved in
 * ShortVideoSettings, and the latest config fetched from the tabs API. refresh starts a
 * RefreshTask, which parses the response with MenuConfig, saves the raw data string as the new
 * cached copy, and posts the config to a main-looper handler. handleMsg then installs the config,
 * stamps lastRefreshTime and calls each registered MenuChangeListener. The refreshing flag keeps a
 * second fetch from starting while one is running.
 */
package com.ss.android.mine.menu;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.polaris.utils.PolarisResponseUtils;
import com.bytedance.polaris.utils.PolarisUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.weather.R;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.polaris.adapter.RedPacketTestHelper;
import com.ss.android.polaris.adapter.model.ActivityBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineMenuManager implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance created lazily by getInstance.
     */
    private static MineMenuManager instance;
    private final Context context;

    private MenuConfig menuConfig;

    private long lastRefreshTime = 0;
    /**
     * Bound to the main looper, so handleMsg, and through it every listener, runs on the main
     * thread whichever thread posts the message.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Set by refresh just before a task starts; cleared in the task's finally block and again in
     * handleMsg.
     */
    private boolean refreshing = false;
    private WeakContainer<MenuChangeListener> listeners = new WeakContainer<>();

    private MineMenuManager(Context context) {
        // Keeps the application context so that the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }
    
    /**
     * Synchronized on the class so concurrent first calls create one instance; only the first
     * call's context is kept and later arguments are ignored.
     */
    public synchronized static MineMenuManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 22777, new Class[]{Context.class}, MineMenuManager.class)) {
            return (MineMenuManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 22777, new Class[]{Context.class}, MineMenuManager.class);
        }
        if (instance == null) {
            instance = new MineMenuManager(context);
        }
        return instance;
    }


    /**
     * A null listener is ignored; listeners are kept in a WeakContainer.
     */
    public void addListener(MenuChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 22778, new Class[]{MenuChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 22778, new Class[]{MenuChangeListener.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** The red-packet tasks are on: the menu is fetched again at once so their entries show. */
    public void setPolarisEnabled(boolean enabled) {
        // false starts nothing; true forces a fetch past the five-minute wait, but not past one
        // already running.
        if (enabled) {
            refresh(true);
        }
    }

    public void removeListener(MenuChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 22779, new Class[]{MenuChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 22779, new Class[]{MenuChangeListener.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * force skips the throttle, and in either case nothing starts while refreshing is true.
     * lastRefreshTime starts at 0, so the first non-forced call always fetches. It is set only
     * when a config arrives, so a failed fetch does not delay the next try.
     */
    public void refresh(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22781, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22781, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (refreshing) {
            return;
        }

        if (force) {
            refreshing = true;
            new RefreshTask().start();
        } else {
            long current = System.currentTimeMillis();
            // 5 * 60 * 1000 = 300000 ms; a call 299999 ms after the last success is ignored, and
            // one at 300000 ms fetches.
            if (current - lastRefreshTime >= 5 * 60 * 1000) { // 5 min
                refreshing = true;

                new RefreshTask().start();
            }
        }
    }

    /**
     * Built-in menu. The first section holds the four red packet entries and is added only when
     * that feature is on, matching the filter in MineMenuItem.parseFromJson. Entries in the second
     * section have an empty url.
     */
    public List<List<MineMenuItem>> getDefaultMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22782, new Class[0], List.class)) {
            return (List<List<MineMenuItem>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22782, new Class[0], List.class);
        }
        List<List<MineMenuItem>> sections = new ArrayList<List<MineMenuItem>>();
        List<MineMenuItem> part1 = new ArrayList<MineMenuItem>();
        List<MineMenuItem> part2 = new ArrayList<MineMenuItem>();
        part1.add(new MineMenuItem("mine_strategy", PolarisUrlUtils.getPageUrl(8, "mine"), context.getString(R.string.mine_strategy)));
        part1.add(new MineMenuItem("mine_invite", PolarisUrlUtils.getPageUrl(1, "mine"), context.getString(R.string.mine_invite)));
        part1.add(new MineMenuItem("mine_task", PolarisUrlUtils.getPageUrl(2, "mine"), context.getString(R.string.mine_task)));
        part1.add(new MineMenuItem("mine_wallet", PolarisUrlUtils.getPageUrl(3, "mine"), context.getString(R.string.mine_wallet)));

        part2.add(new MineMenuItem("mine_notification", "", context.getString(R.string.mine_notification)));
        part2.add(new MineMenuItem("mine_favorite", "", context.getString(R.string.mine_favorite)));
        part2.add(new MineMenuItem("mine_feedback", "", context.getString(R.string.mine_feedback)));
        part2.add(new MineMenuItem("mine_settings", "", context.getString(R.string.mine_settings)));
        // part1 is built in every case but, when added, comes before part2.
        if (RedPacketTestHelper.getInstance().isEnable()) {
            sections.add(part1);
        }
        sections.add(part2);
        return sections;
    }

    /**
     * Parses the last saved data string with a fresh MenuConfig, so item visibility is decided by
     * the settings at read time. Returns null when nothing is saved, the JSON is malformed, or
     * parsing fails. Slide cards are dropped, and menuConfig and the listeners are left untouched.
     */
    public List<List<MineMenuItem>> getCachedMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22783, new Class[0], List.class)) {
            return (List<List<MineMenuItem>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22783, new Class[0], List.class);
        }
        String json = ShortVideoSettings.getInstance().getMineItems();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                MenuConfig menuConfig = new MenuConfig();
                return menuConfig.parseFromJson(root) ? menuConfig.sections : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * null until handleMsg has installed a fetched config.
     */
    public List<List<MineMenuItem>> getSections() {
        return menuConfig != null ? menuConfig.sections : null;
    }

    public List<ActivityBanner> getSlideCards() {
        return menuConfig != null ? menuConfig.slideCards : null;
    }

    private void notifyListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22784, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22784, new Class[0], Void.TYPE);
            return;
        }
        // Called from handleMsg, so each listener runs on the main thread after menuConfig has
        // been replaced.
        for (MenuChangeListener listener : listeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    /**
     * Fetches and parses the menu; it is a LOW-priority BaseApiRequest.
     */
    private class RefreshTask extends BaseApiRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        RefreshTask() {
            super(IRequest.Priority.LOW);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22786, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22786, new Class[0], Void.TYPE);
                return;
            }
            try {
                // The tabs URL gets the common query parameters appended and is fetched with a
                // GET. An empty body, a response PolarisResponseUtils does not count as a success,
                // or data that MenuConfig rejects ends the task without touching the cache or the
                // current menu.
                StringBuilder baseUrl = new StringBuilder(ApiUrls.tabsUrl);
                UrlOpener.appendCommonParams(baseUrl, true);
                String response = NetworkUtils2.executeGet(-1, baseUrl.toString());
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                if (!PolarisResponseUtils.isSuccess(jsonObject)) {
                    return;
                }
                MenuConfig menuConfig = new MenuConfig();
                // getJSONObject throws when "data" is missing, and the catch below handles it.
                JSONObject data = jsonObject.getJSONObject("data");
                if (!menuConfig.parseFromJson(data)) {
                    return;
                }

                // The cache is written only after a successful parse, so it holds data that parsed
                // when it was saved.
                ShortVideoSettings.getInstance().setMineItems(data.toString());

                // what 10 matches the case in handleMsg, and the parsed config travels as obj.
                Message msg = handler.obtainMessage(10, menuConfig);
                handler.sendMessage(msg);
            } catch (Throwable t) {
                // Any exception is only logged; finally clears refreshing on every path, early
                // returns included.
                Logger.debug("MineMenuManager", "get promotion error:" + t);
            } finally {
                refreshing = false;
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 22785, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 22785, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 10:
                refreshing = false;
                // The instanceof check guards the cast; lastRefreshTime is stamped only when a
                // config is actually delivered.
                if (msg.obj instanceof MenuConfig) {
                    MenuConfig config = (MenuConfig) msg.obj;
                    menuConfig = config;
                    lastRefreshTime = System.currentTimeMillis();
                    notifyListeners();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callers read getSections and getSlideCards again inside onChanged to get the new menu.
     */
    public interface MenuChangeListener {
        void onChanged();
    }
}
