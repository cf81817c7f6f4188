/*
 * Shows one comment row: bind fills the avatar, name, content, time and like count from an
 * ItemComment, and the row's listeners call back into this holder for reply, delete, report,
 * profile and like actions. These actions read the comment, position and ownerId fields set by
 * bind and the constructor. Depending on the action, they post a DetailActionEvent on MessageBus,
 * hand a CommentPayload to the CommentEventListener through dispatchEvent, and log with
 * EventLogger2. Deletion spans three dialog listeners that share the deleteConfirmed flag to tell
 * a confirmed delete from a plain dismissal.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.comment.event.CommentPayload;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.comment.util.CommentTimeFormatter;
import com.ss.android.ugc.detail.detail.event.CommentEventListener;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.activity.DetailActionEvent;
import com.ss.android.ugc.detail.feed.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    AsyncImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    DiggLayout diggLayout;
    /**
     * Reused on every bind and reset with setLength(0) before the content is rebuilt, so text from
     * a previously bound comment never carries over.
     */
    StringBuilder contentBuilder = new StringBuilder();
    /**
     * Avatar edge in pixels, taken from feed_user_head_size and used as both width and height of
     * each loaded avatar.
     */
    int avatarSize;
    /**
     * Set by bind and read by the click, long-click, like and delete-dialog listeners; it is null
     * until the first bind.
     */
    ItemComment comment;
    long ownerId;
    /**
     * True between a confirmed delete and the dialog's dismissal: DeleteConfirmListener sets it,
     * and DeleteDismissListener reads and clears it.
     */
    boolean deleteConfirmed;
    private boolean displayDigg = AppData.getInstance4().isVivoSupported();
    private CommentEventListener listener;
    private Context context;
    private int position;
    private FeedItem detailModel;
    private View.OnClickListener clickListener;

    /**
     * bindViews must run before setListeners, because setListeners attaches a listener to the
     * diggLayout that bindViews looks up.
     */
    public CommentViewHolder(View itemView, CommentEventListener listener, long ownerId, FeedItem detailModel) {
        super(itemView);
        this.clickListener = new ViewClickListener(this);
        this.bindViews(itemView);
        this.setListeners();
        this.context = itemView.getContext();
        this.ownerId = ownerId;
        this.detailModel = detailModel;
        itemView.setOnClickListener(new CommentClickListener(this));
        itemView.setOnLongClickListener(new CommentLongClickListener(this));
        this.listener = listener;
    }

    /**
     * Looks up the child views once per holder and shows the default avatar until bind loads a
     * real one.
     */
    private void bindViews(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, 26031, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, 26031, new Class[]{View.class}, Void.TYPE);
        } else {
            this.avatarView = itemView.findViewById(R.id.user_avatar);
            this.nameView = itemView.findViewById(R.id.user_name);
            this.contentView = itemView.findViewById(R.id.comment_content);
            this.timeView = itemView.findViewById(R.id.comment_time);
            this.diggLayout = itemView.findViewById(R.id.digg_layout);
            this.diggLayout.setAlwaysDigg(true);
            Resources res = itemView.getResources();
            this.avatarSize = res.getDimensionPixelSize(R.dimen.feed_user_head_size);
            this.avatarView.setImageResource(R.drawable.ic_default_head_small);
        }
    }

    private void setListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26032, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26032, new Class[0], Void.TYPE);
        } else {
            this.diggLayout.setOnClickListener(new DiggClickListener(this));
        }
    }

    /**
     * position is kept only so it can be sent with a reply. A null comment leaves the views
     * showing whatever was bound before.
     */
    public void bind(ItemComment comment, int position) {
        if (PatchProxy.isSupport(new Object[]{comment, new Integer(position)}, this, changeQuickRedirect, false, 26033, new Class[]{ItemComment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Integer(position)}, this, changeQuickRedirect, false, 26033, new Class[]{ItemComment.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.comment = comment;
            this.position = position;
            if (comment != null) {
                SpipeUser interlocutor = comment.getUser();
                // A missing user, or one with id 0 or below, is replaced on the comment itself by
                // a user with id -1, so later getUser() checks in the actions pass. The local
                // interlocutor still holds the original value, so a missing user shows the default
                // avatar and an empty name.
                if (interlocutor == null || interlocutor.mUserId <= 0) {
                    comment.setUser(new SpipeUser(-1L));
                }

                if (interlocutor != null) {
                    ImageUtils.loadUrlImage(this.avatarView, interlocutor.mAvatarUrl, this.avatarSize, this.avatarSize);
                    this.nameView.setText(interlocutor.mScreenName);
                } else {
                    this.avatarView.setImageResource(R.drawable.ic_default_head_small);
                    this.nameView.setText("");
                }

                this.contentBuilder.setLength(0);
                ItemComment replyComment = comment.getReplyComment();
                String replyContent;
                String replyName;
                // A reply to another comment is shown as @name: content; for example, replyName
                // "Ann" and content "hi" give "@Ann: hi", and an empty name gives "@: hi".
                if (replyComment != null && replyComment.getUser() != null) {
                    replyName = replyComment.getUser().mScreenName;
                    this.contentBuilder.append("@").append(TextUtils.isEmpty(replyName) ? "" : replyName).append(": ").append(comment.getContent());
                } else {
                    replyContent = this.comment.getContent();
                    this.contentBuilder.append(TextUtils.isEmpty(replyContent) ? "" : replyContent);
                }
                Context context = BaseApplication.getInstance();
                this.contentView.setText(this.contentBuilder);
                // The create time is multiplied by 1000 as a long before formatting, and the
                // formatted text then gets the fixed suffix "· 回复".
                replyContent = CommentTimeFormatter.getInstance(context).format(this.comment.getCreateTime() * 1000L);
                replyContent = String.format("%s · 回复", replyContent);
                this.timeView.setText(replyContent);
                // The like label is formatCount of the digg count, falling back to the zan string
                // at 0, and the layout is selected only when the digg status is exactly 1.
                this.diggLayout.setText(this.formatCount(this.comment.getDiggCount(), context.getString(R.string.zan)));
                this.diggLayout.setSelected(this.comment.getDiggStatus() == 1);
            }

        }
    }

    /**
     * Expects bind to have set comment, since only its user is checked here. Sends the comment id
     * and user as a Pair, with the row position in the extras under "position".
     */
    final void reply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26034, new Class[0], Void.TYPE);
        } else if (this.comment.getUser() != null) {
            MessageBus.post(new DetailActionEvent(8, String.valueOf(this.comment.getId()), this.comment.getUser().mUserId));
            CommentPayload events = new CommentPayload(0, new Pair(this.comment.getId(), this.comment.getUser()));
            Bundle bus = new Bundle();
            bus.putInt("position", this.position);
            events.setExtras(bus);
            this.dispatchEvent(events);
            EventLogger2.onEvent(this.itemView.getContext(), "comments_list_popup", "reply");
        }

    }

    /**
     * The vid goes into extraInfo when JSON accepts it; a JSONException leaves extraInfo empty and
     * the dialog still opens. The same extraInfo object is shared by the confirm and dismiss
     * listeners and by the delete log.
     */
    final void deleteComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26035, new Class[0], Void.TYPE);
        } else if (this.comment.getUser() != null) {
            JSONObject extraInfo = new JSONObject();

            try {
                extraInfo.put("vid", this.comment.getVid());
            } catch (JSONException ignored) {
            }

            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this.itemView.getContext());
            builder.setMessage(R.string.delete_comment_hint);
            builder.setPositiveButton(R.string.button_ok, new DeleteConfirmListener(this, extraInfo));
            builder.setNegativeButton(R.string.button_cancel, new DeleteCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
            EventLogger2.onEvent(this.itemView.getContext(), "comments_list_popup", "delete", this.comment.getId(), this.comment.getVid(), extraInfo);
            // The dismiss listener logs a cancel only while deleteConfirmed is still false, so
            // closing the dialog without confirming counts as a cancel.
            dialog.setOnDismissListener(new DeleteDismissListener(this, extraInfo));
        }

    }

    final void reportComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26036, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26036, new Class[0], Void.TYPE);
        } else if (this.comment.getUser() != null) {
            // Report sends a Pair of (user id, comment id), the reverse of the order used by the
            // Pair that reply builds.
            this.dispatchEvent(new CommentPayload(1, new Pair(this.comment.getUser().mUserId, this.comment.getId())));
            EventLogger2.onEvent(this.itemView.getContext(), "comments_list_popup", "report");
        }

    }

    /**
     * current means the comment is the signed-in user's, and owner means the signed-in user owns
     * the feed. An own comment gets the self menu whether or not owner is set, the author menu
     * needs !current and owner, and every other case gets the other menu. ActionDialogListener
     * receives both flags along with the holder.
     */
    public void showActionMenu(boolean current, boolean owner) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (current ? 1 : 0)), new Byte((byte) (owner ? 1 : 0))}, this, changeQuickRedirect, false, 26037, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (current ? 1 : 0)), new Byte((byte) (owner ? 1 : 0))}, this, changeQuickRedirect, false, 26037, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // The video author sees the author menu on other users' comments
            boolean authorOp = !current & owner;
            int menuRes = authorOp ? R.array.comment_author_op : (current ? R.array.comment_self_op : R.array.comment_other_op);
            Resources resources = this.itemView.getResources();
            String[] actions = resources.getStringArray(menuRes);
            AlertDialog dialog = (new AlertDialog.AlertDialogBuilder(this.itemView.getContext())).setItems(actions, new ActionDialogListener(this, authorOp, current)).create();
            dialog.show();
        }

    }

    /**
     * The clicked view decides the event: the avatar gives type 6 with comment_click_avatar, and
     * any other view gives type 7 with comment_click_nick_name. Without a feed model, the profile
     * opens with feed id 0.
     */
    final void openProfile(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 26038, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 26038, new Class[]{View.class}, Void.TYPE);
        } else if (this.comment != null && this.comment.getUser() != null) {
            String label = v.getId() == R.id.user_avatar ? "comment_click_avatar" : "comment_click_nick_name";
            int type = v.getId() == R.id.user_avatar ? 6 : 7;
            MessageBus.post(new DetailActionEvent(type, label, this.comment.getUser().mUserId));
            long feed_id = this.detailModel == null ? 0L : this.detailModel.getEntityId();
            DetailHelper.openProfile(this.itemView.getContext(), comment.getUser().mUserId, feed_id, "detail_short_video_comment", "");
            EventLogger2.onEvent(this.itemView.getContext(), "other_profile", "comments_list", this.comment.getUser().mUserId, 0L);
        }

    }

    /**
     * Flips the like state on the comment object itself and recomputes the count with
     * CountUtils.adjustCount from the new state and the old count. The animation starts only when
     * the layout's own digged state differs from the new one. Liking and unliking send different
     * event and payload types, each carrying the whole comment.
     */
    final void toggleDigg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26039, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26039, new Class[0], Void.TYPE);
        } else {
            if (this.comment != null && this.comment.getUser() != null) {
                Context context = BaseApplication.getInstance();
                boolean originDigg = this.comment.getDiggStatus() != 0;
                boolean digg = !originDigg;
                this.comment.setDiggStatus(digg ? 1 : 0);
                int diggCount = CountUtils.adjustCount(digg, this.comment.getDiggCount());
                this.comment.setDiggCount(diggCount);
                String countText = this.formatCount(diggCount, context.getString(R.string.zan));
                this.diggLayout.setText(countText);
                boolean isDigged = this.diggLayout.isDigged();
                if (isDigged != digg) {
                    this.diggLayout.startDiggAnimation();
                }

                if (digg) {
                    MessageBus.post(new DetailActionEvent(5, String.valueOf(this.comment.getId()), this.comment.getUser().mUserId));
                    this.dispatchEvent(new CommentPayload(3, this.comment));
                } else {
                    MessageBus.post(new DetailActionEvent(10, String.valueOf(this.comment.getId()), this.comment.getUser().mUserId));
                    this.dispatchEvent(new CommentPayload(4, this.comment));
                }
            }

        }
    }

    /**
     * With a null listener the event is dropped silently; the MessageBus posts and logs made by
     * callers still happen.
     */
    public void dispatchEvent(CommentPayload event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 26040, new Class[]{CommentPayload.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 26040, new Class[]{CommentPayload.class}, Void.TYPE);
        } else if (this.listener != null) {
            this.listener.onCommentEvent(event);
        }

    }

    /**
     * Counts of 0 or less show defText, 1 to 999 show the number itself, and 1000 and up show the
     * thousands truncated by integer division: 1500 gives "1K" and 25999 gives "25K".
     */
    private String formatCount(int count, String defText) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), defText}, this, changeQuickRedirect, false, 26041, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(count), defText}, this, changeQuickRedirect, false, 26041, new Class[]{Integer.TYPE, String.class}, String.class);
        } else {
            return count <= 0 ? defText : (count < 1000 ? String.valueOf(count) : String.valueOf(count / 1000 + "K"));
        }
    }
}
