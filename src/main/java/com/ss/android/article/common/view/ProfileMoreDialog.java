/*
 * A dialog anchored to the bottom of the screen lists `ProfileMoreItem` rows through a
 * `ProfileMoreAdapter`, with a cancel row that closes it. The constructor only stores the items.
 * `onCreate` builds the content, sizes and positions the window, and hands the items to a fresh
 * adapter. `show` and `dismiss` register and unregister the dialog with the `DialogShowHelper`
 * singleton, and each method can be taken over through the same `PatchProxy` hook the adapter
 * uses.
 */
package com.ss.android.article.common.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.video.auto.DialogShowHelper;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;

import java.util.List;

public class ProfileMoreDialog extends SafeDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView itemList;
    private TextView tvCancel;

    private ProfileMoreAdapter adapter;

    /**
     * Kept until `onCreate`, which passes this same reference to the adapter.
     */
    private List<ProfileMoreItem> moreItems;

    public ProfileMoreDialog(Activity act, List<ProfileMoreItem> moreItems) {
        super(act, R.style.report_dialog);
        this.moreItems = moreItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16941, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16941, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_more);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Full width, with height wrapping the content, plus the bottom gravity set next, gives a
        // sheet spanning the bottom edge of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.report_dialog_animation);
        itemList = findViewById(R.id.item_list);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProfileMoreAdapter();
        // The adapter is attached before `refreshData`, so the `notifyDataSetChanged` it sends
        // reaches an attached `RecyclerView`.
        itemList.setAdapter(adapter);
        adapter.refreshData(moreItems);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new AccountEditClickListener() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 16944, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 16944, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Goes through the overridden `dismiss`, so the helper also drops this dialog.
                ProfileMoreDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16942, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16942, new Class[0], Void.TYPE);
            return;
        }
        super.show();
        // Registration happens only after `super.show()`. Because an outside-tap cancel also ends
        // in `dismiss`, each close path pairs it with `removeDialog`.
        DialogShowHelper.getInst().addDialog(this);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16943, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16943, new Class[0], Void.TYPE);
            return;
        }
        super.dismiss();
        DialogShowHelper.getInst().removeDialog(this);
    }
}
