/*
 * Base class for plugin proxies that holds a BasePlugin reference and forwards resource setup and
 * a check call to the inherited MopAdapter helpers. Each forwarding method passes its arguments
 * together with an array of their declared types. When a Robust patch is present, it takes over
 * the call first.
 */
package com.bytedance.common.plugin.baseface;

import android.content.res.Resources;

import com.bytedance.common.plugin.mop.MopAdapter;
import com.bytedance.common.plugin.mop.MopAgent;
import com.bytedance.common.plugin.mop.TargetType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public abstract class BaseProxy extends MopAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is only stored and returned here; no forwarding method in this class reads it.
     */
    private BasePlugin mPlugin;

    public BasePlugin getPlugin() {
        return this.mPlugin;
    }

    public void setPlugin(BasePlugin basePlugin) {
        this.mPlugin = basePlugin;
    }

    @MopAgent(targetType = TargetType.Plugin)
    public void setPluginRes(Resources resources, String str) {
        if (PatchProxy.isSupport(new Object[]{resources, str}, this, changeQuickRedirect, false, 1501, new Class[]{Resources.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resources, str}, this, changeQuickRedirect, false, 1501, new Class[]{Resources.class, String.class}, Void.TYPE);
            return;
        }
        // The type array lists Resources then String, in the same order as the values passed after
        // it.
        mopAction(new Class[]{Resources.class, String.class}, resources, str);
    }

    @MopAgent(targetType = TargetType.Plugin)
    public void setHostResMap(Map<String, Integer> map, String str) {
        if (PatchProxy.isSupport(new Object[]{map, str}, this, changeQuickRedirect, false, 1502, new Class[]{Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, str}, this, changeQuickRedirect, false, 1502, new Class[]{Map.class, String.class}, Void.TYPE);
            return;
        }
        // Same pattern as setPluginRes, with the map of host resource ids in place of Resources.
        mopAction(new Class[]{Map.class, String.class}, map, str);
    }

    @MopAgent(targetType = TargetType.Plugin)
    public Boolean check(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 1503, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 1503, new Class[]{String.class}, Boolean.class);
        }
        Object mopFuncSingle = mopFuncSingle(new Class[]{String.class}, str);
        // Any non-Boolean result, null included, falls through to TRUE; for example, a returned
        // String yields TRUE, while Boolean.FALSE is passed back as it is.
        if (mopFuncSingle instanceof Boolean) {
            return (Boolean) mopFuncSingle;
        }
        return Boolean.TRUE;
    }
}
