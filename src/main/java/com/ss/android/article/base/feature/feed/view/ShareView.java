/*
 * A horizontal share bar inflated from feed_share_exposed: a text label followed by up to two
 * share icons. Each icon slot carries a share type (1 and 2 by default) that getIconResource maps
 * to a drawable. refreshIcons uses those types to show or hide the icons and then plays a
 * slide-and-fade entry animation. The package-level click listeners read the same type fields and
 * iconClickListener to report which icon was tapped. setNightThemeMode switches the icons between
 * a gray filter and no filter.
 */
package com.ss.android.article.base.feature.feed.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ShareView extends LinearLayout {

    // Robust 热修复补丁的分发入口
    public static ChangeQuickRedirect quickRedirect;

    /**
     * These stay null until initViews binds them, so the later methods check for null before
     * touching them.
     */
    private TextView textView;
    private ImageView firstIconView;
    private ImageView secondIconView;

    /**
     * Read by the click listeners, getIconNum and refreshIcons. 1 maps to the moment icon and 2 to
     * the weixin icon; any other value hides that icon, and getIconNum counts every value except
     * -1.
     */
    int firstShareType = 1;
    int secondShareType = 2;

    /**
     * setIconClickListener ignores null, so it cannot clear a listener that is already registered.
     */
    OnIconClickListener iconClickListener;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12900, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12900, new Class[0], Void.TYPE);
            return;
        }

        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below find them.
        inflate(getContext(), R.layout.feed_share_exposed, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        textView = findViewById(R.id.feed_share_text);
        firstIconView = findViewById(R.id.feed_share_first);
        secondIconView = findViewById(R.id.feed_share_second);

        firstIconView.setOnClickListener(new ShareFirstClickListener(this));
        secondIconView.setOnClickListener(new ShareSecondClickListener(this));
    }

    public void setNightThemeMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12901, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12901, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if(textView != null) {
            // The text color comes from the same selector in both modes; only the icons depend on
            // nightMode.
            textView.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi1_selector));
        }
        if(firstIconView != null) {
            firstIconView.setColorFilter(nightMode ? AppUtils.getGrayFilter() : null);
        }
        if(secondIconView != null) {
            secondIconView.setColorFilter(nightMode ? AppUtils.getGrayFilter() : null);
        }
    }


    /**
     * 左边分享按钮为朋友圈
     * 右边分享按钮为微信好友
     *
     * @return 图片对应的资源id
     */
    private int getIconResource(int shareType) {
        if (shareType == 1) {

            return R.drawable.tt_share_icon_moment;

        } else if (shareType == 2) {

            return R.drawable.tt_share_icon_weixin;

        } else {

            // -1 tells refreshIcons to hide the icon; for example a type of 3 yields -1 and that
            // icon becomes GONE.
            return -1;

        }
    }

    public void setShareTextClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 12902, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 12902, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        if (textView != null && listener != null) {
            // A null listener is ignored, leaving any earlier text listener in place.
            textView.setOnClickListener(listener);
        }
    }

    public void setIconClickListener(OnIconClickListener iconClickListener) {
        if (iconClickListener != null) {
            this.iconClickListener = iconClickListener;
        }
    }

    public void refreshIcons() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12897, new Class[0], Void.TYPE);
            return;
        }
        // If any child is unbound, nothing changes, not even this view's visibility.
        if (textView != null && firstIconView != null && secondIconView != null) {

            this.setVisibility(View.VISIBLE);

            int fResId = getIconResource(firstShareType);
            if (fResId != -1) {
                firstIconView.setVisibility(View.VISIBLE);
                firstIconView.setImageResource(fResId);
            } else {
                firstIconView.setVisibility(View.GONE);
            }

            int sResId = getIconResource(secondShareType);
            if (sResId != -1) {
                secondIconView.setVisibility(View.VISIBLE);
                secondIconView.setImageResource(sResId);
            } else {
                secondIconView.setVisibility(View.GONE);
            }

            // firstIconView.getWidth() below is 0 if the icon has not been laid out yet.
            float textWidth = textView.getPaint().measureText(textView.getText().toString());
            // Worked example: a 60 px text, dpToPx(12) of 36 px on a 3x screen and a 90 px icon
            // give disToRight = 186. That is how far left the second icon starts before sliding
            // in.
            float disToRight = textWidth + ViewUtils.dpToPx(getContext(), 12) + firstIconView.getWidth();

            TranslateAnimation textViewAnim = new TranslateAnimation(
                    -1 * textWidth,
                    0,
                    0,
                    0);
            textViewAnim.setDuration(350);
            // Both translations use this cubic Bezier curve over 350 ms, while the fades run
            // linearly over 100 ms, so an icon is fully opaque well before it stops moving.
            textViewAnim.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.60f, 1f));
            AlphaAnimation textAlphaAnim = new AlphaAnimation(0, 1);
            textAlphaAnim.setInterpolator(new LinearInterpolator());
            textAlphaAnim.setDuration(100);
            // shareInterpolator false lets each child animation keep its own interpolator instead
            // of one set for the whole AnimationSet.
            AnimationSet textAnim = new AnimationSet(false);
            textAnim.addAnimation(textAlphaAnim);
            textAnim.addAnimation(textViewAnim);
            // This set, offset by the text width, runs on the first icon: with a 60 px text it
            // starts 60 px left of its resting place.
            firstIconView.startAnimation(textAnim);

            if (secondShareType != -1) {
                TranslateAnimation firstViewAnim = new TranslateAnimation(
                        -1 * disToRight,
                        0,
                        0,
                        0);
                firstViewAnim.setDuration(350);
                firstViewAnim.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.60f, 1f));
                AlphaAnimation firstAlphaAnim = new AlphaAnimation(0, 1);
                firstAlphaAnim.setInterpolator(new LinearInterpolator());
                firstAlphaAnim.setDuration(100);
                AnimationSet firstIconAnimationSet = new AnimationSet(false);
                firstIconAnimationSet.addAnimation(firstViewAnim);
                firstIconAnimationSet.addAnimation(firstAlphaAnim);
                secondIconView.startAnimation(firstIconAnimationSet);
            }

        }

    }

    /**
     * Counts the slots whose type is not -1; with the default types 1 and 2 it returns 2.
     */
    public int getIconNum() {
        int num = 0;
        if (firstShareType != -1) {
            num++;
        }
        if (secondShareType != -1) {
            num++;
        }
        return num;
    }

    /**
     * Receives the tapped icon's share type (firstShareType or secondShareType as read at click
     * time) and the icon view itself.
     */
    public interface OnIconClickListener {
        void onIconClick(int shareType, View view);
    }
}
