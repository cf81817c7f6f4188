/*
 * Does a single GET of the given URL on its own thread and sends the response text, unparsed, as
 * the message obj. A null or empty URL and any thrown error both lead to
 * MSG_DOWNLOAD_WHITE_LIST_ERROR.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.common.util.NetworkUtils2;

/**
 * Downloads the download white list (the hosts from which the app may download apps) and hands
 * its text to the handler (MSG_DOWNLOAD_WHITE_LIST_FINISH), or MSG_DOWNLOAD_WHITE_LIST_ERROR.
 */
public class WhiteListDownloadThread extends Thread {
    static final int MSG_DOWNLOAD_WHITE_LIST_FINISH = 106;
    static final int MSG_DOWNLOAD_WHITE_LIST_ERROR = 107;

    private final Context mContext;
    private final Handler mHandler;
    private final String mUrl;

    public WhiteListDownloadThread(Context context, Handler handler, String url) {
        super("WhiteListDownloadThread");
        mContext = context;
        mHandler = handler;
        mUrl = url;
    }

    @Override
    public void run() {
        Message msg;
        try {
            // Checked up front so that an unset URL takes the same error path as a failed request
            // instead of reaching executeGet.
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("no white list url");
            }
            String text = NetworkUtils2.executeGet(-1, mUrl);
            msg = Message.obtain(mHandler, MSG_DOWNLOAD_WHITE_LIST_FINISH, text);
        } catch (Throwable e) {
            msg = Message.obtain(mHandler, MSG_DOWNLOAD_WHITE_LIST_ERROR);
        }
        // With a null handler the download still happens, but nothing is delivered.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
