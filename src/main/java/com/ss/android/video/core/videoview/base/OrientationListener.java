/*
 * Filters orientation sensor readings for one CoreVideoView and turns accepted ones into message 1
 * on its handler, delivered 300 ms later to handleMsg. Each accepted reading replaces any pending
 * message and readings that must not rotate cancel it, so only a reading that holds for 300 ms
 * takes effect.
 */
package com.ss.android.video.core.videoview.base;

import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.video.common.clarity.OrientationManager;

public class OrientationListener implements OrientationManager.OrientationListener {
    public static ChangeQuickRedirect patchRedirect;
    final CoreVideoView owner;

    OrientationListener(CoreVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onOrientation(int degree) {
        if (PatchProxy.isSupport(new Object[]{new Integer(degree)}, this, patchRedirect, false, 28617, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(degree)}, this, patchRedirect, false, 28617, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("CoreVideoView", "onScreenOrientationChanged");
        // While any of these checks fails, a reading is dropped without even cancelling a pending
        // message.
        if (AppData.getInstance4().getCommentEnabled() && owner.autoOrientation && !owner.orientationChanging && owner.isRotationEnabled()) {
            // -1 and 9 (reverse portrait) only cancel a pending message.
            if (degree != -1 && degree != 9) {
                if (owner.landscapeLocked && degree == 1) {
                    owner.handler.removeMessages(1);
                } else {
                    int currentRotation = owner.getCurrentRotation();
                    if (degree == currentRotation) {
                        owner.handler.removeMessages(1);
                    } else if (owner.orientationSensor == null || owner.orientationSensor.isAutoRotateOn() || ((currentRotation == 0 || currentRotation == 8) && (degree == 0 || degree == 8))) {
                        // 系统自动旋转关闭时，只响应横屏之间的切换
                        owner.handler.removeMessages(1);
                        // With auto-rotate off, current 0 and reading 8 is posted, while current 1
                        // and reading 0 is dropped and any pending message stays.
                        owner.handler.sendMessageDelayed(Message.obtain(owner.handler, 1, degree, 0), 300L);
                    }
                }
            } else {
                owner.handler.removeMessages(1);
            }
        }
    }
}
