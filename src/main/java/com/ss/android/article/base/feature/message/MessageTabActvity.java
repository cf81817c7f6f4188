/*
 * Three-tab message screen (comments, diggs, system notifications) built on a ViewPager. init
 * reads the launch extras and builds one UpdateMessageFragment per tab. It then wires the pager to
 * the tab line, the MessageTabIndicator headers and TabPageChangeListener, picks the starting tab,
 * and opens login when the user is not signed in. The package-visible viewPager, fragments and
 * indicators are shared with TabPagerAdapter, TabClickListener and TabPageChangeListener, and
 * index i in both arrays is the same tab. MessageBus registration in init and unregistration in
 * onDestroy bound the time ClearTipEvent can arrive. onResume and onPause together time the visit.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.base.ui.MessageTabLineView;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

public class MessageTabActvity extends SwipeBackBaseActivity {
    /**
     * When set and PatchProxy.isSupport accepts a method's id, that call is dispatched to the
     * patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    ViewPager viewPager;
    private MessageTabLineView tabLineView;
    private View divideLine;
    /**
     * Requested starting tab. init turns null or empty into "default", which matches no tab key,
     * so the pager stays on page 0.
     */
    private String updateMessageType = "";
    private boolean fromMine = false;
    /**
     * Index 0 is comments, 1 is diggs and 2 is notifications. TabPagerAdapter reports this length,
     * 3, as its page count.
     */
    UpdateMessageFragment[] fragments = new UpdateMessageFragment[3];
    /**
     * Tab headers in the same order as fragments. Their tipNumber selects the badge variant of the
     * events TabPageChangeListener logs.
     */
    MessageTabIndicator[] indicators = new MessageTabIndicator[3];
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    /**
     * Set in onResume and read in onPause to compute the stay time.
     */
    private long enterTime = 0;

    /**
     * Posted on MessageBus to clear one tab's badge. tabIndex indexes indicators, so it must be 0
     * to 2.
     */
    public static class ClearTipEvent {
        public int tabIndex;

        public ClearTipEvent(int tabIndex) {
            this.tabIndex = tabIndex;
        }
    }

    /**
     * Starts the intent built by createIntent.
     */
    public static void start(Context context, boolean fromMine, String updateMessageType) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(fromMine ? (byte) 1 : (byte) 0), updateMessageType}, null, patchRedirect, true, 13204, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(fromMine ? (byte) 1 : (byte) 0), updateMessageType}, null, patchRedirect, true, 13204, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        context.startActivity(createIntent(context, fromMine, updateMessageType));
    }

    /**
     * init reads these extras back under the same keys, from_mine and update_message_type.
     */
    public static Intent createIntent(Context context, boolean fromMine, String updateMessageType) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(fromMine ? (byte) 1 : (byte) 0), updateMessageType}, null, patchRedirect, true, 13205, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Byte(fromMine ? (byte) 1 : (byte) 0), updateMessageType}, null, patchRedirect, true, 13205, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class);
        }
        Intent intent = new Intent(context, MessageTabActvity.class);
        intent.putExtra("from_mine", fromMine);
        intent.putExtra("update_message_type", updateMessageType);
        return intent;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13206, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // Registered before the views are found. onClearTipEvent checks viewPager for null, so an
        // event that arrives first is ignored.
        MessageBus.register(this);
        Intent intent = getIntent();
        if (intent != null) {
            this.fromMine = intent.getBooleanExtra("from_mine", false);
            this.updateMessageType = intent.getStringExtra("update_message_type");
        }
        // Covers a missing intent or extra.
        if (StringUtils.isEmpty(this.updateMessageType)) {
            this.updateMessageType = "default";
        }
        // Tabs 0 and 1 share update type 4 and differ only in sub_msg_type. Tab 2 uses type 5 with
        // no sub type.
        this.fragments[0] = createFragment(4, "comment", this.fromMine);
        this.fragments[1] = createFragment(4, "digg", this.fromMine);
        this.fragments[2] = createFragment(5, null, this.fromMine);
        this.tabLineView = findViewById(R.id.tab_line);
        this.divideLine = findViewById(R.id.divide_line);
        this.viewPager = findViewById(R.id.view_pager);
        // With 3 pages, a limit of 2 keeps both neighbours of any page attached, so all three
        // fragments stay alive while paging.
        this.viewPager.setOffscreenPageLimit(2);
        // The adapter reads fragments directly, so the array must be filled before this line.
        this.viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        this.tabLineView.bindPager(this.viewPager);
        // setupIndicator tags each header with its index, and TabClickListener reads that tag to
        // choose the page.
        this.indicators[0] = (MessageTabIndicator) findViewById(R.id.reply_tab);
        setupIndicator(this.indicators[0], 0, R.string.update_comment);
        this.indicators[1] = (MessageTabIndicator) findViewById(R.id.digg_tab);
        setupIndicator(this.indicators[1], 1, R.string.update_digg);
        this.indicators[2] = (MessageTabIndicator) findViewById(R.id.notification_tab);
        setupIndicator(this.indicators[2], 2, R.string.system_notify);
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        if (!StringUtils.isEmpty(this.updateMessageType)) {
            // "reply" selects page 0, "digg" page 1 and "notify" page 2. Any other value leaves
            // the pager on page 0.
            if ("reply".equals(this.updateMessageType)) {
                this.viewPager.setCurrentItem(0);
            } else if ("digg".equals(this.updateMessageType)) {
                this.viewPager.setCurrentItem(1);
            } else if ("notify".equals(this.updateMessageType)) {
                this.viewPager.setCurrentItem(2);
            }
        }
        // When not logged in, the authorization flow opens over the screen, which is still fully
        // built.
        if (!SpipeData.getInstance().isLogin()) {
            android.os.Bundle loginConfig = LoginDialogArguments.buildArguments("title_default", "other");
            SpipeData.getInstance().openAuthorizeWithBundle(this, loginConfig);
        }
    }

    @Subscriber
    public void onClearTipEvent(ClearTipEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 13207, new Class[]{ClearTipEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 13207, new Class[]{ClearTipEvent.class}, Void.TYPE);
        } else if (this.viewPager != null && this.viewPager.getCurrentItem() == event.tabIndex) {
            this.indicators[event.tabIndex].setTipNumber(0);
        }
    }

    /**
     * The arguments carry user_id 0, the update type and from_mine. sub_msg_type is added only
     * when non-null, so tab 2's bundle has no such key.
     */
    private UpdateMessageFragment createFragment(int updateType, String subMsgType, boolean fromMine) {
        if (PatchProxy.isSupport(new Object[]{new Integer(updateType), subMsgType, new Byte(fromMine ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13208, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, UpdateMessageFragment.class)) {
            return (UpdateMessageFragment) PatchProxy.accessDispatch(new Object[]{new Integer(updateType), subMsgType, new Byte(fromMine ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13208, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, UpdateMessageFragment.class);
        }
        Bundle args = new Bundle();
        args.putLong("user_id", 0);
        args.putInt("update_type", updateType);
        args.putBoolean("from_mine", fromMine);
        if (subMsgType != null) {
            args.putString("sub_msg_type", subMsgType);
        }
        UpdateMessageFragment fragment = new UpdateMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the header title from a string resource and attaches the shared tab click listener,
     * tagged with index.
     */
    private void setupIndicator(MessageTabIndicator tabView, int index, int titleId) {
        if (PatchProxy.isSupport(new Object[]{tabView, new Integer(index), new Integer(titleId)}, this, patchRedirect, false, 13209, new Class[]{MessageTabIndicator.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabView, new Integer(index), new Integer(titleId)}, this, patchRedirect, false, 13209, new Class[]{MessageTabIndicator.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String title = getString(titleId);
        tabView.title.setText(title);
        tabView.setClickListener(this.tabClickListener, index);
    }

    /**
     * Logs a message_list event with tag as its label. TabPageChangeListener calls it for the digg
     * and notification tabs.
     */
    public void reportEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 13210, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 13210, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this, "message_list", tag);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.message_tab_layout;
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.dihuise1;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.yejiandise1;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13211, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        this.enterTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13212, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13212, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        // Stay time in whole seconds, truncated: 2,900 ms in front gives 2.
        bundle.putInt("stay_duration", (int) ((System.currentTimeMillis() - this.enterTime) / 1000));
        bundle.putString("enter_name:", "favorite");
        EventLogger.logEvent("personal_enter_stay_duration", bundle);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13213, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13213, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        MessageBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13214, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13214, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            Intent intent = null;
            if (isTaskRoot()) {
                intent = IntentUtils.getRestartIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
