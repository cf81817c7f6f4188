/*
 * Runs a comment-input dialog for writing a top-level comment or a reply, with emoji boards and
 * rich text for mentions and topics. Callers set it up through the setter methods and then call
 * showReplyTarget, which restores any matching draft into the editor and shows the dialog.
 * Publishing runs through publish, then a login detour through SpipeData and onAccountRefresh when
 * the user is logged out, then doPublish. doPublish starts a PostCommentThread, whose result comes
 * back through MessageHandler to onPublishSuccess or onPublishResult. Drafts live in static fields
 * shared by all instances, one slot for comments and one for replies, each prefixed with an
 * encoded id so only the matching group or thread gets its draft back.
 */
package com.ss.android.comment.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentUtils;
import com.bytedance.article.common.ui.richtext.textwatcher.RichTextWatcher;
import com.bytedance.article.common.utils.LinkExtensionUtils;
import com.bytedance.common.utility.KeyEncoder;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.action.ActionManager2;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.action.comment.model.CommentRichSpanRelated;
import com.ss.android.action.comment.thread.PostCommentThread;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.auto.DialogShowHelper;
import com.ss.android.article.base.ui.ImeRelativeLayout;
import com.ss.android.article.base.ui.PublishEmojiEditTextView;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.comment.CommentDialog;
import com.ss.android.comment.CommentDialogApi;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.binder.EmojiBoardBinder;
import com.ss.android.emoji.view.EmojiBoard;
import com.ss.android.emoji.view.EmojiCommonBoard;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.DialogEventListener;
import com.ss.android.newmedia.browser.WeakDialogListener;
import com.ss.android.newmedia.util.UrlOpener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/** 评论发表窗口 添加新评论
 */
public class CommentWriteDialog extends CommentDialog implements RichTextWatcher.RichTextListener, AccountRefreshListener, TextClickSpan.SpanClickListener, CommentDialogApi {
    /**
     * Redirect used by PatchProxy. Each method below first asks PatchProxy.isSupport, and if that
     * returns true it hands the call to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the activity as both activity and context; onStop later casts context back to
     * Activity. maxLength comes from app settings: a configured 250 stays 250, while 0 or a
     * negative value falls back to 400. dialogListener is a field initializer, so it already
     * exists when it is wrapped here; the wrapper receives both show and dismiss callbacks.
     */
    public CommentWriteDialog(Activity activity) {
        super(activity, R.style.ss_comment_panel);
        this.activity = activity;
        context = activity;
        setOwnerActivity(activity);
        int maxLen = AppData.getInstance4().getArticleCommentMaxTextLength();
        maxLength = maxLen <= 0 ? 400 : maxLen;
        WeakDialogListener wrapper = new WeakDialogListener(dialogListener);
        setOnShowListener(wrapper);
        setOnDismissListener(wrapper);
    }

    Context context;

    Activity activity;
    /**
     * Group id sent with the write_confirm events. Only setItemId assigns it, and it stays 0
     * otherwise.
     */
    long        logGroupId     = 0;
    private ImeRelativeLayout imeRootLayout;
    /**
     * Attached to editText in initViews. doPublish uses its text helper to adjust link positions
     * before trimming.
     */
    private RichTextWatcher textWatcher;

    /**
     * Values for actionType. They pick which draft slot commitPendingAction, applyDraft and
     * clearDraftForType work on.
     */
    private static final int ITEM_STATE_NONE = 0;
    private static final int ITEM_STATE_COMMENT = 1;
    private static final int ITEM_STATE_REPLY = 2;

    /**
     *  if == 0 hasn't action
     *  or if == 1:comment item  == 2: reply item
     *     */
    private int actionType = 0;

    /**
     * Cleared in onStop once the owning activity is finishing. While it is false, handler messages
     * and account refreshes are ignored.
     */
    private boolean        active                 = true;
    /**
     * Set by doPublish so that the next dismiss skips the write_cancel event. dismiss resets it,
     * so it covers one dismiss only.
     */
    private boolean        dismissedByPublish     = false;

    /**
     * Rich spans (mentions, topics) for the current text. applyDraft replaces it, getContent
     * creates it lazily, and doPublish serializes it.
     */
    private RichContent richContent;

