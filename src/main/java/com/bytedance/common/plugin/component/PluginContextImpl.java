/*
 * Wraps a base Context so that code running from a plugin gets a chosen set of assets and
 * resources, and has its component intents rewritten before they reach the system. A flag fixed at
 * construction picks whether assets and resources come from the PluginRegistry singleton's origin
 * set or its plugin set. The base context is used instead only when that lookup throws. Every
 * intent-taking override passes its intent through ComponentHelper.tryConvertPlugin2Proxy with the
 * matching component type, keeps the converted result when there is one, and then delegates to
 * ContextWrapper. Before any of that, each override asks PatchProxy whether a hot patch handles
 * it; if so, the patch's result is used and the body is skipped.
 */
package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;

import com.bytedance.common.plugin.framework.PluginRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 插件运行环境包装类
 * 将对方法完成了插件类转代理类的转换
 */
public class PluginContextImpl extends ContextWrapper {
    /**
     * Shared by all instances and handed to every PatchProxy check below. The body of each
     * override runs only when PatchProxy.isSupport returns false for that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and read on every getAssets and getResources call. True selects
     * the registry's origin assets and resources, false selects its plugin ones. The flag has no
     * effect on intent conversion.
     */
    private boolean mIsOrigin = false;

    /**
     * base receives every call not overridden here, plus the final delegated call of each override
     * after its intent is converted.
     */
    public PluginContextImpl(Context base, boolean isOrigin) {
        super(base);
        this.mIsOrigin = isOrigin;
    }

