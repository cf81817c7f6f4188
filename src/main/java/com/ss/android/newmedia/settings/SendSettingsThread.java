/*
 * Sends a single POST on its own thread to the settings URL with the common parameters added. The
 * body is the content as UTF-8 bytes, gzipped when compress is set. The send succeeds only when
 * the reply's message field is exactly "success"; any other reply, a parse error or any throwable
 * counts as failure. The handler then gets one empty message carrying the outcome code.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;

import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;
import com.bytedance.common.utility.NetworkUtils;

import org.json.JSONObject;

/**
 * Posts the user's changed settings (a JSON object) to the server; tells the handler
 * MSG_SEND_SETTINGS_FINISH or MSG_SEND_SETTINGS_ERROR.
 */
public class SendSettingsThread extends Thread {
    /**
     * Built once, when the class is loaded.
     */
    public static final String SEND_SETTINGS_URL = UrlConfig.buildUrl("/service/1/app_user_settings/");
    static final int MSG_SEND_SETTINGS_FINISH = 10005;
    static final int MSG_SEND_SETTINGS_ERROR = 10006;

    private final Context mContext;
    private final Handler mHandler;
    private final String mContent;
    private final boolean mCompress;

    public SendSettingsThread(Context context, Handler handler, String content, boolean compress) {
        super("SendSettingsThread");
        mContext = context;
        mHandler = handler;
        mContent = content;
        mCompress = compress;
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            String url = NetworkUtils2.addCommonParams(SEND_SETTINGS_URL, true);
            String response = NetworkUtils2.executePost(-1, url, mContent.getBytes("UTF-8"),
                    mCompress ? NetworkUtils.CompressType.GZIP : NetworkUtils.CompressType.NONE, "application/json");
            ok = "success".equals(new JSONObject(response).optString("message"));
        } catch (Throwable e) {
            ok = false;
        }
        // With a null handler the POST still runs, but its outcome is dropped.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ok ? MSG_SEND_SETTINGS_FINISH : MSG_SEND_SETTINGS_ERROR);
        }
    }
}
