/*
 * Keeps one shared index of the activities, receivers, services and providers declared by plugin
 * APKs, reachable by component name and by intent filter. resolvePlugin first drops any earlier
 * entry for a package. registerPackage then parses the plugin's source APK, feeds each parsed
 * component into the matching nested registry, and records the parsed package in pluginParsers.
 * unregisterPackage walks that stored package to remove the same components, so removal mirrors
 * what was added. This class reads and writes the indexes only while holding the pluginParsers
 * monitor, which acts as the one lock for all four registries.
 */
package com.bytedance.frameworks.plugin.refactor;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.log.PluginLogger;
import com.bytedance.frameworks.plugin.pm.IntentResolver;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser;
import com.bytedance.frameworks.plugin.util.PluginPathHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Registry of the components declared by resolved plugin packages
 */
public class PluginComponentRegistry {
    /**
     * Passed to every PatchProxy.isSupport check in this file; a method body below runs only when
     * that check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly and returned by getInstance, so every caller registers into and reads from
     * the same indexes.
     */
    private static PluginComponentRegistry sInstance = new PluginComponentRegistry();

    /**
     * Registry of the plug-in activities
     */
    private final ActivityRegistry activityRegistry = new ActivityRegistry();
    /**
     * Registry of the plug-in broadcast receivers
     */
    private final ActivityRegistry receiverRegistry = new ActivityRegistry();
    /**
     * Indexes plugin services by name and by intent filter; this class fills and empties it only
     * inside registerPackage and unregisterPackage.
     */
    private final ServiceRegistry serviceRegistry = new ServiceRegistry();
    /**
     * Indexes plugin content providers the same way as serviceRegistry.
     */
    private final ProviderRegistry providerRegistry = new ProviderRegistry();

    /**
     * Maps a package name to the parsed package last registered for it. This is the record
     * unregisterPackage needs to undo a registration, and it is also the monitor that guards all
     * four registries.
     */
    private final HashMap<String, PluginPackageParser.ParsedPackage> pluginParsers = new HashMap<String, PluginPackageParser.ParsedPackage>();

    private static final Comparator<ResolveInfo> resolveComparator = new ResolveInfoComparator();

    public static PluginComponentRegistry getInstance() {
        return sInstance;
    }

