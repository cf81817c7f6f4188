/*
 * Builds a row of actions under a feed item: a DiggLayout for likes, plus comment and forward
 * TextViews, inflated from one of two layouts chosen by an app setting. Every constructor ends in
 * init, which inflates the layout, looks up the three children, sets their images, colors and
 * starting labels, and queues click-area enlargement. Counts arrive as strings through syncCount
 * or the single setters, where the exact value "0" is replaced by a label. onMoveToRecycle blanks
 * the row, so a reused view needs syncCount again, while listeners and theme are applied
 * separately through their own setters.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.weather.R;

/**
 * 底部布局（点赞、评论、转发）
 */
public class U12FacebookBottomLayout extends LinearLayout implements U12BottomLayout {
    /**
     * Static, so one value is seen by every instance. Each method first calls PatchProxy.isSupport
     * with it and a constant of its own; when that returns true, the call goes to
     * PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DiggLayout diggLayout;
    private TextView tvCommentCount, tvForwardCount;

    /**
     * Chains to the two-argument form with null attributes, which then passes defStyle 0, so every
     * constructor path runs init exactly once.
     */
    public U12FacebookBottomLayout(Context context) {
        this(context, null);
    }

    public U12FacebookBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U12FacebookBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public DiggLayout getDiggLayout() {
        return diggLayout;
    }

