/*
 * Lays out the same kind of action row as a FrameLayout with a fourth control, an ImageView that
 * takes dislike clicks and gets an enlarged touch area through TouchAreaHelper. init always
 * inflates u12_instagram_bottom_layout, finds the four children by id and sets the digg images and
 * colors. It sets no starting labels, so the texts stay as the layout defines them until syncCount
 * or a count setter runs. Counts are strings in which "0" is shown as a label, and onMoveToRecycle
 * blanks the three texts so the view can be reused.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.weather.R;

/**
 * 底部布局（点赞、评论、转发、不感兴趣）
 */
public class U12InstagramBottomLayout extends FrameLayout implements U12BottomLayout {
    /**
     * Shared by every instance. Each method checks PatchProxy.isSupport with it and its own
     * constant and, on true, uses what PatchProxy.accessDispatch gives instead of running its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DiggLayout diggLayout;
    private TextView tvCommentCount, tvForwardCount;
    private ImageView btnDislike;

    /**
     * The chain goes to no attributes, then to defStyleAttr 0, and ends in init, so the children
     * are found before any caller can reach them.
     */
    public U12InstagramBottomLayout(Context context) {
        this(context, null);
    }

    public U12InstagramBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U12InstagramBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17043, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17043, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // No setting is read here: one layout serves every instance, and it must contain all four
        // ids looked up below, or later calls on those views throw NullPointerException.
        inflate(context, R.layout.u12_instagram_bottom_layout, this);

        diggLayout = findViewById(R.id.instagram_digg_layout);
        tvCommentCount = findViewById(R.id.tv_comment_count);
        tvForwardCount = findViewById(R.id.tv_forward_count);
        btnDislike = findViewById(R.id.btn_dislike);

        // Images and colors are set once here; the count setters change only text, never these
        // resources.
        diggLayout.setImageResources(R.drawable.like_old_feed, R.drawable.like_old_feed_press);
        diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi2);

        // The three enlargements are queued with post and run later on the UI thread. The dislike
        // button is left out of this and widened through TouchAreaHelper instead.
        EnlargeClickArea elca = new EnlargeClickArea(diggLayout);
        elca.enlargeToParentSize(true);
        post(elca);

        elca = new EnlargeClickArea(tvCommentCount);
        elca.enlargeToParentSize(true);
        post(elca);

        elca = new EnlargeClickArea(tvForwardCount);
        elca.enlargeToParentSize(true);
        post(elca);
        // Widen the dislike button's touch area inside this layout
        TouchAreaHelper.create(btnDislike, this).expandTouchArea(10f, 12f, 15f, 25f);
    }

    @Override
    public TextView getCommentLayout() {
        return tvCommentCount;
    }

    @Override
    public void setOnDiggClickListener(AccountEditClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17044, new Class[]{AccountEditClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17044, new Class[]{AccountEditClickListener.class}, Void.TYPE);
            return;
        }
        // Ignores null, keeping whatever listener diggLayout already had.
        if (listener != null) {
            diggLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnCommentClickListener(AccountEditClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17045, new Class[]{AccountEditClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17045, new Class[]{AccountEditClickListener.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            tvCommentCount.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnForwardClickListener(AccountEditClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17046, new Class[]{AccountEditClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17046, new Class[]{AccountEditClickListener.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            tvForwardCount.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnDislikeClickListener(AccountEditClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17047, new Class[]{AccountEditClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17047, new Class[]{AccountEditClickListener.class}, Void.TYPE);
            return;
        }
        // Same null rule as the other listeners. btnDislike is the only control of this row that
        // syncCount and onMoveToRecycle do not touch.
        if (listener != null) {
            btnDislike.setOnClickListener(listener);
        }
    }

    @Override
    public void setCommentCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17048, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17048, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Matches "0" exactly: "0" gives u11_comment_txt, while "7" or "" are shown unchanged.
        if (StringUtils.equal(count, "0")) {
            ViewUtils.setText(tvCommentCount, getContext().getString(R.string.u11_comment_txt));
        } else {
            ViewUtils.setText(tvCommentCount, count);
        }
    }

    @Override
    public void setForwardCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17049, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17049, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // For "0", the label comes from getFeedCellIconName in app settings, fetched on each call.
        if (StringUtils.equal(count, "0")) {
            ViewUtils.setText(tvForwardCount, AppData.getInstance4().getAppSettings().getFeedCellIconName());
        } else {
            ViewUtils.setText(tvForwardCount, count);
        }
    }

    @Override
    public void setDiggCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17050, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17050, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // For "0", the digg text becomes already_digg_text; any other value, such as "42", is
        // shown as is.
        if (StringUtils.equal(count, "0")) {
            diggLayout.setText(getContext().getString(R.string.already_digg_text));
        } else {
            diggLayout.setText(count);
        }
    }

    @Override
    public void setDigged(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17051, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17051, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Sets only the selected state; onDiggClick is the method that starts the animation.
        diggLayout.setSelected(selected);
    }

    @Override
    public void onDiggClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17052, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17052, new Class[0], Void.TYPE);
            return;
        }
        diggLayout.startDiggAnimation();
    }

    @Override
    public void enableDiggReclick(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17053, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17053, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Forwards to DiggLayout.setAlwaysDigg; nothing in this class resets it, onMoveToRecycle
        // included.
        diggLayout.setAlwaysDigg(enable);
    }

    @Override
    public boolean isDiggSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17054, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17054, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Answers from DiggLayout.isDigged, not from the flag that setDigged stores with
        // setSelected.
        return diggLayout.isDigged();
    }

    @Override
    public void syncCount(String diggCount, String commentCount, String forwardCount) {
        if (PatchProxy.isSupport(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 17055, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 17055, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The order is digg, comment, forward, each with its own "0" rule: ("0", "0", "9") shows
        // already_digg_text, u11_comment_txt and 9.
        setDiggCount(diggCount);
        setCommentCount(commentCount);
        setForwardCount(forwardCount);
    }

    @Override
    public void checkAndRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17056, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17056, new Class[0], Void.TYPE);
            return;
        }
        // isVivoSupported decides the flag handed to updateTheme. The comment and forward texts
        // get ssxinzi2 and their selector drawables on the left, re-read from resources on each
        // call.
        boolean nightMode = AppData.getInstance4().isVivoSupported();
        diggLayout.updateTheme(nightMode);
        tvCommentCount.setTextColor(getResources().getColor(R.color.ssxinzi2));
        tvCommentCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.comment_feed_ugc_selector), null, null, null);
        tvForwardCount.setTextColor(getResources().getColor(R.color.ssxinzi2));
        tvForwardCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.share_feed_selector), null, null, null);
    }

    @Override
    public void onMoveToRecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17057, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17057, new Class[0], Void.TYPE);
            return;
        }
        // Clears all three texts to "" and unselects digg, so a reused row shows nothing of its
        // last item. Since "" is not "0", no label appears until counts are set again; btnDislike
        // and the listeners are kept.
        diggLayout.setText("");
        diggLayout.setSelected(false);
        tvCommentCount.setText("");
        tvForwardCount.setText("");
    }

    @Override
    public DiggLayout getDiggLayout() {
        return diggLayout;
    }

    @Override
    public void setUIVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 17058, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 17058, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Hides or shows the entire FrameLayout, dislike button included.
        ViewUtils.setViewVisibility(this, visibility);
    }
}
