/*
 * Shows a bottom comment panel for replying to, or posting on, an UpdateNotice, keeps unsent
 * drafts and sends the text through a background task. showDialog records whether the panel is for
 * a reply or a post. onDialogShown then restores a matching draft from static fields, keyed by a
 * digest of the notice's targetId followed by the text. On send, onSubmitClick either routes
 * through login and resumes in onAccountRefresh, or calls submitComment directly. submitComment
 * checks the text, packs the rich-span data into the notice and starts CommentReplyTask or
 * CommentPostTask with the weak handler. handleMessage sends message 1005 down the success path
 * and 1006 down the failure path, and both paths clear the busy flag.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentUtils;
import com.bytedance.article.common.ui.richtext.textwatcher.RichTextWatcher;
import com.bytedance.article.common.utils.LinkExtensionUtils;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.action.ActionManager2;
import com.ss.android.action.comment.model.CommentRichSpanRelated;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.feature.update.comment.CommentPostTask;
import com.ss.android.article.base.feature.update.comment.CommentReplyTask;
import com.ss.android.article.base.ui.ImeRelativeLayout;
import com.ss.android.article.base.ui.PublishEmojiEditTextView;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.comment.CommentDialog;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.binder.EmojiBoardBinder;
import com.ss.android.emoji.view.EmojiBoard;
import com.ss.android.emoji.view.EmojiCommonBoard;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.DialogEventListener;
import com.ss.android.newmedia.browser.WeakDialogListener;
import com.ss.android.newmedia.util.UrlOpener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 动态评论对话框
 */

public class UpdateCommentDialog extends CommentDialog implements RichTextWatcher.RichTextListener, AccountRefreshListener, TextClickSpan.SpanClickListener {
    /**
     * Redirect slot for PatchProxy. Methods that begin with PatchProxy.isSupport pass their
     * arguments to PatchProxy.accessDispatch when it reports support, and then skip their own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Draft keys are the digest of a notice's targetId, then "---", then the unsent text. They are
     * static, so a draft saved by one dialog instance is found by the next one opened for the same
     * target. There is one slot for replies and one for posts, so saving a draft for another
     * target overwrites the previous one.
     */
    private static String pendingReplyKey = null;
    private static String pendingPostKey = null;
    /**
     * The RichContent saved alongside each key. resolveDraftText restores it only when the key's
     * prefix matches the notice being shown.
     */
    private static RichContent pendingReplyContent = null;
    private static RichContent pendingPostContent = null;
    /**
     * Expected to be an Activity: onStop casts it without a check, and the constructor always
     * passes one.
     */
    Context hostContext;
    private PublishEmojiEditTextView editText;
    private RichTextWatcher textWatcher;
    private ImeRelativeLayout imeLayout;
    private ViewGroup editWrapper;
    private TextView publishButton;
    private View dialogLayout;
    private ImageView imeButton;
    private ImageView emojiIcon;
    private EmojiBoard emojiBoard;
    /**
     * 0 sends through CommentReplyTask; any other value, including the default 1, sends through
     * CommentPostTask.
     */
    private int commentMode = 1;
    private SpipeData accountData;
    private Resources resources;
    /**
     * Cleared in onStop once the host activity is finishing. From then on handleMessage only
     * clears busy and skips every success, failure and layout handling.
     */
    private boolean isActive = true;
    /**
     * True from the moment a task starts until a result message arrives. While true, submitComment
     * refuses to start another task and the dialog cannot be cancelled.
     */
    private boolean busy;
    private boolean loadingState;
    /**
     * Set by showDialog for posts (reply false). onDialogShown consumes it once to place the
     * cursor at offset 0 instead of at the end, then resets it.
     */
    private boolean cursorAtStart = false;

    /**
     * Selects the draft slot: 0 means none, 1 the reply slot, 2 the post slot. showDialog sets it;
     * submitContent resets it to 0 after saving a non-empty draft.
     */
    private int pendingAction = 0;
    private UpdateNotice notice;
    long groupId = 0;
    private long itemId = 0;
    private String categoryName = "";
    private boolean isClickButton = false;

