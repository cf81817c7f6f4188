/*
 * Shows a comment box anchored to the bottom of an activity and keeps its text as a draft in the
 * static CommentDraftManager. It sends the text either as a new comment through
 * CommentPublishPresenter or as a reply through CommentReplyPresenter. CommentTextWatcher saves
 * the draft on every edit and toggles the publish button. CommentSubmitClickListener copies the
 * text into CommentDraftManager.pendingComment before sendComment reads it. show registers with
 * MessageBus and restores or clears the draft, while dismiss saves or clears it and unregisters.
 * The shared sending flag is raised on send and lowered by the success or failure callbacks, so a
 * second send is refused while one is in flight.
 */
package com.ss.android.ugc.detail.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.ui.ImeRelativeLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventReporter;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.detail.comment.event.CommentSendEvent;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.comment.presenter.CommentPublishPresenter;
import com.ss.android.ugc.detail.comment.presenter.CommentPublishView;
import com.ss.android.ugc.detail.comment.presenter.CommentReplyPresenter;
import com.ss.android.ugc.detail.comment.presenter.CommentReplyView;
import com.ss.android.ugc.detail.detail.event.CommentActionEvent;
import com.ss.android.ugc.detail.detail.widget.PublishCommentDialogRootLayout;
import com.ss.android.ugc.detail.activity.DetailActionEvent;

import org.json.JSONObject;

public class CommentPublishDialog extends Dialog implements ImeRelativeLayout.ImeStatusChangedListener, CommentPublishView, CommentReplyView, PublishCommentDialogRootLayout.BackPressCallback {
    /**
     * Most methods first ask PatchProxy whether this static redirect handles the call with the
     * given method number; if it does, the dispatched call replaces the body and the method
     * returns.
     */
    public static ChangeQuickRedirect patchRedirect;
    EditText commentEdit;
    private TextView publishButton;
    private CommentReplyPresenter replyPresenter;
    private CommentPublishPresenter publishPresenter;
    Context context;
    private Resources resources;
    private String requestId;
    InputMethodManager inputMethodManager;
    String enterFrom;
    /**
     * Set to false by finishSending and, when the owner activity is finishing, by onStop.
     */
    private boolean active = true;
    private int state = 0;
    private long mediaId;
    /**
     * The value -1 means no reply target; sendComment treats the text as a reply only when this is
     * above 0 and replyPrefix is non-empty.
     */
    private long replyCommentId = -1;
    private long replyUserId = -1;
    /**
     * Built by setReplyTarget as "@" + screen name + ": "; it is used as the hint and passed to
     * the reply presenter.
     */
    private String replyPrefix = "";
    private long itemId;
    private Pair<Long, SpipeUser> replyForward;
    private ImeRelativeLayout imeLayout;
    /**
     * Static, so it is shared by every dialog instance; for a new comment it picks the event label
     * "video_play" when true and "comments_list_video" otherwise.
     */
    public static boolean fromVideoPlay = false;

    /**
     * The activity is stored as owner so the submit listener can open login on it; views and
     * presenters are only built in onCreate.
     */
    public CommentPublishDialog(Activity context, long mediaId, long itemId) {
        super(context);
        this.itemId = itemId;
        this.context = context;
        resources = this.context.getResources();
        this.mediaId = mediaId;
        setOwnerActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 26122, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 26122, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_comment_dialog_layout);
        // A transparent background, full width, wrap height, bottom gravity and zero dim keep the
        // box at the bottom edge without darkening what lies behind it; the keyboard is asked to
        // show when the window gets focus.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setDimAmount(0f);
        // Both presenters get the item id, but only the reply presenter takes the media id, and
        // setMediaId forwards later changes to it alone.
        replyPresenter = new CommentReplyPresenter(this, mediaId);
        publishPresenter = new CommentPublishPresenter(this);
        publishPresenter.setItemId(itemId);
        replyPresenter.setItemId(itemId);

