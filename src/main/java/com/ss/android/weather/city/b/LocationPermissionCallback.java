/*
 * Permission callback that CityUtils.requestLocationPermission passes to PermissionManager.
 * Whether location access is granted or denied, it starts ColdBootManager with the application
 * instance, so location startup runs after the prompt either way.
 */
package com.ss.android.weather.city.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionAction;
import com.ss.android.common.location.ColdBootManager;

public final class LocationPermissionCallback extends PermissionAction {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Package-private, so only code in this package, such as CityUtils, can create it.
     */
    LocationPermissionCallback() {
    }

    @Override
    public void onPermissionGranted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29903, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29903, new Class[0], Void.TYPE);
        } else {
            ColdBootManager.getInstance(BaseApplication.getInstance()).start();
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, 29904, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, 29904, new Class[]{String.class}, Void.TYPE);
        } else {
            // Denial starts ColdBootManager just as a grant does; the denied permission name is
            // not inspected.
            ColdBootManager.getInstance(BaseApplication.getInstance()).start();
        }
    }
}