    /**
     * Receives PostCommentThread results (1009 for success, 1010 for failure) and keyboard-check
     * messages.
     */
    private Handler                  messageHandler         = new MessageHandler(this);
    /**
     * Target item of the post. publish dismisses without posting when it is null.
     */
    private FeedItem threadItem;
    private long   threadId             = 0;
    /**
     * 0 means a top-level comment (see isTopLevelComment). Only showReplyTarget assigns it.
     */
    private long   replyId              = 0;/**回复某个评论 */
    /**
     * Passed with replyTargetId to PostCommentThread.setReadStats. Both stay -1 until
     * setReplyCount and setGroupId assign them.
     */
    private int replyTargetType = -1;
    private long replyTargetId = -1;
    private long lastFocusTime;
    private long lastPublishTime;
    /**
     * One-shot flag from setFocusable. The next focusInput places the cursor at 0 instead of at
     * the end, then clears the flag.
     */
    private boolean      cursorAtStart = false;
    /**
     * Comment whose getReplyText is appended once to the posted text. doPublish nulls it after
     * use.
     */
    private CommentItem   replyItem;
    private EmojiBoard    emojiBoard;
    private EmojiCommonBoard  emojiCommonBoard;
    private ImageView  emojiIconView;
    private ImageView  imeButton;
    private View       inputLayout;
    private View       topLayout;
    private TextView   publishButton;
    private PublishEmojiEditTextView editText;

    /**
     * Holds the editor text when showReplyTarget runs before initViews has found the EditText.
     * initViews applies it and then clears it.
     */
    private String pendingText = null;

    private String categoryId = "";
    private boolean anonymous = false;
    /** The page was opened from a topic; told with the write_confirm event. */
    private boolean fromTopic;
    /**
     * Reported as is_click_button, "1" or "0", in the write_confirm event.
     */
    private boolean clickedButton = false;
    private SpipeData mAccountManager;
    /**
     * True while publish has sent the user to log in. onAccountRefresh then calls doPublish once
     * login succeeds.
     */
    private boolean waitingForLogin;
    private CommentCallback mCommentCallback;
    private boolean shouldSyncRichSpan;

    /**
     * Character limit, fixed in the constructor. setEditText and onEditableChanged enforce it.
     */
    private int maxLength;

    /**
     * pendingAutoDismiss and skipNextDismiss drive checkKeyboardVisibility. The first records that
     * the panel was raised above the screen bottom; the second lets one drop pass without
     * dismissing.
     */
    private boolean pendingAutoDismiss  = false;
    private boolean skipNextDismiss;
    /**
     * Deferred event logger that publish creates for a logged-out user. onAccountRefresh runs it
     * and clears it after login.
     */
    private Runnable pendingRunnable;
    /**
     * Together with lastPublishedText, lets doPublish drop a second post of the same trimmed text
     * and just close the dialog.
     */
    private boolean publishing          = false;
    private String  lastPublishedText   = "";

    /**
     * 顶层评论的草稿
     */
    private static String       draftForGroup = null;
    /**
     * 顶层评论的富文本草稿
     */
    private static RichContent richContentForGroup = null;
    /**
     * 回复评论的草稿
     */
    private static String       draftForItem = null;
    /**
     * 回复评论的富文本草稿
     */
    private static RichContent richContentForItem = null;


    /**
     * Static, so the draft outlives this dialog and is shared by every instance. The string is the
     * encoded group id, then DRAFT_FLAG, then the text.
     */
    private static void setDraftForGroup(String draft) {
        draftForGroup = draft;
    }

    private static String getDraftForGroup() {
        return draftForGroup;
    }

    /**
     * Reply draft slot, built the same way but keyed by threadId. Saving a draft for one thread
     * overwrites the draft of any other thread.
     */
    private static void setDraftForItem(String draft) {
        draftForItem = draft;
    }

    private static String getDraftForItem() {
        return draftForItem;
    }

    /**
     * Rich spans saved together with the group draft. applyDraft restores them only when the
     * draft's prefix matches the current group.
     */
    public static void setRichContentForGroup(RichContent richContent) {
        richContentForGroup = richContent;
    }

    public static RichContent getRichContentForGroup() {
        return richContentForGroup;
    }

    public static void setRichContentForItem(RichContent richContent) {
        richContentForItem = richContent;
    }

    public static RichContent getRichContentForItem() {
        return richContentForItem;
    }

    /**
     * Receives show and dismiss callbacks through the WeakDialogListener built in the constructor.
     */
    private DialogEventListener dialogListener         = new DialogStateListener(this);


    /**
     * Root layout that reports keyboard show and hide events to ImeStatusListener.
     */
    @Override
    public View getPanelView() {
        return imeRootLayout;
    }

    @Override
    public EditText getInputView() {
        return editText;
    }

    @Override
    public View getEmojiBoardView() {
        return emojiBoard;
    }

    /**
     * Returns null, so no view is supplied for this slot.
     */
    @Override
    public View getOftenEmojiView() {
        return null;
    }

    /**
     * Returns the view with id ime_button.
     */
    @Override
    public View getEmojiButton() {
        return imeButton;
    }

