/*
 * Developer settings screen made of switches. init sets the title and then runs one setup method
 * per switch. Three of them label a row, seed its SwitchButton from a flag in the shared AppData
 * instance and attach a listener built with this activity. The market feedback switch only gets a
 * listener, so it starts in whatever state the layout gives it. Switch states are read once during
 * init; later changes are handled only by the listener objects.
 */
package com.ss.android.mine;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

public class DevelopActivity extends SwipeBackBaseActivity {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public int getLayout() {
        return R.layout.develop_activity;
    }

    @Override
    public void init() {
        // When PatchProxy.isSupport returns true, accessDispatch handles the call and the body
        // below is skipped; every method guarded this way follows the same pattern.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22661, new Class[0], Void.TYPE)) {
            // super.init runs before the setup steps, which look up views by id and set text on
            // the inherited mTitleView.
            super.init();
            mTitleView.setText(R.string.setting_develop);
            initTtEngineSwitch();
            initTtPlayerSwitch();
            initTtPlayerIpSwitch();
            initMarketFeedbackSwitch();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22661, new Class[0], Void.TYPE);
    }

    private void initTtEngineSwitch() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22662, new Class[0], Void.TYPE)) {
            ((TextView) findViewById(R.id.ttengine_text)).setText("使用点播SDK（再次冷启动生效）");
            SwitchButton ttEngineSwitch = findViewById(R.id.ttengine_switcher);
            // The checked state is set before the listener is attached, so this initial value is
            // not reported to the listener as a change.
            ttEngineSwitch.setChecked(AppData.getInstance4().isTtEngineEnabled());
            ttEngineSwitch.setOnCheckStateChangeListener(new DevelopTtEngineSwitchListener(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22662, new Class[0], Void.TYPE);
    }

    private void initTtPlayerSwitch() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22663, new Class[0], Void.TYPE)) {
            ((TextView) findViewById(R.id.ttplayer_text)).setText("使用自研播放器");
            SwitchButton ttPlayerSwitch = findViewById(R.id.ttplayer_switcher);
            // Same order as the other switches: seed from AppData first, then attach the listener.
            ttPlayerSwitch.setChecked(AppData.getInstance4().isTtPlayerEnabled());
            ttPlayerSwitch.setOnCheckStateChangeListener(new DevelopTtPlayerSwitchListener(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22663, new Class[0], Void.TYPE);
    }

    private void initTtPlayerIpSwitch() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22664, new Class[0], Void.TYPE)) {
            ((TextView) findViewById(R.id.ttplayer_ip_text)).setText("点播SDK使用单独进程");
            SwitchButton ttPlayerSwitch = findViewById(R.id.ttplayer_ip_switcher);
            ttPlayerSwitch.setChecked(AppData.getInstance4().isTtPlayerIpEnabled());
            // The state shown comes from isTtPlayerIpEnabled, while changes are sent to
            // DevelopTtEngineIpSwitchListener.
            ttPlayerSwitch.setOnCheckStateChangeListener(new DevelopTtEngineIpSwitchListener(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22664, new Class[0], Void.TYPE);
    }

    public void initMarketFeedbackSwitch() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22665, new Class[0], Void.TYPE)) {
            ((SwitchButton) findViewById(R.id.market_feedback_dialog_switcher)).setOnCheckStateChangeListener(new DevelopLogSwitchListener(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22665, new Class[0], Void.TYPE);
    }
}