    @Override
    public void setUIVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 17029, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 17029, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Applies the visibility to this whole row, not to single children.
        ViewUtils.setViewVisibility(this, visibility);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17028, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17028, new Class[]{Context.class}, Void.TYPE);
            return;
        }

        // A style value of exactly 1 picks the u13 layout; any other value, such as 0 or 2, uses
        // the u12 one. Both layouts must hold the three ids looked up below, or the calls made on
        // the found views throw NullPointerException.
        if (AppData.getInstance4().getAppSettings().getPostBottomLayoutStyle() != 1) {
            inflate(context, R.layout.u12_facebook_bottom_layout, this);
        } else {
            inflate(context, R.layout.u13_fackbook_bottom_layout, this);
        }


        diggLayout = findViewById(R.id.u11_new_bottom_digg_lay_digg);
        tvCommentCount = findViewById(R.id.u11_new_bottom_digg_lay_comment);
        tvForwardCount = findViewById(R.id.u11_new_bottom_digg_lay_forward);

        // Sets the two images and two text colors of the digg control, and starts its label as
        // already_digg_text, the same text setDiggCount shows for a count of "0".
        diggLayout.setImageResources(R.drawable.like_feed, R.drawable.like_old_feed_press);
        diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi1);
        diggLayout.setText(context.getString(R.string.already_digg_text));
        // Forward starts with the icon name from app settings and comment with u11_comment_txt,
        // matching what setForwardCount and setCommentCount show for "0", so a fresh row looks
        // like one with zero counts.
        ViewUtils.setText(tvForwardCount, AppData.getInstance4().getAppSettings().getFeedCellIconName());
        ViewUtils.setText(tvCommentCount, context.getString(R.string.u11_comment_txt));

        // Each EnlargeClickArea is handed to post, which runs it later on the UI thread rather
        // than inside the constructor; one object is made per child, each with
        // enlargeToParentSize(true).
        EnlargeClickArea elca = new EnlargeClickArea(diggLayout);
        elca.enlargeToParentSize(true);
        post(elca);

        elca = new EnlargeClickArea(tvCommentCount);
        elca.enlargeToParentSize(true);
        post(elca);

        elca = new EnlargeClickArea(tvForwardCount);
        elca.enlargeToParentSize(true);
        post(elca);
    }

    @Override
    public TextView getCommentLayout() {
        return tvCommentCount;
    }

    @Override
    public void setOnDiggClickListener(AccountEditClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17030, new Class[]{AccountEditClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17030, new Class[]{AccountEditClickListener.class}, Void.TYPE);
            return;
        }
        // A null listener is ignored, so the previously set one stays attached; this method cannot
        // clear a listener.
        if (listener != null) {
            diggLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnCommentClickListener(AccountEditClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17031, new Class[]{AccountEditClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17031, new Class[]{AccountEditClickListener.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            tvCommentCount.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnForwardClickListener(AccountEditClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 17032, new Class[]{AccountEditClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 17032, new Class[]{AccountEditClickListener.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            tvForwardCount.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnDislikeClickListener(AccountEditClickListener listener) {

    }

    @Override
    public void setCommentCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17033, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17033, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only the exact string "0" swaps in the label: "0" shows u11_comment_txt, "12" shows 12,
        // and "00" or "" are shown as given.
        if (StringUtils.equal(count, "0")) {
            ViewUtils.setText(tvCommentCount, getContext().getString(R.string.u11_comment_txt));
        } else {
            ViewUtils.setText(tvCommentCount, count);
        }
    }

    @Override
    public void setForwardCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17034, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17034, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A count of "0" shows the feed cell icon name read from app settings at call time, so a
        // settings change appears on the next call.
        if (StringUtils.equal(count, "0")) {
            ViewUtils.setText(tvForwardCount, AppData.getInstance4().getAppSettings().getFeedCellIconName());
        } else {
            ViewUtils.setText(tvForwardCount, count);
        }
    }

    @Override
    public void setDiggCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17035, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17035, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Here the text goes through DiggLayout.setText rather than ViewUtils: "0" shows
        // already_digg_text, and "3" shows 3.
        if (StringUtils.equal(count, "0")) {
            diggLayout.setText(getContext().getString(R.string.already_digg_text));
        } else {
            diggLayout.setText(count);
        }
    }

    @Override
    public void setDigged(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17036, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17036, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only the selected flag is set; no animation runs, unlike onDiggClick.
        diggLayout.setSelected(selected);
    }

    @Override
    public void onDiggClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17037, new Class[0], Void.TYPE);
            return;
        }
        diggLayout.startDiggAnimation();
    }

    @Override
    public void enableDiggReclick(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17038, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17038, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Passes the flag to DiggLayout.setAlwaysDigg; onMoveToRecycle leaves this setting as it
        // was.
        diggLayout.setAlwaysDigg(enable);
    }

    @Override
    public boolean isDiggSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17039, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17039, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads DiggLayout.isDigged rather than the selected flag that setDigged writes.
        return diggLayout.isDigged();
    }

    @Override
    public void syncCount(String diggCount, String commentCount, String forwardCount) {
        if (PatchProxy.isSupport(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 17040, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 17040, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Each count goes through its own setter, so the "0" rule applies per field:
        // syncCount("0", "5", "0") gives already_digg_text, 5 and the settings icon name.
        setDiggCount(diggCount);
        setCommentCount(commentCount);
        setForwardCount(forwardCount);
    }

    @Override
    public void checkAndRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17041, new Class[0], Void.TYPE);
            return;
        }
        // The flag from isVivoSupported is passed to DiggLayout.updateTheme. The two TextViews are
        // re-read from resources whatever the flag is, each getting ssxinzi1 and its left compound
        // drawable.
        boolean nightMode = AppData.getInstance4().isVivoSupported();
        diggLayout.updateTheme(nightMode);
        tvCommentCount.setTextColor(getResources().getColor(R.color.ssxinzi1));
        tvCommentCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.comment_feed_ugc_selector), null, null, null);
        tvForwardCount.setTextColor(getResources().getColor(R.color.ssxinzi1));
        tvForwardCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.share_feed_selector), null, null, null);
    }

    @Override
    public void onMoveToRecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17042, new Class[0], Void.TYPE);
            return;
        }
        // Blanks the texts rather than restoring labels: "" is not "0", so the row stays empty
        // until the setters or syncCount run again. Listeners, the reclick setting and the theme
        // are left in place.
        diggLayout.setText("");
        diggLayout.setSelected(false);
        tvCommentCount.setText("");
        tvForwardCount.setText("");
    }
}
