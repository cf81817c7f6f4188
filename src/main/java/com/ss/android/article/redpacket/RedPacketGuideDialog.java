/*
 * A dialog that cannot be cancelled and shows a red-packet prompt with a money label, an open
 * button and a close button. initView picks the new layout when the AB setting for new-user login
 * is on and the user is not logged in, and the older layout otherwise. Only the older layout gets
 * a DialogLayoutListener to pin its size. Callers supply the text and click listeners through the
 * setters, which do nothing when the chosen layout lacks that view.
 */
package com.ss.android.article.redpacket;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.BaseDialog;
import com.ss.android.article.weather.R;

public class RedPacketGuideDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView moneyText;
    private TextView titleText;
    private View openButton;
    private View closeButton;
    /**
     * Package-visible so that DialogLayoutListener can read and resize it.
     */
    View rootView;

    public RedPacketGuideDialog(Activity activity) {
        super(activity, 2131362134);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17207, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17207, new Class[0], Void.TYPE);
            return;
        }
        boolean login = SpipeData.getInstance().isLogin();
        boolean mNewStyle = AppData.getInstance().getAbSettings().isNewUserLoginOptimize() && !login;
        int layoutResID = mNewStyle ? R.layout.dialog_redpacket_guide_new : R.layout.dialog_redpacket_guide;
        setContentView(layoutResID);
        // Back presses and outside taps do not dismiss the dialog, so closing is left to the click
        // listeners that callers set.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // findViewById returns null for an id missing from the chosen layout, which is why each
        // setter checks its view for null.
        rootView = this.findViewById(R.id.dialog_redpacket_root);
        openButton = this.findViewById(R.id.dialog_redpacket_open);
        moneyText = this.findViewById(R.id.dialog_redpacket_money_text);
        titleText = this.findViewById(R.id.dialog_redpacket_title);
        closeButton = this.findViewById(R.id.dialog_redpacket_close);
        // Only the older layout gets the size-forcing listener.
        if (!mNewStyle) {
            rootView.getViewTreeObserver().addOnPreDrawListener(new DialogLayoutListener(this));
        }
    }

    public void setMoneyText(String moneyStr) {
        if (PatchProxy.isSupport(new Object[]{moneyStr}, this, changeQuickRedirect, false, 17209, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moneyStr}, this, changeQuickRedirect, false, 17209, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null money string is passed straight to setText.
        if (moneyText != null) {
            moneyText.setText(moneyStr);
        }
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17210, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17210, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public void setOpenClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17211, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17211, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        if (openButton != null) {
            openButton.setOnClickListener(listener);
        }
    }
}