    /**
     * Re-registers one plugin from its source APK and returns false only when an exception
     * escapes. A missing file or a null parse result still returns true, because registerPackage
     * then returns without registering anything.
     */
    public boolean resolvePlugin(PluginAttribute pluginAttribute) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body below does not run; the same guard opens each method in this file.
        if (PatchProxy.isSupport(new Object[]{pluginAttribute}, this, changeQuickRedirect, false, 3593, new Class[]{PluginAttribute.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pluginAttribute}, this, changeQuickRedirect, false, 3593, new Class[]{PluginAttribute.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // Removing first means a new version replaces the old components instead of leaving
            // stale ones beside them.
            unregisterPackage(pluginAttribute.mPackageName);
            // The APK path is derived from both the package name and the version code.
            registerPackage(PluginPathHelper.getSourceApkPath(pluginAttribute.mPackageName, pluginAttribute.mVersionCode), 0);
            PluginLogger.log("Resolve plugin " + pluginAttribute.mPackageName + " success");
            return true;
        } catch (Exception e) {
            // After a failure this leaves pluginParsers with no entry for the package name.
            unregisterPackage(pluginAttribute.mPackageName);
            PluginLogger.logException("Resolve plugin " + pluginAttribute.mPackageName + " failed", e);
            return false;
        }
    }

    /**
     * Looks up an activity by exact component name, first under the plugin's own package and then
     * under the host-package alias kept for non-standalone plugins. It builds an ActivityInfo from
     * the match using flags. Returns null when neither map holds the name; receivers, services and
     * providers are not searched.
     */
    public ActivityInfo findActivityInfo(ComponentName componentName, int flags) {
        if (PatchProxy.isSupport(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 3597, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{componentName, new Integer(flags)}, this, changeQuickRedirect, false, 3597, new Class[]{ComponentName.class, Integer.TYPE}, ActivityInfo.class);
        }
        PluginPackageParser.ParsedActivity mc;
        synchronized (pluginParsers) {
            // The nested class's private maps are reachable here because it is a member class; the
            // lock keeps this read consistent with registration on other threads.
            mc = activityRegistry.mComponentsByName.get(componentName);
            if (mc == null) {
                mc = activityRegistry.mHostComponents.get(componentName);
            }

            if (mc != null) {
                // The info is built inside the lock, so a concurrent register or unregister waits
                // until it is finished.
                return PluginPackageParser.generateActivityInfo(mc, flags);
            }
        }
        return null;
    }

    /**
     * Parses the APK at path, adds every non-null activity, receiver, service and provider to its
     * registry, and then records the package. Parsing runs before the lock is taken, so lookups on
     * other threads are not blocked while the file is read. flags go to the parser unchanged.
     */
    private void registerPackage(String path, int flags) throws Exception {
        if (PatchProxy.isSupport(new Object[]{path, new Integer(flags)}, this, changeQuickRedirect, false, 3609, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path, new Integer(flags)}, this, changeQuickRedirect, false, 3609, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // An empty path or an absent file is treated as nothing to register, not as an error.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        PluginPackageParser.ParsedPackage p = PluginPackageParser.getInstance().parsePackage(new File(path), flags);
        // A null parse result is also skipped without error; only exceptions thrown by the parser
        // reach the catch in resolvePlugin.
        if (p == null) {
            return;
        }

        synchronized (pluginParsers) {
            // Drops any registration stored for this package since the earlier unregister call,
            // under the same lock as the adds below.
            unregisterPackage(p.packageName);
            List<PluginPackageParser.ParsedActivity> activities = p.activities;
            // Null or empty lists and null entries are skipped, with the same checks
            // unregisterPackage uses, so both walk exactly the same components.
            if (activities != null && activities.size() > 0) {
                final int N = activities.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedActivity activity = activities.get(i);
                    if (activity != null) {
                        // Passing "activity" makes addActivity lower positive filter priorities to
                        // 0.
                        activityRegistry.addActivity(activity, "activity");
                    }
                }
            }
            List<PluginPackageParser.ParsedActivity> receivers = p.receivers;
            if (receivers != null && receivers.size() > 0) {
                final int N = receivers.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedActivity receiver = receivers.get(i);
                    if (receiver != null) {
                        // Receivers use the ActivityRegistry type but pass "receiver", which keeps
                        // their filter priorities as declared.
                        receiverRegistry.addActivity(receiver, "receiver");
                    }
                }
            }

            List<PluginPackageParser.ParsedService> services = p.services;
            if (services != null && services.size() > 0) {
                final int N = services.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedService service = services.get(i);
                    if (service != null) {
                        serviceRegistry.addService(service);
                    }
                }
            }

            List<PluginPackageParser.ParsedProvider> providers = p.providers;
            if (providers != null && providers.size() > 0) {
                final int N = providers.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedProvider provider = providers.get(i);
                    if (provider != null) {
                        providerRegistry.addProvider(provider);
                    }
                }
            }

