package com.ss.android.article.base.feature.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ui.BaseActionDialog.CtrlFlag;
import com.ss.android.article.main.MainScreenTest;

import com.ss.android.article.base.ui.BaseActionDialog.DisplayMode;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** The share panel: its channel row, a tapped channel handed to the share callback, and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShareDialogTest {

    @Test
    public void tappedChannelGoesToTheCallbackAndCancelClosesThePanel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh, signed-out account store, whatever an earlier test in this JVM left
        BackendRule.field(SpipeData.class, "instance").set(null, null);
        SpipeData.init(activity.getApplicationContext());
        // and no mobile entered at a sign-in on this device (the panel reads it as a bound phone)
        AccountManager2.getInstance().setMobile(null);
        final List<Integer> picked = new ArrayList<>();
        ShareActionCallback callback = (entity, view, dialog) -> {
            picked.add(entity.actionType);
            return true;
        };
        final boolean[] cancelled = {false};
        ShareDialog dialog = new ShareDialog(activity, callback, 203, "", DisplayMode.UPDATE_SHARE,
                EnumSet.of(CtrlFlag.hasWeixin));
        dialog.setPhotoCallback(() -> cancelled[0] = true);
        dialog.setCancelLabel(R.string.label_cancel_share);
        dialog.show();

        // An update share offers moments, chat, QQ and Qzone; signed out (QQ needs an account,
        // Qzone a bound phone) only the two WeChat channels show.
        RecyclerViewWrapper row = (RecyclerViewWrapper) dialog.findViewById(R.id.share_recycler);
        assertEquals(2, row.getAdapter().getItemCount());

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        assertEquals(activity.getString(R.string.label_cancel_share), cancel.getText().toString());

        ShareEntity chat = new ShareEntity();
        chat.actionType = 2;
        assertTrue(dialog.onItemClick(chat, row, dialog));
        assertEquals(1, picked.size());
        assertEquals(2, (int) picked.get(0));
        assertFalse(dialog.isShowing());
        assertFalse(cancelled[0]);

        dialog.show();
        // the panel is laid out (Robolectric lays a shown window out on the looper)
        ShadowLooper.idleMainLooper();
        View cancelButton = dialog.findViewById(R.id.cancel_btn);
        MainScreenTest.tap(cancelButton);
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
        assertEquals(1, picked.size());
    }
}