        // initViews must run after setContentView so findViewById can find the layout's views.
        initData();
        initViews();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26123, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26123, new Class[0], Void.TYPE);
            return;
        }
        // Looked up once per onCreate and sent with the analytics event; resetState and
        // resetReplyIfNoDraft blank it.
        requestId = DetailDataManager.getInstance().getRequestId(itemId, mediaId);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26124, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26124, new Class[0], Void.TYPE);
            return;
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ((PublishCommentDialogRootLayout) findViewById(R.id.comment_dialog_root)).setBackPressCallback(this);
        imeLayout = findViewById(R.id.ime_layout);
        imeLayout.setImeStatusChangedListener(this);
        publishButton = findViewById(R.id.publish_comment);
        // Starts disabled; CommentTextWatcher enables it once the text holds a non-blank
        // character.
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new CommentSubmitClickListener(this));

        commentEdit = findViewById(R.id.edit_comment);
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    /**
     * Takes the text from CommentDraftManager.pendingComment rather than the EditText, so callers
     * must set that first, as the submit listener does. It returns silently when the user is not
     * logged in or a send is already running.
     */
    public void sendComment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26125, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26125, new Class[0], Void.TYPE);
            return;
        }
        if (!SpipeData.getInstance().isLogin()) {
            return;
        }
        if (CommentDraftManager.isSending()) {
            return;
        }
        CommentDraftManager.setSent(false);
        // Once raised, the flag blocks every later send until a failure callback or finishSending
        // lowers it.
        CommentDraftManager.setSending(true);
        String commentText = CommentDraftManager.pendingComment;
        // A reply target stored with the draft (reply user id other than -1) overrides this
        // dialog's fields, so a reopened reply draft is still sent as a reply.
        if (CommentDraftManager.getReplyUserId() != -1) {
            replyCommentId = CommentDraftManager.getReplyCommentId();
            replyPrefix = CommentDraftManager.getReplyPrefix();
            replyUserId = CommentDraftManager.getReplyUserId();
        }
        String enterFrom = this.enterFrom;
        JSONObject obj = new JSONObject();
        try {
            obj.put("source", enterFrom);
            obj.put("vid", mediaId);
            obj.put("request_id", requestId);
        } catch (Exception e){
            // If building the JSON fails, the event is still reported, just with null extras.
            obj = null;
        }
        // A stored reply target turns the comment into a reply.
        if (replyCommentId > 0 && !TextUtils.isEmpty(replyPrefix)) {
            replyPresenter.replyComment(commentText, replyCommentId, replyPrefix);
            // The reply event carries the replied user's id, while the new-comment event below
            // reports 0.
            EventReporter.onEvent(context, "reply_video", "others" , mediaId, replyUserId, obj);
        } else {
            publishPresenter.publishComment(mediaId, commentText);
            EventReporter.onEvent(context, "reply_video", fromVideoPlay ? "video_play" : "comments_list_video", mediaId, 0, obj);
        }
    }

    void setPublishEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 26126, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 26126, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        publishButton.setEnabled(enable);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26127, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26127, new Class[0], Void.TYPE);
            return;
        }
        // The cast holds because the constructor only accepts an Activity; a plain stop of an
        // activity that is still running leaves active unchanged.
        if (((Activity)context).isFinishing()) {
            active = false;
        }
    }

    public void finishSending() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26128, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26128, new Class[0], Void.TYPE);
            return;
        }
        // Called after a successful send; lowering the shared flag lets the next comment go out.
        active = false;
        CommentDraftManager.setSending(false);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26129, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26129, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26130, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26130, new Class[0], Void.TYPE);
            return;
        }
        // Registered before super.show so onEvent(CommentSendEvent) can arrive while the dialog is
        // visible; dismiss unregisters.
        MessageBus.register(this);

        super.show();

        // The draft text comes back only when hasDraft matches both media and reply target;
        // otherwise clearInput also wipes the shared draft, so a draft for another media is
        // discarded here.
        if (hasDraft()) {
            restoreDraft();
        } else {
            clearInput();
        }

        // A reply prefix replaces the default hint that clearInput sets, and a prefix made only of
        // spaces is ignored.
        if (!TextUtils.isEmpty(StringUtils.trimString(replyPrefix))) {
            commentEdit.setHint(replyPrefix);
        }
    }

    // True when the stored draft belongs to this media and the same reply target.
    public boolean hasDraft() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26131, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26131, new Class[0], Boolean.TYPE);
        }
        // Example: with mediaId 7 and replyCommentId -1, a stored draft for media 7 counts only if
        // its text is non-empty; with replyCommentId 12, it counts when the stored comment id is
        // 12 and the user ids match, whatever the text.
        if (mediaId != -1 && mediaId == CommentDraftManager.getMediaId()) {
            if (replyCommentId == -1) {
                return !StringUtils.isEmpty(CommentDraftManager.getDraft());
            }
            return replyCommentId == CommentDraftManager.getReplyCommentId() && replyUserId == CommentDraftManager.getReplyUserId();
        }
        return false;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26132, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26132, new Class[0], Void.TYPE);
            return;
        }
        // Non-empty text is kept as a draft, even if it is only spaces; empty text clears the
        // shared draft together with its reply data.
        if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
            saveDraft();
        } else {
            clearInput();
        }

        // The keyboard is hidden through the publish button's window token before the window goes
        // away.
        inputMethodManager.hideSoftInputFromWindow(publishButton.getWindowToken(), 0);
        MessageBus.unregister(this);
        super.dismiss();
    }

    @Override
    public void onPublishSuccess(ItemComment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 26133, new Class[]{ItemComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 26133, new Class[]{ItemComment.class}, Void.TYPE);
            return;
        }
        // Order matters here. clearInput empties the EditText, which runs the watcher and clears
        // the draft, and resetState drops the reply data. The dismiss at the end then finds empty
        // text and only clears again.
        CommentDraftManager.pendingComment = "";
        CommentDraftManager.setSent(true);
        MessageBus.post(new DetailActionEvent(9, null));
        clearInput();
        resetState();
        ToastUtils.showToast(context, R.string.push_comment_success);
        // The new comment is posted with the media id so that listeners on MessageBus receive it.
        MessageBus.post(new CommentActionEvent(51, comment, mediaId));
        finishSending();
        dismiss();
    }

    @Override
    public void onPublishFailed(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 26134, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 26134, new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        // Only the sending flag is lowered; pendingComment and the typed text stay, so tapping
        // publish again retries.
        CommentDraftManager.setSending(false);
        ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.ss_error_unknown), 2000);
    }

    @Override
    public void onReplySuccess(ItemComment itemComment) {
        if (PatchProxy.isSupport(new Object[]{itemComment}, this, patchRedirect, false, 26135, new Class[]{ItemComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemComment}, this, patchRedirect, false, 26135, new Class[]{ItemComment.class}, Void.TYPE);
            return;
        }
        // Uses the same steps as onPublishSuccess, for a reply.
        CommentDraftManager.pendingComment = "";
        CommentDraftManager.setSent(true);
        MessageBus.post(new DetailActionEvent(9, null));
        clearInput();
        resetState();
        ToastUtils.showToast(context, R.string.push_comment_success);
        MessageBus.post(new CommentActionEvent(51, itemComment, mediaId));
        finishSending();
        dismiss();
    }

    @Override
    public void onReplyFailed(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 26136, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 26136, new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        CommentDraftManager.setSending(false);
        // The toast uses the application context and a 2000 ms duration, so it does not depend on
        // this dialog's window.
        ToastUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.ss_error_unknown), 2000);
    }

    @Override
    public void onImeShown() {

    }

    @Override
    public void onImeHidden() {

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26137, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26137, new Class[0], Void.TYPE);
            return;
        }
        // The isShowing guard keeps a late back press from dismissing twice and unregistering from
        // MessageBus again.
        if (isShowing()) {
            dismiss();
        }
    }

    private void clearInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26138, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26138, new Class[0], Void.TYPE);
            return;
        }
        // Calling setText("") afterwards runs the watcher, whose saveDraft clears the draft once
        // more because the text is empty.
        CommentDraftManager.clear();
        commentEdit.setText("");
        commentEdit.setHint(R.string.good_comment_will_show);
    }

    final void saveDraft() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26139, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26139, new Class[0], Void.TYPE);
            return;
        }
        // The text is stored together with the reply target and media id so that hasDraft can
        // later tell whether the draft belongs to the same media and reply.
        String comment = commentEdit.getText().toString();
        if (!StringUtils.isEmpty(comment)) {
            CommentDraftManager.setDraft(comment);
            CommentDraftManager.setReplyCommentId(replyCommentId);
            CommentDraftManager.setReplyUserId(replyUserId);
            CommentDraftManager.setReplyPrefix(replyPrefix);
            CommentDraftManager.setMediaId(mediaId);
        } else {
            CommentDraftManager.clear();
        }
    }

    private void restoreDraft() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26140, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26140, new Class[0], Void.TYPE);
            return;
        }
        // Repeats the media check from hasDraft. Setting the text runs the watcher, which saves
        // the draft again and enables publish; the cursor goes to the end.
        if (CommentDraftManager.getMediaId() != mediaId) {
            clearInput();
            return;
        }

        String comment = CommentDraftManager.getDraft();
        if (!TextUtils.isEmpty(comment)) {
            commentEdit.setText(comment);
            commentEdit.setSelection(comment.length());
        }
    }

    @Subscriber
    public void onEvent(CommentSendEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 26141, new Class[]{CommentSendEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 26141, new Class[]{CommentSendEvent.class}, Void.TYPE);
            return;
        }
        // Lets other components trigger a send through MessageBus, which still relies on
        // pendingComment having been set.
        if (CommentDraftManager.isSending()) {
            return;
        }
        sendComment();
    }

    /**
     * Called after a successful send so that the next show starts as a new comment with no reply
     * target or request id.
     */
    public void resetState() {
        replyCommentId = -1;
        replyUserId = -1;
        replyPrefix = "";
        requestId = "";
        itemId = -1;
    }

    /**
     * The comment id is always taken from the pair, but the user id and prefix change only when
     * the draft's stored reply user differs from the new one; when it is the same, sendComment
     * later refills them from the draft.
     */
    public void setReplyTarget(Pair<Long, SpipeUser> commentReplyForward) {
        if (PatchProxy.isSupport(new Object[]{commentReplyForward}, this, patchRedirect, false, 26142, new Class[]{Pair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentReplyForward}, this, patchRedirect, false, 26142, new Class[]{Pair.class}, Void.TYPE);
            return;
        }
        replyForward = commentReplyForward;
        // A null pair leaves every reply field as it was.
        if (commentReplyForward != null) {
            replyCommentId = commentReplyForward.first;
            SpipeUser replier = commentReplyForward.second;
            if (CommentDraftManager.getReplyUserId() != replier.mUserId) {
                replyUserId = replier.mUserId;
                replyPrefix = "@" + replier.mScreenName + ": ";
            }
        }
    }

    public void resetReplyIfNoDraft() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26143, new Class[0], Void.TYPE);
            return;
        }
        // The reply target is kept only when the stored draft is a reply with text; otherwise both
        // the shared reply data and this dialog's fields are dropped.
        if (CommentDraftManager.getReplyCommentId() == -1 || StringUtils.isEmpty(CommentDraftManager.getDraft())) {
            CommentDraftManager.clearReply();
            replyCommentId = -1;
            replyUserId = -1;
            replyPrefix = "";
            requestId = "";
        }
    }

    public void setMediaId(long mId) {
        if (PatchProxy.isSupport(new Object[]{new Long(mId)}, this, patchRedirect, false, 26144, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(mId)}, this, patchRedirect, false, 26144, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        mediaId = mId;
        // Before onCreate the presenter is null, and it picks up mediaId when it is created there.
        if (replyPresenter != null) {
            replyPresenter.setMediaId(mediaId);
        }
    }
}