    /**
     * Returns the view with id send_post_emoji_icon.
     */
    @Override
    public View getKeyboardButton() {
        return emojiIconView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.article_comment_dialog;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17647, new Class[0], Void.TYPE);
            return;
        }
        imeRootLayout = findViewById(R.id.root_view);
        inputLayout = findViewById(R.id.input_layout);

        // When the keyboard hides, ImeStatusListener dismisses the dialog.
        imeRootLayout.setImeStatusChangedListener(new ImeStatusListener());
        topLayout = findViewById(R.id.top_layout);

        publishButton = findViewById(R.id.publish_btn);
        // refreshTheme reapplies this same color list later.
        publishButton.setTextColor(getContext().getResources().getColorStateList(R.color.btn_publish_text_v2));
        publishButton.setOnClickListener(new ActionClickListener(this));

        emojiIconView = findViewById(R.id.send_post_emoji_icon);
        imeButton = findViewById(R.id.ime_button);
        // Enlarges the touch areas of both toggle buttons by 10dp beyond their visible bounds.
        TouchAreaHelper.attachDelegate(emojiIconView,TouchAreaHelper.createDelegate(emojiIconView)).setExpandDp(10.f);
        TouchAreaHelper.attachDelegate(imeButton, TouchAreaHelper.createDelegate(imeButton)).setExpandDp(10.f);
        // panelsHidden comes from CommentDialog. When it is set, both toggle buttons are removed
        // from the layout.
        if (panelsHidden) {
            ViewUtils.setVisibility(imeButton, View.GONE);
            ViewUtils.setVisibility(emojiIconView, View.GONE);
        }
        editText = findViewById(R.id.ss_share_text);
        // The watcher mode is chosen only here, from replyId. To get the -1 watcher for a reply,
        // replyId must already be set when the views are built.
        if (isTopLevelComment()){/**顶层评论**/
            textWatcher = new RichTextWatcher(context, editText, this, 1);
        } else {
            textWatcher = new RichTextWatcher(context, editText, this, -1);
        }
        editText.addTextChangedListener(textWatcher);

        // A non-empty hint from ActionManager2 replaces the layout hint. Any exception leaves the
        // layout hint in place.
        try {
            String hint = ActionManager2.getInstance().getHint();
            if (!StringUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
        } catch (Exception e) {}

        // Applies text that showReplyTarget stored before the EditText existed. A null value
        // becomes an empty editor through setEditText.
        setEditText(pendingText);
        pendingText = null;
        emojiCommonBoard = findViewById(R.id.board_emoji_common);
        emojiBoard = findViewById(R.id.board_emoji);
        // Connects editText with the full emoji board and the common emoji board.
        EmojiBoardBinder.create(getContext())
                .setEditText(editText)
                .setBoard(emojiBoard)
                .setCommonBoard(emojiCommonBoard);

        // Each child of the common board gets a larger touch area (0, 10, 0, 12 dp).
        // onPublishSuccess repeats this after refreshing the board.
        for (int i = 0; i <  emojiCommonBoard.getChildCount(); i++) {
            TouchAreaHelper.attachDelegate(emojiCommonBoard.getChildAt(i), TouchAreaHelper.createDelegate(emojiCommonBoard)).setExpandDp(0, 10, 0, 12);
        }
        // Sets the button for the initial text: it is disabled unless the text has non-blank
        // content.
        updatePublishButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17648, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17648, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The title feature is requested before super.onCreate, because window features have to be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getWindow().setDimAmount(0.f);
        // Registers for login changes so that onAccountRefresh can resume a publish started while
        // logged out.
        mAccountManager = SpipeData.getInstance();
        mAccountManager.addRefreshListener(this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17649, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17649, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        if (textWatcher != null) {
            textWatcher.unregister();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17650, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17650, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Once the activity is finishing, late PostCommentThread results and account refreshes no
        // longer touch the views.
        if (((Activity) context).isFinishing()){
            active =false;
        }
        if (textWatcher != null) {
            textWatcher.register();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17651, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17651, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        lastFocusTime = System.currentTimeMillis();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17652, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17652, new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
        // Logs write_cancel with the current group id, or with 0 before any target is set.
        long gid = threadItem != null ? threadItem.mGroupId : 0;
        EventLogger2.onEvent(context, "comment", "write_cancel", gid, 0);
    }

    /** 根据输入内容更新发布按钮状态 */
    private void updatePublishButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17653, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17653, new Class[0], Void.TYPE);
            return;
        }
        // Enabled only for non-blank text. For example, "  " trims to length 0 and disables the
        // button, while " a " trims to "a" and enables it.
        boolean enable = false;
        if (editText != null) {
            String txt = editText.getText().toString().trim();
            enable = txt.length() > 0;
        }
        if (publishButton != null) {
            publishButton.setEnabled(enable);
        }
    }

    /** 发布 */
    final void publish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17654, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17654, new Class[0], Void.TYPE);
            return;
        }
        // Mention statistics: when the rich content holds mentioned user ids, they are logged with
        // the group id.
        if (richContent != null) {
            String userIds = LinkExtensionUtils.getUserIds(richContent);
            if (!TextUtils.isEmpty(userIds)) {
                JSONObject params = new JSONObject();
                try {
                    params.put("group_id", threadItem.mGroupId);
                    params.put("at_user_list", userIds);
                    params.put("source", "comment");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventLogger.onEvent("at_function_stats", params);
            }
        }
        // Parameters for write_confirm. from_topic is added only after setFromTopic(true).
        JSONObject params = new JSONObject();
        try {
            params.put("category_id", categoryId);
            params.put("is_click_button", clickedButton == true ? "1" : "0");
            params.put("group_type", "video");
            if (fromTopic) {
                params.put("from_topic", "1");
            }
        } catch (Exception e) { }
        //未登录时先提示登录，登录后再发表评论
        if (context != null && mAccountManager != null) {
            EventLogger2.onEvent(context, "comment",
                    mAccountManager.isLogin() ? "write_confirm" : "write_confirm_unlog", logGroupId, 0,params);
            if (!mAccountManager.isLogin()) {
                pendingRunnable = new WriteConfirmTask(this, params);
            }
        }
        lastPublishTime = System.currentTimeMillis();

        // With no target item there is nothing to post to, so the dialog just closes.
        if (threadItem == null) {
            dismiss();
            return;
        }

        // Logged out: remember the pending publish and open the login flow. onAccountRefresh calls
        // doPublish once login succeeds.
        if (!mAccountManager.isLogin()) {
            waitingForLogin = true;
            Bundle bundle = new Bundle();
            bundle.putString("extra_title_type", "title_post");
            bundle.putString("extra_source", "post_comment");
            bundle.putString("extra_from", "comment");
            mAccountManager.openAuthorizeWithBundle((Activity) context, bundle);
            return;
        }
        // Validation, the duplicate check and posting all happen in doPublish.
        doPublish();
    }

    /**
     * 账户刷新的时候调用
     * @see AccountRefreshListener
     */
    @Override
    public void onAccountRefresh(boolean isLogin, final int type) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 17655, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, 17655, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Ignored after the owning activity has finished (see onStop).
        if (!active)
            return;
        updatePublishButton();
        // doPublish runs only when this dialog started the login, and it runs before the deferred
        // event is logged. waitingForLogin is cleared inside doPublish, so one login triggers one
        // publish.
        if (isLogin) {
            if (waitingForLogin) {
                doPublish();
            }
        }
        if (isLogin && pendingRunnable != null) {
            pendingRunnable.run(); //log event at this moment
            pendingRunnable = null;
        }
    }

    /**
     * Reapplies backgrounds, text colors and emoji board themes from resources. initViews must
     * have run first, because every view here is used without a null check.
     */
    private void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17656, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17656, new Class[0], Void.TYPE);
            return;
        }
        Resources res = context.getResources();
        imeRootLayout.setBackgroundDrawable(res.getDrawable(R.drawable.detail_tool_bar_bg));

        publishButton.setTextColor(res.getColorStateList(R.color.btn_publish_text_v2));
        ViewUtils.setViewBackground(inputLayout, res.getDrawable(R.drawable.bg_detail_comment_btn));
        editText.setHintTextColor(res.getColor(R.color.ssxinzi9));
        editText.setTextColor(res.getColor(R.color.ssxinzi1));
        emojiBoard.applyTheme(AppData.getInstance4().isVivoSupported());
        emojiCommonBoard.applyTheme(AppData.getInstance4().isVivoSupported());
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17657, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17657, new Class[0], Void.TYPE);
            return;
        }
        // After closing, stops auto play and unregisters from DialogShowHelper. It logs
        // write_cancel unless the close came from doPublish, and resets the flag so later closes
        // are logged again.
        super.dismiss();
        AutoPlayHelper.getInstance().setEnabled(false);
        DialogShowHelper.getInst().removeDialog(this);

        if (dismissedByPublish) {
            dismissedByPublish = false;
        } else {
            EventLogger2.onEvent(context, "comment", "write_cancel");
        }
        // Tells listeners that the comment dialog is no longer shown. show does not post a
        // matching true event.
        EventBus.post(BaseAppData.COMMENT_DIALOG_SHOW_EVENT, Boolean.valueOf(false));
    }


