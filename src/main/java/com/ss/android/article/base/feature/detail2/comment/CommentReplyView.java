/*
 * A reply row layout that finds its avatar, user name, rich-text content, digg control and content
 * container by id once inflation from XML finishes. It exposes them as public fields for whatever
 * code binds reply data to the row.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.UserAuthView;
import com.ss.android.article.weather.R;

public class CommentReplyView extends RelativeLayout {

    public UserAuthView avatarView;
    public TextView userNameView;
    public TTRichTextView contentView;
    public DiggLayout diggLayout;
    public View contentLayout;

    /**
     * The two-argument form is the one used when inflating from XML. It passes 0 so no default
     * style attribute is applied.
     */
    public CommentReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        avatarView = findViewById(R.id.reply_avatar);
        userNameView = findViewById(R.id.reply_user_name);
        contentView = findViewById(R.id.reply_content);
        diggLayout = findViewById(R.id.reply_digg_layout);
        contentLayout = findViewById(R.id.reply_comment_content_layout);
    }
}
