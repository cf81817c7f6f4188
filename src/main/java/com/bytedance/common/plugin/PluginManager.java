/*
 * Keeps process-wide static registries of plugins: the set of known PluginItem objects, per-name
 * PluginEntry records, resource-name maps and the PluginDepend set at startup. findPlugin searches
 * the item set by name, while containsPlugin checks the entry map, so the two collections answer
 * different questions and each must be filled. updatePluginItems merges the update and delete
 * lists from PluginUpdateHelper into the item set. setPluginDepend must run before
 * getPluginDepend, which throws otherwise.
 */
package com.bytedance.common.plugin;

import android.text.TextUtils;

import com.bytedance.common.plugin.framework.model.PluginBase;
import com.bytedance.common.plugin.framework.model.PluginItem;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.model.ResourceType;
import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.bytedance.common.plugin.framework.util.BiMap;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String pluginPath = "";
    public static final BiMap<String, String> pluginResources = new BiMap<>();
    /**
     * Obtained once from pluginResources.inverse() when the class is initialized, so lookups can
     * go in the reverse direction.
     */
    public static final BiMap<String, String> resourcesSnapshot = pluginResources.inverse();
    public static final Map<String, Integer> hostResIds = new HashMap<>();
    /**
     * Keyed by plugin name, since containsPlugin looks names up here.
     */
    public static final Map<String, PluginEntry> pluginInfos = new HashMap<>();
    public static final Set<PluginItem> pluginItems = new HashSet<>();
    private static PluginDepend pluginDepend;

    public static PluginItem findPlugin(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 1497, new Class[]{String.class}, PluginItem.class)) {
            return (PluginItem) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 1497, new Class[]{String.class}, PluginItem.class);
        }
        // A null or empty name returns null without scanning, and null items in the set are
        // skipped.
        if (!TextUtils.isEmpty(name)) {
            // This is a linear scan; if several items share a name, whichever one the hash set
            // yields first is returned.
            for (PluginItem item : pluginItems) {
                if (item != null && name.equals(item.name)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static boolean containsPlugin(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 1498, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 1498, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            // Answers from pluginInfos, not pluginItems, so a plugin that findPlugin finds may
            // still report false here.
            return pluginInfos.containsKey(name);
        }
    }

    public static void updatePluginItems() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1499, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1499, new Class[0], Void.TYPE);
            return;
        }
        List<PluginItem> updatePlugins = PluginUpdateHelper.getUpdatePlugins();
        if (updatePlugins != null) {
            for (PluginItem pluginItem : updatePlugins) {
                if (Logger.debug()) {
                    Logger.d("Plugin", "updatePluginItems " + pluginItem.name);
                }
                // HashSet.add keeps an existing equal element, so the old item is removed first
                // and the newly fetched instance takes its place.
                if (pluginItems.contains(pluginItem)) {
                    pluginItems.remove(pluginItem);
                }
                pluginItems.add(pluginItem);
            }
        }
        // Deletions are applied after updates, so a plugin listed in both lists ends up absent.
        List<PluginBase> deletePlugins = PluginUpdateHelper.getDeletePlugins();
        if (deletePlugins != null) {
            for (PluginBase pluginBase : deletePlugins) {
                if (pluginItems.contains(pluginBase)) {
                    pluginItems.remove(pluginBase);
                }
            }
        }
    }

    /**
     * Passing null makes later getPluginDepend calls throw.
     */
    public static void setPluginDepend(PluginDepend depend) {
        pluginDepend = depend;
    }

    public static PluginDepend getPluginDepend() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1500, new Class[0], PluginDepend.class)) {
            return (PluginDepend) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1500, new Class[0], PluginDepend.class);
        }
        if (pluginDepend == null) {
            throw new IllegalArgumentException("sPluginDepend is not init !!!");
        }
        return pluginDepend;
    }

    /**
     * Plain record of a plugin's name, file path, resource type and process type, with public
     * mutable fields.
     */
    public static class PluginEntry {
        public String name;
        public String path;
        public ProcessType processType;
        public ResourceType resourceType;

        public PluginEntry(String name, String path, ResourceType resourceType, ProcessType processType) {
            this.name = name;
            this.path = path;
            this.resourceType = resourceType;
            this.processType = processType;
        }
    }
}