    @Override
    public AssetManager getAssets() {
        // When a patch claims this method, its AssetManager is returned and the registry is never
        // consulted.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1620, new Class[0], AssetManager.class)) {
            return (AssetManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1620, new Class[0], AssetManager.class);
        }
        // Any Throwable from the registry lookup, including from getInstance itself, falls back to
        // the base context's assets. A null returned without throwing is passed to the caller as
        // is, with no fallback.
        try {
            return this.mIsOrigin ? PluginRegistry.getInstance().getOriginAssets() : PluginRegistry.getInstance().getPluginAssets();
        } catch (Throwable e) {
            return super.getAssets();
        }
    }

    @Override
    public Resources getResources() {
        // Same patch gate as getAssets, checked independently, so one of the pair can be patched
        // while the other runs normally.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], Resources.class);
        }
        try {
            // Uses the same flag as getAssets, so an instance serves both from the same side of
            // the registry while neither lookup throws. If only one of them throws, that one alone
            // comes from the base context.
            return this.mIsOrigin ? PluginRegistry.getInstance().getOriginResources() : PluginRegistry.getInstance().getPluginResources();
        } catch (Throwable e) {
            return super.getResources();
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        if (PatchProxy.isSupport(new Object[]{intent, serviceConnection, new Integer(flags)}, this, changeQuickRedirect, false, 1622, new Class[]{Intent.class, ServiceConnection.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent, serviceConnection, new Integer(flags)}, this, changeQuickRedirect, false, 1622, new Class[]{Intent.class, ServiceConnection.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The conversion gets this wrapper as its context and returns an array, of which only the
        // first element is bound. Null or an empty array leaves the caller's intent in place: a
        // result of {proxy} binds proxy, while null binds the original intent.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.SERVICE, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        // serviceConnection and flags are forwarded unchanged; only the intent may differ from
        // what the caller passed.
        return super.bindService(intent, serviceConnection, flags);
    }

    @Override
    public void sendBroadcast(Intent intent, String receiverPermission) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 1623, new Class[]{Intent.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 1623, new Class[]{Intent.class, String.class}, Void.TYPE);
            return;
        }
        // RECEIVER conversion with the same first-element rule as bindService. The permission
        // string is forwarded unchanged with whichever intent survives.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendBroadcast(intent, receiverPermission);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Single-argument variant with its own patch check and conversion, rather than forwarding
        // to the two-argument overload.
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1624, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1624, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendBroadcast(intent);
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver broadcastReceiver, Handler handler, int initialCode, String initialData, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1625, new Class[]{Intent.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1625, new Class[]{Intent.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Only the intent is rewritten. The result receiver, handler, initial code, initial data
        // and extras reach the base context untouched, so the result receiver passed here is not
        // converted.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendOrderedBroadcast(intent, receiverPermission, broadcastReceiver, handler, initialCode, initialData, bundle);
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        if (PatchProxy.isSupport(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 1626, new Class[]{Intent.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, receiverPermission}, this, changeQuickRedirect, false, 1626, new Class[]{Intent.class, String.class}, Void.TYPE);
            return;
        }
        // Same receiver conversion as the longer ordered overload, without a result receiver.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendOrderedBroadcast(intent, receiverPermission);
    }

    @TargetApi(17)
    @Override
    public void sendOrderedBroadcastAsUser(Intent intent, UserHandle userHandle, String receiverPermission, BroadcastReceiver broadcastReceiver, Handler handler, int initialCode, String initialData, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intent, userHandle, receiverPermission, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1627, new Class[]{Intent.class, UserHandle.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, userHandle, receiverPermission, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1627, new Class[]{Intent.class, UserHandle.class, String.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
            return;
        }
        // The UserHandle is passed through as given; the conversion sees only the intent and this
        // wrapper.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendOrderedBroadcastAsUser(intent, userHandle, receiverPermission, broadcastReceiver, handler, initialCode, initialData, bundle);
    }

    @TargetApi(17)
    @Override
    public void sendStickyBroadcast(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1628, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1628, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Sticky broadcasts go through the same RECEIVER conversion as ordinary ones, so the
        // intent handed to the base context is the converted one whenever conversion yields any.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendStickyBroadcast(intent);
    }

    @TargetApi(17)
    @Override
    public void sendStickyBroadcastAsUser(Intent intent, UserHandle userHandle) {
        if (PatchProxy.isSupport(new Object[]{intent, userHandle}, this, changeQuickRedirect, false, 1629, new Class[]{Intent.class, UserHandle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, userHandle}, this, changeQuickRedirect, false, 1629, new Class[]{Intent.class, UserHandle.class}, Void.TYPE);
            return;
        }
        // Per-user sticky variant: the intent is converted as above and userHandle is forwarded
        // untouched.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendStickyBroadcastAsUser(intent, userHandle);
    }

    @Override
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver broadcastReceiver, Handler handler, int initialCode, String initialData, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intent, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1630, new Class[]{Intent.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1630, new Class[]{Intent.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Sticky ordered variant: the result receiver and its initial code, data and extras pass
        // through, and only the intent is converted.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendStickyOrderedBroadcast(intent, broadcastReceiver, handler, initialCode, initialData, bundle);
    }

    @TargetApi(17)
    @Override
    public void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle userHandle, BroadcastReceiver broadcastReceiver, Handler handler, int initialCode, String initialData, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intent, userHandle, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1631, new Class[]{Intent.class, UserHandle.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, userHandle, broadcastReceiver, handler, new Integer(initialCode), initialData, bundle}, this, changeQuickRedirect, false, 1631, new Class[]{Intent.class, UserHandle.class, BroadcastReceiver.class, Handler.class, Integer.TYPE, String.class, Bundle.class}, Void.TYPE);
            return;
        }
        // The per-user form of the sticky ordered broadcast, with the same first-element rule for
        // the converted intent.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.RECEIVER, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.sendStickyOrderedBroadcastAsUser(intent, userHandle, broadcastReceiver, handler, initialCode, initialData, bundle);
    }

    @TargetApi(16)
    @Override
    public void startActivities(Intent[] intentArr, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intentArr, bundle}, this, changeQuickRedirect, false, 1632, new Class[]{Intent[].class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intentArr, bundle}, this, changeQuickRedirect, false, 1632, new Class[]{Intent[].class, Bundle.class}, Void.TYPE);
        } else {
            // Unlike the single-intent methods, the whole array returned by the conversion is
            // handed to the base context as is. Every converted intent is started, in the order
            // ComponentHelper returns them, and the options bundle applies to the whole launch.
            super.startActivities(ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intentArr), bundle);
        }
    }

    @TargetApi(11)
    @Override
    public void startActivities(Intent[] intentArr) {
        if (PatchProxy.isSupport(new Object[]{intentArr}, this, changeQuickRedirect, false, 1633, new Class[]{Intent[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intentArr}, this, changeQuickRedirect, false, 1633, new Class[]{Intent[].class}, Void.TYPE);
        } else {
            // Same array handling as the Bundle overload, without launch options.
            super.startActivities(ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intentArr));
        }
    }

    @TargetApi(16)
    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intent, bundle}, this, changeQuickRedirect, false, 1634, new Class[]{Intent.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, bundle}, this, changeQuickRedirect, false, 1634, new Class[]{Intent.class, Bundle.class}, Void.TYPE);
            return;
        }
        // ACTIVITY conversion. If it yields several intents, only the first is started here,
        // whereas startActivities would start them all.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        // The options bundle is forwarded unchanged alongside the possibly rewritten intent.
        super.startActivity(intent, bundle);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1635, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1635, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Each startActivity overload has its own patch check and conversion instead of one
        // calling the other.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        super.startActivity(intent);
    }

    @Override
    public ComponentName startService(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1636, new Class[]{Intent.class}, ComponentName.class)) {
            return (ComponentName) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1636, new Class[]{Intent.class}, ComponentName.class);
        }
        // SERVICE conversion, as in bindService.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.SERVICE, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        // The returned ComponentName is what the base context reports for the intent actually
        // sent. After conversion, it can name a different component than the one the caller asked
        // for.
        return super.startService(intent);
    }

    @Override
    public boolean stopService(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1637, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1637, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        }
        // Uses the same SERVICE conversion as startService. A service started through this wrapper
        // is therefore stopped with the rewritten intent, as long as the conversion maps the same
        // input the same way.
        Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(this, ComponentHelper.COMPONENT_TYPE.SERVICE, intent);
        if (intents != null && intents.length > 0) {
            intent = intents[0];
        }
        // The boolean comes from the base context and reflects the converted intent, not the
        // caller's original one.
        return super.stopService(intent);
    }
}
