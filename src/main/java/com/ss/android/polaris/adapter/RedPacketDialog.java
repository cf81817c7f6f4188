/*
 * Shows a red packet popup that can't be dismissed by the back key or an outside touch, with an
 * image taken from InvitePopupInfo. The constructor inflates the layout and finds the image and
 * close views. bindData then fills the image, attaches RedPacketCloseClickListener to the close
 * view and attaches the caller's listener to the image. bindData depends on the views found at
 * construction, and binding again replaces the earlier data and listeners.
 */
package com.ss.android.polaris.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.polaris.adapter.model.InvitePopupInfo;

public class RedPacketDialog extends SafeDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View closeButton;
    private Context context;
    private AsyncImageView imageView;
    private InvitePopupInfo packetData;

    /**
     * Runs initViews right away, so the image and close views exist before any bindData call.
     */
    public RedPacketDialog(Activity activity) {
        super(activity, R.style.Translucent_NoTitle);
        this.context = activity;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24733, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24733, new Class[0], Void.TYPE);
            return;
        }
        setContentView(R.layout.dialog_redpacket_activity);
        // Together with setCancelable(false), this leaves dismiss(), as called by the close view's
        // listener, as the way the popup goes away.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.imageView = findViewById(R.id.dialog_image);
        this.closeButton = findViewById(R.id.dialog_close);
    }

    public void bindData(InvitePopupInfo invitePopupInfo, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{invitePopupInfo, onClickListener}, this, changeQuickRedirect, false, 24734, new Class[]{InvitePopupInfo.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{invitePopupInfo, onClickListener}, this, changeQuickRedirect, false, 24734, new Class[]{InvitePopupInfo.class, View.OnClickListener.class}, Void.TYPE);
        } else if (invitePopupInfo != null) {
            // Reached only for a non-null invitePopupInfo, because a null one leaves the dialog as
            // it was. The views are null-checked since findViewById returns null when the layout
            // lacks the id.
            this.packetData = invitePopupInfo;
            if (this.imageView != null) {
                // Prefer the preloaded local image, fall back to the remote url
                if (!TextUtils.isEmpty(invitePopupInfo.localImagePath)) {
                    this.imageView.setImageURI(Uri.parse("file://" + invitePopupInfo.localImagePath));
                } else {
                    this.imageView.setUrl(invitePopupInfo.imageUrl);
                }
            }
            if (this.closeButton != null) {
                this.closeButton.setOnClickListener(new RedPacketCloseClickListener(this, invitePopupInfo));
            }
            if (this.imageView != null) {
                this.imageView.setOnClickListener(onClickListener);
            }
        }
    }
}
