/*
 * Shows one folded comment row: avatar, nickname with an optional verified badge, comment text and
 * formatted time. It opens the author's profile when the avatar or nickname is tapped. create
 * inflates one of two layouts, and the constructor looks up the four child views, registers click
 * listeners and applies the initial colors. The adapter must call setItem before bindData.
 * bindData fills the views from item.comment, sets the last-row margin, binds impressions through
 * the ImpressionProvider, and re-applies colors when AppData's flag no longer matches the cached
 * nightMode. Holders are reused, so bindData sets both branches of the margin, avatar and badge to
 * avoid keeping an earlier row's values.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.common.comment.CommentTextStyler;
import com.bytedance.article.common.comment.CommentUiHelper;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.browser.FeedAdapterCallback;

public class FoldCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private NightModeAsyncImageView avatarView;
    private TextView contentView;
    private final Context context;
    private final ImpressionController impressionView;
    /**
     * Set by setItem and read by bindData and openProfile, which both do nothing while it is null.
     */
    private CommentItem item;
    private final ImpressionProvider listener;
    private TextView nickNameView;
    /**
     * Cached copy of the AppData flag that the current colors were applied for; bindData compares
     * it with the live value to detect a change.
     */
    private boolean nightMode;
    private TextView timeView;

    public FoldCommentViewHolder(View itemView, ImpressionProvider listener) {
        super(itemView);
        // The inflated root must implement ImpressionController, or this cast throws
        // ClassCastException. The same root is later passed to bindImpression.
        this.impressionView = (ImpressionController) itemView;
        this.listener = listener;
        this.context = itemView.getContext();
        // All four ids must exist in whichever layout create inflated; a missing one gives null,
        // and the setOnClickListener calls below would then throw.
        this.avatarView = itemView.findViewById(R.id.fold_comment_cell_avatar);
        this.nickNameView = itemView.findViewById(R.id.fold_comment_cell_nick_name);
        this.contentView = itemView.findViewById(R.id.fold_comment_cell_content);
        this.timeView = itemView.findViewById(R.id.fold_comment_cell_timestamp);
        this.avatarView.setOnClickListener(this);
        this.nickNameView.setOnClickListener(this);
        // The root also registers this listener, but onClick acts only on the avatar and nickname
        // ids.
        itemView.setOnClickListener(this);
        this.nightMode = AppData.getInstance4().isVivoSupported();
        this.avatarView.setImageURI("res://" + getContext().getPackageName() + "/" + R.color.default_photo_color);
        refreshColors();
    }

    /**
     * Uses the bubble layout when CommentUiHelper.isNewCommentUiBubble() is true and the classic
     * layout otherwise. Inflating with attachToRoot false leaves attaching the view to the
     * RecyclerView, as its holders require.
     */
    public static FoldCommentViewHolder create(Context context, ViewGroup parent, ImpressionProvider listener) {
        if (PatchProxy.isSupport(new Object[]{context, parent, listener}, null, quickRedirect, true, 13006, new Class[]{Context.class, ViewGroup.class, ImpressionProvider.class}, FoldCommentViewHolder.class)) {
            return (FoldCommentViewHolder) PatchProxy.accessDispatch(new Object[]{context, parent, listener}, null, quickRedirect, true, 13006, new Class[]{Context.class, ViewGroup.class, ImpressionProvider.class}, FoldCommentViewHolder.class);
        }
        View itemView;
        if (CommentUiHelper.isNewCommentUiBubble()) {
            itemView = LayoutInflater.from(context).inflate(R.layout.comment_item_newui, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
        }
        return new FoldCommentViewHolder(itemView, listener);
    }

    public void setItem(CommentItem item) {
        this.item = item;
    }

    /**
     * The row's layout params must be MarginLayoutParams or the cast throws. setLayoutParams is
     * called again so the changed margin triggers a new layout.
     */
    private void setBottomMargin(int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bottom)}, this, quickRedirect, false, 13007, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bottom)}, this, quickRedirect, false, 13007, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams();
        marginLayoutParams.bottomMargin = bottom;
        this.itemView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Without an item nothing changes. With a null comment only the bottom margin is updated, and
     * the text views keep whatever they showed before.
     */
    public void bindData(boolean isLastItem) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLastItem ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13008, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLastItem ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13008, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.item != null) {
            if (isLastItem) {
                // Only the last row gets 30dp, converted to pixels and truncated to int. Every
                // other row is set back to 0, because a reused holder may have been the last row
                // before.
                setBottomMargin((int) ViewUtils.dpToPx(getContext(), 30.0f));
            } else {
                setBottomMargin(0);
            }
            com.ss.android.action.comment.model.CommentItem comment = this.item.comment;
            if (comment != null) {
                // The 1000L factor makes the product a long, so 1500 becomes 1500000L, before
                // FeedAdapterCallback formats it.
                setTimeText(FeedAdapterCallback.getInstance(getContext()).formatTime(comment.createTime * 1000L));
                // With an empty URL the placeholder color is shown again.
                if (!TextUtils.isEmpty(comment.avatarUrl)) {
                    setAvatarUri(Uri.parse(comment.avatarUrl));
                } else {
                    this.avatarView.setImageURI("res://" + getContext().getPackageName() + "/" + R.color.default_photo_color);
                }
                setContent(comment.text);
                // CommentTextStyler is applied after the text is set on every bind: the content
                // view uses the size call with fallback, and the nickname view uses the plain size
                // call.
                CommentTextStyler.updateCommentContentTextColor(this.contentView);
                CommentTextStyler.updateCommentTextSizeWithFallback(this.contentView);
                setNickName(comment.userName);
                // Called for both true and false, so a badge from an earlier verified row is
                // removed when this comment is not verified.
                setVerifiedIcon(comment.userVerified);
                CommentTextStyler.updateCommentUserNameTextColor(this.nickNameView);
                CommentTextStyler.updateCommentTextSize(this.nickNameView);
                if (this.listener != null) {
                    // Impressions are bound only when the listener and both of its helpers exist.
                    // When either helper is null, the row is shown without an impression binding.
                    if (!(this.listener.getImpressionHelper() == null || this.listener.getEventHelper() == null)) {
                        this.listener.getEventHelper().bindImpression(this.listener.getImpressionHelper(), this.item, this.impressionView);
                    }
                }
                // Re-apply colors when the night mode setting changed since the last bind.
                if (this.nightMode != AppData.getInstance4().isVivoSupported()) {
                    // The cached flag is flipped rather than read again: it differed from a
                    // boolean, so its opposite is the current value.
                    boolean newNightMode;
                    if (this.nightMode) {
                        newNightMode = false;
                    } else {
                        newNightMode = true;
                    }
                    this.nightMode = newNightMode;
                    refreshColors();
                }
            }
        }
    }

    /**
     * Passes the cached nightMode to the avatar and reads the three text colors from resources
     * again on each call, so they match what the resources resolve to at that moment.
     */
    private void refreshColors() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13009, new Class[0], Void.TYPE);
            return;
        }
        this.avatarView.setNightMode(this.nightMode);
        this.nickNameView.setTextColor(getContext().getResources().getColor(R.color.ssxinzi5));
        this.contentView.setTextColor(getContext().getResources().getColor(R.color.ssxinzi1));
        this.timeView.setTextColor(getContext().getResources().getColor(R.color.ssxinzi2));
    }

    private void setTimeText(String timeText) {
        if (PatchProxy.isSupport(new Object[]{timeText}, this, quickRedirect, false, 13010, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timeText}, this, quickRedirect, false, 13010, new Class[]{String.class}, Void.TYPE);
        } else {
            this.timeView.setText(timeText);
        }
    }

    private void setAvatarUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, quickRedirect, false, 13011, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, quickRedirect, false, 13011, new Class[]{Uri.class}, Void.TYPE);
        } else if (uri != null) {
            this.avatarView.setImageURI(uri);
        }
    }

    public void setContent(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 13012, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 13012, new Class[]{String.class}, Void.TYPE);
        } else {
            this.contentView.setText(text);
        }
    }

    private void setNickName(String nickName) {
        if (PatchProxy.isSupport(new Object[]{nickName}, this, quickRedirect, false, 13013, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nickName}, this, quickRedirect, false, 13013, new Class[]{String.class}, Void.TYPE);
        } else {
            this.nickNameView.setText(nickName);
        }
    }

    private void setVerifiedIcon(boolean isVerified) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVerified ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13014, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVerified ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13014, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isVerified) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first; otherwise the badge would be drawn with empty bounds.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.all_newv);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.nickNameView.setCompoundDrawablePadding((int) ViewUtils.dpToPx(getContext(), 3.0f));
            this.nickNameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing all four compound drawables removes a badge left by an earlier verified
            // row.
            this.nickNameView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The avatar opens the profile with the avatar label and the nickname with the name label. A
     * view whose id matches neither leads to no action.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 13015, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 13015, new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == this.avatarView.getId()) {
            openProfile(true);
        } else if (view.getId() == this.nickNameView.getId()) {
            openProfile(false);
        }
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Logs the click first, then prefers the in-app profile for a positive userId. With a userId
     * of 0 or less it falls back to profileUrl, and opens BrowserActivity only when that URL is
     * non-empty and passes the http check. A null intent from buildProfileIntent, an empty URL or
     * a non-http URL leaves the tap with only the logged event.
     */
    private void openProfile(boolean isAvatar) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isAvatar ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13016, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isAvatar ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13016, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.item != null && this.item.comment != null) {
            com.ss.android.action.comment.model.CommentItem comment = this.item.comment;
            String label = "click_name";
            if (isAvatar) {
                label = "click_avatar";
            }
            EventLogger2.onEvent(getContext(), "comment", label);
            if (comment.userId > 0) {
                Intent intent = AppData.getInstance4().buildProfileIntent(getContext(), comment.userId, comment.userName, comment.avatarUrl, "");
                if (intent != null) {
                    getContext().startActivity(intent);
                }
            } else if (!StringUtils.isEmpty(comment.profileUrl)) {
                // The lowercased string is checked, and the original URL is opened.
                String lowerCase = comment.profileUrl.toLowerCase();
                if (AppUtils.isHttpUrl(lowerCase)) {
                    try {
                        // Any exception from launching the browser is caught and dropped, so the
                        // tap has no further effect.
                        getContext().startActivity(new Intent(getContext(), BrowserActivity.class).setData(Uri.parse(comment.profileUrl)));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
