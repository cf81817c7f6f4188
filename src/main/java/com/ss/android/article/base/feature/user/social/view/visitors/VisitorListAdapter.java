package com.ss.android.article.base.feature.user.social.view.visitors;

import android.content.Context;
import android.view.View;

import com.ss.android.article.base.feature.user.social.SocialUserBaseAdapter;
import com.ss.android.common.app.ActivityState;

/**
 * The rows of the visitors list: each visitor with the description line only (the social list's
 * type 4), logged under the "visitor" source.
 */
public class VisitorListAdapter extends SocialUserBaseAdapter {
    public VisitorListAdapter(Context context, View contentView, ActivityState pageContext) {
        super(context, 4, contentView, pageContext, "visitor");
    }
}
