package com.ss.android.wenda.share;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.wenda.model.Question;
import com.ss.android.wenda.model.ShareData;

/**
 * Shares a question from its action dialog. The question's share data names where the share
 * comes from; a pick is logged under the question's event source, and the channel itself is left
 * to the dialog (false: not handled here), since the question carries no page of its own to send.
 */
public class QuestionShareHelper {
    private final Activity activity;
    private final String source;
    private final Question question;
    private ShareData shareData;
    private String shareSource;

    public QuestionShareHelper(Activity activity, String source, Question question) {
        this.activity = activity;
        this.source = source;
        this.question = question;
    }

    public void setShareData(ShareData shareData, String shareSource) {
        this.shareData = shareData;
        this.shareSource = shareSource;
    }

    public boolean share(ShareEntity entity, View view, ShareActionListener listener) {
        if (entity == null || activity == null || question == null) {
            return false;
        }
        if (!StringUtils.isEmpty(source)) {
            EventLogger.onEvent(activity, source, "share_" + entity.actionType);
        }
        return false;
    }
}
