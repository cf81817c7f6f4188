/*
 * Serves as the mine module's ActivityClassProvider. getTargetClass picks a fragment class each
 * time it is called, and setTargetEnabled forwards its flag to BaseSettingActivity's static
 * settings-changed setter, so the two methods share no state within this class.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.ActivityClassProvider;
import com.ss.android.polaris.adapter.RedPacketTestHelper;

/**
 * Supplies the mine fragment class, choosing NewMineFragment when RedPacketTestHelper is enabled and
 * MineFragment otherwise.
 */
public class MineModuleCallback implements ActivityClassProvider {
    public static ChangeQuickRedirect redirect;

    @Override
    public void setTargetEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, redirect, false, 22677, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, redirect, false, 22677, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Called on the class rather than an instance, so no BaseSettingActivity needs to exist
        // for the flag to be recorded.
        BaseSettingActivity.setSettingsChanged(enabled);
    }

    @Override
    public Class<?> getTargetClass() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 22678, new Class[0], Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 22678, new Class[0], Class.class);
        }
        // The test helper is read on every call, not cached. For example, if isEnable becomes true
        // after an earlier call returned MineFragment, the next call returns NewMineFragment.
        if (RedPacketTestHelper.getInstance().isEnable()) {
            return NewMineFragment.class;
        } else {
            return MineFragment.class;
        }
    }
}
