// Stand-in for the red-packet/task SDK's entry point. The SDK's red packet and task service is not here: requests answer with their failure callbacks, no red packet is ever held, and the SDK's pages show nothing.
package com.bytedance.polaris.depend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.polaris.TaskTabFragment;
import com.bytedance.polaris.model.RedPacket;
import com.bytedance.polaris.model.UserIncome;
import com.bytedance.polaris.utils.PolarisUrlUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Polaris {
    /** Error code of every request: the service cannot be reached. */
    public static final int ERROR_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "red packet service unavailable";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final PolarisSettings SETTINGS = new PolarisSettings();
    private static final Map<Integer, RedPacket> RED_PACKETS = new ConcurrentHashMap<>();
    private static final List<RedPacketRequestListener> REQUEST_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<RedPacketReceiveListener> RECEIVE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<PolarisCallback<UserIncome>> USER_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<LifeCycleCallback> TASK_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<DetailViewHolder> RECEIVE_HOLDERS = new CopyOnWriteArrayList<>();
    private static PolarisConfig config;

    public static void init(PolarisConfig polarisConfig) {
        config = polarisConfig;
    }

    /** The configuration given to init (an empty one before). */
    public static PolarisConfig e() {
        return config != null ? config : new PolarisConfig.Builder(null).build();
    }

    public static Context getContext() {
        return config != null ? config.context : null;
    }

    public static PolarisSettings getSettings() {
        return SETTINGS;
    }

    public static void updateSettings(JSONObject settings) {
        SETTINGS.update(settings);
    }

    public static void refresh() {
    }

    public static Pair<Class<TaskTabFragment>, Bundle> getTabFragmentInfo() {
        return Pair.create(TaskTabFragment.class, new Bundle());
    }

    public static boolean isPolarisUrl(String url) {
        return url != null && url.startsWith(PolarisUrlUtils.PAGE_URL_PREFIX);
    }

    private static void showUnavailable(Context context) {
        if (context != null && config != null && config.foundationDepend != null) {
            config.foundationDepend.showShortToast(context, UNAVAILABLE);
        }
    }

    public static void openPolarisPage(Context context, String url, boolean fromApp) {
        showUnavailable(context);
    }

    public static void openPolarisUrl(Context context, String url, boolean fromApp) {
        showUnavailable(context);
    }

    public static void openPolarisTab(Activity activity, int tab, String from) {
        showUnavailable(activity);
    }

    public static void openByLabel(Activity activity, String label, boolean fromApp) {
        showUnavailable(activity);
    }

    public static void openByTaskId(Activity activity, Integer taskId, String from) {
        showUnavailable(activity);
    }

    public static RedPacket getRedPacket(int type) {
        return RED_PACKETS.get(type);
    }

    public static void removeRedPacket(int type) {
        RED_PACKETS.remove(type);
    }

    public static void addRequestListener(RedPacketRequestListener listener) {
        REQUEST_LISTENERS.add(listener);
    }

    public static void removeRequestListener(RedPacketRequestListener listener) {
        REQUEST_LISTENERS.remove(listener);
    }

    public static void addReceiveListener(RedPacketReceiveListener listener) {
        RECEIVE_LISTENERS.add(listener);
    }

    public static void removeReceiveListener(RedPacketReceiveListener listener) {
        RECEIVE_LISTENERS.remove(listener);
    }

    public static void registerCallback(PolarisCallback<UserIncome> callback) {
        USER_CALLBACKS.add(callback);
    }

    public static void unregisterCallback(PolarisCallback<UserIncome> callback) {
        USER_CALLBACKS.remove(callback);
    }

    public static void registerLifeCycleCallback(LifeCycleCallback callback) {
        TASK_CALLBACKS.add(callback);
    }

    public static void registerDetailViewHolder(DetailViewHolder holder) {
        RECEIVE_HOLDERS.add(holder);
    }

    public static void requestRedPacket(final int type, int taskId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (RedPacketRequestListener listener : REQUEST_LISTENERS) {
                    listener.onRequestFailed(type, ERROR_UNAVAILABLE, UNAVAILABLE);
                }
            }
        });
    }

    public static void receiveRedPacket(final String key) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (RedPacketReceiveListener listener : RECEIVE_LISTENERS) {
                    listener.onRedPacketError(UNAVAILABLE, ERROR_UNAVAILABLE);
                }
                for (DetailViewHolder holder : RECEIVE_HOLDERS) {
                    holder.onReceiveFailed(key, ERROR_UNAVAILABLE);
                }
            }
        });
    }

    public static void startTask(final int taskId, int redPacketType) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (LifeCycleCallback callback : TASK_CALLBACKS) {
                    callback.onTaskFailed(taskId, ERROR_UNAVAILABLE, UNAVAILABLE);
                }
            }
        });
    }

    public static void checkTaskStatus(boolean force, String from) {
    }

    public static void requestUserInfo(boolean force, PolarisCallback<UserIncome> callback) {
        failUserInfo(callback);
    }

    public static void refreshUserInfo(boolean force, PolarisCallback<UserIncome> callback) {
        failUserInfo(callback);
    }

    private static void failUserInfo(final PolarisCallback<UserIncome> callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_UNAVAILABLE, UNAVAILABLE);
                }
                for (PolarisCallback<UserIncome> registered : USER_CALLBACKS) {
                    registered.onError(ERROR_UNAVAILABLE, UNAVAILABLE);
                }
            }
        });
    }

    public static void reportAction(int action, int value) {
    }

    public static void reportReadTime(long millis, boolean immediate, String tag, final PolarisCallback<?> callback) {
        if (callback != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_UNAVAILABLE, UNAVAILABLE);
                }
            });
        }
    }

    /** Reports a shared article's pending task; there is no service to take it. */
    public static void a(Object pendingDetail, Object extra) {
    }
}