            // Stored only after every component is added; unregisterPackage can undo only a
            // package that reached this line.
            pluginParsers.put(p.packageName, p);
        }
    }

    /**
     * Removes every component of the package recorded in pluginParsers from the four registries
     * and then forgets the package. A null or empty name, or a package with no record, is a no-op,
     * so callers may invoke it before any registration exists.
     */
    private void unregisterPackage(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 3610, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName}, this, changeQuickRedirect, false, 3610, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (pluginParsers) {
            PluginPackageParser.ParsedPackage p = pluginParsers.get(packageName);
            if (p != null) {
                // Walks the stored ParsedPackage rather than a fresh parse, so the same objects
                // that registerPackage added are the ones removed.
                List<PluginPackageParser.ParsedActivity> activities = p.activities;
                if (activities != null && activities.size() > 0) {
                    final int N = activities.size();
                    for (int i = 0; i < N; i++) {
                        PluginPackageParser.ParsedActivity activity = activities.get(i);
                        if (activity != null) {
                            activityRegistry.removeActivity(activity, "activity");
                        }
                    }
                }
                List<PluginPackageParser.ParsedActivity> receivers = p.receivers;
                if (receivers != null && receivers.size() > 0) {
                    final int N = receivers.size();
                    for (int i = 0; i < N; i++) {
                        PluginPackageParser.ParsedActivity receiver = receivers.get(i);
                        if (receiver != null) {
                            receiverRegistry.removeActivity(receiver, "receiver");
                        }
                    }
                }

                List<PluginPackageParser.ParsedService> services = p.services;
                if (services != null && services.size() > 0) {
                    final int N = services.size();
                    for (int i = 0; i < N; i++) {
                        PluginPackageParser.ParsedService service = services.get(i);
                        if (service != null) {
                            serviceRegistry.removeService(service);
                        }
                    }
                }

                List<PluginPackageParser.ParsedProvider> providers = p.providers;
                if (providers != null && providers.size() > 0) {
                    final int N = providers.size();
                    for (int i = 0; i < N; i++) {
                        PluginPackageParser.ParsedProvider provider = providers.get(i);
                        if (provider != null) {
                            providerRegistry.removeProvider(provider);
                        }
                    }
                }

                pluginParsers.remove(packageName);
            }
        }
    }

    /**
     * Indexes parsed activities two ways: by ComponentName in two maps, and by intent filter
     * through addFilter and removeFilter. The instance held in receiverRegistry indexes receivers
     * instead.
     */
    public static final class ActivityRegistry extends IntentResolver<PluginPackageParser.ActivityIntentInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Keyed by the component's own package and class name, for example (P, P.Main) for class
         * P.Main in plugin package P.
         */
        private final HashMap<ComponentName, PluginPackageParser.ParsedActivity> mComponentsByName = new HashMap<ComponentName, PluginPackageParser.ParsedActivity>();
        /**
         * Keyed by the host app's package name plus the same class name, for example (H, P.Main).
         * It is filled only for non-standalone plugins, and findActivityInfo falls back to it.
         */
        private final HashMap<ComponentName, PluginPackageParser.ParsedActivity> mHostComponents = new HashMap<ComponentName, PluginPackageParser.ParsedActivity>();


        /**
         * Hands the generic base a typed array of the requested size; generic code cannot allocate
         * such an array itself under erasure.
         */
        @Override
        public PluginPackageParser.ActivityIntentInfo[] createIntentInfoArray(int size) {
            return new PluginPackageParser.ActivityIntentInfo[size];
        }

        /**
         * Records the activity under its own name, adds the host alias when the owning plugin is
         * non-standalone, then registers each intent filter. A second add with an equal
         * ComponentName replaces the earlier map entry. a.info and a.owner must be non-null.
         */
        @SuppressWarnings("unchecked")
        public final void addActivity(PluginPackageParser.ParsedActivity a, String type) {
            if (PatchProxy.isSupport(new Object[]{a, type}, this, changeQuickRedirect, false, 3614, new Class[]{PluginPackageParser.ParsedActivity.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{a, type}, this, changeQuickRedirect, false, 3614, new Class[]{PluginPackageParser.ParsedActivity.class, String.class}, Void.TYPE);
                return;
            }
            ComponentName cn = new ComponentName(a.info.packageName, a.info.name);
            mComponentsByName.put(cn, a);
            // The standalone flag is read here at add time. removeActivity reads it again, so the
            // host alias is removed only if the flag still says non-standalone at that point.
            PluginAttribute pa = WeatherFragmentCallback.getInstance().getPluginAttribute(a.owner.packageName);
            // Non-standalone plugins are also reachable under the host package name
            if (pa != null && !pa.mStandalone) {
                // Requires PluginApplication's app context whenever a non-standalone plugin is
                // registered.
                cn = new ComponentName(PluginApplication.getAppContext().getPackageName(), a.info.name);
                mHostComponents.put(cn, a);
            }

            if (a.intents != null) {
                final int intentsSize = a.intents.size();
                for (int i = 0; i < intentsSize; i++) {
                    PluginPackageParser.ActivityIntentInfo intent = (PluginPackageParser.ActivityIntentInfo) a.intents.get(i);
                    // Activity filters of plugins never get a positive priority
                    if (intent.getPriority() > 0 && "activity".equals(type)) {
                        intent.setPriority(0);
                    }
                    // Added after the priority change, so the index holds the adjusted priority.
                    addFilter(intent);
                }
            }
        }

        /**
         * Mirrors addActivity for the same object by dropping both name entries and every filter;
         * priorities lowered on add are not restored.
         */
        @SuppressWarnings("unchecked")
        public final void removeActivity(PluginPackageParser.ParsedActivity a, String type) {
            if (PatchProxy.isSupport(new Object[]{a, type}, this, changeQuickRedirect, false, 3615, new Class[]{PluginPackageParser.ParsedActivity.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{a, type}, this, changeQuickRedirect, false, 3615, new Class[]{PluginPackageParser.ParsedActivity.class, String.class}, Void.TYPE);
                return;
            }
            ComponentName cn = new ComponentName(a.info.packageName, a.info.name);
            mComponentsByName.remove(cn);
            PluginAttribute pa = WeatherFragmentCallback.getInstance().getPluginAttribute(a.owner.packageName);
            if (pa != null && !pa.mStandalone) {
                cn = new ComponentName(PluginApplication.getAppContext().getPackageName(), a.info.name);
                mHostComponents.remove(cn);
            }

            if (a.intents != null) {
                final int intentsSize = a.intents.size();
                for (int i = 0; i < intentsSize; i++) {
                    PluginPackageParser.ActivityIntentInfo intent = (PluginPackageParser.ActivityIntentInfo) a.intents.get(i);
                    removeFilter(intent);
                }
            }
        }
    }

    /**
     * Uses the same two-map and intent-filter indexing as ActivityRegistry, for services; filter
     * priorities are kept as declared.
     */
    public static final class ServiceRegistry extends IntentResolver<PluginPackageParser.ServiceIntentInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final HashMap<ComponentName, PluginPackageParser.ParsedService> mComponentsByName = new HashMap<ComponentName, PluginPackageParser.ParsedService>();
        private final HashMap<ComponentName, PluginPackageParser.ParsedService> mHostComponents = new HashMap<ComponentName, PluginPackageParser.ParsedService>();

        @Override
        public PluginPackageParser.ServiceIntentInfo[] createIntentInfoArray(int size) {
            return new PluginPackageParser.ServiceIntentInfo[size];
        }

        /**
         * Adds the service under its own name, under the host alias when its plugin is
         * non-standalone, and through each of its filters. s.info and s.owner must be non-null.
         */
        @SuppressWarnings("unchecked")
        public final void addService(PluginPackageParser.ParsedService s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 3632, new Class[]{PluginPackageParser.ParsedService.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 3632, new Class[]{PluginPackageParser.ParsedService.class}, Void.TYPE);
                return;
            }
            ComponentName cn = new ComponentName(s.info.packageName, s.info.name);
            mComponentsByName.put(cn, s);
            PluginAttribute pa = WeatherFragmentCallback.getInstance().getPluginAttribute(s.owner.packageName);
            if (pa != null && !pa.mStandalone) {
                cn = new ComponentName(PluginApplication.getAppContext().getPackageName(), s.info.name);
                mHostComponents.put(cn, s);
            }

            if (s.intents != null) {
                final int intentsSize = s.intents.size();
                for (int i = 0; i < intentsSize; i++) {
                    PluginPackageParser.ServiceIntentInfo intent = (PluginPackageParser.ServiceIntentInfo) s.intents.get(i);
                    addFilter(intent);
                }
            }
        }

        /**
         * Undoes addService for the same object, rechecking the standalone flag to decide whether
         * to remove the host alias.
         */
        @SuppressWarnings("unchecked")
        public final void removeService(PluginPackageParser.ParsedService s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 3633, new Class[]{PluginPackageParser.ParsedService.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 3633, new Class[]{PluginPackageParser.ParsedService.class}, Void.TYPE);
                return;
            }
            ComponentName cn = new ComponentName(s.info.packageName, s.info.name);
            mComponentsByName.remove(cn);
            PluginAttribute pa = WeatherFragmentCallback.getInstance().getPluginAttribute(s.owner.packageName);
            if (pa != null && !pa.mStandalone) {
                cn = new ComponentName(PluginApplication.getAppContext().getPackageName(), s.info.name);
                mHostComponents.remove(cn);
            }

            if (s.intents != null) {
                final int intentsSize = s.intents.size();
                for (int i = 0; i < intentsSize; i++) {
                    PluginPackageParser.ServiceIntentInfo intent = (PluginPackageParser.ServiceIntentInfo) s.intents.get(i);
                    removeFilter(intent);
                }
            }
        }
    }

    /**
     * Uses the same two-map and intent-filter indexing as ServiceRegistry, for content providers.
     */
    public static final class ProviderRegistry extends IntentResolver<PluginPackageParser.ProviderIntentInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final HashMap<ComponentName, PluginPackageParser.ParsedProvider> mComponentsByName = new HashMap<ComponentName, PluginPackageParser.ParsedProvider>();
        private final HashMap<ComponentName, PluginPackageParser.ParsedProvider> mHostComponents = new HashMap<ComponentName, PluginPackageParser.ParsedProvider>();

        @Override
        public PluginPackageParser.ProviderIntentInfo[] createIntentInfoArray(int size) {
            return new PluginPackageParser.ProviderIntentInfo[size];
        }

        /**
         * Adds the provider under its own name, under the host alias when its plugin is
         * non-standalone, and through each of its filters. p.info and p.owner must be non-null.
         */
        @SuppressWarnings("unchecked")
        public final void addProvider(PluginPackageParser.ParsedProvider p) {
            if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 3623, new Class[]{PluginPackageParser.ParsedProvider.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 3623, new Class[]{PluginPackageParser.ParsedProvider.class}, Void.TYPE);
                return;
            }
            ComponentName cn = new ComponentName(p.info.packageName, p.info.name);
            mComponentsByName.put(cn, p);
            PluginAttribute pa = WeatherFragmentCallback.getInstance().getPluginAttribute(p.owner.packageName);
            if (pa != null && !pa.mStandalone) {
                cn = new ComponentName(PluginApplication.getAppContext().getPackageName(), p.info.name);
                mHostComponents.put(cn, p);
            }

            if (p.intents != null) {
                final int intentsSize = p.intents.size();
                for (int i = 0; i < intentsSize; i++) {
                    PluginPackageParser.ProviderIntentInfo intent = (PluginPackageParser.ProviderIntentInfo) p.intents.get(i);
                    addFilter(intent);
                }
            }
        }

        /**
         * Undoes addProvider for the same object; the host alias is removed only if the plugin
         * still reads as non-standalone.
         */
        @SuppressWarnings("unchecked")
        public final void removeProvider(PluginPackageParser.ParsedProvider p) {
            if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 3624, new Class[]{PluginPackageParser.ParsedProvider.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 3624, new Class[]{PluginPackageParser.ParsedProvider.class}, Void.TYPE);
                return;
            }
            ComponentName cn = new ComponentName(p.info.packageName, p.info.name);
            mComponentsByName.remove(cn);
            PluginAttribute pa = WeatherFragmentCallback.getInstance().getPluginAttribute(p.owner.packageName);
            if (pa != null && !pa.mStandalone) {
                cn = new ComponentName(PluginApplication.getAppContext().getPackageName(), p.info.name);
                mHostComponents.remove(cn);
            }

            if (p.intents != null) {
                final int intentsSize = p.intents.size();
                for (int i = 0; i < intentsSize; i++) {
                    PluginPackageParser.ProviderIntentInfo intent = (PluginPackageParser.ProviderIntentInfo) p.intents.get(i);
                    removeFilter(intent);
                }
            }
        }
    }
}
