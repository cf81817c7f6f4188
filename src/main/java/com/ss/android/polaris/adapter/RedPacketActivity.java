/*
 * Screen that asks Polaris for a red packet, claims it, shows the amount or an error header, and
 * offers sharing through WeixinShareHelper. onCreate sets up the views and shared singletons. If
 * the account is logged in, it posts MSG_REQUEST_RECEIVE_RED_PACKET; otherwise it opens the login
 * screen, and onActivityResult posts the same message after a successful login. requestReceive,
 * limited to one call every 30 seconds, starts the red packet request and the share data request
 * and shows the progress dialog. The Polaris callbacks fill redPacket, claim it by its receiveKey
 * and switch the headers through showResult. Share models arrive from the share manager or from
 * ShareImageTask through handleMsg, and the listeners registered in onCreate are removed in
 * onDestroy.
 */
package com.ss.android.polaris.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.RedPacketReceiveListener;
import com.bytedance.polaris.depend.RedPacketRequestListener;
import com.bytedance.polaris.model.RedPacket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.polaris.RedPacketShareModel;
import com.ss.android.article.base.feature.share.WeixinShareHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.ImageComposeUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.image.DownloadManager;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;

import java.io.File;
import java.util.Map;

public class RedPacketActivity extends SwipeBackBaseActivity implements View.OnClickListener,
        WeakHandler.HandlerCallback, RedPacketReceiveListener, RedPacketRequestListener,
        RedPacketShareManager.ShareDataListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent by ShareImageTask: arg1 carries the share type, and obj carries the model when the
     * image step succeeded.
     */
    private static final int MSG_SHARE_DATA_LOADED = 1001;

    /**
     * Posted with a 200 ms delay once the user is known to be logged in; handleMsg answers it with
     * requestReceive.
     */
    private static final int MSG_REQUEST_RECEIVE_RED_PACKET = 1002;

    /**
     * Request code for the login screen; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REDPACKET_ACTIVITY_REQUEST_CODE = 2001;

    private SpipeData accountManager;
    private RedPacketShareManager redPacketLoader;

    private TextView moneyText;
    private TextView remarkText;
    private View weixinButton;
    private View momentButton;
    private View normalHeader;
    private View errorHeader;
    private TextView errorTitle;
    private TextView errorSubtitle;
    private TextView errorRetry;
    private View backButton;

    /**
     * ShareImageTask sends its result to this handler from its background thread, and handleMsg
     * processes it.
     */
    private final WeakHandler handler = new WeakHandler(this);

    /**
     * Created in initViews. It is shown by requestReceive and downloadShareImage and dismissed by
     * handleMsg, the receive callbacks and onDestroy.
     */
    ProgressDialog progressDialog;
    private WeixinShareHelper shareHelper;
    /**
     * Both models stay null until onShareDataLoaded or ShareImageTask supplies them; while a model
     * is null, its share method does nothing.
     */
    private RedPacketShareModel friendShareModel;
    private RedPacketShareModel momentShareModel;

    /**
     * Holds 0 at first, so the first requestReceive always passes the 30 second check.
     */
    private long lastRequestTime;
    /**
     * Assigned only in onRedPacketStatus; showRedPacketInfo leaves the texts unchanged while it is
     * null.
     */
    private RedPacket redPacket;
    /**
     * Makes the already-received event log at most once per activity instance, even when code 1025
     * arrives repeatedly.
     */
    private boolean alreadyReceived = false;
    /**
     * Set by onRedPacketReceived; onDestroy then removes the packet from Polaris.
     */
    private boolean redPacketReceived = false;

    @Override
    public void handleMsg(Message message) {
        // As in the other methods of this class, a replacement registered with PatchProxy runs
        // instead of the body when isSupport reports one.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 24709, new Class[]{Message.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 24709, new Class[]{Message.class }, Void.TYPE);
        } else {
            switch (message.what) {
                case MSG_SHARE_DATA_LOADED:
                    // A message without a model comes from a ShareImageTask that threw, so nothing
                    // is shared; only the dialog is dismissed.
                    if (message.obj instanceof RedPacketShareModel) {
                        // arg1 is the share type chosen in downloadShareImage: 0 stores the friend
                        // model and shares again, and any other value does the same for the
                        // moments model. The stored model now carries localImagePath.
                        if (message.arg1 == 0) {
                            this.friendShareModel = (RedPacketShareModel) message.obj;
                            shareFriend();
                        } else {
                            this.momentShareModel = (RedPacketShareModel) message.obj;
                            shareMoments();
                        }
                    }
                    // The dialog is dismissed whenever this message arrives, with or without a
                    // share model.
                    progressDialog.dismiss();
                    break;
                // Sent from onCreate or onActivityResult, and only when the account is logged in.
                case MSG_REQUEST_RECEIVE_RED_PACKET:
                    requestReceive();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24710, new Class[]{Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24710, new Class[]{Bundle.class }, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The same setting goes to the login screen below, so both screens use the same
        // full-screen mode.
        if (AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen() && window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_redpacket);
        // initViews must run before initData and the login check: accountManager is assigned in
        // initData, and the progressDialog used by requestReceive is created in initViews.
        initViews();
        initData();
        if (accountManager.isLogin()) {
            // The request is posted 200 ms later rather than made here, and requestReceive runs
            // when handleMsg receives it.
            handler.sendEmptyMessageDelayed(MSG_REQUEST_RECEIVE_RED_PACKET, 200);
        } else {
            // Not logged in: the login screen opens for a result, and onActivityResult continues
            // the flow.
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_hide_redpacket", false);
            bundle.putBoolean("key_full_screen", AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen());
            LoginNavigator.getInstance().startRedPacketLoginForResult(this, bundle, REDPACKET_ACTIVITY_REQUEST_CODE);
        }
        // Registered on each create and removed in onDestroy, so this activity is no longer a
        // Polaris listener once it is destroyed.
        Polaris.addRequestListener((RedPacketRequestListener) this);
        Polaris.addReceiveListener((RedPacketReceiveListener) this);
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24711, new Class[0], ImmersiveStatusBar.StatusBarConfig.class) ? (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24711, new Class[0], ImmersiveStatusBar.StatusBarConfig.class) : new ImmersiveStatusBar.StatusBarConfig().setColorRes(R.color.status_bar_color_transparent).setUseDelegate(true).setStatusBarVisible(false).setHideNavigation(true);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24712, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24712, new Class[0], Void.TYPE);
            return;
        }
        this.moneyText = findViewById(R.id.redpacket_money_text);
        this.remarkText = findViewById(R.id.redpacket_remark);
        this.weixinButton = findViewById(R.id.weixin_btn);
        this.momentButton = findViewById(R.id.moment_btn);
        // The moments button starts hidden, and nothing in this class makes it visible again.
        // onClick still handles it.
        ViewUtils.setViewVisibility(this.momentButton, View.GONE);
        this.normalHeader = findViewById(R.id.normal_header);
        this.errorHeader = findViewById(R.id.error_header);
        this.errorTitle = findViewById(R.id.redpacket_error_title);
        this.errorSubtitle = findViewById(R.id.redpacket_error_subtitle);
        this.errorRetry = findViewById(R.id.redpacket_error_retry);
        // Retry, back and go-to-task clicks go to small listener classes that take this activity;
        // the two share buttons use onClick here.
        this.errorRetry.setOnClickListener(new RedPacketDialogClickListener(this));
        this.backButton = findViewById(R.id.img_back);
        this.backButton.setOnClickListener(new RedPacketBackClickListener(this));
        this.weixinButton.setOnClickListener(this);
        this.momentButton.setOnClickListener(this);
        // One dialog is created here and reused for both the receive request and image downloads.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.loading));
        findViewById(R.id.go_to_tab_task_btn).setOnClickListener(new RedPacketTabClickListener(this));
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24713, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24713, new Class[0], Void.TYPE);
            return;
        }
        this.accountManager = SpipeData.getInstance();
        this.shareHelper = WeixinShareHelper.getInstance(this);
        this.redPacketLoader = RedPacketShareManager.getInstance();
        // This activity becomes the share manager's listener, so onShareDataLoaded receives the
        // models. onDestroy sets the listener back to null.
        this.redPacketLoader.setListener(this);
    }

    private void showRedPacketInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24714, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24714, new Class[0], Void.TYPE);
        } else if (this.redPacket != null) {
            // Both amounts go through RedPacket.formatAmount. The remark joins fixed text with the
            // formatted minimum withdrawal amount.
            this.moneyText.setText(RedPacket.formatAmount(this.redPacket.amount));
            this.remarkText.setText("已存入我的钱包，提现额度最低" + RedPacket.formatAmount(this.redPacket.minWithdrawAmount) + "元");
        }
    }

    private void showResult(boolean success, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 24715, new Class[]{Boolean.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 24715, new Class[]{Boolean.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two headers is visible.
        ViewUtils.setViewVisibility(this.normalHeader, success ? 0 : 8);
        ViewUtils.setViewVisibility(this.errorHeader, success ? 8 : 0);
        if (!success) {
            ViewUtils.setViewVisibility(this.errorTitle, View.VISIBLE);
            // 1025: the red packet has already been received
            if (errorCode == 1025) {
                if (!alreadyReceived) {
                    alreadyReceived = true;
                    EventLogger.logEvent("already_receive_red_packet", "red_packet_position", "feed");
                }
                ViewUtils.setViewVisibility(this.errorSubtitle, View.VISIBLE);
                ViewUtils.setViewVisibility(this.errorRetry, View.GONE);
                this.errorTitle.setText(R.string.redpacket_already_get);
                return;
            }
            // Any code other than 1025 is shown as a network error with the retry button. Example:
            // showResult(false, 500) hides the subtitle, shows retry and sets the network error
            // title.
            ViewUtils.setViewVisibility(this.errorSubtitle, View.GONE);
            ViewUtils.setViewVisibility(this.errorRetry, View.VISIBLE);
            this.errorTitle.setText(R.string.redpacket_network_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 24716, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 24716, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE);
        } else if (requestCode == REDPACKET_ACTIVITY_REQUEST_CODE) {
            // RESULT_OK continues only if the account is now logged in. A resultCode of 0, which
            // is RESULT_CANCELED, closes the screen through onBackPressed, and other codes do
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                if (this.accountManager.isLogin()) {
                    handler.sendEmptyMessageDelayed(MSG_REQUEST_RECEIVE_RED_PACKET, 200);
                }
            } else if (resultCode == 0) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24717, new Class[0], Void.TYPE);
            return;
        }
        // The packet is removed only after a successful receive, using the same id passed to
        // getRedPacket.
        if (this.redPacketReceived) {
            Polaris.removeRedPacket(10001);
        }
        if (this.redPacketLoader != null) {
            this.redPacketLoader.setListener(null);
        }
        // A dialog that is still showing is dismissed before the window goes away.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Polaris.removeRequestListener((RedPacketRequestListener) this);
        Polaris.removeReceiveListener((RedPacketReceiveListener) this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 24718, new Class[]{View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 24718, new Class[]{View.class }, Void.TYPE);
        } else if (v == this.weixinButton) {
            shareFriend();
        } else if (v == this.momentButton) {
            shareMoments();
        }
    }

    @Override
    public void onRedPacketReceived() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24719, new Class[0], Void.TYPE);
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The packet object returned by Polaris is updated in place, and a null result is skipped.
        RedPacket redPacket = Polaris.getRedPacket(10001);
        if (redPacket != null) {
            redPacket.status = 3;
        }
        this.redPacketReceived = true;
        // showRedPacketInfo reads the redPacket field set in onRedPacketStatus, not the local
        // variable above.
        showRedPacketInfo();
        showResult(true, -1);
        EventLogger.logEvent("receive_red_packet_show");
    }

    @Override
    public void onRedPacketError(String msg, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{msg, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 24720, new Class[]{String.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 24720, new Class[]{String.class, Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Shows any amount already known, then the error header for the code; 1025 shows the
        // already-received text.
        showRedPacketInfo();
        showResult(false, errorCode);
    }

    @Override
    public void onRedPacketStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 24721, new Class[]{Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 24721, new Class[]{Integer.TYPE }, Void.TYPE);
        } else if (!isViewValid()) {
        } else {
            // Only status 101, the same value requestReceive passes first, continues. The packet
            // is fetched, a receive is requested with its receiveKey, and the success header is
            // shown at once.
            if (status == 101) {
                this.redPacket = Polaris.getRedPacket(10001);
                if (this.redPacket != null) {
                    Polaris.receiveRedPacket(this.redPacket.receiveKey);
                    showResult(true, -1);
                }
            }
        }
    }

    @Override
    public void onRequestFailed(int redPacketType, int errorCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(redPacketType), Integer.valueOf(errorCode), msg}, this, changeQuickRedirect, false, 24722, new Class[]{Integer.TYPE, Integer.TYPE, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(redPacketType), Integer.valueOf(errorCode), msg}, this, changeQuickRedirect, false, 24722, new Class[]{Integer.TYPE, Integer.TYPE, String.class }, Void.TYPE);
            return;
        }
        // Only failures for type 101, the type requestReceive asks for, change the header.
        if (redPacketType == 101) {
            showResult(false, errorCode);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24723, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24723, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            Intent intent = null;
            // When this is the last activity in its task, the launch intent is built before
            // finish() and started after it, so the user lands on the app's launch screen instead
            // of leaving the app.
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private void requestReceive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24724, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24724, new Class[0], Void.TYPE);
        } else if (System.currentTimeMillis() - this.lastRequestTime >= 30000) {
            // at most one request every 30 seconds
            this.lastRequestTime = System.currentTimeMillis();
            // Example: after a request at 0 s, a call at 10 s is ignored, while one at 31 s passes
            // and resets lastRequestTime. Each accepted call also reloads the share data and shows
            // the dialog.
            Polaris.requestRedPacket(101, 10001);
            this.redPacketLoader.requestShareData();
            this.progressDialog.show();
        }
    }

    @Override
    public void onShareDataLoaded(Map<String, RedPacketShareModel> shareDatas) {
        if (PatchProxy.isSupport(new Object[]{shareDatas}, this, changeQuickRedirect, false, 24725, new Class[]{Map.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareDatas}, this, changeQuickRedirect, false, 24725, new Class[]{Map.class }, Void.TYPE);
        } else if (shareDatas != null && !shareDatas.isEmpty()) {
            this.friendShareModel = shareDatas.get("weixin_friend");
            this.momentShareModel = shareDatas.get("weixin_moment");
        }
    }

    private void shareFriend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24726, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24726, new Class[0], Void.TYPE);
        } else if (this.friendShareModel != null) {
            // The event is logged before a share path is chosen, so it is logged even when a
            // download starts or no branch matches.
            EventLogger.logEvent("share_red_packet", "share_platform", "weixin", "position", "receive_red_packet", "share_type", "show_off");
            // Content types 1 and 4 always go through shareObjectByType. An image share with a
            // local file is sent by path through shareImage on the weixin platform and through
            // shareObjectByType elsewhere. The last argument is 0 here and 1 in shareMoments, and
            // any other model does nothing.
            if ("weixin".equals(this.friendShareModel.platform)) {
                if (this.friendShareModel.contentType == 1 || this.friendShareModel.contentType == 4) {
                    this.shareHelper.shareObjectByType(this.friendShareModel, 0);
                } else if (this.friendShareModel.isImageShare()) {
                    if (this.friendShareModel.hasLocalImage()) {
                        this.shareHelper.shareImage(this.friendShareModel.localImagePath, 0);
                    } else {
                        // With no local image yet, downloadShareImage fetches it, and handleMsg
                        // calls shareFriend again with the stored model.
                        downloadShareImage(0);
                    }
                }
            } else if (this.friendShareModel.contentType == 1 || this.friendShareModel.contentType == 4) {
                this.shareHelper.shareObjectByType(this.friendShareModel, 0);
            } else if (this.friendShareModel.isImageShare()) {
                if (this.friendShareModel.hasLocalImage()) {
                    this.shareHelper.shareObjectByType(this.friendShareModel, 0);
                } else {
                    downloadShareImage(0);
                }
            }
        }
    }

    private void shareMoments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24727, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24727, new Class[0], Void.TYPE);
        } else if (this.momentShareModel != null) {
            // Same choice of paths as shareFriend, for the moments model, with 1 in place of 0 and
            // its own platform value in the event.
            EventLogger.logEvent("share_red_packet", "share_platform", "weixin_moments", "position", "receive_red_packet", "share_type", "show_off");
            if ("weixin".equals(this.momentShareModel.platform)) {
                if (this.momentShareModel.contentType == 1 || this.momentShareModel.contentType == 4) {
                    this.shareHelper.shareObjectByType(this.momentShareModel, 1);
                } else if (this.momentShareModel.isImageShare()) {
                    if (this.momentShareModel.hasLocalImage()) {
                        this.shareHelper.shareImage(this.momentShareModel.localImagePath, 1);
                    } else {
                        downloadShareImage(1);
                    }
                }
            } else if (this.momentShareModel.contentType == 1 || this.momentShareModel.contentType == 4) {
                this.shareHelper.shareObjectByType(this.momentShareModel, 1);
            } else if (this.momentShareModel.isImageShare()) {
                if (this.momentShareModel.hasLocalImage()) {
                    this.shareHelper.shareObjectByType(this.momentShareModel, 1);
                } else {
                    downloadShareImage(1);
                }
            }
        }
    }

    /**
     * Share type 0 uses the friend model and any other value uses the moment model. The dialog
     * shown here is dismissed when handleMsg receives MSG_SHARE_DATA_LOADED.
     */
    private void downloadShareImage(int shareType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(shareType)}, this, changeQuickRedirect, false, 24728, new Class[]{Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(shareType)}, this, changeQuickRedirect, false, 24728, new Class[]{Integer.TYPE }, Void.TYPE);
            return;
        }
        this.progressDialog.show();
        if (shareType == 0) {
            // The task gets the activity's handler, so its result returns to handleMsg with the
            // share type in arg1.
            new ShareImageTask(this, this.friendShareModel, shareType, this.handler).execute(new Void[0]);
        } else {
            new ShareImageTask(this, this.momentShareModel, shareType, this.handler).execute(new Void[0]);
        }
    }

    /**
     * Raw AsyncTask whose result always comes back as a handler message; doInBackground returns
     * null through loadShareImage.
     */
    private static class ShareImageTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private RedPacketShareModel shareModel;
        private int shareType;
        private Handler resultHandler;

        public ShareImageTask(Context context, RedPacketShareModel shareModel, int shareType, Handler resultHandler) {
            this.context = context;
            this.shareModel = shareModel;
            this.shareType = shareType;
            this.resultHandler = resultHandler;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast holds because execute is called with a Void array, so params is a Void
            // array at runtime.
            return loadShareImage((Void[]) params);
        }

        /**
         * A message with the model is sent only for a non-null model whose imageUrl is an HTTP
         * URL. When anything throws, a message without a model is sent. In any other case the
         * task ends without sending one.
         */
        public Void loadShareImage(Void... unused) {
            if (PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, 24732, new Class[]{Void[].class }, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, 24732, new Class[]{Void[].class }, Void.class);
            }
            try {
                if (this.shareModel != null && AppUtils.isHttpUrl(this.shareModel.imageUrl)) {
                    // The extension is the text after the last dot. Example: a URL ending in
                    // a/b.png gives png, and a URL with no dot yields the whole URL because
                    // lastIndexOf returns -1.
                    String extension = this.shareModel.imageUrl.substring(this.shareModel.imageUrl.lastIndexOf(".") + 1);
                    DownloadManager downloadManager = new DownloadManager(this.context);
                    // The URL hash names the file, so the same URL always maps to the same path,
                    // and a file already there is reused without downloading.
                    String key = HashUtils.hash(this.shareModel.imageUrl);
                    String imagePath = downloadManager.getImagePath(key, extension);
                    String fileName = downloadManager.getFileName(key, extension);
                    String directory = downloadManager.getDirectory(fileName);
                    if (downloadManager.isStorageAvailable()) {
                        File file = new File(imagePath);
                        if (!file.isFile() && UrlOpener.downloadFile(this.context, 5120000, this.shareModel.imageUrl, null, directory, null, fileName, null, null, null)) {
                            file.isFile();
                        }
                    }
                    // draw the overlay onto the downloaded image and save it in place
                    if (!this.shareModel.hideOverlay && !TextUtils.isEmpty(this.shareModel.overlayText)) {
                        // decodeFile returns null for a missing or unreadable file; the overlay is
                        // then skipped and the path is still passed on.
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            // The overlay is square: both sides come from getOverlaySize applied
                            // to the image width.
                            Bitmap overlay = ImageComposeUtils.createOverlayBitmap(this.shareModel.overlayText, ImageComposeUtils.getOverlaySize(width), ImageComposeUtils.getOverlaySize(width), Boolean.valueOf(true), this.context);
                            ImageComposeUtils.composeAndSave(bitmap, overlay, imagePath);
                        }
                    }
                    // The path is written on the model object that the activity also holds, so
                    // handleMsg can store and share the same model.
                    this.shareModel.localImagePath = imagePath;
                    Message message = Message.obtain();
                    message.what = MSG_SHARE_DATA_LOADED;
                    message.obj = this.shareModel;
                    message.arg1 = this.shareType;
                    this.resultHandler.sendMessage(message);
                }
            } catch (Throwable th) {
                // Even after a failure a message is sent, without obj, so handleMsg still
                // dismisses the progress dialog.
                Message message = Message.obtain();
                message.what = MSG_SHARE_DATA_LOADED;
                message.arg1 = this.shareType;
                this.resultHandler.sendMessage(message);
            }
            return null;
        }
    }
}
