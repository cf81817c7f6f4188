/*
 * A RelativeLayout that stacks a centred TextView and an optional indeterminate ProgressBar to
 * show and toggle the follow or block relation with a bound SpipeUser. A tap on the text calls
 * startLoading and then sends a follow or block request through the RelationManager singleton. The
 * view listens to that manager only while attached, and the relation callbacks copy the result
 * into the user and call finishLoading. The loading flag blocks both taps and updateFollowState,
 * so the look refreshes only after finishLoading clears it. Drawing is delegated to a
 * FollowButtonStyler, and styles in the two special groups fall back to defaultStyle once the user
 * is followed.
 */
package com.bytedance.article.common.ui.follow_button;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.b.Offsets;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.account.SpipeData;

import java.lang.reflect.Field;

/**
 * 关注或取消关注
 **/

public class FollowButton extends RelativeLayout implements RelationManager.RelationListener, PrefetchHelper.Listener {

    /**
     * Hot-patch hook checked at the top of most methods; when PatchProxy.isSupport returns true,
     * accessDispatch handles the call and the body here is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Context context;
    private TextView textView;
    private ProgressBar progressBar;

    private SpipeUser user;
    /**
     * True from startLoading until finishLoading; while set, taps are ignored and
     * updateFollowState returns without repainting.
     */
    private boolean loading;
    /**
     * Set by startLoading, cleared by finishLoading or by a successful follow under a
     * special-group style, and passed as the first argument of
     * FollowActionDoneListener.onActionDone.
     */
    private boolean pendingAction;
    /**
     * -2 means no status is known yet; setFollowStatusLoadedListener replays any other value to a
     * newly set listener.
     */
    private int lastFollowStatus = -2;

