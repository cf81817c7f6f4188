/*
 * Coordinates plugin startup. installPlugins runs initUpdateHelper inline or on a
 * PluginInstallThread, which initializes PluginRegistry and creates the PluginUpdateHelper with a
 * PluginUpdateListener. That listener calls setListener and installDex, which loads
 * PluginRegistrar.pluginInfos through tryInstall and reports completion through
 * notifyInstallFinished. Static state shared across threads holds the single completion callback
 * and the install flags, while separate helpers check whether the lite or cronet plugin is loaded
 * and log install and download events.
 */
package com.ss.android.newmedia.plugin;

import android.content.Context;

import com.bytedance.common.plugin.framework.PluginRegistry;
import com.bytedance.common.plugin.framework.model.PluginItem;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.perf.PerfTracer;

public class PluginInstaller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is a single slot: setListener replaces any earlier callback, so only the latest one is
     * notified.
     */
    private static InstallCallback listener = null;
    private static volatile boolean installFinished = false;
    /**
     * Set before install work starts, so later non-forced calls skip reinstalling and only notify.
     */
    private static volatile boolean dexInstalled = false;

    public interface InstallCallback {
        void onInstalled() throws Throwable;
    }

    public static void setListener(InstallCallback callback) {
        listener = callback;
    }

    /**
     * Dex 安装
     **/
    public static void installDex(AppCallbacks host, boolean force, boolean... args)
            throws Throwable {

        if (PatchProxy.isSupport(new Object[]{host, new Byte(force ? (byte) 1 : (byte) 0), args}, null,
                changeQuickRedirect, true, 24280, new Class[]{AppCallbacks.class, Boolean.TYPE,
                        boolean[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, new Byte(force ? (byte) 1 : (byte) 0), args}, null,
                    changeQuickRedirect, true, 24280, new Class[]{AppCallbacks.class,
                            Boolean.TYPE, boolean[].class}, Void.TYPE);
        } else if (force || (!dexInstalled && host != null)) {
            if (Logger.debug()) {
                Logger.d("Plugin", "force = " + force);
            }
            // Marked before installing, so even a failed tryInstall counts as done for later
            // calls.
            dexInstalled = true;
            // Exactly one true argument installs on the current thread; no arguments, several
            // arguments, or a single false start a DexInstallThread instead.
            if (args != null && args.length == 1 && args[0]) {
                tryInstall(host);
            } else {
                new DexInstallThread("DexInstaller", host).start();
            }
        } else if (dexInstalled) {
            notifyInstallFinished();
        }
    }

    static void tryInstall(AppCallbacks host) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true,
                24281, new Class[]{AppCallbacks.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, 24281,
                    new Class[]{AppCallbacks.class}, Void.TYPE);
        } else {
            if (Logger.debug()) {
                Logger.d("Plugin", "tryInstall start");
            }
            // The registry must be initialized with the host context before getInstance. Loading
            // is skipped if no instance comes back, but completion is notified either way.
            PluginRegistry.init(host.getContext());
            PluginRegistry instant = PluginRegistry.getInstance();
            if (instant != null) {
                instant.loadPlugins(PluginRegistrar.pluginInfos);
            }
            notifyInstallFinished();
        }
    }

    private static void notifyInstallFinished() throws Throwable {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 24282,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 24282,
                    new Class[0], Void.TYPE);
        } else {
            installFinished = true;
            // Read once into a local so that a concurrent setListener cannot swap the callback
            // between the null check and the call; a Throwable from the callback propagates to the
            // caller.
            InstallCallback callback = listener;
            if (callback != null) {
                callback.onInstalled();
            }
        }
    }

    /**
     * 插件安装
     *
     * @param host               宿主
     * @param supportProcessType 支持插件注册进程
     * @param listener           插件安装完成回调
     */
    public static void initUpdateHelper(AppCallbacks host, ProcessType supportProcessType,
            final InstallCallback listener) {

        if (PatchProxy.isSupport(
                new Object[]{host, supportProcessType, listener}, null, changeQuickRedirect, true
                , 24283, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{host, supportProcessType, listener}, null, changeQuickRedirect,
                    true, 24283, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class}, Void.TYPE);

        } else {
            try {
                // Captured before setup so that PluginUpdateListener can report download time
                // measured from this point.
                long startTime = System.currentTimeMillis();
                PluginRegistry.init(host.getContext());
                // The listener carries the callback, host, process type and start time into the
                // helper's update events.
                PluginUpdateHelper.getInstance(
                        host.getContext(), host.getUpdateVersionCode(), host.getVersionCode(),
                        supportProcessType, new PluginUpdateListener(listener, host,
                                supportProcessType, startTime));
                PerfTracer.INSTANCE.trace("NewMediaApp#installPlugins#PluginUpdateHelper.init");
                Logger.d("Plugin", "installPlugins: processName = " + IntentUtils.getProcessName(host.getContext()));
            } catch (Exception ex) {
                Logger.e("Plugin", "PluginUpdateHelper.init failed.", ex);
            }
        }
    }

    /**
     * 判断 Cronet 是否加载就绪
     */
    public static boolean isCronetReady() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 24284,
                new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, 24284, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Ready means PluginRegistry.getPlugin returns an entry for the cronet package name.
        return PluginRegistry.getPlugin("com.bytedance.common.plugin.cronet") != null;
    }

    /**
     * 判断 Lite 是否加载就绪
     */
    public static boolean isLiteReady() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 24285,
                new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, 24285, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return PluginRegistry.getPlugin("com.bytedance.common.plugin.lite") != null;
    }

    /**
     * 上报插件安装结果
     */
    public static void reportInstallResult(Context context, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{context, pkgName}, null, changeQuickRedirect,
                true, 24286, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pkgName}, null, changeQuickRedirect,
                    true, 24286, new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (context != null && !StringUtils.isEmpty(pkgName)) {
            try {
                // The event name is the package name plus a suffix. For example,
                // com.bytedance.common.plugin.lite.install_success is logged when the registry has
                // the plugin, otherwise .install_fail.
                if (PluginRegistry.getPlugin(pkgName) != null) {
                    reportEvent(context, pkgName + ".install_success", 0, pkgName);
                } else {
                    reportEvent(context, pkgName + ".install_fail", 0, pkgName);
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    static void reportEvent(Context context, String event, long stay_time, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{context, event, new Long(stay_time), pkgName}, null,
                changeQuickRedirect, true, 24287, new Class[]{Context.class, String.class,
                        Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, event, new Long(stay_time), pkgName},
                    null, changeQuickRedirect, true, 24287, new Class[]{Context.class, String.class,
                            Long.TYPE, String.class}, Void.TYPE);
        } else if (context != null && !StringUtils.isEmpty(pkgName)) {
            try {
                // Events are logged only for packages the update helper has an item for, and that
                // item's JSON is sent with the event along with stay_time.
                PluginItem pluginItem = PluginUpdateHelper.getUpdatePlugin(pkgName);
                if (pluginItem != null) {
                    EventLogger2.onEvent(context, "PluginInstaller", event, stay_time, 0L,
                            pluginItem.toJson());
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * 插件安装
     *
     * @param host               宿主
     * @param supportProcessType 支持插件注册进程
     * @param listener           插件安装完成回调
     * @param args               仅含一个 true 时在当前线程执行，否则在新线程中执行
     */
    public static void installPlugins(AppCallbacks host, ProcessType supportProcessType,
                                      final InstallCallback listener, boolean... args) {

        if (PatchProxy.isSupport(
                new Object[]{host, supportProcessType, listener, args}, null, changeQuickRedirect, true
                , 24288, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class, boolean[].class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{host, supportProcessType, listener,args}, null, changeQuickRedirect,
                    true, 24288, new Class[]{AppCallbacks.class, ProcessType.class, InstallCallback.class, boolean[].class}, Void.TYPE);

        } else {
            try {
                if (args != null && args.length == 1 && args[0]) {
                    // The inline path runs on the caller's thread, so the caller waits for
                    // registry and helper setup.
                    initUpdateHelper(host, supportProcessType, listener);
                } else {
                    new PluginInstallThread("PluginInstaller", host, supportProcessType,
                            listener).start();
                }
            } catch (Throwable ex) {
                // Failures in setup or in starting the thread are printed and not rethrown.
                ex.printStackTrace();
            }
        }
    }
}