    /**
     * Built when a send needs login first. onAccountRefresh runs it once and nulls it.
     */
    private Runnable pendingLoginAction = null;
    /**
     * Set while a login started from onSubmitClick is pending. submitComment clears it first, so a
     * later account refresh cannot trigger a second send.
     */
    private boolean waitingLogin;
    private boolean confirmOnDismiss = false;
    /**
     * Becomes true when checkImeLayout sees the panel's bottom above the screen bottom. A later
     * drop back to the bottom then counts as the keyboard closing.
     */
    private boolean imeVisible = false;
    /**
     * Together with lastPostedText this forms the repeat guard: once a send has happened, pressing
     * send with the same trimmed text only dismisses the dialog. Both result messages reset
     * lastPostedText to "" so that a retry with the same text is allowed.
     */
    private boolean hasPosted = false;
    private String lastPostedText = "";

    private SubmitListener submitListener;
    private DismissListener dismissListener;
    private ToggleListener toggleListener;
    private ReplyPostedListener replyPostedListener;
    private Handler handler;
    /**
     * Span data (mentions, topics) for the current text. resolveDraftText replaces it on each show
     * with a notice; getContent creates it lazily.
     */
    private RichContent richContent;
    private DialogEventListener dialogListener;
    /**
     * When set, checkImeLayout ignores one detected keyboard close instead of dismissing, and then
     * clears the flag.
     */
    private boolean skipNextHide;
    private boolean showSuccessToast;
    private AppData appData;


    /**
     * The handler holds the dialog only weakly, so messages still queued from a task do not keep a
     * closed dialog alive. The dialog registers for account refreshes here and unregisters in
     * submitComment once a task starts. A host activity that implements ReplyPostedListener is
     * wired in automatically; setReplyPostedListener can replace it.
     */
    public UpdateCommentDialog(Activity context) {
        super(context, R.style.ss_comment_panel);
        handler = new WeakHandler(this);
        dialogListener = new DialogStateListener(this);
        showSuccessToast = true;
        appData = AppData.getInstance4();
        hostContext = context;
        accountData = SpipeData.getInstance();
        accountData.addRefreshListener(this);
        resources = hostContext.getResources();
        setOwnerActivity(context);
        if (context instanceof ReplyPostedListener)
            replyPostedListener = (ReplyPostedListener) context;
        // One WeakDialogListener serves as both the show and the dismiss listener, wrapping
        // dialogListener.
        WeakDialogListener weakDialogListener = new WeakDialogListener(dialogListener);
        setOnShowListener(weakDialogListener);
        setOnDismissListener(weakDialogListener);
    }

    public void setCommentMode(int mode) {
        commentMode = mode;
    }

