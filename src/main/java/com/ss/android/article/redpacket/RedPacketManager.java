/*
 * Drives the red packet guide on one screen. It requests a Polaris task, puts a swinging red
 * packet image on a tab icon, shows a guide dialog with the amount, and claims the packet or opens
 * an authorize screen. The constructor registers this manager with Polaris for task and receive
 * callbacks, then schedules at once or waits for RedPacketCallback. A successful task calls the
 * listener's onPopupDue. Swings repeat through ShakeEndListener and RedPacketShakeTask until a
 * persisted shake count reaches 6. Flags in ShortVideoSettings keep the icon and dialog from
 * returning once shown or tapped.
 */
package com.ss.android.article.redpacket;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bytedance.polaris.depend.DetailViewHolder;
import com.bytedance.polaris.depend.LifeCycleCallback;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.model.RedPacket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.main.MainTabIndicator;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.polaris.adapter.PolarisManager;
import com.ss.android.polaris.adapter.RedPacketActivity;
import com.ss.android.polaris.adapter.RedPacketTestHelper;
import com.ss.android.polaris.adapter.ToastHelper;

import org.jetbrains.annotations.NotNull;

public class RedPacketManager implements LifeCycleCallback, DetailViewHolder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Checked in onTaskSuccess so that a task finishing after the screen's views are gone does not
     * call the listener.
     */
    private final com.ss.android.common.app.ActivityState host;
    private final Activity activity;
    /**
     * Runs delayedSwing between swings; onDestroy removes pending runs from it.
     */
    final Handler handler;
    RedPacketListener listener;
    /**
     * Plays the five rotate stages in order; RedPacketShakeTask replaces it with a new set for
     * each later swing.
     */
    AnimatorSet swingSet = new AnimatorSet();
    /**
     * Built by createSwingAnimators against the current icon; null until then, which
     * RedPacketShakeTask checks.
     */
    ObjectAnimator rotateFirst;
    ObjectAnimator rotateSecond;
    ObjectAnimator rotateThird;
    ObjectAnimator rotateFourth;
    ObjectAnimator rotateLast;
    /**
     * Posted 800 ms after each swing ends, by ShakeEndListener.
     */
    Runnable delayedSwing = new RedPacketShakeTask(this);
    RedPacketGuideDialog dialog;
    private ImageView icon;
    /**
     * Time of the last task request in milliseconds; it starts at 0, so the first time check
     * passes.
     */
    private long lastShowTime;
    /**
     * Image the tab icon had before the red packet image replaced it; stopSwing puts it back.
     */
    private Drawable originalIcon;
    private AccountSyncListener settingsCallback = new RedPacketCallback(this);
    /**
     * Set when the authorize screen is opened; onResume then claims the packet if login succeeded.
     */
    private boolean waitingForLogin;
    private ProgressDialog loadingDialog;
    /**
     * Value of the new-user login setting read when the open button is clicked; the receive
     * callbacks act only while it is true.
     */
    private boolean newUserMode;

    public interface RedPacketListener {
        void onIconTapped();

        void onPopupDue();
    }

    /**
     * Registers with Polaris first, then either schedules now or, if PolarisManager is not
     * initialized, registers the settings callback, which schedules when settings arrive.
     */
    public RedPacketManager(@NotNull Activity activity, @NotNull com.ss.android.common.app.ActivityState host, @NotNull Handler handler) {
        this.host = host;
        this.activity = activity;
        this.handler = handler;
        Polaris.registerLifeCycleCallback((LifeCycleCallback) this);
        Polaris.registerDetailViewHolder((DetailViewHolder) this);
        if (PolarisManager.getInstance().isInitialized()) {
            scheduleRedPacket();
        } else {
            com.bytedance.frameworks.core.service.ServiceManager.registerService(AccountSyncListener.class, this.settingsCallback);
        }
    }

    final void scheduleRedPacket() {
        // When a patch is installed for this method, PatchProxy runs it instead and the body below
        // is skipped; the same guard opens many methods here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17184, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17184, new Class[0], Void.TYPE);
        } else if ((NetworkUtils2.isNetworkAvailable(Polaris.getContext()) || RedPacketTestHelper.getInstance().isEnable()) && !ShortVideoSettings.getInstance().isRedPacketGuideShown() && System.currentTimeMillis() - this.lastShowTime >= 60000) {
            Polaris.startTask(1001, 10001);
            // The time is recorded only after a request, so skipped calls do not push the next
            // allowed request further out.
            this.lastShowTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onTaskSuccess(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, patchRedirect, false, 17185, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, patchRedirect, false, 17185, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.host != null && this.host.isViewValid() && taskId == 1001 && this.listener != null) {
            this.listener.onPopupDue();
        }
    }

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    /** The host's onDestroy: no more swings or callbacks into the finished screen. */
    public void onDestroy() {
        // The pending swing is removed and the running set cancelled, the loading dialog is
        // closed, and the listener is cleared, so onTaskSuccess and icon taps no longer call into
        // the host.
        this.handler.removeCallbacks(this.delayedSwing);
        this.swingSet.cancel();
        dismissLoading();
        this.listener = null;
    }

    public void showOnTabIndicator(MainTabIndicator indicator) {
        if (PatchProxy.isSupport(new Object[]{indicator}, this, patchRedirect, false, 17186, new Class[]{MainTabIndicator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{indicator}, this, patchRedirect, false, 17186, new Class[]{MainTabIndicator.class}, Void.TYPE);
        } else if (!ShortVideoSettings.getInstance().isRedPacketGuideShown() && !ShortVideoSettings.getInstance().isRedPacketHasGuided() && (this.dialog == null || !this.dialog.isShowing()) && indicator != null) {
            attachToIndicator(indicator);
        }
    }

    private void attachToIndicator(MainTabIndicator indicator) {
        if (PatchProxy.isSupport(new Object[]{indicator}, this, patchRedirect, false, 17187, new Class[]{MainTabIndicator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{indicator}, this, patchRedirect, false, 17187, new Class[]{MainTabIndicator.class}, Void.TYPE);
            return;
        }
        // Keeps the indicator's own drawable for stopSwing to restore, then swaps in the red
        // packet image and a click listener that replaces any earlier one on that view.
        this.icon = indicator.iconView;
        this.originalIcon = this.icon.getDrawable();
        this.icon.setImageDrawable(indicator.getContext().getResources().getDrawable(R.drawable.red_packet_new_a));
        this.icon.setOnClickListener(new RedPacketClickListener(this));
        // Starts a first swing only when none is running and fewer than 6 swings are recorded. The
        // count is then set to 1, not incremented, and RedPacketShakeTask adds one per later
        // swing. Example: after this swing and five delayed ones, the count reads 6 and swinging
        // stops.
        if (!this.swingSet.isRunning() && !ShortVideoSettings.getInstance().isRedPacketGuideShown() && ShortVideoSettings.getRedPacketIconShakedTime() < 6) {
            createSwingAnimators();
            this.swingSet.playSequentially(this.rotateFirst, this.rotateSecond, this.rotateThird, this.rotateFourth, this.rotateLast);
            this.swingSet.start();
            ShortVideoSettings.setRedPacketIconShakedTime(1);
        }
        EventLogger.logEvent("big_red_packet_show");
    }

    final void createSwingAnimators() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17188, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17188, new Class[0], Void.TYPE);
            return;
        }
        // Each stage turns the icon through one 200 ms step, 0 to -20 to 20 to -20 to 20 to 0
        // degrees, so a full swing lasts 1000 ms at constant speed.
        this.rotateFirst = ObjectAnimator.ofFloat(this.icon, "rotation", new float[]{0.0f, -20.0f});
        this.rotateSecond = ObjectAnimator.ofFloat(this.icon, "rotation", new float[]{-20.0f, 20.0f});
        this.rotateThird = ObjectAnimator.ofFloat(this.icon, "rotation", new float[]{20.0f, -20.0f});
        this.rotateFourth = ObjectAnimator.ofFloat(this.icon, "rotation", new float[]{-20.0f, 20.0f});
        this.rotateLast = ObjectAnimator.ofFloat(this.icon, "rotation", new float[]{20.0f, 0.0f});
        this.rotateFirst.setInterpolator(new LinearInterpolator());
        this.rotateSecond.setInterpolator(new LinearInterpolator());
        this.rotateThird.setInterpolator(new LinearInterpolator());
        this.rotateFourth.setInterpolator(new LinearInterpolator());
        this.rotateLast.setInterpolator(new LinearInterpolator());
        this.rotateFirst.setDuration(200);
        this.rotateSecond.setDuration(200);
        this.rotateThird.setDuration(200);
        this.rotateFourth.setDuration(200);
        this.rotateLast.setDuration(200);
        // Only the last stage carries the end listener, which posts the next swing 800 ms later.
        this.rotateLast.addListener(new ShakeEndListener(this));
    }

    final void stopSwing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17191, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17191, new Class[0], Void.TYPE);
            return;
        }
        // Restores the original image, marks the icon as tapped, and sets the shake count to 6, so
        // attachToIndicator and RedPacketShakeTask no longer start swings.
        if (this.icon != null) {
            this.icon.setImageDrawable(this.originalIcon);
        }
        ShortVideoSettings.getInstance().setRedPacketHasGuided(true);
        ShortVideoSettings.setRedPacketIconShakedTime(6);
        if (this.swingSet != null) {
            // end, unlike cancel, moves the animators to their final values, which leaves the
            // icon's rotation at 0.
            this.swingSet.end();
        }
    }

    public void showRedPacketDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17192, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17192, new Class[0], Void.TYPE);
        } else if ((this.dialog == null || !this.dialog.isShowing()) && !ShortVideoSettings.getInstance().isRedPacketGuideShown()) {
            RedPacket redPacket = Polaris.getRedPacket(10001);
            if (redPacket != null && redPacket.status == 1) {
                this.dialog = new RedPacketGuideDialog(this.activity);
                this.dialog.setMoneyText(RedPacket.formatAmount(redPacket.amount));
                // Both listeners read manager.dialog, assigned just above, so they act on this
                // dialog.
                this.dialog.setOpenClickListener(new DialogConfirmListener(this));
                this.dialog.setCloseClickListener(new DialogCloseListener(this));
                this.dialog.show();
                EventLogger.logEvent("big_red_packet_show");
                ShortVideoSettings.getInstance().setRedPacketGuideShown(true);
            }
        }
    }

    final void openRedPacketOrLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17193, new Class[0], Void.TYPE);
            return;
        }
        // Read on every click and kept in newUserMode, which later decides whether
        // onReceiveSuccess and onReceiveFailed react.
        this.newUserMode = AppData.getInstance4().getAbSettings().isNewUserLoginOptimize();
        if (this.newUserMode) {
            if (SpipeData.getInstance().isLogin()) {
                claimRedPacket();
            } else {
                // Without a login, an authorize screen is opened and waitingForLogin is set; the
                // claim then waits for onResume after the user returns.
                Intent intent = new Intent(this.activity, AuthorizeActivity.class);
                intent.putExtra("platform", "weixin");
                this.activity.startActivity(intent);
                this.waitingForLogin = true;
            }
        } else {
            // With the setting off, the claim is left to RedPacketActivity, and the receive
            // callbacks here do nothing.
            this.activity.startActivity(new Intent(this.activity, RedPacketActivity.class));
        }
    }

    private void claimRedPacket() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17194, new Class[0], Void.TYPE);
            return;
        }
        // Closes any earlier loading dialog so that only one is tracked, then shows a new one and
        // asks Polaris to receive the packet by key; the receive callbacks close it. If
        // RedPacket.from gives null, nothing is shown or requested.
        dismissLoading();
        RedPacket redPacket = RedPacket.from(Polaris.getRedPacket(10001));
        if (redPacket != null) {
            this.loadingDialog = new ProgressDialog(this.activity);
            this.loadingDialog.setMessage(this.activity.getString(R.string.red_loading));
            this.loadingDialog.show();
            Polaris.receiveRedPacket(redPacket.key);
        }
    }

    private void resumePendingClaim() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17195, new Class[0], Void.TYPE);
        } else if (this.waitingForLogin) {
            // Cleared before the login check, so a return without login drops the claim instead of
            // retrying on later resumes.
            this.waitingForLogin = false;
            if (SpipeData.getInstance().isLogin()) {
                claimRedPacket();
            }
        }
    }

    private void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17196, new Class[0], Void.TYPE);
            return;
        }
        // Any error while dismissing is only printed, so callers such as onDestroy go on.
        try {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17197, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17197, new Class[0], Void.TYPE);
        } else {
            resumePendingClaim();
        }
    }

    @Override
    public void onReceiveSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17198, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17198, new Class[0], Void.TYPE);
        } else if (this.newUserMode) {
            dismissLoading();
            RedPacket redPacket = Polaris.getRedPacket(10001);
            if (redPacket != null) {
                // Sets the cached packet's status to 3 locally, then shows a rich toast built from
                // the formatted amount.
                redPacket.status = 3;
                ToastHelper.showRichToast(this.activity, String.format(this.activity.getString(R.string.toast_new_user_title), RedPacket.formatAmount(redPacket.amount)), Html.fromHtml(this.activity.getString(R.string.toast_new_user_content)), 2000);
            }
        }
    }

    @Override
    public void onReceiveFailed(String taskKey, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{taskKey, new Integer(errorCode)}, this, patchRedirect, false, 17199, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskKey, new Integer(errorCode)}, this, patchRedirect, false, 17199, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (this.newUserMode) {
            dismissLoading();
            // Error code 1025 gets the already-received event and toast and returns early; any
            // other code shows the generic receive error and logs a network_error event.
            if (errorCode == 1025) {
                EventLogger.logEvent("already_receive_red_packet", "red_packet_position", "feed");
                ToastUtils.showToast(this.activity, R.string.redpacket_already_get_new);
                return;
            }
            ToastUtils.showToast(this.activity, R.string.redpacket_receive_error_new);
            EventLogger.logEvent("already_receive_red_packet", "red_packet_receive_error", "network_error");
        }
    }

    @Override
    public void onTaskFailed(int taskId, int errorCode, String msg) {
    }
}
