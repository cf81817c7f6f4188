/*
 * Delayed step that replays the red packet icon's swing, posted by ShakeEndListener after each
 * swing. It checks the persisted shake count and the guide flag, builds a fresh AnimatorSet from
 * the manager's five rotate stages, and adds one to the count. The loop therefore ends once the
 * count reaches 6 or stopSwing sets it to 6.
 */
package com.ss.android.article.redpacket;

import android.animation.AnimatorSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoSettings;

/**
 * Schedule red packet icon shaking
 */
public class RedPacketShakeTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final RedPacketManager manager;

    RedPacketShakeTask(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17201, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17201, new Class[0], Void.TYPE);
            return;
        }
        int iconShakedTime = ShortVideoSettings.getRedPacketIconShakedTime();
        if (!ShortVideoSettings.getInstance().isRedPacketGuideShown() && iconShakedTime < 6 && this.manager.swingSet != null) {
            // The stages are built here if attachToIndicator never built them.
            if (this.manager.rotateFirst == null) {
                this.manager.createSwingAnimators();
            }
            // The old set is ended and replaced, because the same stage animators are reused in a
            // new sequential set each time.
            this.manager.swingSet.end();
            this.manager.swingSet = new AnimatorSet();
            this.manager.swingSet.playSequentially(this.manager.rotateFirst, this.manager.rotateSecond, this.manager.rotateThird, this.manager.rotateFourth, this.manager.rotateLast);
            this.manager.swingSet.start();
            ShortVideoSettings.setRedPacketIconShakedTime(iconShakedTime + 1);
        }
    }
}