/***************************************************************************************************
 *  API
***************************************************************************************************/

    @Override
    public void showReplyTarget(FeedItem item, long replyId, String hint, long threadId) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(replyId), hint, new Long(threadId)}, this, changeQuickRedirect, false, 17659, new Class[]{FeedItem.class, Long.TYPE, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(replyId), hint, new Long(threadId)}, this, changeQuickRedirect, false, 17659, new Class[]{FeedItem.class, Long.TYPE, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // replyId decides between top-level comment and reply (see isTopLevelComment), and
        // threadId keys the reply draft.
        this.threadId = threadId;
        this.replyId = replyId;
        this.threadItem = item;
        // Drops any older pending text. The draft-aware text goes straight into the editor if it
        // exists; otherwise it waits in pendingText until initViews.
        pendingText = null;
        if (editText != null) {
            // applyDraft reads actionType, so setState has to come before this call. The returned
            // string, which is hint when no draft matches, becomes the editor text.
            setEditText(applyDraft(hint, item));
        } else {
            pendingText = applyDraft(hint, item);
        }
        show();
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17660, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17660, new Class[0], Void.TYPE);
            return;
        }
        // Registers with DialogShowHelper and enables auto play; dismiss undoes both.
        super.show();
        DialogShowHelper.getInst().addDialog(this);
        AutoPlayHelper.getInstance().setEnabled(true);
    }

    /**
     * Top-level when no reply id is set, that is, when replyId is 0.
     */
    private boolean isTopLevelComment(){
        return replyId == 0;
    }

    @Override
    public boolean isShowing(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17661, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17661, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return super.isShowing();
    }

    /**
     * Stores the flag that doPublish passes to PostCommentThread.setPlatformFlag.
     */
    @Override
    public void setLoading(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /** 是否点击了提交按钮 */
    @Override
    public void setClickedButton(boolean clickedBtn) {
        clickedButton = clickedBtn;
    }

    /**
     * Stores the category id that write_confirm reports as category_id.
     */
    @Override
    public void setText(String text) {
        categoryId = text;
    }

    @Override
    public void setFromTopic(boolean fromTopic) {
        this.fromTopic = fromTopic;
    }

    /** group_id */
    @Override
    public void setItemId(long groupId) {
        // Used only as the group id of the write_confirm and write_confirm_unlog events.
        logGroupId = groupId;
    }

    /**
     * Chooses the draft slot: 1 for comment, 2 for reply, 0 for none, in which case no draft is
     * saved or restored.
     */
    @Override
    public void setState(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Stored as replyTargetType, the first argument of setReadStats.
     */
    @Override
    public void setReplyCount(int type) {
        this.replyTargetType = type;
    }

    /**
     * Stored as replyTargetId, the second argument of setReadStats.
     */
    @Override
    public void setGroupId(long groupId) {
        replyTargetId = groupId;
    }

    /**
     * When true, the next focusInput puts the cursor at the start of the text.
     */
    @Override
    public void setFocusable(boolean atStart) {
        this.cursorAtStart = atStart;
    }

    /**
     * The item's reply text is appended to the next posted comment.
     */
    @Override
    public void bindComment(CommentItem viewHolder) {
        this.replyItem = viewHolder;
    }

    /**
     * Receives the posted CommentItem from onPublishSuccess.
     */
    @Override
    public void setCommentCallback(CommentCallback commentCallback) {
        this.mCommentCallback = commentCallback;
    }

    @Override
    public void onSpanClick(String link) {
        if (PatchProxy.isSupport(new Object[]{link}, this, changeQuickRedirect, false, 17662, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{link}, this, changeQuickRedirect, false, 17662, new Class[]{String.class}, Void.TYPE);
        } else {
            // Opens the clicked span's link through UrlOpener.
            UrlOpener.open(context, link);
        }
    }

    @Override
    public RichContent getContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17663, new Class[0], RichContent.class)) {
            return (RichContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17663, new Class[0], RichContent.class);
        } else {
            // Created lazily on first request and attached to the editor, so this body never
            // returns null.
            if (richContent == null){
                richContent = new RichContent();
                if (editText != null){
                    editText.setRichContent(richContent);
                }
            }
            return richContent;
        }
    }

    /**
     * {@link RichTextWatcher.RichTextListener}
     */
    @Override
    public void onRichTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 17664, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 17664, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Any edit can change whether the trimmed text is blank.
        updatePublishButton();
    }

    /**
     * {@link RichTextWatcher.RichTextListener}
     */
    @Override
    public void onEditableChanged(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 17665, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, 17665, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        // Clamps the text to maxLength. With maxLength 400, a paste that reaches 410 characters
        // has characters 400 to 409 deleted. The button is updated only when no clamp was needed.
        int len = editable.length();
        if (len > maxLength) {
            editable.delete(maxLength, len);
        } else {
            updatePublishButton();
        }
    }

    /**
     * Focuses the editor and puts the cursor at the end of the text, at 0 for an empty one, or at
     * 0 when setFocusable(true) asked for it. That request is then reset. It also reapplies the
     * theme, so the views must already exist.
     */
    final void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17666, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17666, new Class[0], Void.TYPE);
            return;
        }
        if (editText != null) {
            editText.requestFocus();
            int atEnd = StringUtils.isEmpty(editText.getText().toString()) ? 0 : editText.getText().length();
            editText.setSelection(cursorAtStart ? 0 : atEnd);
        }
        cursorAtStart = false;
        refreshTheme();
    }

    /** 保存当前输入为草稿，输入为空时清除草稿 */
    final void commitPendingAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17667, new Class[0], Void.TYPE);
            return;
        }
        // Nothing is saved when no action type is set. This also makes a second call after a saved
        // draft do nothing, since saving resets actionType.
        if (ITEM_STATE_NONE == actionType) {
            return;
        }
        pendingAutoDismiss = false;
        String text = null;
        if (editText != null) {
            text = editText.getText().toString();
        }
        // Together with clearing pendingAutoDismiss above, removing queued keyboard checks keeps
        // an auto-dismiss from following the save.
        messageHandler.removeMessages(MSG_CHECK_KEYBOARD);
        // An empty editor deletes the stored draft for this action type instead of saving an empty
        // one; actionType stays as it was in that case.
        if (StringUtils.isEmpty(text)) {
            resetActionState();
        } else {
            switch (actionType) {
                case ITEM_STATE_COMMENT:
                    // Saved as key + "---" + text. For example, if group 123 encodes to K, typing
                    // "hi" stores "K---hi", which applyDraft turns back into "hi" for group 123
                    // only.
                    setDraftForGroup(KeyEncoder.encode(String.valueOf(threadItem.mGroupId)) +
                            DRAFT_FLAG + text);
                    setRichContentForGroup(richContent);
                    break;
                case ITEM_STATE_REPLY:
                    // Reply drafts are keyed by threadId, not by the group id.
                    setDraftForItem(KeyEncoder.encode(String.valueOf(threadId)) +
                            DRAFT_FLAG + text);
                    setRichContentForItem(richContent);
                    break;
            }
            actionType = ITEM_STATE_NONE;
        }
    }

    /**
     * Separator between the encoded key and the draft text.
     */
    private static final String DRAFT_FLAG = "---";
    /**
     * Returns the text to show: the saved draft if it belongs to this target, otherwise orig. It
     * also sets richContent to the saved spans or to a fresh RichContent. With actionType 0, or a
     * null item in comment mode, it returns orig and leaves richContent unchanged.
     */
    private String applyDraft(String orig, FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{orig, item}, this, changeQuickRedirect, false, 17668, new Class[]{String.class, FeedItem.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orig, item}, this, changeQuickRedirect, false, 17668, new Class[]{String.class, FeedItem.class}, String.class);
        }
        String ret = orig;
        switch (actionType) {
            case ITEM_STATE_COMMENT:
                if (item != null) {
                    long groupId = item.mGroupId;
                    String draft = getDraftForGroup();
                    String prefix = KeyEncoder.encode(String.valueOf(groupId));
                    // A draft saved for another group fails the prefix test and is not shown,
                    // though it stays stored.
                    if (StringUtils.isEmpty(draft) || !draft.startsWith(prefix + DRAFT_FLAG)) {
                        richContent = new RichContent();
                    } else {
                        // Example: with prefix K and draft "K---hello", substring(4) gives
                        // "hello".
                        ret = draft.substring((prefix + DRAFT_FLAG).length());
                        richContent = getRichContentForGroup();
                    }
                }
                break;
            case ITEM_STATE_REPLY:
                String draft = getDraftForItem();
                String prefix = KeyEncoder.encode(String.valueOf(threadId));
                if (StringUtils.isEmpty(draft) || !draft.startsWith(prefix + DRAFT_FLAG)) {
                    richContent = new RichContent();
                } else {
                    ret = draft.substring((prefix + DRAFT_FLAG).length());
                    richContent = getRichContentForItem();
                }
                break;
            default: /* do nothing */ break;
        }
        return ret;
    }
    /**
     * 清除当前 actionType 对应的草稿
     */
    private void resetActionState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17669, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17669, new Class[0], Void.TYPE);
        } else {
            // Clears the draft of the current actionType; actionType itself is left unchanged.
            clearDraftForType(actionType);
        }
    }

    /**
     * Clears both the text draft and the rich-span draft of the given kind. Any other value does
     * nothing.
     */
    private void clearDraftForType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 17670, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 17670, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (type) {
            case ITEM_STATE_COMMENT:
                setDraftForGroup(null);
                setRichContentForGroup((RichContent) null);
                break;
            case ITEM_STATE_REPLY:
                setDraftForItem(null);
                setRichContentForItem((RichContent) null);
                break;
        }
    }

    /**
     * Puts text into the editor. A null value is treated as empty, and anything longer than
     * maxLength is cut to its first maxLength characters, so 450 becomes 400 at the default. Rich
     * content is attached before the text is set. editText must exist before this is called.
     */
    private void setEditText(final String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 17671, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 17671, new Class[]{String.class}, Void.TYPE);
            return;
        }
        String txt = text == null ? "" : text;
        if (txt.length() > maxLength) {
            txt = txt.substring(0, maxLength);
        }
        if (richContent != null){
            editText.setRichContent(richContent);
        }
        editText.setText(txt);
        updatePublishButton();
    }

    /**
     * Ignored until initViews has found the EditText.
     */
    @Override
    public void setHint(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, 17672, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, 17672, new Class[]{String.class}, Void.TYPE);
        } else if (editText != null) {
            editText.setHint(hint);
        }
    }