    private FollowActionPreListener preActionListener;
    private FollowActionDoneListener doneListener;
    private WithdrawFakeFollowListener withdrawFakeListener;
    //    查询到关注状态之后对应的监听回调
    private FollowStatusLoadedListener statusLoadedListener;
    /**
     * Mirrors the styler's alternate-text-colour flag; init seeds it from AppData and refreshStyle
     * changes it.
     */
    private boolean newStyleEnabled;
    private FollowButtonStyler styleHelper;
    private FollowTextPresenter textPresenter;
    /**
     * Makes isBlockMode true whatever the user's state, so the button shows as selected and taps
     * go to requestFollowOrLogin.
     */
    private boolean onlyBlockMode; //按钮只用于拉黑
    /**
     * Comes from the block_open attribute; it makes block mode apply only while the bound user is
     * blocking and is also passed to the styler.
     */
    private boolean blockOpen;
    //    关注按钮点击时可以更改当前的关注来源
    private String source; //用于关注上报
    /**
     * Style that resetStyle restores; setStyle updates it only for styles outside both special
     * groups, so a special style keeps the style set before it as its fallback.
     */
    private int defaultStyle; //默认kind
    /**
     * Current style, looked up in the FollowBtnConstants lists to pick the progress drawable, the
     * source prefix and the reset behaviour.
     */
    private int style; // kind
    /**
     * Pixel size of the text view; used only when both width and height are non-zero, otherwise
     * the text view wraps its content.
     */
    private float btnWidth;
    private float btnHeight;
    private float textSize;
    /**
     * Used only when both width and height exceed the 14dp default; otherwise the progress bar is
     * 14dp square.
     */
    private float progressWidth;
    private float progressHeight;
    /**
     * When false, no progress bar is created, and startLoading sets the flags but leaves the text
     * in place.
     */
    private boolean openProgressMode; //是否启用progressbar
    /**
     * Starts as the attribute drawable; updateProgressDrawable overwrites it for styles in either
     * progress list.
     */
    private Drawable progressDrawable;
    /**
     * Compared with "video_list" in the tap handler to choose the instant fake-follow text.
     */
    private String followPosition;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the custom attributes into fields and records the initial style as defaultStyle. It
     * recycles the TypedArray before init builds the children, which read these fields.
     */
    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FollowButton);
        btnWidth = a.getDimension(R.styleable.FollowButton_follow_btn_width, 0);
        btnHeight = a.getDimension(R.styleable.FollowButton_follow_btn_height, 0);
        // Dimensions arrive in pixels, so the 14 fallback goes through dip2Px as well;
        // createTextView therefore applies textSize with COMPLEX_UNIT_PX.
        textSize = a.getDimension(R.styleable.FollowButton_follow_txt_size, ViewUtils.dip2Px(context, 14));
        style = a.getInteger(R.styleable.FollowButton_follow_btn_style, 0);
        progressWidth = a.getDimension(R.styleable.FollowButton_follow_progress_width, ViewUtils.dip2Px(context, 14));
        progressHeight = a.getDimension(R.styleable.FollowButton_follow_progress_height, ViewUtils.dip2Px(context, 14));
        progressDrawable = a.getDrawable(R.styleable.FollowButton_follow_progress_drawable);
        openProgressMode = a.getBoolean(R.styleable.FollowButton_follow_progress_open, true);
        blockOpen = a.getBoolean(R.styleable.FollowButton_block_open, false);
        defaultStyle = style;
        a.recycle();

        init();
    }

    public void setFollowActionPreListener(FollowActionPreListener listener) {
        preActionListener = listener;
    }

    public void setFollowActionDoneListener(FollowActionDoneListener listener) {
        doneListener = listener;
    }

    /**
     * When a status is already known (not -2), the new listener is called at once with
     * user.mUserId, so this case needs a bound user.
     */
    public void setFollowStatusLoadedListener(FollowStatusLoadedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 807, new Class[]{FollowStatusLoadedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 807, new Class[]{FollowStatusLoadedListener.class}, Void.TYPE);
            return;
        }
        statusLoadedListener = listener;
        if (lastFollowStatus != -2 && statusLoadedListener != null) {
            statusLoadedListener.onStatusLoaded(user.mUserId, lastFollowStatus);
        }
    }

    public void setWithdrawFakeFollowSuccessListener(WithdrawFakeFollowListener listener) {
        withdrawFakeListener = listener;
    }

    /**
     * Hands the presenter to the styler and, when it returns non-empty text for the current user,
     * selection and style, shows that text at once. It calls formatText twice, and it needs init
     * to have created styleHelper and textView.
     */
    public void setFollowTextPresenter(FollowTextPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, this, patchRedirect, false, 808, new Class[]{FollowTextPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{presenter}, this, patchRedirect, false, 808, new Class[]{FollowTextPresenter.class}, Void.TYPE);
            return;
        }
        textPresenter = presenter;
        styleHelper.setTextProvider(textPresenter);
        if (!StringUtils.isEmpty(textPresenter.formatText(user, textView.isSelected(), style))) {
            textView.setText(textPresenter.formatText(user,
                    textView.isSelected(), style));
        }
    }

    public String getFollowPosition() {
        return followPosition;
    }

    /**
     * The order matters: the styler wraps textView, so the text view must exist first, and the
     * progress bar is added after it so the bar draws on top.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 809, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 809, new Class[0], Void.TYPE);
            return;
        }
        createTextView();
        createProgressBar();
        createStyleHelper();
        // The alternate text colour is switched on from an app-wide AppData flag, which
        // refreshStyle can override later.
        newStyleEnabled = AppData.getInstance().isVivoSupported();
        styleHelper.setUseAltTextColor(newStyleEnabled);
    }

    /**
     * Switches the new style (the unfollowed state's alternate text colour) on or off and redraws
     * the button for its current follow state.
     */
    public void refreshStyle(boolean newStyle) {
        newStyleEnabled = newStyle;
        styleHelper.setUseAltTextColor(newStyle);
        updateFollowState(user != null && user.isFollowing());
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 810, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 810, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Relation callbacks arrive only between attach and detach; a result that lands while the
        // button is detached never reaches it, and loading stays set.
        RelationManager.getInstance(context).addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with onAttachedToWindow so the shared manager drops this view when it leaves the
        // window.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 812, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        RelationManager.getInstance(context).removeListener(this);
    }

    private void createStyleHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 813, new Class[0], Void.TYPE);
            return;
        }
        // The styler gets style and defaultStyle separately, although they are equal at
        // construction. No user is bound yet, so the first repaint shows the not-following state.
        styleHelper = new FollowButtonStyler(context, textView, btnWidth, btnHeight);
        styleHelper.setButtonType(style);
        styleHelper.setSourceType(defaultStyle);
        styleHelper.setShowBlockState(blockOpen);
        updateFollowState(user != null && user.isFollowing());
    }

    /**
     * Replaces the styler and binds it to the existing text view with the same setup as
     * createStyleHelper, so a custom styler starts in the same state.
     */
    public void setStyleHelper(FollowButtonStyler styler) {
        if (PatchProxy.isSupport(new Object[]{styler}, this, patchRedirect, false, 814, new Class[]{FollowButtonStyler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{styler}, this, patchRedirect, false, 814, new Class[]{FollowButtonStyler.class}, Void.TYPE);
            return;
        }
        styleHelper = styler;
        styleHelper.bindView(textView, btnWidth, btnHeight);
        styleHelper.setButtonType(style);
        styleHelper.setSourceType(defaultStyle);
        styleHelper.setShowBlockState(blockOpen);
        updateFollowState(user != null && user.isFollowing());
    }

    /**
     * The text view, not the layout, is the first tap target: it is clickable and gets its own
     * FollowButtonClickListener.
     */
    private void createTextView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 815, new Class[0], Void.TYPE);
            return;
        }
        textView = new TextView(context);

        LayoutParams textLayoutParams;
        // A fixed size needs both dimensions; a single non-zero dimension still gives wrap
        // content.
        if (btnWidth != 0 && btnHeight != 0) {
            textLayoutParams = new LayoutParams((int) btnWidth, (int) btnHeight);
        } else {
            textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        textLayoutParams.addRule(CENTER_IN_PARENT);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(textLayoutParams);
        textView.setClickable(true);
        this.addView(textView);
        // textSize is already in pixels, while the public setTextSize(int) takes dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setOnClickListener(new FollowButtonClickListener());
    }

    /**
     * Returns without creating anything when progress mode is off, leaving progressBar null; the
     * later null checks rely on that.
     */
    private void createProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 816, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 816, new Class[0], Void.TYPE);
            return;
        }
        if (!openProgressMode) {
            return;
        }
        progressBar = new ProgressBar(context);
        int size = (int) ViewUtils.dip2Px(context, 14); //默认progress大小
        LayoutParams progressLayout;
        // Example: on a 3x screen 14dp is 42px, so attributes of 60x40px give a 42x42 bar because
        // both sides must exceed 42.
        if (progressWidth > size && progressHeight > size) {
            progressLayout = new LayoutParams((int) progressWidth, (int) progressHeight);
        } else {
            progressLayout = new LayoutParams(size, size);
        }

        progressLayout.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressLayout);
        updateProgressDrawable();
        progressBar.setMinimumWidth((int) ViewUtils.dip2Px(context, 14));
        progressBar.setMinimumHeight((int) ViewUtils.dip2Px(context, 14));

        // Reflection sets the private mDuration field of the platform ProgressBar to 2000, which
        // changes the indeterminate animation duration. If the field is missing or inaccessible,
        // the stack trace is printed and the default duration stays.
        try {
            Field durationField = progressBar.getClass().getDeclaredField("mDuration");
            durationField.setAccessible(true);
            durationField.setInt(progressBar, 2000);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        this.addView(progressBar);
        // Added hidden; startLoading shows it and finishLoading hides it again.
        progressBar.setVisibility(GONE);
    }

    public int getStyle() {
        return style;
    }

    /**
     * Special-group styles leave defaultStyle alone so resetStyle has a fallback. Example: with
     * style 0 and a followed user, setStyle(101) leaves both style and defaultStyle at 0.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, patchRedirect, false, 817, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, patchRedirect, false, 817, new Class[]{int.class}, Void.TYPE);
            return;
        }
        this.style = style;
        styleHelper.setButtonType(style);
        if (FollowBtnConstants.STYLE_GROUP_ONE.contains(style) || FollowBtnConstants.STYLE_GROUP_TWO.contains(this.style)) {
            if (user != null && user.isFollowing()) {
                resetStyle();
            }
        } else {
            defaultStyle = this.style;
            styleHelper.setSourceType(defaultStyle);
        }
        // With no user bound, the text view's selected flag stands in for the follow state.
        updateFollowState(user == null ? textView.isSelected() : user.isFollowing());
        updateProgressDrawable();
    }

    public boolean isFollowing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 818, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 818, new Class[0], Boolean.TYPE);
        }
        return user != null && user.isFollowing();
    }

    private void updateFollowState(boolean isFollowing) {
        if (PatchProxy.isSupport(new Object[]{isFollowing ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 819, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isFollowing ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 819, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Skips repainting while loading or before the styler exists; the first clause returns
        // only when textView is null and the view is not visible.
        if ((textView == null && getVisibility() != VISIBLE) || styleHelper == null || loading) {
            return;
        }

        // Block mode forces the selected state whatever the argument; the text view, the layout
        // and the progress bar all get the same flag.
        isFollowing = isBlockMode() || isFollowing;
        textView.setSelected(isFollowing);
        this.setSelected(isFollowing);
        styleHelper.applyFollowState(isFollowing);
        updateProgressState(isFollowing);
    }

    private void updateProgressDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 820, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 820, new Class[0], Void.TYPE);
            return;
        }
        if (progressBar == null) {
            return;
        }
        // The two lists do not overlap, so at most one branch applies. A style in neither list
        // keeps whatever progressDrawable holds, which after an earlier list style is that style's
        // drawable, not the attribute one.
        if (FollowBtnConstants.PROGRESS_DRAWABLE_STYLES.contains(style)) {
            progressDrawable = getResources().getDrawable(R.drawable.follow_btn_drawable_progress);
        }

        if (FollowBtnConstants.GRAY_PROGRESS_STYLES.contains(style)) {
            progressDrawable = getResources().getDrawable(R.drawable.follow_btn_gray_progress);
        }

        if (progressDrawable == null) {
            return;
        }
        // Copies the old indeterminate drawable's bounds onto the new one so that swapping
        // drawables keeps the drawn area.
        if (progressBar.getIndeterminateDrawable() != null) {
            Drawable oldDrawable = progressBar.getIndeterminateDrawable();
            Rect bound = new Rect();
            oldDrawable.copyBounds(bound);
            progressDrawable.setBounds(bound);
        }
        progressBar.setIndeterminateDrawable(progressDrawable);
    }

    /**
     * Mirrors the follow state onto the progress bar's selected flag; it does nothing when no bar
     * was created.
     */
    private void updateProgressState(boolean isFollowing) {
        if (PatchProxy.isSupport(new Object[]{isFollowing ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 821, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isFollowing ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 821, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (progressBar == null) {
            return;
        }
        progressBar.setSelected(isFollowing);
    }

    /**
     * Unlike the attribute size, this value is in dp.
     */
    public void setTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, patchRedirect, false, 822, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, patchRedirect, false, 822, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 823, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 823, new Class[0], String.class);
        }
        return textView == null ? "" : textView.getText().toString();
    }

    /**
     * Reports the displayed state, which includes block mode and is not repainted while loading;
     * isFollowing reads the user model instead.
     */
    public boolean getFollowStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 824, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 824, new Class[0], Boolean.TYPE);
        }
        return textView == null ? false : textView.isSelected();
    }

    /**
     * A null user is ignored and keeps any earlier binding.
     */
    public void bindUser(SpipeUser user, boolean followShowStatus) {
        if (PatchProxy.isSupport(new Object[]{user, new Byte(followShowStatus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 825, new Class[]{SpipeUser.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, new Byte(followShowStatus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 825, new Class[]{SpipeUser.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (user == null) {
            return;
        }
        // For the signed-in account's own user the button is hidden but keeps its space. Otherwise
        // it is shown again only if it was INVISIBLE, so a GONE button stays gone.
        if (SpipeData.getInstance().getUserId() == user.mUserId) {
            setVisibility(INVISIBLE);
        } else if (getVisibility() == INVISIBLE) {
            setVisibility(VISIBLE);
        }

        this.user = user;
        boolean following = user.isFollowing();
        this.user.setIsFollowing(following);
        styleHelper.setUser(user);
        updateFollowState(following);
        // Also gives the layout its own listener instance, so taps outside the text view start the
        // same action.
        setOnClickListener(new FollowButtonClickListener());
    }

    public void setFollowSource(String source) {
        this.source = source;
    }

    public String getFollowSource() {
        return source;
    }

    /**
     * Returns early without setting loading when startLoading was already called; otherwise it
     * blocks taps and repaints in every mode.
     */
    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 826, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 826, new Class[0], Void.TYPE);
            return;
        }
        // The flags are set even without a progress bar; only in progress mode are the text and
        // compound drawables cleared for the spinner.
        pendingAction = true;
        loading = true;
        if (!openProgressMode || progressBar == null) {
            return;
        }
        if (textView != null) {
            textView.setText("");
            if (textView.getCompoundDrawables().length > 0) {
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Returns early when finishLoading was already called or no loading is in progress.
     */
    public void finishLoading(boolean followState) {
        if (PatchProxy.isSupport(new Object[]{followState ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 827, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{followState ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 827, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Both flags must be cleared before updateFollowState, which otherwise returns early while
        // loading.
        pendingAction = false;
        loading = false;
        updateFollowState(followState);
        if (!openProgressMode || progressBar == null) {
            return;
        }
        progressBar.setVisibility(GONE);
    }

    /**
     * Toggles the follow state: it asks the manager for the opposite of user.isFollowing(), and it
     * does nothing without a bound user.
     */
    private void sendFollowRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 828, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 828, new Class[0], Void.TYPE);
            return;
        }
        if (user == null) {
            return;
        }
        // Special-group styles prefix the source with "10"; for example source "25" becomes
        // "1025". An empty source leaves mNewSource as it was.
        if (!StringUtils.isEmpty(source)) {
            if (FollowBtnConstants.STYLE_GROUP_ONE.contains(style) || FollowBtnConstants.STYLE_GROUP_TWO.contains(style)) {
                user.mNewSource = "10" + source;
            } else {
                user.mNewSource = source;
            }
        }
        // On a false return, the done listener gets -1 as both the request type and the error
        // code, and loading ends at the unchanged state. On true, ending the load is left to
        // onRelationChanged.
        if (!RelationManager.getInstance(getContext()).followUser(user, !user.isFollowing(), user.mNewSource)) {
            if (doneListener != null) {
                doneListener.onActionDone(pendingAction, -1, -1, user);
            }
            finishLoading(user.isFollowing());
        }
    }

    /**
     * Used in block mode: it routes a tap to login or to a block request.
     */
    private void requestFollowOrLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 829, new Class[0], Void.TYPE);
            return;
        }
        // A logged-out user is sent to the authorize flow when the context is an Activity, or to
        // LoginNavigator otherwise, and loading ends at once. A logged-in user's request goes to
        // blockUser, and a false return is handled as in sendFollowRequest.
        if (!SpipeData.getInstance().isLogin()) {
            if (context instanceof Activity) {
                SpipeData.getInstance().openAuthorize((Activity) context);
            } else {
                LoginNavigator.getInstance().startLogin(context);
            }
            finishLoading(isFollowing());
        } else if (!RelationManager.getInstance(getContext()).blockUser(user, !user.isFollowing(), user.mNewSource)) {
            if (doneListener != null) {
                doneListener.onActionDone(pendingAction, -1, -1, user);
            }
            finishLoading(user.isFollowing());
        }
    }

    /**
     * Called by the shared manager for every relation result.
     */
    @Override
    public void onRelationChanged(int requestType, int errCode, RelationModel model) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestType), new Integer(errCode), model}, this, patchRedirect, false, 830, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestType), new Integer(errCode), model}, this, patchRedirect, false, 830, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE);
            return;
        }
        // Every attached button receives every result, so callbacks for other users are dropped
        // here.
        if (model == null || user == null || model.mUserId != user.mUserId) {
            return;
        }
        // The withdraw listener runs only when the app setting enables fake follow and the request
        // type equals one of the Offsets constants.
        if (AppData.getInstance().getAppSettings().isFeedVideoFakeFollowEnable() && isFakeFollowType(requestType) && withdrawFakeListener != null) {
            withdrawFakeListener.onWithdrawFakeFollow(requestType);
        }
        // Only request type 1009 syncs the user model and consults the done listener; any other
        // type just ends loading with the model's follow state.
        if (requestType != 1009) {
            finishLoading(model.isFollowing());
            return;
        }
        syncUserState(model);
        // For special styles, a follow result sets selection directly, resets to defaultStyle and
        // clears pendingAction, so the done listener receives false.
        if (FollowBtnConstants.STYLE_GROUP_ONE.contains(style) || FollowBtnConstants.STYLE_GROUP_TWO.contains(style)) {
            if (model.isFollowing()) {
                textView.setSelected(model.isFollowing());
                if (progressBar != null) {
                    progressBar.setSelected(model.isFollowing());
                }
                resetStyle();
                if (pendingAction) {
                    pendingAction = false;
                }
            }
        }
        // A done listener that returns false keeps the button loading until finishLoading is
        // called some other way.
        if (doneListener != null) {
            if (doneListener.onActionDone(pendingAction, requestType, errCode, model)) {
                finishLoading(model.isFollowing());
            }
        } else {
            finishLoading(model.isFollowing());
        }
    }

    @Override
    public void onRelationChanged(int requestType, RelationModel model) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestType), model}, this, patchRedirect, false, 831, new Class[]{Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestType), model}, this, patchRedirect, false, 831, new Class[]{Integer.TYPE, RelationModel.class}, Void.TYPE);
            return;
        }
        // Unlike the three-argument onRelationChanged, this never ends loading, and
        // updateFollowState does nothing while loading.
        if (model == null || user == null || model.mUserId != user.mUserId) {
            return;
        }
        if (FollowBtnConstants.STYLE_GROUP_ONE.contains(style) || FollowBtnConstants.STYLE_GROUP_TWO.contains(style)) {
            if (model.isFollowing()) {
                resetStyle();
            }
        }
        // The user model is not synced here, so isFollowing can still report the previous value
        // after this repaint.
        updateFollowState(model.isFollowing());
    }

    /**
     * Copies all four relation flags so that isFollowing and isBlockMode reflect the returned
     * model.
     */
    private void syncUserState(RelationModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 832, new Class[]{RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 832, new Class[]{RelationModel.class}, Void.TYPE);
            return;
        }
        if (user == null) {
            return;
        }
        user.setIsFollowing(model.isFollowing());
        user.setIsFollowed(model.isFollowed());
        user.setIsBlocked(model.isBlocked());
        user.setIsBlocking(model.isBlocking());
    }

    private void clearCompoundDrawables() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 833, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 833, new Class[0], Void.TYPE);
            return;
        }
        if (textView.getCompoundDrawables() != null && textView.getCompoundDrawables().length > 0) {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Switches style back to defaultStyle after clearing the text view's compound drawables.
     */
    private void resetStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 834, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 834, new Class[0], Void.TYPE);
        } else {
            clearCompoundDrawables();
            style = defaultStyle;
        }
    }

    private boolean isBlockMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 837, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 837, new Class[0], Boolean.TYPE);
        }
        return (blockOpen && user != null && user.isBlocking()) || onlyBlockMode;
    }

    /**
     * True only when the request type equals one of the seven Offsets constants.
     */
    private boolean isFakeFollowType(int requestType) {
        return requestType == Offsets.offsetA ||
                requestType == Offsets.offsetB ||
                requestType == Offsets.offsetC ||
                requestType == Offsets.offsetD ||
                requestType == Offsets.offsetE ||
                requestType == Offsets.offsetF ||
                requestType == Offsets.offsetG;
    }

    /**
     * Turning the mode on creates and adds a progress bar. Turning it off only clears the flag, so
     * an existing bar stays, but loading no longer shows or hides it.
     */
    public void setOpenProgressMode(boolean isOpen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 838, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 838, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        openProgressMode = isOpen;
        if (isOpen) {
            createProgressBar();
        }
    }

    public void setOnlyBlockMode(boolean isOnlyBlockMode) {
        onlyBlockMode = isOnlyBlockMode;
    }

    /**
     * Sends one follow request with the given source, skipping the pre-action listener, the
     * loading check and block mode.
     */
    public void followWithSource(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, 840, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, 840, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // sendFollowRequest copies source into mNewSource before it returns, so restoring the
        // previous source afterwards does not affect the request.
        String origin = this.source;
        this.source = source;
        startLoading();
        sendFollowRequest();
        this.source = origin;
    }

    public void setFakeBoldText(boolean isFakeBold) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFakeBold ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 842, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFakeBold ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 842, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (textView != null) {
            textView.getPaint().setFakeBoldText(isFakeBold);
        }
    }

    /**
     * The same group test that setStyle, sendFollowRequest and both onRelationChanged methods
     * write inline.
     */
    private boolean isSpecialStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 843, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 843, new Class[0], Boolean.TYPE);
        }
        return FollowBtnConstants.STYLE_GROUP_ONE.contains(style)
                || FollowBtnConstants.STYLE_GROUP_TWO.contains(style);
    }

    public interface FollowActionPreListener {
        void onPreAction();
    }

    /**
     * The return value decides whether onRelationChanged ends loading itself; sendFollowRequest
     * and requestFollowOrLogin ignore it.
     */
    public interface FollowActionDoneListener {
        boolean onActionDone(boolean pendingAction, int requestType, int errCode, RelationModel model);
    }

    /**
     * status is lastFollowStatus, replayed when the listener is set.
     */
    public interface FollowStatusLoadedListener {
        void onStatusLoaded(long userId, int status);
    }

    public interface WithdrawFakeFollowListener {
        void onWithdrawFakeFollow(int requestType);
    }

    /**
     * Non-empty text from formatText replaces the label; the presenter is also handed to the
     * styler.
     */
    public interface FollowTextPresenter {
        String formatText(RelationModel model, boolean followStatus, int style);
    }

    /**
     * Attached to both the text view and the layout; AccountEditClickListener calls doClick for a
     * tap.
     */
    private class FollowButtonClickListener extends AccountEditClickListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 844, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 844, new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Taps are ignored while a request is in flight.
            if (loading) {
                return;
            }
            if (preActionListener != null) {
                preActionListener.onPreAction();
            }
            // In the video list with fake follow enabled and a non-special style, the text
            // switches at once to the followed string and colour without setting loading. The
            // request below is still sent, and its result reaches onRelationChanged.
            if (AppData.getInstance().getAppSettings().isFeedVideoFakeFollowEnable() && "video_list".equals(followPosition)
                    && !isSpecialStyle()) {
                textView.setText(context.getResources().getString(R.string.video_detail_pgc_followed));
                textView.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
            } else {
                startLoading();
            }

            // Same condition as isBlockMode: block taps go to requestFollowOrLogin, and all others
            // toggle the follow.
            if ((blockOpen && user != null && user.isBlocking()) || onlyBlockMode) {
                requestFollowOrLogin();
            } else {
                sendFollowRequest();
            }
        }
    }
}
