/*
 * Fetches the album's entries off the main thread and hands them to the dialog.
 * VideoAlbumDialog.loadAlbumData starts this runnable through TaskRunner only after checking that
 * mAlbum and its url are present. The data array of a successful response is posted as message 10
 * to the dialog's main-looper handler, and handleMsg binds it into the list.
 */
package com.ss.android.article.base.ui;

import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.article.base.feature.app.config.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumDataLoader implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final VideoAlbumDialog mOwner;

    AlbumDataLoader(VideoAlbumDialog owner) {
        this.mOwner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15801, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Runs on the TaskRunner thread, so this blocking request never holds up the UI.
            String response = NetworkUtils2.getResponse(-1, ApiUrls.buildUrl(this.mOwner.mAlbum.url));
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (BaseApiRequest.isApiSuccess(json)) {
                    JSONArray data = json.optJSONArray("data");
                    if (data != null) {
                        Message msg = this.mOwner.mHandler.obtainMessage(10);
                        msg.obj = data;
                        this.mOwner.mHandler.sendMessage(msg);
                    }
                }
            }
        } catch (Throwable e) {
            // Any network or JSON failure ends here without a message, so the list is never
            // filled.
            e.printStackTrace();
        }
    }
}