/***************************************************************************************************
 *  Message
***************************************************************************************************/

    private static final int MSG_CHECK_KEYBOARD = 171119;
    /**
     * Holds the dialog through a WeakReference, so queued messages do not keep a closed dialog
     * reachable. Each message is forwarded to dispatchMessage only while the dialog is still
     * referenced.
     */
    private static class MessageHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        WeakReference<CommentWriteDialog> activityRef;

        public MessageHandler(CommentWriteDialog activity) {
            activityRef = new WeakReference<CommentWriteDialog>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17687, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17687, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            CommentWriteDialog activity = activityRef.get();
            if (null != activity) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Routes handler messages while active: keyboard checks, and PostCommentThread success (1009)
     * or failure (1010). Both result branches set publishing and clear lastPublishedText before
     * handling the result.
     */
    private void dispatchMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17673, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17673, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (!active) {
            return;
        }
        switch (msg.what) {
            case MSG_CHECK_KEYBOARD:
                checkKeyboardVisibility(); break;
            case 1009: // 发表成功
                publishing = true;
                lastPublishedText = "";
                onPublishSuccess(msg);    break;
            case 1010: // 发表失败
                publishing = true;
                lastPublishedText = "";
                onPublishResult(msg);    break;
            default: /* do nothing */                  break;
        }
    }

