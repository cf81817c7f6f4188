/*
 * Shows a login screen with Weixin and mobile options in one of two looks, chosen by the
 * key_hide_redpacket extra: a plain look with a close button and header image, or a red packet
 * look that logs show and click events. onCreate reads the extras before the base class runs, then
 * binds views, prepares the Weixin API and registers with SpipeData for account refreshes. A
 * successful refresh with a logged-in user finishes the screen with RESULT_OK and the polaris
 * label. The top arrow toggles an animated panel of more login ways, tracked by the expanded flag.
 */
package com.ss.android.account.v2.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar.StatusBarConfig;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RedPacketLoginActivity extends SwipeBackBaseActivity implements View.OnClickListener, AccountRefreshListener {
    public static ChangeQuickRedirect patchRedirect;
    private SpipeData accountHelper;
    /**
     * Package-visible; the panel animations fade it in and out.
     */
    View moreLoginWayLayout;
    private View bottomText;
    private ImageView backButton;
    private View arrowTop;
    private IWXAPI wxApi;
    /**
     * True means the plain look; it stays true when the intent has no extras.
     */
    private boolean hideRedPacket = true;
    private View mobileButton;
    private TextView hintText;
    private boolean fullScreen;
    private AsyncImageView loginImage;
    private View weixinButton;
    private View dividerLayout;
    /**
     * Flipped after each arrow click, so it says which animation the next click plays.
     */
    private boolean expanded = false;
    private View redPacketImage;
    /**
     * Starts as Integer 0 and is replaced only when the extra key is present. A present key with a
     * null value leaves null, which onAccountRefresh returns without data.
     */
    private Object polarisLabel = Integer.valueOf(0);
    private View rmbImage;


    @Override
    public StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6821, new Class[0], StatusBarConfig.class)) {
            return (StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6821, new Class[0], StatusBarConfig.class);
        } else if (this.hideRedPacket) {
            return new StatusBarConfig().setColorRes(R.color.status_bar_color_white).setUseDelegate(true).setStatusBarVisible(false).setHideNavigation(true);
        } else {
            return new StatusBarConfig().setColorRes(R.color.status_bar_color_transparent).setUseDelegate(true).setStatusBarVisible(false).setHideNavigation(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 6822, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, 6822, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The extras are read before super.onCreate, so hideRedPacket and fullScreen are set
        // before the base class runs.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            this.hideRedPacket = getIntent().getExtras().getBoolean("key_hide_redpacket", true);
            // containsKey keeps the default of 0 when the key is absent, rather than replacing it
            // with null.
            if (!(getIntent().getExtras() == null || !getIntent().getExtras().containsKey("key_polaris_label"))) {
                this.polarisLabel = getIntent().getExtras().get("key_polaris_label");
            }
            this.fullScreen = getIntent().getExtras().getBoolean("key_full_screen", false);
        }
        super.onCreate(bundle);
        Window window = getWindow();
        // The fullscreen flag is applied after super.onCreate but before setContentView inflates
        // the layout.
        if (this.fullScreen && window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_redpacket_login);
        bindViews();
        initWeixin();
        if (!this.hideRedPacket) {
            EventLogger.logEvent("red_packet_login_show", "red_packet_position", "feed");
        }
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6823, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6823, new Class[0], Void.TYPE);
            return;
        }
        this.weixinButton = findViewById(R.id.btn_weixin_login);
        this.mobileButton = findViewById(R.id.mobile_btn);
        this.arrowTop = findViewById(R.id.img_arrow_top);
        this.moreLoginWayLayout = findViewById(R.id.more_login_way_layout);
        this.dividerLayout = findViewById(R.id.divider_layout);
        this.bottomText = findViewById(R.id.bottom_text);
        this.hintText = findViewById(R.id.redpacket_login_hint);
        this.redPacketImage = findViewById(R.id.img_redpacket);
        this.rmbImage = findViewById(R.id.img_rmb);
        this.backButton = findViewById(R.id.img_back);
        // In full screen the top margins of the back button and the title are set to zero; the
        // title is looked up with a null check, so a layout without it is tolerated.
        if (this.fullScreen) {
            ((ViewGroup.MarginLayoutParams) this.backButton.getLayoutParams()).topMargin = 0;
            View findViewById = findViewById(R.id.title);
            if (findViewById != null) {
                ((ViewGroup.MarginLayoutParams) findViewById.getLayoutParams()).topMargin = 0;
            }
        }
        // The plain look swaps the back icon for a close icon, changes the hint text, shows the
        // red packet title in place of the normal one and loads the header image.
        if (this.hideRedPacket) {
            this.backButton.setImageResource(R.drawable.account_login_close);
            this.hintText.setText(R.string.get_cash_from_weixin);
            ViewUtils.setVisibility(findViewById(R.id.title), View.GONE);
            ViewUtils.setVisibility(findViewById(R.id.redpacket_title), View.VISIBLE);
            this.loginImage = findViewById(R.id.redpacket_login_image);
            this.loginImage.setUrl("http://cdn.example/obj/bg_mine_unlogin_header.png");
            ViewUtils.setVisibility(this.loginImage, View.VISIBLE);
        }
        // 4 is INVISIBLE and 0 is VISIBLE: the red packet and coin images show only in the red
        // packet look, and when hidden they still keep their layout space.
        ViewUtils.setVisibility(this.redPacketImage, this.hideRedPacket ? 4 : 0);
        View view = this.rmbImage;
        int i = !this.hideRedPacket ? 0 : 4;
        ViewUtils.setVisibility(view, i);
        // One click listener serves all four views; onClick tells them apart by identity.
        this.weixinButton.setOnClickListener(this);
        this.mobileButton.setOnClickListener(this);
        this.arrowTop.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    private void initWeixin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6824, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6824, new Class[0], Void.TYPE);
            return;
        }
        String weixinAppId = AccountManager2.getInstance().getWeixinAppId();
        // An empty app id skips creation and leaves wxApi null; any throwable during creation or
        // registration also sets it to null. onClick treats both cases as Weixin not installed.
        if (!StringUtils.isEmpty(weixinAppId)) {
            try {
                this.wxApi = WXAPIFactory.createWXAPI(this, weixinAppId, true);
                this.wxApi.registerApp(weixinAppId);
            } catch (Throwable th) {
                th.printStackTrace();
                this.wxApi = null;
            }
        }
        this.accountHelper = SpipeData.getInstance();
        // The refresh listener added here is removed in onDestroy, whose null check covers
        // accountHelper never having been set.
        this.accountHelper.addRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6825, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6825, new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            Intent intent;
            if (view == this.weixinButton) {
                // The click is tracked before the install check, so taps made without Weixin
                // installed are still logged.
                trackLoginClick("weixin");
                if (this.wxApi == null || !this.wxApi.isWXAppInstalled()) {
                    ViewUtils.showToast(this, R.drawable.close_popup_textpage, R.string.toast_weixin_not_install_redpacket);
                    return;
                }
                intent = new Intent(this, AuthorizeActivity.class);
                intent.putExtra("platform", "weixin");
                startActivity(intent);
            } else if (view == this.mobileButton) {
                trackLoginClick("mobile");
                LoginNavigator.getInstance().startLogin((Context) this);
            } else if (view == this.arrowTop) {
                // The flag flips as soon as the animation starts, so a second click during the
                // animation plays the opposite animation.
                if (this.expanded) {
                    collapsePanel();
                } else {
                    expandPanel();
                }
                this.expanded = !this.expanded;
            } else if (view == this.backButton) {
                // The on-screen back button takes the same path as the system back key.
                onBackPressed();
            }
        }
    }

    private void trackLoginClick(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, patchRedirect, false, 6826, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform}, this, patchRedirect, false, 6826, new Class[]{String.class}, Void.TYPE);
        } else if (!this.hideRedPacket) {
            EventLogger.logEvent("red_packet_click_login", "red_packet_position", "feed", "login_platform", platform);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6827, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6827, new Class[0], Void.TYPE);
            return;
        }
        if (this.accountHelper != null) {
            this.accountHelper.removeRefreshListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onAccountRefresh(boolean success, int errorStringId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0), new Integer(errorStringId)}, this, patchRedirect, false, 6828, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0), new Integer(errorStringId)}, this, patchRedirect, false, 6828, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (success && this.accountHelper.isLogin()) {
            Intent intent;
            // -1 is RESULT_OK. A null label returns no data. An Integer or String label goes back
            // under key_polaris_label. Any other type returns an intent with no extra.
            if (this.polarisLabel == null) {
                setResult(-1);
            } else {
                intent = new Intent();
                if (this.polarisLabel instanceof Integer) {
                    intent.putExtra("key_polaris_label", ((Integer) this.polarisLabel).intValue());
                } else if (this.polarisLabel instanceof String) {
                    intent.putExtra("key_polaris_label", (String) this.polarisLabel);
                }
                setResult(-1, intent);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6829, new Class[0], Void.TYPE);
        } else if (this.hideRedPacket) {
            super.onBackPressed();
        } else {
            setResult(0);
            finish();
        }
    }

    private void expandPanel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6830, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6830, new Class[0], Void.TYPE);
            return;
        }
        // The divider and bottom text move up 200 px while the arrow turns 180 degrees.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.dividerLayout, "translationY", new float[]{0.0f, -200.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.bottomText, "translationY", new float[]{0.0f, -200.0f});
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.arrowTop, "rotation", new float[]{0.0f, 180.0f});
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.moreLoginWayLayout, "alpha", new float[]{0.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.addListener(new PanelExpandListener(this));
        // setDuration gives each child 300 ms, and the fade-in of the more-ways layout starts only
        // after the moves, so expanding takes 600 ms in all.
        animatorSet.play(ofFloat).with(ofFloat3).with(ofFloat2).before(ofFloat4);
        animatorSet.start();
    }

    private void collapsePanel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6831, new Class[0], Void.TYPE);
            return;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.dividerLayout, "translationY", new float[]{-200.0f, 0.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.bottomText, "translationY", new float[]{-200.0f, 0.0f});
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.arrowTop, "rotation", new float[]{180.0f, 0.0f});
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.moreLoginWayLayout, "alpha", new float[]{1.0f, 0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.addListener(new PanelCollapseListener(this));
        // after() reverses the expand order: the more-ways layout fades out first, then the
        // divider, bottom text and arrow return to their start.
        animatorSet.play(ofFloat).with(ofFloat3).with(ofFloat2).after(ofFloat4);
        animatorSet.start();
    }
}
