/*
 * Binds the detail page's bottom bar from a root view and drives it through the DetailBottomBar
 * interface. The constructor binds every view at once through bindViews and initViews, so the
 * setters that touch views assume construction has finished. One shared ActionClickListener
 * receives all control clicks and forwards them to toolBarCallback, which can be set at any later
 * time. Counters are clamped and formatted before display, digg state is either set directly or
 * toggled with animation, and resetViews re-expands the touch areas of the five tappable controls.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.ugc.detail.detail.model.TouchCoordinate;
import com.ss.android.ugc.detail.detail.ui.DetailActionListener;
import com.ss.android.ugc.detail.detail.ui.DetailBottomBar;

public class BottomBarView implements DetailBottomBar {

    private static final int toolBarMarginRight;
    private static final TimeInterpolator diggInterpolator;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read only by initViews during construction; when true, the three counter labels get
     * fake-bold text. Nothing changes it after binding.
     */
    private boolean showActions = true;

    static {
        toolBarMarginRight = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.tool_bar_timeline_margin_right);
        diggInterpolator = PathInterpolatorCompat.create(0.22f, 1, 0.36f, 1);
    }

    TextView commentText;
    ImageView commentsIcon;
    TextView commentsNumText;
    /**
     * Package-visible so ActionClickListener can read it on each click; while it is null, clicks
     * are ignored.
     */
    DetailActionListener toolBarCallback;
    DiggLayout diggLayout;
    ImageView turnVideoIcon;
    /**
     * The field initializer runs before the constructor body, so this listener already exists when
     * initViews attaches it to each control.
     */
    private AccountEditClickListener clickListener = new ActionClickListener(this);
    private View commentVideoWrapper;
    private TextView turnMsgText;
    private DiggAnimationView diggAnimationView;
    private View actionLayout;
    private View rootView;

    /**
     * showActions has to be stored before bindViews runs, because initViews reads it to decide on
     * bold counters.
     */
    public BottomBarView(View view, boolean showActions) {
        this.rootView = view;
        this.showActions = showActions;
        bindViews(view);
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 26624, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 26624, new Class[]{View.class}, Void.TYPE);
            return;
        }
        initViews(view);
    }

    // Enlarges the touch area of the view inside its parent
    private void expandTouchArea(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 26625, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 26625, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only a parent that is itself a View can host the enlarged area; for any other parent
        // nothing changes.
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View targetView = (View) parent;
            if (targetView == null || view == null) {
                return;
            }
            // expand gets the fixed values 0, 20, 0, 20, and the helper works against the direct
            // parent, not rootView.
            TouchAreaHelper.create(view, targetView).expand(0.0f, 20, 0.0f, 20);
        }
    }

    private void refreshTouchAreas() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26626, new Class[0], Void.TYPE);
            return;
        }
        // Any touch delegate on rootView is cleared first, then the five controls are expanded
        // again in a fixed order.
        this.rootView.setTouchDelegate(null);
        expandTouchArea(this.commentText);
        expandTouchArea(this.commentsIcon);
        expandTouchArea(this.commentsNumText);
        expandTouchArea(this.diggLayout);
        expandTouchArea(this.turnVideoIcon);
    }

    @Override
    public void setToolBarCallback(DetailActionListener toolBarCallback) {
        // Takes effect on the next click, because ActionClickListener reads this field each time.
        this.toolBarCallback = toolBarCallback;
    }

    @Override
    public void setDiggAnimationView(DiggAnimationView diggAnimationView) {
        if (PatchProxy.isSupport(new Object[]{diggAnimationView}, this, patchRedirect, false, 26627, new Class[]{DiggAnimationView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggAnimationView}, this, patchRedirect, false, 26627, new Class[]{DiggAnimationView.class}, Void.TYPE);
            return;
        }
        // The view is kept even when diggLayout is not bound yet, and it is handed to diggLayout
        // only when diggLayout exists.
        this.diggAnimationView = diggAnimationView;
        if (this.diggLayout != null) {
            this.diggLayout.setDiggAnimationView(this.diggAnimationView);
        }
    }

    private void initViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, patchRedirect, false, 26628, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, patchRedirect, false, 26628, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Each control looked up here gets the shared clickListener, so routing depends on
        // ActionClickListener comparing against these same fields.
        commentVideoWrapper = rootView.findViewById(R.id.comment_video_wrapper);
        actionLayout = rootView.findViewById(R.id.action_layout);
        commentText = (TextView) rootView.findViewById(R.id.comment_video);
        commentText.setOnClickListener(clickListener);
        commentsIcon = rootView.findViewById(R.id.comments_icon);
        commentsIcon.setOnClickListener(clickListener);
        commentsNumText = rootView.findViewById(R.id.comments_num);
        // boldCounters may later fake-bold the same paint.
        commentsNumText.getPaint().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        commentsNumText.setOnClickListener(clickListener);
        turnMsgText = rootView.findViewById(R.id.turn_msg);
        turnMsgText.getPaint().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        diggLayout = rootView.findViewById(R.id.iv_like_video);
        diggLayout.setOnClickListener(clickListener);
        int diggImage = R.drawable.tiktok_digup_pressed_48;
        int unDiggImage = R.drawable.tiktok_digup_48;
        // Sets the pressed and plain digg images on diggLayout, which must be assigned first or
        // playDiggAnimation does nothing.
        playDiggAnimation(diggImage, unDiggImage);
        diggLayout.setTextColors(R.color.ssxinmian7_day, R.color.ssxinzi12_day);
        // DiggLayout animates every digg; it has no switch for it.
        turnVideoIcon = rootView.findViewById(R.id.turn_video);
        turnVideoIcon.setOnClickListener(clickListener);
        // When DetailSettings disables turn video, both the icon and its message text are hidden,
        // but the icon keeps its click listener.
        if (!com.ss.android.ugc.detail.detail.ui.DetailSettings.getInstance().isTurnVideoEnabled()) {
            turnVideoIcon.setVisibility(View.GONE);
            turnMsgText.setVisibility(View.GONE);
        }
        // Runs after the typeface changes above, so the bold flag is applied to the final paints.
        if (showActions) {
            boldCounters();
        }
        // Touch areas are computed last, after every view is bound and any visibility change has
        // been applied.
        refreshTouchAreas();
    }

    public void playDiggAnimation(int diggImage, int unDiggImage) {
        if (PatchProxy.isSupport(new Object[]{diggImage, unDiggImage}, this, patchRedirect, false, 26629, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggImage, unDiggImage}, this, patchRedirect, false, 26629, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.diggLayout != null) {
            // The null check lets this run before binding without failing, and the third argument
            // is always false here.
            this.diggLayout.setImageResourcesAnimated(diggImage, unDiggImage, false);
        }
    }

    @Override
    public void setLikeNum(int num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, 26630, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, 26630, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Negative counts are clamped to zero, so setLikeNum(-3) shows formatCount(0).
            // diggLayout must already be bound.
            diggLayout.setText(ViewUtils.formatCount(Math.max(num, 0)));
        }
    }

    @Override
    public void setDiggSelected(boolean selected, boolean animate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), new Byte(animate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 26631, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), new Byte(animate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 26631, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!animate) {
            // Without animation, the state is set directly, whatever it was before.
            this.diggLayout.setSelected(selected);
        } else if (this.diggLayout.isDiggSelected() != selected) {
            // With animation, toggleDigg runs only on a real change. If diggLayout is already
            // selected, setDiggSelected(true, true) does nothing, so repeated calls never flip it
            // back.
            this.diggLayout.toggleDigg();
        }
    }

    @Override
    public void setCommentNum(int num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, 26632, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, 26632, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Same clamp as setLikeNum, so a count of -1 is shown as formatCount(0).
            commentsNumText.setText(ViewUtils.formatCount(Math.max(0, num)));
        }
    }

    @Override
    public void resetViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26633, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26633, new Class[0], Void.TYPE);
        } else {
            // Only recomputes the enlarged touch areas; the counts and digg state stay as they
            // are.
            refreshTouchAreas();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void setVisible(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, patchRedirect, false, 26634, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, patchRedirect, false, 26634, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only these two containers are switched, and the child visibility set in initViews is not
        // touched.
        ViewUtils.setViewVisibility(commentVideoWrapper, visibility);
        ViewUtils.setViewVisibility(actionLayout, visibility);
    }

    @Override
    public TouchCoordinate getNotDoubleClickCoordinate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26635, new Class[0], TouchCoordinate.class)) {
            return (TouchCoordinate) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26635, new Class[0], TouchCoordinate.class);
        }
        TouchCoordinate coordinate = new TouchCoordinate();
        // The A/B UI type decides whether a coordinate is filled in. For any type other than 4 or
        // 2, the result is a fresh, unset TouchCoordinate.
        int v2UIType = AppData.getInstance().getAbSettings().getHuoshanDetailControlUIType();
        if (v2UIType == 4 || v2UIType == 2) {
            // Even for those types, a hidden diggLayout leaves the coordinate unset. Otherwise it
            // takes the left and top of diggLayout's visible on-screen rect, held in the variable
            // named commentsRect.
            if (ViewUtils.isViewVisible(diggLayout)) {
                Rect commentsRect = new Rect();
                diggLayout.getGlobalVisibleRect(commentsRect);
                coordinate.setX(commentsRect.left);
                coordinate.setY(commentsRect.top);
            }
        }
        return coordinate;
    }

    private void boldCounters() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 26636, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 26636, new Class[0], Void.TYPE);
            return;
        }
        // Only the comment text, comment count and turn message are bolded; the digg count inside
        // diggLayout is not.
        commentText.getPaint().setFakeBoldText(true);
        commentsNumText.getPaint().setFakeBoldText(true);
        turnMsgText.getPaint().setFakeBoldText(true);
    }


}