/***************************************************************************************************
*  Controller
***************************************************************************************************/
    private void doPublish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17674, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17674, new Class[0], Void.TYPE);
            return;
        }
        // Clears the login wait so a later account refresh does not publish again. It also marks
        // the coming dismiss as publish-driven, so no write_cancel is logged, even when validation
        // below stops the post.
        waitingForLogin = false;
        dismissedByPublish = true;
        // trim below drops the leading whitespace, so its count (2 for "  @x hi") is passed to the
        // text helper first.
        int leadingCount = RichContentUtils.countLeadingWhitespace(editText.getText().toString());
        if (leadingCount > 0 && textWatcher != null) {
            textWatcher.getTextHelper().adjustLinks(0, leadingCount, 0);
        }
        String content = editText.getText().toString().trim();
        // Blank input clears the field and shows an empty-content toast without posting.
        if (TextUtils.isEmpty(content)) {
            editText.setText("");
            ToastUtils.showToast(context, R.string.ss_error_empty_content, R.drawable.close_popup_textpage);
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.ss_comment_error_no_network, R.drawable.close_popup_textpage);
        } else {
            // If the text matches an earlier post while publishing is set, the dialog just closes
            // instead of posting twice.
            if (publishing && TextUtils.equals(lastPublishedText, content)) {
                if (isShowing()) {
                    dismiss();
                }
                return;
            }
            lastPublishedText = content;

            // Prevents the dialog from being cancelled while posting. onPublishSuccess and
            // showPublishError make it cancelable again.
            setCancelable(false);
            String orig = content;
            // Reply text from bindComment is appended once and then released.
            if (replyItem != null) {
                orig += replyItem.getReplyText(mAccountManager);
                replyItem = null;
            }

            // The result arrives on messageHandler as message 1009 or 1010.
            PostCommentThread thread = new PostCommentThread(context, messageHandler,
                    null, orig, threadItem, replyId, "share", 0, threadId);
            thread.setPlatformFlag(anonymous);
            thread.setReadStats(replyTargetType, replyTargetId);
            thread.setRepost(shouldSyncRichSpan);
           /** rich span related*/
            CommentRichSpanRelated richSpanRelated = new CommentRichSpanRelated();
            if (richContent != null) {
                // HTML escaping is off, so characters such as < and & stay literal in the span
                // JSON.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                richSpanRelated.text_rich_span = gson.toJson(richContent);
                richSpanRelated.mention_user = LinkExtensionUtils.getUserIds(richContent);
                richSpanRelated.mention_concern = LinkExtensionUtils.getTopicIds(richContent, true);
                thread.setRichSpan(richSpanRelated);
                // With shouldSyncRichSpan set, the post is marked as a repost and also carries the
                // span JSON as the content rich span.
                if (shouldSyncRichSpan){
                    thread.setContentRichSpan(richSpanRelated.text_rich_span);
                }
            }

            thread.start();

            // Posting has started: the saved draft for this action type is cleared and emoji use
            // is reported for the item.
            publishing = true;
            resetActionState();
            EmojiManager.getInstance(context).sendEmoticonStats(content, threadItem.mGroupId, threadItem.mItemId);
        }
    }

