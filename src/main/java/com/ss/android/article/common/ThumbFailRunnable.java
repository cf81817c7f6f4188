/*
 * Main-thread failure handling for one preview page, posted by ThumbLoadSubscriber when loading or
 * decoding fails. It hides the large image and progress bar, marks the page disabled in
 * enabledStates, refreshes that page's info and shows a short loading-failed toast.
 */
package com.ss.android.article.common;

import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ThumbFailRunnable implements Runnable {
    final ThumbLoadSubscriber parent;

    ThumbFailRunnable(ThumbLoadSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16289, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16289, new Class[0], void.class);
            return;
        }
        parent.viewHolder.largeImage.setVisibility(View.INVISIBLE);
        parent.viewHolder.progressBar.setVisibility(View.GONE);
        // The disabled flag is stored before updatePageInfo, so the refresh for this position
        // reads false.
        parent.host.activity.enabledStates.put(parent.position, false);
        parent.host.activity.updatePageInfo(parent.position);
        Toast.makeText(parent.host.activity, R.string.loading_failed, Toast.LENGTH_SHORT).show();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