    @Override
    public RichContent getContent() {
        // Creates the RichContent on first call and binds it to the edit text if the views exist.
        // Later calls return the same object until resolveDraftText replaces it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13997, new Class[0], RichContent.class)) {
            return (RichContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13997, new Class[0], RichContent.class);
        } else {
            if (richContent == null) {
                richContent = new RichContent();
                if (editText != null) {
                    editText.setRichContent(richContent);
                }
            }
            return richContent;
        }
    }

    @Override
    public void onRichTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluates the send button on every text change, so it turns on and off as the trimmed
        // text becomes non-empty or empty.
        if (PatchProxy.isSupport(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 13998, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 13998, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            updateSendButtonState();
        }
    }

    @Override
    public void onEditableChanged(Editable p0) {

    }

    public void setGroupId(long id) {
        groupId = id;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void showDialog(UpdateNotice notice, boolean reply) {
        // Sets the target and the draft slot before show(), because onDialogShown reads notice,
        // pendingAction and cursorAtStart. For example, reply=true gives pendingAction 1 with the
        // cursor at the end, and reply=false gives pendingAction 2 with the cursor at 0.
        if (PatchProxy.isSupport(new Object[]{notice, Byte.valueOf(reply ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13999, new Class[]{UpdateNotice.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notice, Byte.valueOf(reply ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13999, new Class[]{UpdateNotice.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.notice = notice;
            this.cursorAtStart = !reply;
            this.pendingAction = reply ? 1 : 2;
            this.show();
        }
    }

    public void setNotice(UpdateNotice notice) {
        this.notice = notice;
    }

    public void setSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }

    public void setConfirmOnDismiss(boolean confirmOnDismiss) {
        this.confirmOnDismiss = confirmOnDismiss;
    }

    final void submitContent() {
        // Saves the unsent text as a draft for the current slot and cancels any pending 171119
        // layout check. Empty text clears that slot's draft instead, and pendingAction is left as
        // it is in that case. For example, targetId 42 with text "hi" stores the digest of "42" +
        // "---hi" and the current richContent in the reply or post slot.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14000, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14000, new Class[0], Void.TYPE);
        } else if (this.pendingAction != 0) {
            this.imeVisible = false;
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
            this.handler.removeMessages(171119);
            String text = null;
            if (this.editText != null) {
                text = this.editText.getText().toString();
            }
            if (StringUtils.isEmpty(text)) {
                this.clearDraft();
            } else {
                switch (this.pendingAction) {
                    case 1:
                        // Requires notice to be non-null here; the slot is only chosen through
                        // showDialog with a notice.
                        this.setPendingReplyKey(DigestUtils.md5Hex(String.valueOf(this.notice.targetId)) + "---" + text);
                        this.setPendingReplyContent(this.richContent);
                        break;
                    case 2:
                        this.setPendingPostKey(DigestUtils.md5Hex(String.valueOf(this.notice.targetId)) + "---" + text);
                        this.setPendingPostContent(this.richContent);
                    default:
                        break;
                }
                this.pendingAction = 0;
            }
        }
    }

    private String resolveDraftText(String text, UpdateNotice notice) {
        // Returns the draft text for the notice, or the given text when there is no notice or no
        // matching draft. It also sets richContent: the saved span data when the key matches,
        // otherwise a new empty RichContent. For example, with the key "<digest of 42>---hi" and
        // targetId 42, the prefix matches and "hi" is returned; with targetId 7, the incoming text
        // (null from onDialogShown) is returned.
        if (PatchProxy.isSupport(new Object[]{text, notice}, this, changeQuickRedirect, false, 14001, new Class[]{String.class, UpdateNotice.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text, notice}, this, changeQuickRedirect, false, 14001, new Class[]{String.class, UpdateNotice.class}, String.class);
        }
        if (notice != null) {
            switch (pendingAction) {
                case 1:
                    long targetId = notice.targetId;
                    // The prefix check includes "---", so the separator marks where the text
                    // starts even if the text itself contains "---".
                    String pendingKey = getPendingReplyKey();
                    String text1 = DigestUtils.md5Hex(String.valueOf(targetId));
                    if (!StringUtils.isEmpty(pendingKey) && pendingKey.startsWith(text1 + "---")) {
                        text = pendingKey.substring((text1 + "---").length());
                        this.richContent = getPendingReplyContent();
                    } else {
                        this.richContent = new RichContent();
                    }
                    break;
                case 2:
                    String pendingKey1 = getPendingPostKey();
                    String text2 = DigestUtils.md5Hex(String.valueOf(notice.targetId));
                    if (!StringUtils.isEmpty(pendingKey1) && pendingKey1.startsWith(text2 + "---")) {
                        text = pendingKey1.substring((text2 + "---").length());
                        this.richContent = getPendingPostContent();
                    } else {
                        this.richContent = new RichContent();
                    }
                default:
                    break;
            }
        }
        return text;
    }

    public void setReplyPostedListener(ReplyPostedListener listener) {
        replyPostedListener = listener;
    }

    @Override
    public View getPanelView() {
        return imeLayout;
    }

    @Override
    public EditText getInputView() {
        return editText;
    }

    @Override
    public View getEmojiBoardView() {
        return emojiBoard;
    }

    @Override
    public View getOftenEmojiView() {
        return null;
    }

    @Override
    public View getEmojiButton() {
        return imeButton;
    }

    @Override
    public View getKeyboardButton() {
        return emojiIcon;
    }

    /**
     * Layout that initViews looks up its views in.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.update_comment_dialog_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the window's content is installed, so this call
        // runs ahead of super.onCreate. The transparent background and zero dim keep the host
        // screen visible around the panel.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14002, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14002, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            requestWindowFeature(1);
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawableResource(R.drawable.transparent);
            getWindow().setDimAmount(0.0f);
        }
    }

    @Override
    public void initViews() {
        // Finds and wires the views, sets the hint from the notice's userName when a notice is
        // already set, and sets the initial enabled state of the send button. onDialogShown sets
        // the hint again on every show, because the notice may change between shows.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14003, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14003, new Class[0], Void.TYPE);
        } else {
            this.imeLayout = this.findViewById(R.id.ime_layout);
            this.imeLayout.setImeStatusChangedListener(new ImeStatusListener());
            this.editWrapper = this.findViewById(R.id.edit_wrapper);
            this.editText = this.findViewById(R.id.content);
            this.dialogLayout = this.findViewById(R.id.dialog_layout);
            this.textWatcher = new RichTextWatcher(this.hostContext, this.editText, this, -1);
            this.editText.addTextChangedListener(this.textWatcher);
            if (this.notice != null) {
                if (!TextUtils.isEmpty(this.notice.userName)) {
                    this.editText.setHint(String.format(this.resources.getString(R.string.fmt_update_comment_reply_hint), new Object[]{this.notice.userName}));
                } else {
                    this.editText.setHint("");
                }
            }

            this.publishButton = this.findViewById(R.id.publish_btn);
            this.publishButton.setOnClickListener(new ButtonClickListener(this));
            this.emojiBoard = this.findViewById(R.id.board_emoji);
            this.emojiIcon = this.findViewById(R.id.send_post_emoji_icon);
            this.imeButton = this.findViewById(R.id.ime_button);
            // Enlarges the touch targets of the two small icons by 10 around their parents'
            // bounds, without changing the layout.
            TouchAreaHelper.of(this.emojiIcon, TouchAreaHelper.parentOf(this.emojiBoard)).expand(10.0F);
            TouchAreaHelper.of(this.imeButton, TouchAreaHelper.parentOf(this.imeButton)).expand(10.0F);
            // panelsHidden is inherited; when it is set, both the emoji and the keyboard toggle
            // are hidden.
            if (this.panelsHidden) {
                ViewUtils.setViewVisibility(this.imeButton, View.GONE);
                ViewUtils.setViewVisibility(this.emojiIcon, View.GONE);
            }

            // Binds the emoji board to the edit text so that picking an emoji inserts it there. No
            // common-emoji strip is used, which matches getOftenEmojiView returning null.
            EmojiBoardBinder.create(this.getContext()).setEditText(this.editText).setBoard(this.emojiBoard).setCommonBoard((EmojiCommonBoard) null);
            this.initSendState();
            this.refreshViews();
        }
    }

    private void refreshViews() {
        // Theming needs the views from initViews, so this is skipped until imeLayout exists.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14004, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14004, new Class[0], Void.TYPE);
        } else if (this.imeLayout != null) {
            this.applyThemeColors();
        }
    }

    private void applyThemeColors() {
        // Reapplies colors and backgrounds from the host resources. It is called on creation and
        // on every show.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14005, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14005, new Class[0], Void.TYPE);
        } else {
            Resources res = this.hostContext.getResources();
            this.editText.setHintTextColor(res.getColor(R.color.update_comment_dialog_hint_text));
            this.editText.setTextColor(res.getColor(R.color.update_content_text));
            this.publishButton.setTextColor(res.getColorStateList(R.color.btn_publish_text_v2));
            this.imeLayout.setBackgroundDrawable(res.getDrawable(R.drawable.detail_tool_bar_bg));
            ViewUtils.setViewBackground(this.editWrapper, res.getDrawable(R.drawable.bg_detail_comment_btn));
            this.emojiBoard.applyTheme(AppData.getInstance4().isVivoSupported());
        }
    }

    @Override
    public void onStop() {
        // Marks the dialog inactive only when the host is finishing, so results that arrive after
        // the activity closes are dropped in handleMessage.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14006, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14006, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            if (((Activity) this.hostContext).isFinishing()) {
                this.isActive = false;
            }

            if (this.textWatcher != null) {
                this.textWatcher.register();
            }

        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14007, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14007, new Class[0], Void.TYPE);
        } else {
            super.onStart();
            if (this.textWatcher != null) {
                this.textWatcher.unregister();
            }

        }
    }

    final void onDialogShown() {
        // Runs on each show. It sets the hint (the userName format if present, otherwise the
        // server comment hint if any), restores any draft for the notice, binds its span data,
        // focuses the input and places the cursor. The show event is posted on the event bus last.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14008, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14008, new Class[0], Void.TYPE);
        } else {
            if (this.editText != null && this.notice != null) {
                String text = null;
                if (!TextUtils.isEmpty(this.notice.userName)) {
                    this.editText.setHint(String.format(this.resources.getString(R.string.fmt_update_comment_reply_hint), new Object[]{this.notice.userName}));
                } else {
                    String hint = ActionManager2.getInstance().getCommentHint();
                    if (!TextUtils.isEmpty(hint)) {
                        this.editText.setHint(hint);
                    }
                }

                // Passing null means that, without a matching draft, the field is cleared by
                // setText below instead of keeping the text from the previous show.
                text = this.resolveDraftText(text, this.notice);
                if (this.richContent != null) {
                    this.editText.setRichContent(this.richContent);
                }

                this.editText.setText(text);
                if (!StringUtils.isEmpty(text)) {
                    this.updateSendButtonState();
                }
            }

            this.refreshViews();
            if (this.editText != null) {
                this.editText.requestFocus();
                // For example, restored text "hello" gives length 5; the cursor goes to 5 for a
                // reply, and to 0 when cursorAtStart was set by a post.
                int length = StringUtils.isEmpty(this.editText.getText().toString()) ? 0 : this.editText.getText().length();
                this.editText.setSelection(this.cursorAtStart ? 0 : length);
            }

            this.cursorAtStart = false;
            EventBus.post(BaseAppData.COMMENT_DIALOG_SHOW_EVENT, Boolean.valueOf(true));
        }
    }

    private void initSendState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14009, new Class[0], Void.TYPE);
        } else {
            this.updateSendButtonState();
        }
    }

    /**
     * Enables send only when the trimmed text is non-empty. For example, "  " gives 0 and disables
     * it, while " a " gives 1 and enables it. The views must already exist from initViews.
     */
    private void updateSendButtonState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14010, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14010, new Class[0], Void.TYPE);
        } else {
            this.publishButton.setEnabled(this.editText.getText().toString().trim().length() > 0);
        }
    }

    /** True while the item replied to is not loaded yet (its group id stands in for its item id); a reply may still be sent. */
    public void setLoadingState(boolean loading) {
        this.loadingState = loading;
        // Before initViews the views are null, so only the flag is stored; initSendState sets the
        // button state once the views exist.
        if (this.publishButton != null && this.editText != null) {
            updateSendButtonState();
        }
    }

    /** Hides or shows the panel without dismissing it, so the typed text stays. */
    public void setDialogVisible(boolean visible) {
        if (getWindow() != null) {
            getWindow().getDecorView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void handleMessage(Message msg) {
        // Order matters. An inactive dialog only releases busy. Message 171119 is a layout check
        // that carries no notice. Any other message without an object only releases busy.
        // Otherwise 1005 runs the success path, 1006 the failure path, and anything else releases
        // busy.
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14011, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14011, new Class[]{Message.class}, Void.TYPE);
        } else if (!this.isActive) {
            this.setBusy(false);
        } else if (msg.what == 171119) {
            this.checkImeLayout();
        } else if (msg.obj == null) {
            this.setBusy(false);
        } else {
            UpdateNotice note = null;
            if (msg.obj instanceof UpdateNotice) {
                note = (UpdateNotice) msg.obj;
            }

            switch (msg.what) {
                case 1005:
                    if (this.isShowing()) {
                        this.dismiss();
                    }

                    // Resetting lastPostedText after a result means that sending the same text
                    // again is not treated as a repeat.
                    this.hasPosted = true;
                    this.lastPostedText = "";
                    this.onReplySuccess(note);
                    break;
                case 1006:
                    this.hasPosted = true;
                    this.lastPostedText = "";
                    this.handleFailure(note);
                    break;
                default:
                    this.setBusy(false);
            }

        }
    }

    private void onReplySuccess(UpdateNotice notice) {
        // Releases busy, then, for a non-null notice, clears the input, dismisses, shows the
        // success toast and notifies the reply listener and the event bus. Any exception thrown by
        // the listener or the event post is caught and dropped, after the dialog's own cleanup has
        // already run.
        if (PatchProxy.isSupport(new Object[]{notice}, this, changeQuickRedirect, false, 14012, new Class[]{UpdateNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notice}, this, changeQuickRedirect, false, 14012, new Class[]{UpdateNotice.class}, Void.TYPE);
        } else {
            this.setBusy(false);
            if (notice != null) {
                this.editText.setText("");
                this.updateSendButtonState();
                if (this.isShowing()) {
                    this.dismiss();
                }

                if (this.showSuccessToast) {
                    ToastUtils.showToast(this.hostContext, R.string.ss_post_ok, R.drawable.doneicon_popup_textpage);
                }

                try {
                    if (this.replyPostedListener != null && notice != null) {
                        this.replyPostedListener.onReplyPosted(notice);
                    }

                    EventBus.post(BaseAppData.updateComment, notice);
                } catch (Exception ex) {
                }

            }
        }
    }

    private void handleFailure(UpdateNotice notice) {
        // Releases busy so the user can retry, then shows the error for a non-null notice. A null
        // notice releases busy without a toast.
        if (PatchProxy.isSupport(new Object[]{notice}, this, changeQuickRedirect, false, 14013, new Class[]{UpdateNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notice}, this, changeQuickRedirect, false, 14013, new Class[]{UpdateNotice.class}, Void.TYPE);
        } else {
            this.setBusy(false);
            if (notice != null) {
                int error = notice.kind;
                this.showPostError(notice);
            }

        }
    }

    private void showPostError(UpdateNotice notice) {
        // Shows the notice's source text as the error message when present, otherwise the generic
        // failure string. It then refreshes the send button, which stays enabled because the text
        // is kept.
        if (PatchProxy.isSupport(new Object[]{notice}, this, changeQuickRedirect, false, 14015, new Class[]{UpdateNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notice}, this, changeQuickRedirect, false, 14015, new Class[]{UpdateNotice.class}, Void.TYPE);
        } else {
            if (notice != null && !StringUtils.isEmpty(notice.source)) {
                ToastUtils.showToast(this.hostContext, notice.source, this.hostContext.getResources().getDrawable(R.drawable.close_popup_textpage));
            } else {
                ToastUtils.showToast(this.hostContext, R.string.ss_post_fail, R.drawable.close_popup_textpage);
            }

            this.updateSendButtonState();
        }
    }

    @Override
    public void onAccountRefresh(boolean logined, int type) {
        // Acts only on a login that happened while a send was waiting for it. It runs the stored
        // runnable first, then sends with afterLogin true. Other account refreshes are ignored.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(logined ? (byte) 1 : (byte) 0), Integer.valueOf(type)}, this, changeQuickRedirect, false, 14016, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(logined ? (byte) 1 : (byte) 0), Integer.valueOf(type)}, this, changeQuickRedirect, false, 14016, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (logined && this.waitingLogin) {
            if (this.pendingLoginAction != null) {
                this.pendingLoginAction.run();
                this.pendingLoginAction = null;
            }

            this.submitComment(true);
        }
    }

    final void onSubmitClick() {
        // Logs mention statistics when richContent holds mentioned users, then notifies
        // submitListener before any login check. Without a login it logs the unlogged attempt,
        // stores a runnable made from the same params, and opens login (the authorize flow for an
        // Activity host, the login service otherwise). The send then resumes in onAccountRefresh.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14017, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14017, new Class[0], Void.TYPE);
        } else {
            // 统计@用户
            if (richContent != null) {
                String users = LinkExtensionUtils.getUserIds(richContent);
                if (!TextUtils.isEmpty(users)) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("group_id", groupId);
                        params.put("at_user_list", users);
                        params.put("source", "reply_comment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventLogger.onEvent("at_function_stats", params);
                }
            }
            if (submitListener != null) {
                submitListener.onSubmit();
            }
            if (!this.accountData.isLogin()) {
                JSONObject params = new JSONObject();
                try {
                    params.put("category_id", this.categoryName);
                    params.put("is_click_button", isClickButton ? "1" : "0");
                    params.put("group_type", "comment");
                } catch (Exception e) {
                    // ignore
                }

                EventLogger2.onEvent(this.hostContext, "comment", "write_confirm_unlog", this.groupId, 0, params);
                this.pendingLoginAction = new WriteConfirmLogRunnable(this, params);
                this.waitingLogin = true;

                Bundle extras = LoginDialogArguments.buildArguments("title_post", "post_comment");
                if (hostContext instanceof Activity) {
                    SpipeData.getInstance().openAuthorizeWithBundle((Activity) hostContext, extras);
                } else {
                    ServiceLocator.getService(AccountLoginService.class).startLogin(hostContext, extras);
                }
            } else {
                this.submitComment(false);
            }

        }
    }

    public String getInputText() {
        // Trimmed text of the input; requires initViews to have run.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14018, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14018, new Class[0], String.class) : this.editText.getText().toString().trim();
    }

    private void submitComment(boolean afterLogin) {
        // Checks run in order: network, notice, empty text, the repeat guard, the length limit and
        // busy; only then is the notice filled and a task started. Failed checks show a toast,
        // keep the text and leave the dialog open, except that a missing notice or a repeated text
        // dismisses it.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(afterLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14019, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(afterLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14019, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.waitingLogin = false;
            if (!NetworkUtils2.isNetworkAvailable(this.hostContext)) {
                ViewUtils.displayToast(this.hostContext, R.drawable.close_popup_textpage, R.string.ss_comment_error_no_network);
            } else if (this.notice == null) {
                this.dismiss();
            } else {
                // trim() below drops leading whitespace, so the count of those characters is first
                // handed to the text helper's adjustLinks, keeping the link spans aligned with the
                // trimmed text. For example, "  @a hi" has 2 leading characters.
                int leadingCount = RichContentUtils.countLeadingWhitespace(this.editText.getText().toString());
                if (leadingCount > 0 && this.textWatcher != null) {
                    this.textWatcher.getTextHelper().adjustLinks(0, leadingCount, 0);
                }
                String content = this.editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    this.editText.setText("");
                    ViewUtils.displayToast(this.hostContext, R.drawable.close_popup_textpage, R.string.ss_error_empty_content);
                } else if (!this.hasPosted || !TextUtils.equals(this.lastPostedText, content)) {
                    this.lastPostedText = content;
                    // The limit of 2000 counts the trimmed characters; 2001 characters gives the
                    // too-long toast and nothing is sent.
                    if (content.length() > 2000) {
                        String exceedTip = this.hostContext.getString(R.string.detail_reply_too_long);
                        ViewUtils.displayToast(this.hostContext, R.drawable.close_popup_textpage, exceedTip);
                    } else if (!this.isBusy()) {
                        // Busy is set before the task starts, so a second tap during the request
                        // reaches the isBusy check and stops there, and the dialog cannot be
                        // cancelled meanwhile.
                        setBusy(true);
                        notice.text = content;
                        notice.relatedSpan = new CommentRichSpanRelated();
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        notice.relatedSpan.text_rich_span = gson.toJson(richContent);
                        notice.relatedSpan.mention_user = LinkExtensionUtils.getUserIds(richContent);
                        notice.relatedSpan.mention_concern = LinkExtensionUtils.getTopicIds(richContent, true);
                        notice.position = 0;
                        EventLogger2.onEvent(this.hostContext, "xiangping", "update_write_confirm", this.groupId, 0);

                        if (notice.position == 1) {
                            notice.subtitle = content + notice.subtitle;
                        }

                        // The task receives the weak handler, whose messages reach handleMessage.
                        if (this.commentMode == 0) {
                            (new CommentReplyTask(this.hostContext, this.handler, notice)).start();
                        } else {
                            (new CommentPostTask(this.hostContext, this.handler, notice)).start();
                        }

                        this.hasPosted = true;
                        // Clears the draft only for the slot in pendingAction, so sent text is not
                        // restored on the next show.
                        this.clearDraft();
                        // After a send starts, later logins no longer trigger onAccountRefresh for
                        // this dialog.
                        this.accountData.removeRefreshListener(this);
                        if (this.toggleListener != null) {
                            this.toggleListener.onToggle(afterLogin);
                        }

                        EmojiManager.getInstance(this.hostContext).sendEmoticonStats(content, this.groupId, this.itemId);
                    }
                } else if (this.isShowing()) {
                    this.dismiss();
                }

            }
        }
    }

    private void clearDraft() {
        // Clears the draft slot chosen by the current pendingAction; with pendingAction 0 nothing
        // is cleared.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14020, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14020, new Class[0], Void.TYPE);
        } else if (this.appData != null) {
            this.clearDraftFor(this.pendingAction);
        }
    }

    private void clearDraftFor(int action) {
        // 1 clears the reply key and content, 2 clears the post key and content, and any other
        // value does nothing.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(action)}, this, changeQuickRedirect, false, 14021, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(action)}, this, changeQuickRedirect, false, 14021, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.appData != null) {
            switch (action) {
                case 1:
                    this.setPendingReplyKey((String) null);
                    this.setPendingReplyContent((RichContent) null);
                    break;
                case 2:
                    this.setPendingPostKey((String) null);
                    this.setPendingPostContent((RichContent) null);
                    break;
                default:
                    break;
            }

        }
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    private static void setPendingReplyKey(String key) {
        pendingReplyKey = key;
    }

    private static String getPendingReplyKey() {
        return pendingReplyKey;
    }

    private static void setPendingPostKey(String key) {
        pendingPostKey = key;
    }

    private static String getPendingPostKey() {
        return pendingPostKey;
    }

    public static void setPendingReplyContent(RichContent richContent) {
        pendingReplyContent = richContent;
    }

    public static RichContent getPendingReplyContent() {
        return pendingReplyContent;
    }

    public static void setPendingPostContent(RichContent richContent) {
        pendingPostContent = richContent;
    }

    public static RichContent getPendingPostContent() {
        return pendingPostContent;
    }

    private boolean isBusy() {
        return this.busy;
    }

    private void updateCancelable(boolean busy) {
        // While busy, back press and outside touches cannot cancel the dialog; it becomes
        // cancelable again once busy is cleared.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14022, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14022, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (busy) {
            this.setCancelable(false);
        } else {
            this.setCancelable(true);
        }
    }

    private void setBusy(boolean busy) {
        // Busy and cancelability always change together, through this method.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14023, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14023, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.busy = busy;
            this.updateCancelable(busy);
        }
    }

    @Override
    public void onSpanClick(String url) {
        // Opens a tapped link span's URL from the host context.
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 14026, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 14026, new Class[]{String.class}, Void.TYPE);
        } else {
            UrlOpener.open(hostContext, url);
        }
    }

    private void checkImeLayout() {
        // Detects the keyboard from the panel's position. If the panel's bottom lies above the
        // screen bottom, the keyboard is taken as open. For example, a top of 1000 and a height of
        // 120 on a 1920 screen gives 1120 < 1920. Once the keyboard has been seen open, the panel
        // reaching the screen bottom is taken as a close and dismisses the dialog, unless
        // skipNextHide absorbs that one event.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14027, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14027, new Class[0], Void.TYPE);
        } else if (this.isShowing() && this.hostContext != null) {
            int[] coords = new int[2];
            this.dialogLayout.getLocationOnScreen(coords);
            if (coords[1] + this.dialogLayout.getHeight() < ViewUtils.getScreenHeight(this.hostContext)) {
                this.imeVisible = true;
            } else if (this.imeVisible) {
                if (this.skipNextHide) {
                    this.skipNextHide = false;
                } else {
                    this.dismiss();
                    this.imeVisible = false;
                }
            }

        }
    }

    /**
     * Called by submitContent before it saves the draft.
     */
    public static interface DismissListener {
        void onDismiss();
    }

    /**
     * Holds the dialog only weakly and forwards each message while the dialog is still reachable;
     * once it has been collected, messages are dropped.
     */
    private static class WeakHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<UpdateCommentDialog> dialogRef;

        public WeakHandler(UpdateCommentDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14033, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14033, new Class[]{Message.class}, Void.TYPE);
            } else {
                UpdateCommentDialog dialog = this.dialogRef.get();
                if (dialog != null) {
                    dialog.handleMessage(msg);
                }

            }
        }
    }

    /**
     * Dismisses the dialog when the panel's layout reports the keyboard as hidden, but only while
     * the dialog is showing.
     */
    private class ImeStatusListener extends ImeRelativeLayout.ImeStatusChangedListener.SimpleListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImeStatusListener() {
        }

        @Override
        public void onImeHidden() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14032, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14032, new Class[0], Void.TYPE);
            } else {
                if (UpdateCommentDialog.this.isShowing()) {
                    UpdateCommentDialog.this.dismiss();
                }

            }
        }
    }

    /**
     * Called after a task has started, with whether the send followed a login.
     */
    public static interface ToggleListener {
        void onToggle(boolean afterLogin);
    }

    /**
     * Receives the notice of each successful send from onReplySuccess.
     */
    public static interface ReplyPostedListener {
        void onReplyPosted(UpdateNotice notice);
    }

    /**
     * Called on every send tap, before the login check.
     */
    public static interface SubmitListener {
        void onSubmit();
    }
}