/***************************************************************************************************
 *  Response
***************************************************************************************************/
    private void onPublishSuccess(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17675, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17675, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (isShowing()) {
            dismiss();
        }
        // Makes the dialog cancelable again and clears the text for the next comment.
        setCancelable(true);
        editText.setText("");
        // Refreshes the common emoji board and extends the touch areas of its current children
        // again.
        if (emojiCommonBoard != null) {
            emojiCommonBoard.refresh();
            for (int i = 0; i <  emojiCommonBoard.getChildCount(); i++) {
                TouchAreaHelper.attachDelegate(emojiCommonBoard.getChildAt(i), TouchAreaHelper.createDelegate(emojiCommonBoard)).setExpandDp(0, 10, 0, 12);
            }
        }
        if (isShowing()) {
            dismiss();
        }
        // arg1 108 asks for a fresh login. Expired platforms are checked only when the payload is
        // a CommentItem.
        if (msg.obj != null) {
            CommentItem comment = null;
            if (msg.obj instanceof CommentItem)
                comment = (CommentItem) msg.obj;
            if (msg.arg1 == 108 && mAccountManager != null) { /** 需要重新登录 */
                mAccountManager.retryLogin(context);
                if (comment != null)
                    mAccountManager.checkExpiredPlatforms(comment.expiredPlatform, context);
            }

            // Hands the new comment to the callback. Exceptions from the callback are swallowed,
            // so the handler keeps running.
            try { /** show comment */
                if (mCommentCallback != null && comment != null){
                    mCommentCallback.onComplete("",comment);
                }
            } catch (Exception e) { }
        }
    }

    private void onPublishResult(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17676, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17676, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Code 105 clears the stored account and 108 retries the login. Every failure then shows a
        // toast.
        int errCode = msg.arg1;
        if (errCode == 105) { /** 清除账户 */
            if (mAccountManager != null)
                mAccountManager.clearAccount();
        } else  if (errCode == 108) { /** 需要重新登录 */
            if (mAccountManager != null)
                mAccountManager.retryLogin(context);
        }
        showPublishError(msg);
    }

    private void showPublishError(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 17677, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 17677, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Shows the description from the message data when present; otherwise shows ss_post_fail.
        setCancelable(true);
        if (msg.getData() != null && !TextUtils.isEmpty(msg.getData().getString("description"))) {
            ToastUtils.showToast(context, msg.getData().getString("description"), context.getResources().getDrawable(R.drawable.close_popup_textpage));
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.ss_post_fail), context.getResources().getDrawable(R.drawable.close_popup_textpage));
        }
    }

/***************************************************************************************************
 *  Auto-Dismiss
***************************************************************************************************/

    private class ImeStatusListener extends ImeRelativeLayout.ImeStatusChangedListener.SimpleListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Hiding the keyboard closes the dialog if it is showing.
         */
        @Override
        public void onImeHidden() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17686, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17686, new Class[0], Void.TYPE);
            } else if (CommentWriteDialog.this.isShowing()) {
                CommentWriteDialog.this.dismiss();
            }
        }
    }

    /**
     * Tracks where topLayout ends on screen. Ending above the screen bottom marks the panel as
     * raised; ending at or below it afterwards dismisses the dialog, unless skipNextDismiss is
     * used up on that pass. Example on a 1920px screen: 1000 + 100 = 1100 < 1920 sets the flag,
     * and a later 1850 + 100 = 1950 dismisses.
     */
    private void checkKeyboardVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17681, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17681, new Class[0], Void.TYPE);
            return;
        }
        if (!isShowing()) {
            return;
        }
        int[] pos = new int[2];
        topLayout.getLocationOnScreen(pos);
        if (pos[1] + topLayout.getHeight() < ViewUtils.getScreenHeight(activity)) {
            pendingAutoDismiss = true;
        } else if (pendingAutoDismiss) {
            if (skipNextDismiss){
                skipNextDismiss = false;
            } else {
                dismiss();
                pendingAutoDismiss = false;
            }
        }
    }

}
